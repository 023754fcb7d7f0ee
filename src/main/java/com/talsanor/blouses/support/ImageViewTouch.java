package com.talsanor.blouses.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of a full screen page; ImageViewTouchViewPager asks it through canScroll
 * whether a drag pans the zoomed image or turns the page.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    /**
     * Two-argument constructor, the one the layout inflater calls for this view in XML.
     */
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
