/*
 * Sets up the main screen and the app-wide state it needs at start-up. onCreate records the screen
 * size. It applies the ad limits and servers stored on an earlier run, then starts a fresh ad
 * settings request on a background thread. It resets the promotion ping record if the clock
 * changed, and starts BroadcastRcvrService when a ping is due. It then builds one ViewPager page
 * per navigation tab and links it to the TabLayout. A fragment reports a sub category tap back
 * through onCommonFragmentInteraction, which opens the swipe deck or the design grid. The options
 * menu leads to the saved gallery and to a dialog for the terms and privacy pages.
 */
package com.talsanor.blouses;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.talsanor.blouses.Threads.AdsRequestThread;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.broadcast.BroadcastRcvrService;
import com.talsanor.blouses.broadcast.BroadcastRcvrUtil;
import com.talsanor.blouses.fragments.CommonFragment;
import com.talsanor.blouses.fragments.CommonGridView;
import com.talsanor.blouses.support.MyOptionAdapter;
import com.talsanor.blouses.support.PrivacyPolicyActivity;
import com.talsanor.blouses.support.TermsOptionActivity;
import com.talsanor.blouses.swipe.SwipeActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Main screen: one tab per navigation category, each a grid of its sub categories. A tap on a sub
 * category opens its design grid, or the swipe deck for the unlimited one.
 */
public class MainActivity extends AppCompatActivity implements CommonFragment.OnCommonFragmentInteractionListener {

    /**
     * Pairs of navigation category id and tab title, in page order. It is set in onCreate before
     * the adapter is attached, because getItem, getCount and getPageTitle all read it.
     */
    List<Pair<Integer, String>> mTabData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Utils.init(getApplicationContext());
        Point size = new Point();
        // getSize fills the Point with the display width and height in pixels, and MainUtil keeps
        // them for other code to read.
        getWindowManager().getDefaultDisplay().getSize(size);
        MainUtil.setScreenXSize(size.x);
        MainUtil.setScreenYSize(size.y);

        // This runs synchronously before the request thread starts. Anything the thread applies
        // later therefore overrides these stored values, never the reverse.
        loadStoredServerSettings();
        AdsUtil.initAds(getApplicationContext());
        new Thread(new AdsRequestThread(getApplicationContext())).start();

        // The reset must come first, because doWePingServer reads the same preferences. In the
        // test, a last ping stored two hours ahead of the clock has its version and ping time
        // zeroed, and the service is then started.
        if (BroadcastRcvrUtil.isResetRequiredDueToTimeChange(getApplicationContext())) {
            BroadcastRcvrUtil.resetBrdCstPreference(getApplicationContext());
        }
        if (BroadcastRcvrUtil.doWePingServer(getApplicationContext())) {
            startService(new Intent(getApplicationContext(), BroadcastRcvrService.class));
        }

        mTabData = MainUtil.getNavigationTabData(this);
        ViewPager viewPager = findViewById(R.id.mainViewPager);
        // With this behaviour only the page on screen reaches the resumed state; the other pages'
        // fragments stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The fragment is chosen by the tab's navigation category id, not by its position.
                // The two match only as far as getNavigationTabData orders them.
                return MainUtil.getFragment(MainActivity.this, mTabData.get(position).first);
            }

            @Override
            public int getCount() {
                return mTabData.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabData.get(position).second;
            }
        });
        TabLayout tabLayout = findViewById(R.id.mainTabs);
        // setupWithViewPager makes one tab per page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * AdsRequestThread applies the limits and servers it stores only when the server reports a
     * change, so what it stored on an earlier run is applied here.
     */
    private void loadStoredServerSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A server version of 0, which is also the default when nothing is stored, means no
        // settings were ever saved, so AdsUtil keeps its own limits. The network type falls back
        // to 1 when the version is stored but the type is not.
        if (pref.getInt(AdsUtil.prefAdsServerVersion, 0) != 0) {
            AdsUtil.setSwipeCounterLimit(pref.getInt(AdsUtil.prefSwipeLimit, 0));
            AdsUtil.setScrollCounterLimit(pref.getInt(AdsUtil.prefScrollLimit, 0));
            AdsUtil.setZoomClickCounterLimit(pref.getInt(AdsUtil.prefClickLimit, 0));
            AdsUtil.setTimeCounterLimit(pref.getInt(AdsUtil.prefTimeLimit, 0));
            AdsUtil.setAdsNetwkType(pref.getInt(AdsUtil.prefAdsNetwkType, 1));
        }
        // For both servers, 0 means none was stored, so NetworkUtils keeps the URL it already has.
        int imgServer = pref.getInt(NetworkUtils.sFetchUrlPrefID, 0);
        if (imgServer != 0) {
            NetworkUtils.setImgFetchUrl(imgServer);
        }
        int pingServer = pref.getInt(NetworkUtils.sFetchPingPrefID, 0);
        if (pingServer != 0) {
            NetworkUtils.setPingFetchUrl(pingServer);
        }
    }

    @Override
    public void onCommonFragmentInteraction(int navCategory, int subNavCategory) {
        Intent intent;
        if (MainUtil.isUnlimitedCategory(navCategory, subNavCategory)) {
            // the unlimited deck opens where SwipeActivity left it
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            intent = new Intent(this, SwipeActivity.class);
            // The entry position defaults to 0 when the deck was never opened for this category.
            // In the test, a stored 6 becomes an extra of 6.
            intent.putExtra(MainUtil.sSwipeEntryPosition,
                    pref.getInt(MainUtil.getUnlimitedSwipePreferenceString(navCategory), 0));
        } else {
            intent = new Intent(this, CommonGridView.class);
        }
        // Both category extras go to either target activity.
        intent.putExtra(MainUtil.sNavigIntentEntry, navCategory);
        intent.putExtra(MainUtil.sSubNavigIntentEntry, subNavCategory);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_gallary_menu, menu);
        // The gallery item comes from the menu resource, while the options item is added here and
        // always shown in the action bar. Returning true displays the menu.
        menu.add(Menu.NONE, R.id.OptionsMenu, Menu.NONE, R.string.options_menu)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids return true; any other id is left to the superclass.
        switch (item.getItemId()) {
            case R.id.OnlyGalleryMenu:
                MainUtil.launchSavedItemGallery(getApplicationContext());
                return true;
            case R.id.OptionsMenu:
                showOptionsDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showOptionsDialog() {
        // names and icons are matched by index. In the click handler, index 0 opens the terms page
        // and any other index opens the privacy page.
        String[] names = {getString(R.string.term_option_activity_title), getString(R.string.privacy_action)};
        int[] icons = {R.mipmap.terms_icon, R.mipmap.privacy_icon};
        new AlertDialog.Builder(this)
                .setAdapter(new MyOptionAdapter(this, names, icons), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this,
                                which == 0 ? TermsOptionActivity.class : PrivacyPolicyActivity.class));
                    }
                })
                .show();
    }
}
