/*
 * Shows one non-cancelable reminder dialog chosen by the int extra "type". Type 501 shows the
 * mobile-network playback message and 502 the mobile-network download message. Any other value,
 * including the default -1 when the extra is absent, finishes at once. Dismissing through either
 * button clears the static showing flag and closes the activity. The synchronized setShowing and
 * isShowing methods let other code read that flag; within this class it is only ever set to false.
 */
package com.fenvenor.yhdc.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.view.CustomDialog;

public class DialogActivity extends AppCompatActivity {
    private static boolean showing;
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" value is kept in a field because the confirm button's listener reads it again
        // later.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 501:
                showHintDialog(getString(R.string.hint_mobile_network_player));
                break;
            case 502:
                showHintDialog(getString(R.string.hint_mobile_network_download));
                break;
            default:
                finish();
        }
    }

    private void showHintDialog(String message) {
        CustomDialog hintDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.kindly_reminder)
                .setMessage(message)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only type 502 stores "mobile_download" as true when confirmed. Cancel
                        // stores nothing.
                        if (type == 502) {
                            AppHelper.getInstance().put("mobile_download", true);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // With cancel disabled, back presses and outside touches do not close the dialog, so the
        // dismiss listener runs only from the two buttons.
        hintDialog.setCancelable(false);
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is cleared before finish, so isShowing already returns false while the
                // activity is shutting down.
                setShowing(false);
                finish();
            }
        });
        hintDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both accessors synchronize on the class, so they can be called from threads other than the
     * UI thread.
     */
    public static synchronized void setShowing(boolean showing) {
        DialogActivity.showing = showing;
    }

    public static synchronized boolean isShowing() {
        return DialogActivity.showing;
    }
}
