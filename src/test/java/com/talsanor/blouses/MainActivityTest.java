/*
 * Robolectric tests of MainActivity. One checks that the tabs follow the navigation data and that
 * sub category tiles start the grid or the swipe deck with the right extras. One checks that the
 * options dialog opens the terms and privacy pages with their text. One checks that stored ad
 * limits are applied at start-up and that a ping recorded ahead of the clock is reset before the
 * service is started.
 */
package com.talsanor.blouses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.broadcast.BroadcastRcvrService;
import com.talsanor.blouses.broadcast.BroadcastRcvrUtil;
import com.talsanor.blouses.fragments.CommonGridView;
import com.talsanor.blouses.support.PrivacyPolicyActivity;
import com.talsanor.blouses.support.TermsOptionActivity;
import com.talsanor.blouses.swipe.SwipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the tile at that position in the first tab's grid, which is the first fragment's
     * RecyclerView. It waits because the tiles are bound after the looper runs, not at setup.
     */
    static RecyclerView.ViewHolder subCategoryTile(MainActivity activity, int position) {
        RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        TestBackend.waitFor("the sub categories", () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tabsFollowTheNavigationDataAndSubCategoriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.mainTabs);
        List<Pair<Integer, String>> tabData = MainUtil.getNavigationTabData(activity);
        // The stub data has seven navigation tabs.
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < tabData.size(); i++) {
            assertEquals(tabData.get(i).second, tabs.getTabAt(i).getText().toString());
        }

        // the first tab is blouse: its second tile is BACK, its first UNLIMITED
        subCategoryTile(activity, 1).itemView.performClick();
        // getNextStartedActivity returns the latest started intent and removes it, so each check
        // sees only its own tap.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGridView.class.getName(), grid.getComponent().getClassName());
        assertEquals(0, grid.getIntExtra(MainUtil.sNavigIntentEntry, -1));
        assertEquals((int) DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BACK), grid.getIntExtra(MainUtil.sSubNavigIntentEntry, -1));

        // The position is stored before the tap, so an extra of 6 rather than the default 0 shows
        // that the deck reads the stored position.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(MainUtil.getUnlimitedSwipePreferenceString(0), 6).commit();
        subCategoryTile(activity, 0).itemView.performClick();
        Intent deck = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwipeActivity.class.getName(), deck.getComponent().getClassName());
        assertEquals(0, deck.getIntExtra(MainUtil.sSubNavigIntentEntry, -1));
        assertEquals(6, deck.getIntExtra(MainUtil.sSwipeEntryPosition, -1));
    }

    @Test
    public void optionsOpenTheTermsAndPrivacyPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Index i of this list matches row i of the options dialog: row 0 is terms and row 1 is
        // privacy.
        List<Class<? extends android.app.Activity>> pages = java.util.Arrays.asList(TermsOptionActivity.class, PrivacyPolicyActivity.class);
        String[] texts = {"you agree to these terms", "Nothing you save leaves the device"};
        for (int i = 0; i < pages.size(); i++) {
            // The dialog is opened again each round, and the latest dialog is the one read.
            shadowOf(activity).clickMenuItem(R.id.OptionsMenu);
            ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            shadowOf(options).performItemClick(i);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), page.getComponent().getClassName());

            // The page is built from the started intent itself, and its text is checked against
            // the stub content.
            android.app.Activity shown = Robolectric.buildActivity(pages.get(i), page).setup().get();
            TextView text = shown.findViewById(R.id.terms_text);
            assertTrue(text.getText().toString().contains(texts[i]));
        }
    }

    @Test
    public void startUpAppliesStoredAdLimitsAndStartsThePromotionPing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One hour in milliseconds is 3,600,000.
        long hour = 60 * 60 * 1000;
        // A stored server version of 3 is non-zero, so the stored swipe and scroll limits are
        // applied at start-up.
        SharedPreferences.Editor stored = PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(AdsUtil.prefAdsServerVersion, 3)
                .putInt(AdsUtil.prefSwipeLimit, 9)
                .putInt(AdsUtil.prefScrollLimit, 8)
                // a promotion pinged two hours ahead of this clock: the clock was changed
                .putInt(BroadcastRcvrUtil.sBrdCstServerVersion, 2)
                .putLong(BroadcastRcvrUtil.sBrdCstLastPingTime, System.currentTimeMillis() + 2 * hour)
                .putLong(BroadcastRcvrUtil.sBrdCstLastNotifSetTime, System.currentTimeMillis() + 2 * hour)
                .putLong(BroadcastRcvrUtil.sBrdCstNxtPingTimeThrshld, 24 * hour)
                .putLong(BroadcastRcvrUtil.sBrdCstNxtNotifThrshld, hour);
        stored.commit();

        Robolectric.buildActivity(MainActivity.class).setup();

        // The limits are read by reflection from AdsUtil's static fields.
        assertEquals(9, TestBackend.adsLimit("sSwipeLimit"));
        assertEquals(8, TestBackend.adsLimit("sScrollLimit"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The reset zeroed the stored promotion version and last ping time, after which a ping was
        // due and the service was started.
        assertEquals(0, prefs.getInt(BroadcastRcvrUtil.sBrdCstServerVersion, -1));
        assertEquals(0, prefs.getLong(BroadcastRcvrUtil.sBrdCstLastPingTime, -1));
        assertEquals(BroadcastRcvrService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
