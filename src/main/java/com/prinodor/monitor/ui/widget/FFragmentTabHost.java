/*
 * Adds no behaviour of its own; both constructors only pass through, the one taking attributes
 * being the one layout inflation uses.
 */
package com.prinodor.monitor.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host: the support library's FragmentTabHost.
 */
public class FFragmentTabHost extends FragmentTabHost {
    public FFragmentTabHost(Context context) {
        super(context);
    }

    public FFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
