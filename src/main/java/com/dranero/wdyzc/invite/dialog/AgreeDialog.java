package com.dranero.wdyzc.invite.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dranero.wdyzc.R;

/**
 * The user agreement and privacy consent, shown at first launch; it closes only by agreeing.
 */
public class AgreeDialog extends Dialog {

    public interface ClickListener {
        void doConfirm();
    }

    public AgreeDialog(Activity activity, ClickListener listener) {
        super(activity, R.style.AppDialog);
        setContentView(R.layout.dialog_agree);
        setCancelable(false);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            listener.doConfirm();
        });
    }
}
