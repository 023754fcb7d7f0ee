/*
 * Pager that, when deciding whether a touched child should keep a horizontal drag, asks an
 * ImageViewTouch child through its canScroll(dx) and caches the answer, so true lets the image pan
 * instead of the pager turning the page.
 */
package com.talsanor.blouses.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ImageViewTouchViewPager extends ViewPager {

    ImageViewTouch mImageView;
    boolean mCurrentCanScroll = true;
    private static final String TAG = "ImageViewTouchViewPager";

    public ImageViewTouchViewPager(Context context) {
        super(context);
    }

    public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            mCurrentCanScroll = (((ImageViewTouch) v).canScroll(dx));
            return mCurrentCanScroll;
        }
        // Any other view gets the answer cached from the last ImageViewTouch query, which starts
        // as true before any such query.
        super.canScroll(v, checkV, dx, x, y);
        return mCurrentCanScroll;
    }
}
