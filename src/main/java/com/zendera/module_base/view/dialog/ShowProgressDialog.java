/*
 * Shows a loading dialog and later hides it. The caller keeps the returned dialog and passes it
 * back to close it.
 */
package com.zendera.module_base.view.dialog;

import android.app.Activity;

import com.zendera.module_base.view.dialog.loading.CustomProgressDialog;

public class ShowProgressDialog {

    /**
     * Shows a loading dialog with msg over activity.
     */
    public static CustomProgressDialog showProgressDialog(Activity activity, String msg, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, msg);
        // With cancelable false, the back key does not close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(CustomProgressDialog dialog) {
        // Null or an already hidden dialog is skipped, so calling this twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
