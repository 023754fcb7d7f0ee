/*
 * Shows a category's designs as a swipeable card deck: items are first loaded from the local
 * database and, when that is empty or the user nears the end of the deck, fetched from the
 * network. Both loaders finish by posting a MessageEvent tagged with the identifier they were
 * given, and onMessageEvent appends the results to mDataItem, the same list the SwipeDeckAdapter
 * reads. mCardPosition is the activity's own index of the visible card; swipes, the back button,
 * likes, full-screen view and set-as-wallpaper all act on the item at that index. mDownloadThread
 * stays non-null while a network load is in flight, so at most one download is started at a time.
 */
package com.talsanor.blouses.swipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Threads.GetDataFromDBThread;
import com.talsanor.blouses.Threads.GetDataFromNetwThread;
import com.talsanor.blouses.Threads.SaveLikedDesignThread;
import com.talsanor.blouses.Threads.SetWallTask;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.MessageEvent;
import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeRelativeLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwipeActivity extends AppCompatActivity implements Animation.AnimationListener, View.OnClickListener
{
    SwipeRelativeLayout mMainContainer;
    TextView mTextView;
    ImageView mLikeBigImg;
    TextView mLikeBigText;
    Snackbar mSnackBar;
    /**
     * True until the hint screen has been launched once; it starts as the negation of the stored
     * preference read in onCreate.
     */
    boolean mIsPopUpRequired;
    RelativeLayout mSplashLoader;
    RelativeLayout mNoInternetContainer;
    LinearLayout mLikeContainer;

    private SwipeDeck mCardStack;
    private SwipeDeckAdapter mAdapter;

    private final static String TAG = SwipeActivity.class.getName();

    /**
     * Index of the card on top of the deck, kept by this activity rather than taken from the deck
     * callbacks; it can equal mDataItem.size() after the last card is swiped away.
     */
    private Integer mCardPosition = 0;
    Integer mNavCategory = 0;
    Integer mSubNavCategory = 0;

    /**
     * Shared by reference with mAdapter, so adding to this list and then calling
     * notifyDataSetChanged is how new cards reach the deck.
     */
    List<Item> mDataItem = new ArrayList<Item>();

    /**
     * Created once in onCreate and reused; each download wraps it in a new Thread, and its
     * getDataList is read after the network event arrives.
     */
    private GetDataFromNetwThread mDownloadObject = null;
    /**
     * Non-null only between starting a download and handling its network event.
     */
    private Thread mDownloadThread = null;
    /**
     * Cleared after its event is handled, so a repeated database event is ignored.
     */
    private GetDataFromDBThread mDbThread = null;

    /**
     * Makes setCardPositionFirstTime jump to the requested card only on the first non-empty load.
     */
    boolean mCardPositionUsedFirstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_layout);

        // Missing extras keep category, sub-category and start position at 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mNavCategory                = extras.getInt(MainUtil.sNavigIntentEntry);
            mSubNavCategory             = extras.getInt(MainUtil.sSubNavigIntentEntry);
            mCardPosition               = extras.getInt(MainUtil.sSwipeEntryPosition);
        }

        //Gets the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(MainUtil.getTitleString(getApplicationContext(), mNavCategory, mSubNavCategory));
        }


        mMainContainer                  = findViewById(R.id.swipeDeckContainer);

        mSplashLoader = findViewById(R.id.swipesSplashContainer);
        mNoInternetContainer = findViewById(R.id.swipeNoInternetContainer);
        ImageView loadingImg = findViewById(R.id.swipeLoadingImg);

        Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate2);
        an.setAnimationListener(this);
        loadingImg.startAnimation(an);

        // Starts in the loading state: spinner shown, deck and no-internet view hidden until a
        // load finishes.
        setContainersVisibility(View.VISIBLE, View.GONE, View.GONE);

        mCardStack = findViewById(R.id.swipe_deck);
        mCardStack.setHardwareAccelerationEnabled(true);

        LinearLayout backContainer = findViewById(R.id.back_container);
        TextView backText = findViewById(R.id.back_text);
        ImageView backImg = findViewById(R.id.back_img);
        backText.setOnClickListener(this);
        backImg.setOnClickListener(this);
        backContainer.setOnClickListener(this);


        mLikeContainer = findViewById(R.id.likeBig_container);
        mLikeBigImg = findViewById(R.id.like_big_img);
        mLikeBigText = findViewById(R.id.like_big_text);
        setLikeContainerListener(true);

        // The adapter gets this activity as its click listener, so taps on a card come back to
        // onClick.
        mAdapter = new SwipeDeckAdapter(mDataItem, this, this);
        mCardStack.setAdapter(mAdapter);

        // One Snackbar is built here and reused; setSnackBarTextAndVisibility changes its text
        // before each show.
        mSnackBar = Snackbar.make(mMainContainer, "No Internet", Snackbar.LENGTH_LONG);
        View sbView = mSnackBar.getView();
        sbView.setBackgroundColor(Color.parseColor("#CF0626"));
        mTextView = sbView.findViewById(R.id.snackbar_text);
        mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTextView.setTypeface(null, Typeface.ITALIC);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackBar.dismiss();
            }
        });

        SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isShownAlready = pref.getBoolean(MainUtil.sPopUpPrefString, false);
        mIsPopUpRequired = !isShownAlready;


        // Registered before the database load starts so its completion event can be delivered.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        DbUtil.DbHelperType dbHelperType = MainUtil.getDBHelperTypeFromNavCatG(MainUtil.getNavIDToCatG(mNavCategory));
        // Not started here; it runs only when the database returns nothing or the user nears the
        // end of the deck.
        mDownloadObject = new GetDataFromNetwThread(this, dbHelperType, mSubNavCategory, MainUtil.sSwipeNWDataEventIdent);

        mDbThread = new GetDataFromDBThread(this, dbHelperType, mSubNavCategory, MainUtil.sSwipeDBDataEventIdent);
        mDbThread.execute();


        mCardStack.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                // Both directions only advance the card; the position argument is not used.
                ++mCardPosition;
                SwipeActivity.this.cardSwipedChanged(mCardPosition);
            }

            @Override
            public void cardSwipedRight(int position) {
                ++mCardPosition;
                SwipeActivity.this.cardSwipedChanged(mCardPosition);
            }

            @Override
            public void cardsDepleted() {
            }

            @Override
            public void cardActionDown() {

            }

            @Override
            public void cardActionUp() {

            }
        });
    }


    /**
     * An index outside the list is treated as an unliked item. A liked item has its like controls
     * detached so it cannot be liked and saved twice.
     */
    void setLikeStatus(int position)
    {
        Item item =null;
        if(position >= 0 && position <  mDataItem.size())
            item = mDataItem.get(position);

        if(item != null && item.liked)
        {
            mLikeBigImg.setImageResource(R.mipmap.like_icon_fill);
            setLikeContainerListener(false);
            mLikeBigText.setText(getString(R.string.liked_text));
        }
        else
        {
            mLikeBigImg.setImageResource(R.mipmap.like_icon);
            mLikeBigText.setText(getString(R.string.like_text));
            setLikeContainerListener(true);
        }
    }


    /**
     * Passing false removes the listeners from the image, the text and their container; true
     * restores them.
     */
    void setLikeContainerListener(boolean value)
    {
        if(value)
        {
            mLikeBigImg.setOnClickListener(this);
            mLikeBigText.setOnClickListener(this);
            mLikeContainer.setOnClickListener(this);
        } else
        {
            mLikeBigImg.setOnClickListener(null);
            mLikeBigText.setOnClickListener(null);
            mLikeContainer.setOnClickListener(null);
        }
    }


    /**
     * Called after every swipe and back step with the new index. If cards remain, it starts a
     * download once fewer than sSwipeInitiateDownloadCardDiff are left and none is in flight; if
     * the index has reached the end of the list, it shows a dialog instead.
     */
    private void cardSwipedChanged(int currentPositionIndex) {
        setLikeStatus(currentPositionIndex);
        AdsUtil.increaseSwipeCounter();

        if(mDataItem.size() > currentPositionIndex)
        {
            if((mDataItem.size() - currentPositionIndex) < MainUtil.sSwipeInitiateDownloadCardDiff &&  mDownloadThread == null)
            {
                // launch thread to download more data
                if(MainUtil.isUnlimitedCategory(mNavCategory, mSubNavCategory))
                {
                    // Unlimited categories start a download every time the threshold is crossed.
                    setSnackBarTextAndVisibility(getString(R.string.more_design_mssg), true);
                    mDownloadThread = new Thread(mDownloadObject);
                    mDownloadThread.start();
                    // Returns so the limited-category check below cannot start a second thread.
                    return;
                }

                // Other categories download only while their execute status is false;
                // onMessageEvent sets it to true after a network result, so from then on this
                // check starts no further download for that category.
                if(MainUtil.getSwipeThreadExecuteStatus(mNavCategory, mSubNavCategory) == false)
                {
                    setSnackBarTextAndVisibility(getString(R.string.more_design_mssg), true);
                    mDownloadThread = new Thread(mDownloadObject);
                    mDownloadThread.start();
                }
            }

        } else
        {
            // Reached once the user has swiped past the last loaded card, for example index 20
            // with 20 items.
            if(MainUtil.isUnlimitedCategory(mNavCategory, mSubNavCategory))
                showAlertDialog(getString(R.string.wallpaper_set_netw_failed));

            else
                showAlertDialog(getString(R.string.watched_all));
        }
    }


    /**
     * Informational dialog with a single button that only cancels it.
     */
    private void showAlertDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SwipeActivity.this);
        builder.setMessage(message);

        builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * With show false only the text changes and the bar is not shown.
     */
    void setSnackBarTextAndVisibility(String text, boolean show)
    {
        mTextView.setText(text);
        if(show)
            mSnackBar.show();
    }


    /**
     * Callers use three states: loading, deck, or no internet.
     */
    void setContainersVisibility(int splash_image_visibility, int maincontainer_visibility, int nointernet_container_visibility)
    {
        mNoInternetContainer.setVisibility(nointernet_container_visibility);
        mSplashLoader.setVisibility(splash_image_visibility);
        mMainContainer.setVisibility(maincontainer_visibility);

        // The hint screen opens the first time the deck is shown in this activity, and the flag is
        // cleared first so later calls do not open it again.
        if(maincontainer_visibility == View.VISIBLE && mIsPopUpRequired)
        {
            mIsPopUpRequired = false;
            Intent hintIntent = new Intent(SwipeActivity.this, HintMessageActivity.class);
            startActivity(hintIntent);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gallary_wally_menu, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The super call's result is ignored; only the ids below are handled here.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {

            case R.id.BothGalleryMenu:
                MainUtil.launchSavedItemGallery(getApplicationContext());
                return true;

            case R.id.BothWallyMenu:
                setOnMyWall();
                return true;

            case android.R.id.home:
                this.finish();
                return true;

            default: return false;
        }
    }


    @Override
    public void onClick(View view)
    {
        // The three back views share one case, as do the three like views.
        switch (view.getId())
        {
            case R.id.back_container:
            case R.id.back_img:
            case R.id.back_text:
                // At the first card there is nothing to go back to, so only the message is shown.
                if(mCardPosition <= 0)
                {
                    setSnackBarTextAndVisibility(getString(R.string.more_back_design_mssg), true);
                    return;
                }

                mCardPosition--;
                // The deck is moved to the earlier card, and cardSwipedChanged then updates the
                // like state and the download check.
                mCardStack.setSelection(mCardPosition);
                SwipeActivity.this.cardSwipedChanged(mCardPosition);
                break;


            case R.id.likeBig_container:
            case R.id.like_big_text:
            case R.id.like_big_img:
                LikeGotHit();
                break;


            // Card views from the adapter carry this listener, so a tap on a card opens it full
            // screen.
            case R.id.swipeCardViewAdapter:
                LaunchFullScreenActivity();
                break;

        }
    }



    private void LaunchFullScreenActivity() {

        // Nothing opens once the user is past the last loaded card.
        if(mCardPosition >= mDataItem.size()) return;

        Item item = mDataItem.get(mCardPosition);
        Intent intent = new Intent(getApplicationContext(), FullScreenViewImageActivity.class);
        intent.putExtra(MainUtil.sIsGalleryEntry, false);
        intent.putExtra(MainUtil.sImgUniqIdEntry, item.id);
        intent.putExtra(MainUtil.sNavigIntentEntry, mNavCategory);
        startActivity(intent);
    }


    /**
     * The like controls switch to the liked state before the range check, so they change even when
     * no item is at this index.
     */
    private void LikeGotHit() {

        mLikeBigImg.setImageResource(R.mipmap.like_icon_fill);
        mLikeBigText.setText(getString(R.string.liked_text));
        setLikeContainerListener(false);

        if(mCardPosition < mDataItem.size())
        {
            Item data = mDataItem.get(mCardPosition);
            data.liked = true;
            // Updates the like icon already drawn on the card, if the adapter has bound a view for
            // this index.
            mAdapter.setLikeFromOutside(mCardPosition);
            DbUtil.DbHelperType dbHelperType = MainUtil.getDBHelperTypeFromNavCatG(MainUtil.getNavIDToCatG(mNavCategory));
            // Saves the liked item for this category in the background.
            SaveLikedDesignThread likedThread = new SaveLikedDesignThread(this, dbHelperType, mSubNavCategory, data);
            likedThread.execute();
        }
    }

    /**
     * Refused while loading or offline, and silently when past the last card; otherwise the user
     * is asked to confirm first.
     */
    private void setOnMyWall() {

        if(mSplashLoader.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.wallpaper_loader_shown), Toast.LENGTH_SHORT).show();
            return;
        }

        if(mNoInternetContainer.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.wallpaper_set_netw_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        if(mCardPosition >= mDataItem.size())
            return;


        AlertDialog.Builder builder = new AlertDialog.Builder(SwipeActivity.this);
        builder.setMessage(R.string.wallpaper_mssg);

        builder.setPositiveButton(getString(R.string.dialog_yes), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The item is read when Yes is pressed, using mCardPosition at that moment.
                Item item = mDataItem.get(mCardPosition);
                String image_path = null;
                // Items in the unlimited folder carry a full URL; others get a URL built from
                // folder, truncated id and extension, as in SwipeDeckAdapter.
                if(item.folder_name.equals(DbUtil.UnlimitedCatgFolderName))
                    image_path = item.img_url;
                else
                    image_path = NetworkUtils.getFullImgUrlFormed(item.folder_name, item.truncated_id, item.img_ext);

                SetWallTask.setMyWallPaper(SwipeActivity.this, image_path, item.is_local_item);
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_no), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create();
        builder.show();
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onStart()
    {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume()
    {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Rebuilds the options menu each time the activity comes back to the front.
        invalidateOptionsMenu();
        super.onResume();
    }


    @Override
    public void onStop()
    {
        // Still registered until onDestroy, so a load that ends while another screen is on top
        // reaches the deck and clears the thread fields.
        SaveCardPosition();
        super.onStop();
    }


    @Override
    protected void onDestroy()
    {
        // The only place this activity unregisters from EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }




    /**
     * Only unlimited categories store their position. The saved index is pulled back so at least
     * sSwipeInitiateDownloadCardDiff cards remain after it: with a diff of 5 and 20 items, index
     * 10 is saved as 10 (15 < 20), while index 17 becomes 20 - 5 - 1 = 14, and a negative result
     * falls back to 0.
     */
    private void SaveCardPosition()
    {
        if(MainUtil.isUnlimitedCategory(mNavCategory, mSubNavCategory))
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
            int pos_to_save = 0;

            if((mCardPosition + MainUtil.sSwipeInitiateDownloadCardDiff) < mDataItem.size())
                pos_to_save = mCardPosition;

            else
            {
                int reducedPos = mDataItem.size() - MainUtil.sSwipeInitiateDownloadCardDiff - 1;
                if(reducedPos >= 0)
                    pos_to_save = reducedPos;
            }

            editor.putInt(MainUtil.getUnlimitedSwipePreferenceString(mNavCategory), pos_to_save);
            // commit writes synchronously, so the position is stored before onStop returns.
            editor.commit();
        }
    }



    /**
     * Runs on the first load that adds items and moves the deck to the card passed in the intent.
     */
    private void setCardPositionFirstTime()
    {
        if(mCardPositionUsedFirstTime)
        {
            mCardPositionUsedFirstTime = false;

            int swipePositionToLoad = 0;
            // A start position beyond the loaded items falls back to the first card.
            if(mDataItem.size() > mCardPosition)
                swipePositionToLoad = mCardPosition;

            // The deck is only moved when it has items; the like state is set either way.
            if(!mDataItem.isEmpty())
                mCardStack.setSelection(swipePositionToLoad);

            setLikeStatus(swipePositionToLoad);

        }
    }







    /**
     * Runs on the main thread, so the list, adapter and views can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        if(event.identifier.equals(MainUtil.sSwipeDBDataEventIdent))
        {
            // A second database event is ignored once mDbThread has been cleared below.
            if(mDbThread != null)
            {
                ArrayList<Item> lst = mDbThread.getDataList();
                // An empty database falls through to a network download, and the loading view
                // stays until that download's event arrives.
                if(lst.isEmpty())
                {
                    mDownloadThread = new Thread(mDownloadObject);
                    mDownloadThread.start();
                }
                else
                {
                    mDataItem.addAll(lst);
                    mAdapter.notifyDataSetChanged();
                    setCardPositionFirstTime();
                    // The deck is shown if either the loading or the no-internet view is still up.
                    if(mSplashLoader.getVisibility() == View.VISIBLE || mNoInternetContainer.getVisibility() == View.VISIBLE)
                          setContainersVisibility(View.GONE, View.VISIBLE, View.GONE);
                }

                mDbThread = null;
            }

        } else if(event.identifier.equals(MainUtil.sSwipeNWDataEventIdent))
        {
            // A network event with no download in flight is ignored.
            if(mDownloadThread == null) return;
            // Both failure messages are handled alike.
            if(event.message.equals(MainUtil.sEventMssgFail) || event.message.equals(MainUtil.sEventMssgNwFail))
            {
                // The failure message and the status change happen only while the status is still
                // false, so a repeated failure shows no new message.
                if(!MainUtil.getSwipeThreadExecuteStatus(mNavCategory, mSubNavCategory))
                {
                    setSnackBarTextAndVisibility(getString(R.string.wallpaper_set_netw_failed), true);
                    MainUtil.setSwipeThreadExecuteStatus(mNavCategory, mSubNavCategory, true);
                }

                // A failure switches to the no-internet view only if nothing has been shown yet;
                // cards already on screen stay.
                if(mSplashLoader.getVisibility() == View.VISIBLE)
                    setContainersVisibility(View.GONE, View.GONE, View.VISIBLE);

            } else
            {
                // Once a download succeeds, the status turns true, so cardSwipedChanged stops
                // starting downloads for a non-unlimited category.
                MainUtil.setSwipeThreadExecuteStatus(mNavCategory, mSubNavCategory, true);
                List<Item> lst = mDownloadObject.getDataList();
                if(!lst.isEmpty())
                {
                    mDataItem.addAll(lst);
                    mAdapter.notifyDataSetChanged();
                    setCardPositionFirstTime();
                }

                // On success the deck is shown even if no items were added.
                if(mSplashLoader.getVisibility() == View.VISIBLE)
                    setContainersVisibility(View.GONE, View.VISIBLE, View.GONE);
            }

            // Clearing the field lets the next near-the-end swipe start another download.
            mDownloadThread = null;

        }
    }



}
