/*
 * Checks that designs saved with SaveLikedDesignThread fill SavedDesignActivity's grid, and that
 * tapping one opens FullScreenViewImageActivity paged at that design. Two bridal sarees, sb01 and
 * sb04, are inserted in the saree database and saved one at a time. Each save is awaited before
 * the next, and the gallery is built only after both are saved.
 */
package com.talsanor.blouses.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.TestBackend;
import com.talsanor.blouses.Threads.SaveLikedDesignThread;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.ImageViewTouchViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedDesignActivityTest {

    @Rule
    public final TestBackend mBackend = new TestBackend();


    @Test
    public void savedDesignsShowInTheGridAndATapPagesFromThatOne() {
        DbUtil.DbHelperType sarees = DbUtil.DbHelperType.SAREE_DB_HELPER;
        int bridal = DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BRIDAL);
        String[] liked = {"sb01", "sb04"};
        for (String id : liked) {
            Item design = new Item("local-" + id, "", id, "png", "1", 1, false, false, true, bridal);
            DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), sarees).insertItem(design);
            DbUtil.FreeHelperObject(sarees);
            // The save runs asynchronously; waiting until the saved table returns exactly one row
            // for design.id means both designs exist when the gallery loads.
            new SaveLikedDesignThread(RuntimeEnvironment.getApplication(), sarees, bridal, design).execute();
            TestBackend.waitFor("the saved design", () -> {
                int saved = DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), DbUtil.DbHelperType.SAVED_DB_HELPER).getItem(null, design.id).size();
                DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
                return saved == 1;
            });
        }

        SavedDesignActivity gallery = Robolectric.buildActivity(SavedDesignActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.savedDesignGrid);
        assertEquals(2, grid.getAdapter().getCount());

        // A tap on grid index 1 must start an intent flagged as a gallery entry, unlike the deck's
        // tap, which sends false.
        shadowOf(grid).performItemClick(1);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra(MainUtil.sIsGalleryEntry, false));
        // Feeding that intent to the full screen activity gives a pager over both saved designs,
        // opened at index 1, which is sb04.
        FullScreenViewImageActivity fullScreen = Robolectric.buildActivity(FullScreenViewImageActivity.class, intent).setup().get();
        ImageViewTouchViewPager pager = fullScreen.findViewById(R.id.fullScreenPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("sb04", fullScreen.mDataList.get(pager.getCurrentItem()).truncated_id);
    }
}
