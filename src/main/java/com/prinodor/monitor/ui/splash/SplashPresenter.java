/*
 * Controls splash timing and the ad request. start registers this presenter on the event bus and
 * schedules two tasks: after 500 ms, the screen request and the load of the cached ad file; after
 * 3000 ms, the view's timeout callback. A GetScreenResp event is delivered on the main thread and
 * passed to the view to display and download. stop unregisters and removes pending tasks, so a
 * stop before 3000 ms means the timeout callback never fires.
 */
package com.prinodor.monitor.ui.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prinodor.monitor.net.screen.GetScreenResp;
import com.prinodor.monitor.request.ScreenRequests;
import com.prinodor.monitor.utils.ImagePathUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashPresenter implements SplashContract.Presenter {
  private SplashContract.SplashView view;
  private Context context;
  /**
   * A main-looper handler runs the delayed tasks on the UI thread and lets stop drop them all in
   * one call.
   */
  private Handler handler = new Handler(Looper.getMainLooper());


  public SplashPresenter(SplashContract.SplashView view) {
    this.view = view;
    // The view must be a SplashFragment; any other SplashView fails this cast.
    this.context = ((SplashFragment) view).getContext();
  }

  @Override
  public void start() {

    // Guarded because start runs on every onStart, and EventBus throws when the same subscriber
    // registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    scheduleSplash();
  }

  @Override
  public void stop() {
    EventBus.getDefault().unregister(this);
    handler.removeCallbacksAndMessages(null);
  }

    /**
     * When start runs at t=0, the request and the cache load happen at 500 ms and onAdvTimeout at
     * 3000 ms. A stop at 1000 ms removes only the second task, since the first has already run.
     */
    public void scheduleSplash() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Any reply is handled in onQueryAdvResp when a GetScreenResp is posted to the
                // bus.
                ScreenRequests.getScreen();
                loadLocalImage(ImagePathUtils.getAdvImagePath());
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onAdvTimeout();
            }
        }, 3000);
    }


  /**
   * Only a successful decode reaches the view. A missing or unreadable file falls to
   * SimpleTarget's default handling and shows nothing.
   */
  public void loadLocalImage(String imagePath) {
        Glide.with(context)
                .load(new File(imagePath))
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        if (resource != null) {
                            view.showAdvImage(resource);
                        }
                    }
                });

    }

    /**
     * MAIN delivery runs this on the UI thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryAdvResp(GetScreenResp resp) {
        LogUtils.d("SplashPresenter onQueryAdvResp() called with: resp = [" + resp + "]");
        // A resultCode of -1 is ignored. For any other code, the ad is passed on only when result
        // is 0.
        if (-1 != resp.getResultCode()) {
            if (resp.getResult() == 0 && resp != null) {

                view.showAdv(resp);
                // The end time is converted to the Long that the view stores as the ad's expiry.
                view.loadAdvImage(resp.getImages(),Long.valueOf(resp.getEndTime()));


            }
        }
    }
}
