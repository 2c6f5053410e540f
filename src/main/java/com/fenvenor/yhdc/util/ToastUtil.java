/*
 * Shows toast messages using the application context. showToast reuses one Toast created on first
 * use and updates its text, duration and position, so a new message replaces the one showing.
 * showCustomToast inflates layout_toast on each call and shows the message centred in a new Toast.
 */
package com.fenvenor.yhdc.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;

public class ToastUtil {
    private static Toast toast;

    private static Toast getToast() {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    // The toast is created once, with the application context and empty text, and
                    // reused by every showToast call.
                    toast = Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    public static void showToast(String message, int duration) {
        Toast t = getToast();
        t.setDuration(duration);
        // The toast is placed at the bottom of the screen, raised 50 pixels.
        t.setGravity(Gravity.BOTTOM, 0, 50);
        t.setText(message);
        t.show();
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }


    public static void showCustomToast(String message, int duration) {
        Context ctx =  MyApplication.getAppContext();
        // Because the layout is inflated with a null parent, the layout params of its root view
        // are ignored.
        View rootView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.layout_toast, null);
        TextView messageView = rootView.findViewById(R.id.message);
        messageView.setText(message);
        // A new Toast is made on each call, so several custom toasts queue one after another
        // instead of replacing each other.
        Toast toast = new Toast(ctx);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(rootView);
        toast.show();
    }
    public static void showCustomToast(String message) {
        showCustomToast(message, Toast.LENGTH_SHORT);
    }
}
