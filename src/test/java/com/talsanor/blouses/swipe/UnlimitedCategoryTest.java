/*
 * Follows the unlimited blouse category from MainActivity to the deck and back.
 * onCommonFragmentInteraction starts SwipeActivity at entry position 0 the first time. The deck
 * downloads 14 designs into the blouse database, then reads them from there. After three swipes
 * the deck is destroyed, and the next interaction must start it at position 3, showing the same
 * design that was on top before.
 */
package com.talsanor.blouses.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.MainActivity;
import com.talsanor.blouses.TestBackend;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnlimitedCategoryTest {

    static final int BLOUSE = MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE);
    static final int UNLIMITED = DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.UNLIMITED);

    @Rule
    public final TestBackend mBackend = new TestBackend();


    @Test
    public void unlimitedDesignsComeFromTheAppDataServerAndKeepTheirPosition() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the hint was seen already
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean(MainUtil.sPopUpPrefString, true).commit();
        main.onCommonFragmentInteraction(BLOUSE, UNLIMITED);
        Intent firstVisit = shadowOf(main).getNextStartedActivity();
        assertEquals(0, firstVisit.getIntExtra(MainUtil.sSwipeEntryPosition, -1));

        // the user leaves the deck while its first load runs, and comes back once it is done
        ActivityController<SwipeActivity> controller = Robolectric.buildActivity(SwipeActivity.class, firstVisit).create().start().stop();
        // getAppData.php lists 14 for the blouse key
        TestBackend.waitFor("the stored designs", () -> {
            int stored = DbUtil.getDBHelperObject(main, DbUtil.DbHelperType.BLOUSE_DB_HELPER).getGivenCategoryItems(null, UNLIMITED, true, false).size();
            DbUtil.FreeHelperObject(DbUtil.DbHelperType.BLOUSE_DB_HELPER);
            return stored == 14;
        });
        SwipeActivity deck = controller.restart().resume().visible().get();
        TestBackend.waitFor("the unlimited designs", () -> deck.mDataItem.size() == 14);
        // The first design's image URL must start with the media host's unlimited path, checked
        // over its first 39 characters.
        assertEquals("http://media-host.example/unlimited/17/", deck.mDataItem.get(0).img_url.substring(0, 39));
        for (int i = 0; i < 3; i++) {
            SwipeActivityTest.deck(deck).swipe(true);
        }
        String shown = SwipeActivityTest.deck(deck).tappedDesign(deck);
        // The deck is fully destroyed, so the only link to the second visit is the position that
        // MainActivity puts in its next intent.
        controller.pause().stop().destroy();

        main.onCommonFragmentInteraction(BLOUSE, UNLIMITED);
        Intent secondVisit = shadowOf(main).getNextStartedActivity();
        // Three swipes from 0 give entry position 3.
        assertEquals(3, secondVisit.getIntExtra(MainUtil.sSwipeEntryPosition, -1));
        SwipeActivity again = SwipeActivityTest.openDeck(secondVisit);
        TestBackend.waitFor("the stored designs", () -> again.mDataItem.size() == 14);
        // The reopened deck must show the same design that was tapped before leaving.
        assertEquals(shown, SwipeActivityTest.deck(again).tappedDesign(again));
    }
}
