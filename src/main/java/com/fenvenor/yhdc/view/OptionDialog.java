/*
 * Built in two steps. with() keeps the activity and the anchor view, and setOptions() builds the
 * option rows and the PopupWindow; until it runs, show() and dismiss() do nothing. Each
 * DialogOption owns its TextView. setOptions gives each one its index and a click handler that
 * calls onOptionSelected, which records the selection and calls the listener.
 */
package com.fenvenor.yhdc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvenor.yhdc.util.screen.ScreenUtil;

/**
 * A list of options shown at the bottom of the parent view. A tap on an option reports it; the
 * option tapped before it, if another, is reported as unselected first. A touch outside closes it.
 */
public class OptionDialog {
    private Activity activity;
    private View parent;
    private PopupWindow popupWindow;
    private DialogOptionListener listener;
    /**
     * Last option tapped; it is kept across dismiss and show, so tapping the same option again
     * reports no unselect.
     */
    private DialogOption selectedOption;

    private OptionDialog(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public static OptionDialog with(Activity activity, View parent) {
        return new OptionDialog(activity, parent);
    }

    /**
     * Each option's index is its position in the array.
     */
    public OptionDialog setOptions(DialogOption[] options, DialogOptionListener listener) {
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < options.length; i++) {
            final DialogOption option = options[i];
            option.index = i;
            option.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(option);
                }
            });
            layout.addView(option.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the focusable, outside-touchable popup close on a touch
        // outside it; being transparent, it leaves the white layout as the only visible backing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return this;
    }

    void onOptionSelected(DialogOption option) {
        DialogOption previous = selectedOption;
        // The selection is stored before the listener check, so it is tracked even with a null
        // listener.
        selectedOption = option;
        if (listener == null) {
            return;
        }
        // Tapping A then B calls onOptionUnselected(A), then onOptionClick(B); tapping B again
        // calls only onOptionClick(B).
        if (previous != null && previous != option) {
            listener.onOptionUnselected(previous);
        }
        listener.onOptionClick(option);
    }

    public void show() {
        // The isShowing checks turn repeated show or dismiss calls into no-ops.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Placed at the bottom of the window that holds parent, with no offset.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * One row of the dialog.
     */
    public static class DialogOption {
        private TextView textView;
        private int index;

        /**
         * Rows are centred 16sp text with 15dp padding on every side, which is 30px at density
         * 2.0.
         */
        private DialogOption(Context context) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = ScreenUtil.dpToPx(15);
            textView.setPadding(padding, padding, padding, padding);
        }

        public static DialogOption with(Context context) {
            return new DialogOption(context);
        }

        public DialogOption setText(String text) {
            textView.setText(text);
            return this;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * For one tap, onOptionUnselected comes before onOptionClick.
     */
    public interface DialogOptionListener {
        void onOptionClick(DialogOption dialogOption);

        void onOptionUnselected(DialogOption dialogOption);
    }
}
