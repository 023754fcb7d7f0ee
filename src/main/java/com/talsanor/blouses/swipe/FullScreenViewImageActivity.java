/*
 * Fills mDataList from a database chosen by the intent extras, then pages through it with zoomable
 * images starting at startPosition. A gallery entry loads every saved design and starts at the
 * tapped position. Any other entry maps the navigation id to a category and a database helper,
 * then loads the single design with the given unique id, so the pager has one page. Each page
 * change counts as a scroll for the ad limits, and each opening counts one zoom click.
 */
package com.talsanor.blouses.swipe;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.ImageViewTouchViewPager;

import java.util.ArrayList;

/**
 * Zoomable full screen view: the one design of a swipe card, or all saved designs paged from the
 * one tapped in the saved gallery.
 */
public class FullScreenViewImageActivity extends AppCompatActivity {

    /**
     * The pager's pages, in database order. The list is filled in onCreate before the adapter is
     * created.
     */
    ArrayList<Item> mDataList = new ArrayList<>();
    ImageViewTouchViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_view_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without extras the list stays empty and the position stays 0.
        int startPosition = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getBoolean(MainUtil.sIsGalleryEntry)) {
                DbUtil.getDBHelperObject(getApplicationContext(), DbUtil.DbHelperType.SAVED_DB_HELPER).getAllItems(mDataList);
                // The helper is freed as soon as the list is filled; the list alone is used
                // afterwards.
                DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
                startPosition = extras.getInt(MainUtil.sImgPositionEntry);
            } else {
                DbUtil.DbHelperType dbHelperType = MainUtil.getDBHelperTypeFromNavCatG(
                        MainUtil.getNavIDToCatG(extras.getInt(MainUtil.sNavigIntentEntry)));
                DbUtil.getDBHelperObject(getApplicationContext(), dbHelperType).getItem(mDataList, extras.getString(MainUtil.sImgUniqIdEntry));
                DbUtil.FreeHelperObject(dbHelperType);
            }
        }

        mViewPager = findViewById(R.id.fullScreenPager);
        mViewPager.setAdapter(new FullScreenImageAdapter(this, mDataList));
        // The start page is set before the listener is added, so reaching it does not count as a
        // scroll.
        mViewPager.setCurrentItem(startPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AdsUtil.increaseScrollCounter();
            }
        });

        // Counted once per creation of this screen, whichever way it was entered.
        AdsUtil.increaseZoomClickCounter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes, returning to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
