/*
 * Stand-in for the card-deck library's SwipeDeck (com.daprlabs.cardstack), which no registry
 * serves; written from SwipeActivity's calls only. It shows the adapter's card at its current
 * position and follows notifyDataSetChanged. A horizontal drag past a third of its width, or a
 * fling, swipes the card left or right: the deck moves on to the next card and reports the swipe,
 * and cardsDepleted once no card is left. A tap is left to the card's own click listener.
 */
package com.daprlabs.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    private Adapter mAdapter;
    private SwipeEventCallback mEventCallback;
    private int mPosition = 0;
    private View mCard;

    private final int mTouchSlop;
    // pixels per second
    private final float mFlingVelocity;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private boolean mDragging;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCard();
        }

        @Override
        public void onInvalidated() {
            showCard();
        }
    };

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFlingVelocity = 1000 * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        mPosition = 0;
        showCard();
    }

    public void setSelection(int position) {
        mPosition = position;
        showCard();
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        mEventCallback = eventCallback;
    }

    /**
     * Unlike the library's deck, which stacks several visible cards, this one holds at most the
     * single card at mPosition, and it asks the adapter for it with no view to reuse.
     */
    private void showCard() {
        removeAllViews();
        mCard = null;
        if (mAdapter != null && mPosition >= 0 && mPosition < mAdapter.getCount()) {
            mCard = mAdapter.getView(mPosition, null, this);
            addView(mCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mDownTime = event.getEventTime();
            mDragging = false;
            if (mEventCallback != null) {
                mEventCallback.cardActionDown();
            }
        }
        boolean handled = super.dispatchTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mEventCallback != null) {
            mEventCallback.cardActionUp();
        }
        return handled;
    }

    private boolean isHorizontalDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(event)) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isHorizontalDrag(event)) {
                    mDragging = true;
                }
                if (mDragging && mCard != null) {
                    mCard.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    long elapsed = Math.max(1, event.getEventTime() - mDownTime);
                    boolean fling = Math.abs(dx) * 1000 / elapsed >= mFlingVelocity;
                    if (mCard != null && (Math.abs(dx) > getWidth() / 3f || fling)) {
                        swipeCard(dx < 0);
                    } else if (mCard != null) {
                        mCard.setTranslationX(0);
                    }
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mCard != null) {
                    mCard.setTranslationX(0);
                }
                mDragging = false;
                break;
        }
        return true;
    }

    private void swipeCard(boolean left) {
        int swiped = mPosition++;
        showCard();
        if (mEventCallback == null) {
            return;
        }
        if (left) {
            mEventCallback.cardSwipedLeft(swiped);
        } else {
            mEventCallback.cardSwipedRight(swiped);
        }
        if (mPosition >= mAdapter.getCount()) {
            mEventCallback.cardsDepleted();
        }
    }
}
