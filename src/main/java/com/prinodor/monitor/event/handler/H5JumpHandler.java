/*
 * Handles a jump by logging the JumpInfo and opening its data as a URL in App's current context.
 * JumpManager builds this class by reflection, so it needs a no-arg constructor.
 */
package com.prinodor.monitor.event.handler;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.event2.JumpInfo;
import com.prinodor.monitor.utils.ActivityLauncher;

/**
 * Jump to h5
 */

public class H5JumpHandler implements JumpHandler {
    @Override
    public void handle(JumpInfo info) {
        LogUtils.d("H5Event process() called with: info = [" + info + "]");
        ActivityLauncher.openUrl(App.getCurrentContext(), info.getData());
    }
}
