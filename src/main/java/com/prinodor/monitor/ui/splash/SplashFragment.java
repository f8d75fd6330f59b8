/*
 * Runs the launch screen, which shows an ad and then moves on to the main screen. The presenter is
 * started in onStart and stopped in onStop. It first offers a cached ad image through
 * showAdvImage, then hands over the server reply through showAdv and loadAdvImage. The first
 * bitmap shown reveals the skip label and starts a four-second timer. If no image has been shown
 * by the presenter's timeout, the screen is left at once; otherwise the timer, the skip label or a
 * tap on the ad ends it. A downloaded image is also saved to storage, after asking for write
 * permission.
 */
package com.prinodor.monitor.ui.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.event2.JumpManager;
import com.prinodor.monitor.net.screen.GetScreenResp;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ImagePathUtils;
import com.prinodor.monitor.utils.IconCacheUtils;
import com.prinodor.monitor.utils.PermissionHelper;
import com.prinodor.monitor.utils.PreferenceUtils;

import java.io.IOException;

/**
 * Description  app启动界面
 */

public class SplashFragment extends BaseFragment implements SplashContract.SplashView {
    @BindView(R.id.splash_adv)
    ImageView mSplashAdv;
    @BindView(R.id.splash_jump)
    TextView mSplashJump;

    /**
     * Set once the first bitmap is displayed. It keeps a second image from restarting the timer,
     * and it tells onAdvTimeout that the timer now handles the exit.
     */
    private boolean timerStarted = false;

    /**
     * Runs 4000 ms in total with 1000 ms ticks. The ticks do nothing, so the only effect is
     * onFinish about four seconds after start.
     */
    private CountDownTimer skipTimer = new CountDownTimer(4000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            finishSplash();

        }
    };

    private SplashContract.Presenter presenter;

    private Bitmap advBitmap;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new SplashPresenter(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the inflated view returned by super.onCreateView, so it has to come after
        // that call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSplashJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSplash();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the fragment schedules a new round of
        // delayed tasks; onStop's stop call drops any that are still pending.
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from trying to navigate after the fragment is gone.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }


    @Override
    public void onAdvTimeout() {
        // Exits only when no ad has been displayed. Once the timer is running, its onFinish makes
        // the exit instead, so the screen is not left twice.
        if (!timerStarted) {
            finishSplash();
        }
    }

    private void finishSplash() {
        // When ensureLoggedIn returns false, nothing further happens here and this activity stays
        // open.
        boolean loggedIn = ActivityLauncher.ensureLoggedIn(getContext());
        if (loggedIn) {
            ActivityLauncher.openMain(getActivity());
            getActivity().finish();
        }
    }

    @Override
    public void loadAdvImage(String imageUrl, Long endTime) {
        // The end time is stored before the download starts. Later calls to showAdvImage compare
        // against it and reject the cached file once that time has passed.
        PreferenceUtils.putLong(getContext(), "adv_image_end_time", endTime);
        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // The downloaded image replaces any cached one already on screen. Because
                        // timerStarted is already true by then, displayAdv does not restart the
                        // timer.
                        advBitmap = resource;
                        displayAdv(resource);
                        saveAdvImage(resource);
                    }
                });
    }


    @Override
    public void showAdvImage(Bitmap bitmap) {
        long now = System.currentTimeMillis();
        // With a stored end of 1000 and a current time of 1500, outOfDate is true and the cached
        // image is ignored. If no end was ever stored, the default of 0 makes every cached image
        // out of date.
        boolean outOfDate = now > PreferenceUtils.getLong(getContext(), "adv_image_end_time", 0L);
        // A cached image is used only when nothing has been shown yet, so it never covers an image
        // already downloaded from the server.
        if (null != bitmap && advBitmap == null && !outOfDate) {
            LogUtils.e("setAdvImage:");
            advBitmap = bitmap;
            displayAdv(bitmap);
        }

    }

    private void displayAdv(Bitmap bitmap) {
        if (bitmap != null) {
            mSplashAdv.setImageBitmap(bitmap);
            mSplashJump.setVisibility(View.VISIBLE);
            if (!timerStarted) {
                timerStarted = true;
                skipTimer.start();
            }
        }
    }

    @Override
    public void showAdv(final GetScreenResp resp) {
        // Only a response that carries a url makes the ad image clickable.
        if (resp != null && resp.getUrl() != null) {
            mSplashAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike finishSplash, a tap on the ad always dispatches the response and
                    // finishes the activity; opening the main screen is the only step that depends
                    // on being logged in.
                    boolean loggedIn = ActivityLauncher.ensureLoggedIn(getContext());
                    if (loggedIn) {
                        ActivityLauncher.openMain(getActivity());
                    }
                    JumpManager.getInstance().dispatch(resp);
                    getActivity().finish();
                }
            });
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void saveAdvImage(Bitmap bitmap) {
        // Request code 200 is passed along with the request. If the helper reports the permission
        // is not held, the save is left to onRequestPermissionsResult, which checks the same code.
        boolean hasPermission = PermissionHelper.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
        if (hasPermission) {
            try {
                // The bitmap is written at quality 90 to the same path that the presenter reads
                // the cached image from on the next launch.
                IconCacheUtils.saveBitmapToFile(getContext(), ImagePathUtils.getAdvImagePath(), bitmap, 90);
            } catch (IOException io) {
                io.printStackTrace();
            }

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The advBitmap field is used here because the bitmap passed to saveAdvImage is
                // not kept anywhere else. It holds whichever image was shown last.
                if (advBitmap != null) {
                    try {
                        IconCacheUtils.saveBitmapToFile(getContext(), ImagePathUtils.getAdvImagePath(), advBitmap, 90);
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            }
        }
    }


}
