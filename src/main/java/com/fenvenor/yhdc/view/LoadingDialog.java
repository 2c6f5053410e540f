/*
 * Reference-counted loading dialog: each show() is meant to be matched by a dismissOne(), and the
 * dialog closes only when the count returns to zero, so overlapping tasks share one spinner.
 */
package com.fenvenor.yhdc.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenvenor.yhdc.R;

public class LoadingDialog {
    private int count;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.mydialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("");
        dialog.setContentView(R.layout.layout_loading);
    }

    public synchronized void show() {
        // Counts repeated show calls while the dialog is already visible
        if (isShowing()) {
            count++;
        } else {
            count = 1;
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setMessage(CharSequence message) {
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.loading_tv)).setText(message);
        }
    }

    /**
     * Example: two shows give count 2; the first dismissOne leaves 1 and keeps the dialog open,
     * and the second reaches 0 and closes it. If the dialog is already gone, the count simply
     * resets to 0.
     */
    public synchronized void dismissOne() {
        if (isShowing()) {
            if (count > 0) {
                count--;
            }

            if (count < 1) {
                forceDismiss();
            }
        } else {
            count = 0;
        }
    }

    /**
     * Closes the dialog whatever the pending count is, and zeroes the count.
     */
    public void forceDismiss() {
        count = 0;
        dialog.dismiss();
    }
}
