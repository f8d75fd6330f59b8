package com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * Stand-in for BottomBar (com.roughike.bottombar), which no registry serves: told the id of the
 * tab that became selected.
 */
public interface OnTabSelectListener {

    void onTabSelected(@IdRes int tabId);
}
