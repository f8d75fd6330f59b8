package com.pg.im.sdk.lib;

import android.app.Application;

/**
 * Stand-in for the sign-in SDK's entry point (com.pg.im.sdk.lib.YvLoginInit), which no registry
 * serves. The SDK is not rebuilt: initialising it does nothing, so the app starts without it.
 */
public final class YvLoginInit {

    private YvLoginInit() {
    }

    public static void initApplicationOnCreate(Application application, String appId) {
    }
}
