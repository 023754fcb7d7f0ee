/*
 * Shows a scrolling grid of items for the navigation category and sub-category passed in the start
 * intent. It first loads stored items on a GetDataFromDBThread, and if none come back it starts a
 * network download on a new Thread running GetDataFromNetwThread. Both loaders report through
 * EventBus events, which onMessageEvent handles on the main thread by appending to the list the
 * adapter shows. Scrolling near the end starts another download unless one is running or a flag
 * for this category pair, set after a successful download, says it has already run. Splash, grid
 * and no-internet containers are switched to match the state, and tapping a tile opens
 * SwipeActivity.
 */
package com.talsanor.blouses.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Threads.GetDataFromDBThread;
import com.talsanor.blouses.Threads.GetDataFromNetwThread;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.MessageEvent;
import com.talsanor.blouses.swipe.SwipeActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonGridView extends AppCompatActivity implements View.OnClickListener,
        Animation.AnimationListener {
    private final String TAG = CommonGridView.class.getSimpleName();
    /**
     * The adapter holds this same list; it is only appended to, never cleared, so DB items and
     * each download's items pile up in arrival order.
     */
    ArrayList<Item> mDataList;
    Integer         mNavCategory = 0;
    Integer         mSubNavCategory = 0;
    RecyclerView    mRecyclerView;
    RelativeLayout  mSplashLoader;
    RelativeLayout  mGridLoader;
    RelativeLayout  mNoInternetLoader;

    /**
     * Non-null while the DB load is pending; set to null once its event is handled, after which
     * further DB events are ignored.
     */
    GetDataFromDBThread mDbThread = null;
    /**
     * Built once and reused: each download wraps this same object in a new Thread, and its result
     * is read from getDataList after the success event.
     */
    GetDataFromNetwThread mDownloadObject = null;
    /**
     * Non-null while a download is running; it blocks scroll-started downloads and gates the
     * network event handler.
     */
    Thread mDownloadThread                = null;
    CommonGridRecyclerViewAdapter mAdapter = null;
    Snackbar                      mSnackBar;
    TextView                      mTextView;
    GridLayoutManager             mLayoutMgr;
    Integer                       mNumItemInSingleView;
    /**
     * Ticks every mTimerElapsedSecond seconds for up to 30 minutes, adding the elapsed seconds to
     * AdsUtil's counter at each tick.
     */
    CountDownTimer                adsTimer    = null;
    private int 					mTimerElapsedSecond = 3;

    public CommonGridView() {
        mDataList   = new ArrayList<>();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_grid_view);

        // extract start activity params
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt gives 0 for an absent key, so a missing entry leaves category 0.
            mNavCategory    = extras.getInt(MainUtil.sNavigIntentEntry);
            mSubNavCategory = extras.getInt(MainUtil.sSubNavigIntentEntry);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(MainUtil.getTitleString(getApplicationContext(), mNavCategory, mSubNavCategory));
        }

        // calculate number of item to be displayed in single screen view
        mNumItemInSingleView = MainUtil.getScreenYSize()/MainUtil.getCommonGridViewTileWidth() *
                MainUtil.getCommonGridViewNumColumn();

        mSplashLoader = findViewById(R.id.splashContainer);
        mGridLoader = findViewById(R.id.gridContainer);
        mNoInternetLoader = findViewById(R.id.noInternetContainer);
        ImageView loadingImageView = findViewById(R.id.loadingImg);
        Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate2);
        myRotation.setAnimationListener(this);
        // The splash container with this spinning image is shown first and stays until the first
        // data or a failure arrives.
        loadingImageView.startAnimation(myRotation);

        // initialise default container visibility
        setContainersVisibility(View.VISIBLE, View.GONE, View.GONE);

        mRecyclerView = findViewById(R.id.gridCommonRecyclerView);
        mLayoutMgr = new GridLayoutManager(getApplicationContext(),
                MainUtil.getCommonGridViewNumColumn());
        mRecyclerView.setLayoutManager(mLayoutMgr);
        // The adapter gets mDataList itself, so later addAll calls appear after
        // notifyDataSetChanged; this activity handles every tile click.
        mAdapter = new CommonGridRecyclerViewAdapter(getApplicationContext(), mDataList, this);
        mRecyclerView.setAdapter(mAdapter);

        //set up snack bar
        mSnackBar = Snackbar
                .make(mRecyclerView, "No Internet", Snackbar.LENGTH_LONG);
        // One snackbar is made here and reused for both the "more designs" and the failure
        // messages by swapping the text of its text view.
        View snackBarView = mSnackBar.getView();
        snackBarView.setBackgroundColor(Color.parseColor("#CF0626"));
        mTextView = snackBarView
                .findViewById(R.id.snackbar_text);
        mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTextView.setTypeface(null, Typeface.ITALIC);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackBar.dismiss();
            }
        });

        // onCreate, onStart and onResume all register, so each checks first to avoid EventBus
        // rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setup database and download background thread for this screen
        final DbUtil.DbHelperType dbHelperType = MainUtil.getDBHelperTypeFromNavCatG(MainUtil.getNavIDToCatG(mNavCategory));
        // The DB loader and the download share helper type and sub-category but post different
        // event identifiers, which onMessageEvent uses to tell their results apart.
        mDownloadObject = new GetDataFromNetwThread(getApplicationContext(),
                dbHelperType, mSubNavCategory,
                MainUtil.sGridNWDataEventIdent);
        mDbThread = new GetDataFromDBThread(this, dbHelperType, mSubNavCategory,
                MainUtil.sGridDBDataEventIdent);
        // Only the DB load starts here; the network download starts from that load's event or from
        // scrolling.
        mDbThread.execute();

        // set up multiple listeners
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int totalItemCount = mLayoutMgr.getItemCount();
                // Checked on each scroll state change. Example: with 40 items and 8 per screen
                // (height 1920 / tile 480 = 4 rows × 2 columns), a download starts once the first
                // visible position passes 40 - 16 = 24, and only when the snackbar is hidden, no
                // download is running and the flag for this pair is unset.
                if (mLayoutMgr.findFirstVisibleItemPosition() >
                        (totalItemCount - (2 * mNumItemInSingleView)) &&
                        !mSnackBar.isShown() &&
                        mDownloadThread == null &&
                        !MainUtil.getGridThreadExecuteStatus(mNavCategory, mSubNavCategory)) {
                    // A Thread can be started only once, so each download gets a new Thread around
                    // the same runnable.
                    mDownloadThread = new Thread(mDownloadObject);
                    mDownloadThread.start();
                    // While this message shows, the isShown check above also stops another start.
                    setSnackBarTextAndVisibility(getString(R.string.more_design_mssg), true);
                }
            }
        });

        adsTimer = new CountDownTimer(1800000, mTimerElapsedSecond * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AdsUtil.increaseTimeCounter(mTimerElapsedSecond);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * With isVisible false, only the text changes and the bar's current visibility is left alone.
     */
    void setSnackBarTextAndVisibility(String text, boolean isVisible) {
        mTextView.setText(text);

        if (isVisible) {
            mSnackBar.show();
        }
    }
    /**
     * Takes visibility constants for the splash, grid and no-internet containers, in that order.
     */
    void setContainersVisibility(int splashVisibility, int gridVisibility, int noInternetVisibility) {
        mNoInternetLoader.setVisibility(noInternetVisibility);
        mSplashLoader.setVisibility(splashVisibility);
        mGridLoader.setVisibility(gridVisibility);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_gallary_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        // The superclass result is ignored; retVal is true only for the gallery and home items.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.OnlyGalleryMenu:
                MainUtil.launchSavedItemGallery(getApplicationContext());
                break;
            case android.R.id.home:
                this.finish();
                break;
            default:
                retVal = false;
                break;
        }
        return retVal;
    }

    @Override
    public void onClick(View v) {
        // getChildLayoutPosition returns -1 (NO_POSITION) when the view has no position yet, hence
        // the check below.
        int position = mRecyclerView.getChildLayoutPosition(v);

        if (position >= 0) {
            Intent intent = new Intent(getApplicationContext(), SwipeActivity.class);
            intent.putExtra(MainUtil.sNavigIntentEntry, mNavCategory);
            intent.putExtra(MainUtil.sSubNavigIntentEntry, mSubNavCategory);
            // SwipeActivity gets the same category pair plus the tapped position.
            intent.putExtra(MainUtil.sSwipeEntryPosition, position);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onPause() {
    	// Cancelled here and started again in onResume; CountDownTimer.start restarts the full
    	// 30-minute countdown each time.
    	if (adsTimer != null) {
            adsTimer.cancel();
    	}
        super.onPause();
    }
    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        invalidateOptionsMenu();
     	if (adsTimer != null) {
                adsTimer.start();
     	}
        super.onResume();
    }
    @Override
    public void onStop() {
        // Still registered until onDestroy, so a load that ends while another screen is on top
        // is shown and lets the next download start.
    	if (adsTimer != null) {
            adsTimer.cancel();
    	}


        super.onStop();
    }
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so views and the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event.identifier.equals(MainUtil.sGridDBDataEventIdent)) {
            // db data thread is completed
            if (mDbThread != null) {
                ArrayList<Item> dataList = mDbThread.getDataList();

                // An empty DB starts a download at once, without checking the snackbar or the flag
                // for this pair; the splash stays until that download reports.
                if (dataList.isEmpty()) {
                    // DB is empty, so issue a download request
                    mDownloadThread = new Thread(mDownloadObject);
                    mDownloadThread.start();
                } else {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                    // remove the loaders once data is available
                    if (mSplashLoader.getVisibility() == View.VISIBLE ||
                            mNoInternetLoader.getVisibility() == View.VISIBLE) {
                        // Switches to the grid only if splash or no-internet is still showing,
                        // leaving the containers alone otherwise.
                        setContainersVisibility(View.GONE, View.VISIBLE, View.GONE);
                    }
                }
                mDbThread = null;
            }
        } else if (event.identifier.equals(MainUtil.sGridNWDataEventIdent)) {
            // Network events are ignored unless a download started by this screen is pending.
            if (mDownloadThread != null) {
                //network downloaded completed
                if (event.message.equals(MainUtil.sEventMssgFail) || event.message.equals(MainUtil.sEventMssgNwFail)) {
                    // Both failure messages show the snackbar; the no-internet container replaces
                    // the splash only on a first load, so items already shown stay visible.
                    setSnackBarTextAndVisibility(getString(R.string.wallpaper_set_netw_failed), true);
                    if (mSplashLoader.getVisibility() == View.VISIBLE) {
                        setContainersVisibility(View.GONE, View.GONE, View.VISIBLE);
                    }
                } else {
                    // Set on success only, so a failed download is tried again at the next scroll.
                    MainUtil.setGridThreadExecuteStatus(mNavCategory, mSubNavCategory, true);
                    ArrayList<Item> dataList = mDownloadObject.getDataList();

                    // A successful download with no items still sets the flag above, so scrolling
                    // starts no further downloads for this pair.
                    if (!dataList.isEmpty()) {
                        mDataList.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // remove the loader once data is available
                    if (mSplashLoader.getVisibility() == View.VISIBLE) {
                        // The splash is replaced by the grid even when the download brought no
                        // items, which leaves an empty grid.
                        setContainersVisibility(View.GONE, View.VISIBLE, View.GONE);
                    }
                }
                // Cleared after success and failure alike, so the next scroll near the end can
                // start a download again.
                mDownloadThread = null;
            }
        }
    }

    /**
     * These animation callbacks are empty, so the spinner needs no follow-up when it starts, ends
     * or repeats.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
