/*
 * Adds nothing of its own: both constructors pass straight to CustomImageView, so every drawing
 * rule lives in that class.
 */
package com.prinodor.monitor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image with round corners: a CustomImageView, whose radius (or circle) comes from the layout.
 */
public class RoundImageView extends CustomImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
