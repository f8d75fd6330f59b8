/*
 * Pairs the splash view's callbacks with its presenter. The presenter calls them for the ad
 * timeout, showing an ad image and handling the ad response. The presenter declares nothing of its
 * own and gets its start and stop from Releasable.
 */
package com.prinodor.monitor.ui.splash;

import android.graphics.Bitmap;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.screen.GetScreenResp;

/**
 * Description  app启动界面
 */

public interface SplashContract {
    interface SplashView {

        void onAdvTimeout();

        void showAdvImage(Bitmap bitmap);

        void showAdv(GetScreenResp resp);

        /**
         * end is compared against System.currentTimeMillis by the fragment, so it is an epoch time
         * in milliseconds.
         */
        void loadAdvImage(String imageUrl, Long end);

    }

    interface Presenter extends Releasable {

    }
}
