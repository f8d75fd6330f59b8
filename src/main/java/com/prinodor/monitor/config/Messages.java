/*
 * Request-timeout text, read once from resources when this interface first initializes.
 */
package com.prinodor.monitor.config;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;

/**
 * 提示内容短语
 *
 */

public interface Messages {
    String requestTimeoutMessage = App.getAppContext().getString(R.string.request_data_timeout);
}
