/*
 * The nested Styleable class re-exposes two R.styleable arrays; each field holds the same array
 * object as R, not a copy.
 */
package com.prinodor.monitor;

/**
 * The styleable arrays the custom views read by index, as declared in res/values/attrs.xml.
 */
public final class StyleAttrs {
    public static final class Styleable {
        public static final int[] CustomImageView = R.styleable.CustomImageView;
        public static final int[] RatioFrameLayout = R.styleable.RatioFrameLayout;
    }
}
