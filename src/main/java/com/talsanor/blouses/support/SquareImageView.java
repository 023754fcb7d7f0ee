/*
 * ImageView whose measured height is replaced by its measured width.
 */
package com.talsanor.blouses.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Creates a Square ImageView.
 * Overrides an ImageView and does some measures to make it square.
 */
public class SquareImageView extends ImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the width the superclass measured, ignoring the height spec, e.g. a
        // measured 300x500 becomes 300x300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
