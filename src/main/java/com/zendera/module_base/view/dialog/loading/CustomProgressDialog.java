/*
 * Shows a loading dialog in the AppDialog style, with the given message in its text view; callers
 * show and dismiss it themselves.
 */
package com.zendera.module_base.view.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dranero.wdyzc.R;

/**
 * A spinner with a message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
    }
}
