/*
 * Stand-in for the card-deck library's container (com.daprlabs.cardstack), which no registry
 * serves: the RelativeLayout that holds the deck in swipe_layout.
 */
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SwipeRelativeLayout extends RelativeLayout {

    public SwipeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
