/*
 * Builds a fixed two-button confirmation dialog by passing the cancel, flow_yes, flow_title and
 * flow_content strings, in that order, with the caller's listener to DoubleButtonDialog's
 * constructor.
 */
package com.prinodor.monitor.ui.dialog;

import android.content.Context;

import com.prinodor.monitor.R;

public class FlowDialog extends DoubleButtonDialog {

    public FlowDialog(Context context, OnDialogResultListener onDialogResultListener) {
        super(context,
                context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.flow_yes),
                context.getResources().getString(R.string.flow_title),
                context.getResources().getString(R.string.flow_content), onDialogResultListener);
    }
}
