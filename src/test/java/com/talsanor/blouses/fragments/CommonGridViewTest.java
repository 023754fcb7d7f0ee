/*
 * Robolectric tests for CommonGridView, the grid of designs for one navigation category and
 * subcategory. Each test opens the grid through gridController or openGrid with the nav and sub
 * extras, while the TestBackend rule serves designs, or fails them after TestBackend.stop().
 * Results are checked in the recycler's adapter, in which containers are visible, in the intents
 * the grid starts, and in the database through stored() and savedIds(). Both helpers get a DbUtil
 * helper object and free it right after each read. setUp clears the grid thread status for each
 * category pair the tests open.
 */
package com.talsanor.blouses.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.TestBackend;
import com.talsanor.blouses.Threads.SaveLikedDesignThread;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.swipe.SavedDesignActivity;
import com.talsanor.blouses.swipe.SwipeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonGridViewTest {

    /**
     * Category ids come from the MainUtil and DbUtil mappings rather than literals, so the tests
     * use whatever ints those maps give.
     */
    static final int BLOUSE = MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE);
    static final int BACK = DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BACK);
    static final int SAREE = MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_SAREE);
    static final int BRIDAL = DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BRIDAL);
    static final int EARRING = MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_EARRING);
    static final int JHUMKA = DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.JHUMKA);

    @Rule
    public final TestBackend mBackend = new TestBackend();

    @Before
    public void setUp() {
        // a new process starts with no download done
        MainUtil.setGridThreadExecuteStatus(BLOUSE, BACK, false);
        MainUtil.setGridThreadExecuteStatus(SAREE, BRIDAL, false);
        MainUtil.setGridThreadExecuteStatus(EARRING, JHUMKA, false);
    }


    /**
     * Only builds the controller, with no lifecycle step run, so a test can stop the activity
     * midway; openGrid instead runs the full setup.
     */
    static ActivityController<CommonGridView> gridController(int nav, int sub) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGridView.class)
                .putExtra(MainUtil.sNavigIntentEntry, nav)
                .putExtra(MainUtil.sSubNavigIntentEntry, sub);
        return Robolectric.buildActivity(CommonGridView.class, intent);
    }

    static CommonGridView openGrid(int nav, int sub) {
        return gridController(nav, sub).setup().get();
    }

    /**
     * Reads the subcategory's items straight from the database, in the order the helper returns
     * them, then frees the helper; the ordering assertion in the scroll test depends on that
     * order.
     */
    static ArrayList<Item> stored(DbUtil.DbHelperType type, int sub) {
        ArrayList<Item> items = DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), type)
                .getGivenCategoryItems(null, sub, false, false);
        DbUtil.FreeHelperObject(type);
        return items;
    }

    /**
     * The item count is awaited in the database first and only then in the adapter, so the
     * restarted grid has to show designs stored while it was stopped.
     */
    @Test
    public void firstOpenDownloadsStoresAndShowsTheServersDesigns() {
        // the user leaves the screen while the first load runs, and comes back once it is done
        ActivityController<CommonGridView> controller = gridController(BLOUSE, BACK).create().start().stop();
        // 28 designs listed, one of them unavailable
        TestBackend.waitFor("the stored designs", () -> stored(DbUtil.DbHelperType.BLOUSE_DB_HELPER, BACK).size() == 27);
        // restart, resume and visible lay the grid out; findViewHolderForAdapterPosition returns
        // null for tiles that are not laid out.
        CommonGridView grid = controller.restart().resume().visible().get();
        RecyclerView recycler = grid.findViewById(R.id.gridCommonRecyclerView);

        TestBackend.waitFor("the designs", () -> recycler.getAdapter().getItemCount() == 27);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.gridContainer).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.splashContainer).getVisibility());
        // Picasso's drawable is matched by its simple class name, so this only holds once Picasso
        // has set the thumbnail on the first tile.
        TestBackend.waitFor("a thumbnail", () -> {
            RecyclerView.ViewHolder tile = recycler.findViewHolderForAdapterPosition(0);
            return tile != null && ((ImageView) tile.itemView.findViewById(R.id.gridRecyclerImg))
                    .getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        // Tapping the third tile must open SwipeActivity with the same nav and sub extras and
        // entry position 2.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent swipe = shadowOf(grid).getNextStartedActivity();
        assertEquals(SwipeActivity.class.getName(), swipe.getComponent().getClassName());
        assertEquals(BLOUSE, swipe.getIntExtra(MainUtil.sNavigIntentEntry, -1));
        assertEquals(BACK, swipe.getIntExtra(MainUtil.sSubNavigIntentEntry, -1));
        assertEquals(2, swipe.getIntExtra(MainUtil.sSwipeEntryPosition, -1));

        // The gallery menu item opens SavedDesignActivity instead.
        shadowOf(grid).clickMenuItem(R.id.OnlyGalleryMenu);
        assertEquals(SavedDesignActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingNearTheEndSyncsWithTheServer() throws Exception {
        // three of the server's jhumkas are stored, and a liked one that it no longer lists;
        // the server has since moved ej01 from the end to the front
        DbUtil.DbHelperType earrings = DbUtil.DbHelperType.EARRING_DB_HELPER;
        // Each insert gets and frees the earring helper on its own. ej01 is stored with 9 in the
        // sixth constructor argument and the others with 1.
        for (String id : new String[]{"ej01", "ej02", "ej03", "ej99"}) {
            DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), earrings).insertItem(
                    new Item("local-" + id, "", id, "png", "12", "ej01".equals(id) ? 9 : 1, false, false, true, JHUMKA));
            DbUtil.FreeHelperObject(earrings);
        }
        // Finds the stored ej99 so that its database copy is what gets saved; dropped stays null
        // if no stored item has that id.
        Item dropped = null;
        for (Item item : stored(earrings, JHUMKA)) {
            dropped = "ej99".equals(item.truncated_id) ? item : dropped;
        }
        // The save runs asynchronously, so the test waits until the saved table lists local-ej99
        // before opening the grid.
        new SaveLikedDesignThread(RuntimeEnvironment.getApplication(), earrings, JHUMKA, dropped).execute();
        TestBackend.waitFor("the saved copy", () -> savedIds().contains("local-ej99"));

        CommonGridView grid = openGrid(EARRING, JHUMKA);
        RecyclerView recycler = grid.findViewById(R.id.gridCommonRecyclerView);
        // All four stored jhumkas, ej99 included, are shown before any sync.
        TestBackend.waitFor("the stored designs", () -> recycler.getAdapter().getItemCount() == 4);

        // a failed download is tried again at the next scroll
        TestBackend.stop();
        // A fling of 8000 px/s scrolls far enough to reach the end and start a download, which
        // fails while the backend is stopped and shows the failure text in mTextView.
        recycler.fling(0, 8000);
        TestBackend.waitFor("the failure", () -> grid.getString(R.string.wallpaper_set_netw_failed)
                .equals(grid.mTextView.getText().toString()));
        // Tapping the text hides the snackbar before the retry, so the next failure or success is
        // not masked by the old one.
        grid.mTextView.performClick();
        TestBackend.waitFor("the snackbar gone", () -> !grid.mSnackBar.isShown());
        TestBackend.start();
        // With the backend back, the same fling retries, and the adapter grows to 6.
        recycler.fling(0, 8000);
        TestBackend.waitFor("the new designs", () -> recycler.getAdapter().getItemCount() == 6);

        // After the sync the store holds ej01 to ej05 in server order, with ej01 now first, and
        // ej99 is gone from both the store and the saved table.
        ArrayList<String> ids = new ArrayList<>();
        for (Item item : stored(earrings, JHUMKA)) {
            ids.add(item.truncated_id);
        }
        assertEquals(Arrays.asList("ej01", "ej02", "ej03", "ej04", "ej05"), ids);
        assertTrue(!savedIds().contains("local-ej99"));
    }

    /**
     * Collects the full id field, such as local-ej99, of every saved item, then frees the saved
     * helper.
     */
    static ArrayList<String> savedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Item item : DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), DbUtil.DbHelperType.SAVED_DB_HELPER).getAllItems(null)) {
            ids.add(item.id);
        }
        DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
        return ids;
    }

    @Test
    public void failedFirstLoadShowsTheNoInternetView() {
        // The backend is stopped before the grid exists, so the very first load fails.
        TestBackend.stop();

        CommonGridView grid = openGrid(SAREE, BRIDAL);

        TestBackend.waitFor("the no-internet view",
                () -> grid.findViewById(R.id.noInternetContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.findViewById(R.id.splashContainer).getVisibility());
        // The snackbar view is added later than the no-internet container, so it is awaited before
        // its text is read.
        TestBackend.waitFor("the snackbar", () -> grid.findViewById(R.id.snackbar_text) != null);
        TextView snackbar = grid.findViewById(R.id.snackbar_text);
        assertEquals(grid.getString(R.string.wallpaper_set_netw_failed), snackbar.getText().toString());
    }
}
