/*
 * Robolectric tests of SwipeActivity's card deck for blouse backs. storeBlouseBacks fills the
 * blouse database as a download would, and openDeck starts the activity and waits until the deck
 * shows a card. Deck then drives the swipe_deck view with synthetic MotionEvents, so swipes and
 * taps go through the deck's own touch handling. The tests cover swiping, undo and refill near the
 * end, card reuse in SwipeDeckAdapter, the one-time hint, liking, setting the wallpaper through
 * WallpaperManagerShadow, and opening the full screen view. setUp clears the swipe thread status
 * for blouse backs before each test.
 */
package com.talsanor.blouses.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talsanor.blouses.R;
import com.talsanor.blouses.TestBackend;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SwipeActivityTest {

    static final int BLOUSE = MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE);
    static final int BACK = DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BACK);
    static final DbUtil.DbHelperType BLOUSE_DB = DbUtil.DbHelperType.BLOUSE_DB_HELPER;

    @Rule
    public final TestBackend mBackend = new TestBackend();

    @Before
    public void setUp() {
        MainUtil.setSwipeThreadExecuteStatus(BLOUSE, BACK, false);
    }

    /** Stores the first designs of the server's blouse backs, as an earlier download would. */
    static void storeBlouseBacks(int count) {
        for (int i = 1; i <= count; i++) {
            // %02d pads the counter, so ids run bb01, bb02 … bb12; i also goes in as the sixth
            // Item argument.
            String id = String.format("bb%02d", i);
            DbUtil.getDBHelperObject(RuntimeEnvironment.getApplication(), BLOUSE_DB).insertItem(
                    new Item("local-" + id, "", id, "png", "17", i, false, false, true, BACK));
            DbUtil.FreeHelperObject(BLOUSE_DB);
        }
    }

    static SwipeActivity openDeck(int nav, int sub, int position) {
        return openDeck(new Intent(RuntimeEnvironment.getApplication(), SwipeActivity.class)
                .putExtra(MainUtil.sNavigIntentEntry, nav)
                .putExtra(MainUtil.sSubNavigIntentEntry, sub)
                .putExtra(MainUtil.sSwipeEntryPosition, position));
    }

    /**
     * Returns only once the deck holds one child view, so callers can touch the card right away.
     */
    static SwipeActivity openDeck(Intent intent) {
        SwipeActivity deck = Robolectric.buildActivity(SwipeActivity.class, intent).setup().get();
        TestBackend.waitFor("a card", () -> deck(deck).getChildCount() == 1);
        return deck;
    }

    static Deck deck(SwipeActivity activity) {
        return new Deck(activity.findViewById(R.id.swipe_deck));
    }

    /** The deck view, touched the way a finger would. */
    static class Deck {
        final ViewGroup mDeck;

        Deck(ViewGroup deck) {
            mDeck = deck;
        }

        int getChildCount() {
            return mDeck.getChildCount();
        }

        /**
         * Drags from the centre to the centre plus or minus max(45% of the width, 300) px, over
         * four events spread across 300 ms. With a 480 px wide deck, 216 is below 300, so the drag
         * covers 300 px at 1000 px/s. The 300 px floor still gives a swipe before layout, when the
         * width is 0, since any distance beats a third of 0. The halfway move gets past the touch
         * slop and starts the drag, and the up event ends it.
         */
        void swipe(boolean left) {
            float x = mDeck.getWidth() / 2f;
            float y = mDeck.getHeight() / 2f;
            float to = x + (left ? -1 : 1) * Math.max(mDeck.getWidth() * 0.45f, 300);
            long time = SystemClock.uptimeMillis();
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, to, y, 0));
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, to, y, 0));
        }

        /** Taps the top card: the full screen view it opens. */
        Intent tapCard(SwipeActivity activity) {
            // The card must have a width first, or the centre touch would miss it. A down and an
            // up at the same point, 50 ms apart, are not a drag, so the card's own click listener
            // handles the tap.
            TestBackend.waitFor("the card laid out", () -> mDeck.getChildAt(0).getWidth() > 0);
            float x = mDeck.getWidth() / 2f;
            float y = mDeck.getHeight() / 2f;
            long time = SystemClock.uptimeMillis();
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            mDeck.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
            TestBackend.waitFor("the tap", () -> true);
            // Every tap must start FullScreenViewImageActivity; the caller gets its intent.
            Intent fullScreen = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullScreenViewImageActivity.class.getName(), fullScreen.getComponent().getClassName());
            return fullScreen;
        }

        /**
         * Names the design on top by the unique id extra that its tap sends.
         */
        String tappedDesign(SwipeActivity activity) {
            return tapCard(activity).getStringExtra(MainUtil.sImgUniqIdEntry);
        }
    }

    @Test
    public void deckSwipesGoesBackRefillsNearItsEndAndSaysAllWereWatched() {
        storeBlouseBacks(12);
        SwipeActivity activity = openDeck(BLOUSE, BACK, 0);
        Deck deck = deck(activity);
        // The first open also starts the hint activity.
        assertEquals(HintMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The list is copied before any swipe or refill, so later checks compare against the
        // original 12.
        ArrayList<Item> designs = new ArrayList<>(activity.mDataItem);
        assertEquals(12, designs.size());

        // A left swipe brings up design 1, and the back button brings design 0 back.
        deck.swipe(true);
        assertEquals(designs.get(1).id, deck.tappedDesign(activity));
        activity.findViewById(R.id.back_container).performClick();
        assertEquals(designs.get(0).id, deck.tappedDesign(activity));

        // fewer than sSwipeInitiateDownloadCardDiff cards ahead: the rest is downloaded
        for (int i = 0; i < 3; i++) {
            deck.swipe(false);
        }
        // The list grows to 27, the same total the grid test stores for blouse backs.
        TestBackend.waitFor("more designs", () -> activity.mDataItem.size() == 27);
        // The card at position 3 is still the original design 3, so the refill kept the stored
        // designs in place.
        assertEquals(designs.get(3).id, deck.tappedDesign(activity));

        // Twenty-four more swipes take the position from 3 to 27, the end of the list. The deck
        // empties, and the depleted callback shows the watched-all dialog.
        for (int i = 3; i < 27; i++) {
            deck.swipe(true);
        }
        assertEquals(0, deck.getChildCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.watched_all),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void recycledCardShowsItsOwnDesignAndLike() {
        storeBlouseBacks(6);
        SwipeActivity activity = openDeck(BLOUSE, BACK, 0);
        activity.mDataItem.get(0).liked = true;
        // The adapter is built directly over the activity's data, so getView can be called with a
        // reused card.
        SwipeDeckAdapter adapter = new SwipeDeckAdapter(activity.mDataItem, activity, activity);
        ViewGroup parent = activity.findViewById(R.id.swipe_deck);

        // the deck hands the card of design 0 back for design 5, one window further
        View card = adapter.getView(0, null, parent);
        adapter.getView(5, card, parent);
        // Design 0 is liked, but its old card now shows design 5. A like refresh for position 0
        // must leave the unfilled like_icon and keep the image set.
        adapter.setLikeFromOutside(0);

        ImageView like = card.findViewById(R.id.swipeCardViewLikeImgView);
        assertEquals(R.mipmap.like_icon, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertTrue(((ImageView) card.findViewById(R.id.swipeCardViewImageView)).getDrawable() != null);
    }

    @Test
    public void hintIsShownOnceOnly() {
        storeBlouseBacks(3);
        SwipeActivity first = openDeck(BLOUSE, BACK, 0);
        Intent hintIntent = shadowOf(first).getNextStartedActivity();
        HintMessageActivity hint = Robolectric.buildActivity(HintMessageActivity.class, hintIntent).setup().get();
        // Once the hint's button is pressed, a second deck starts no activity at all.
        hint.findViewById(R.id.hintButton).performClick();

        SwipeActivity second = openDeck(BLOUSE, BACK, 0);
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void likeFillsTheHeartAndSavesTheDesign() {
        storeBlouseBacks(3);
        // Opens at position 1 so the liked design is not simply the first one.
        SwipeActivity activity = openDeck(BLOUSE, BACK, 1);
        Item design = activity.mDataItem.get(1);

        activity.findViewById(R.id.like_big_img).performClick();

        ImageView heart = activity.findViewById(R.id.like_big_img);
        // The big heart turns filled at once, while the saved table row arrives asynchronously and
        // is awaited. The blouse database then holds exactly one liked item, this design.
        assertEquals(R.mipmap.like_icon_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        TestBackend.waitFor("the saved design", () -> {
            ArrayList<Item> saved = DbUtil.getDBHelperObject(activity, DbUtil.DbHelperType.SAVED_DB_HELPER).getItem(null, design.id);
            DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
            return saved.size() == 1;
        });
        ArrayList<Item> stored = DbUtil.getDBHelperObject(activity, BLOUSE_DB).getAllLikedItems(null);
        DbUtil.FreeHelperObject(BLOUSE_DB);
        assertEquals(1, stored.size());
        assertEquals(design.id, stored.get(0).id);
    }

    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void setWallpaperDownloadsTheFullImageAndSetsIt() {
        // The shadow keeps the wallpaper in a static field, so it is cleared here in case an
        // earlier test left one.
        WallpaperManagerShadow.sWallpaper = null;
        storeBlouseBacks(3);
        SwipeActivity activity = openDeck(BLOUSE, BACK, 0);

        // The menu item only asks for confirmation; the positive button starts the download and
        // the wallpaper set.
        shadowOf(activity).clickMenuItem(R.id.BothWallyMenu);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestBackend.waitFor("the result toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wallpaper_set_success), ShadowToast.getTextOfLatestToast());
        // the 120x160 design, scaled to the screen
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, WallpaperManagerShadow.sWallpaper.getWidth());
    }

    @Test
    public void cardTapOpensTheFullScreenViewOfThatDesign() {
        storeBlouseBacks(3);
        SwipeActivity activity = openDeck(BLOUSE, BACK, 2);
        Item design = activity.mDataItem.get(2);

        Intent intent = deck(activity).tapCard(activity);
        assertEquals(design.id, intent.getStringExtra(MainUtil.sImgUniqIdEntry));
        // The default of true makes the check fail unless the extra is present and false.
        assertFalse(intent.getBooleanExtra(MainUtil.sIsGalleryEntry, true));
        FullScreenViewImageActivity fullScreen = Robolectric.buildActivity(FullScreenViewImageActivity.class, intent).setup().get();

        // The full screen list holds just the tapped design, bb03, not the whole deck.
        assertEquals(1, fullScreen.mDataList.size());
        assertEquals(design.id, fullScreen.mDataList.get(0).id);
        assertEquals("bb03", fullScreen.mDataList.get(0).truncated_id);
        assertTrue(fullScreen.findViewById(R.id.imgDisplay) != null);
    }
}
