/*
 * Dialog with a fixed custom layout, assembled by the nested Builder. Its setters record title,
 * message, button texts and listeners; create() then inflates layout_customdialog, applies what
 * was recorded and returns a CustomDialog for the caller to show. Buttons whose text was never set
 * are hidden, and the layout changes when only the confirm button remains. A button click calls
 * the supplied listener and then hides the soft keyboard, leaving any dismiss to the listener.
 */
package com.fenvenor.yhdc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.yhdc.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds values between setter calls; each setter returns the builder so calls chain, and
     * nothing reaches a view until create().
     */
    public static class Builder {
        private Context context;
        private static final String placeholder = null;
        private String message;
        private String title;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private boolean messageHidden = false;
        private boolean cancelable = false;
        private View customView;
        private InputMethodManager inputMethodManager;

        /**
         * The input method manager is fetched once here, and both button handlers use it to hide
         * the keyboard after a click.
         */
        public Builder(Context context) {
            this.context = context;
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource-id overloads resolve text through the builder's context when called and
         * store it as a String, the same field the String overloads fill.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setPositiveButton(int confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = (String) context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancelText,
                DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }


        public Builder setNegativeButton(String cancelText,
                                         DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Styled with R.style.mystyle; the inflated layout is attached with explicit size
            // below.
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.layout_customdialog, null);
            // Width is two thirds of the screen in pixels with integer division: a 1080 px screen
            // gives 1080 * 2 / 3 = 720 px, and the height wraps the content.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(screenWidth * 2 / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null or empty title sets the title view to GONE, so it takes no space. The bold
            // paint below is applied either way.
            if (TextUtils.isEmpty(title)) {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);

            // A null confirm text hides the confirm button. If there is text but no listener, the
            // button shows, but this code attaches no click handler.
            if (confirmText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirmText);
                if (confirmListener != null) {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The dialog is not dismissed here, so the
                                    // listener must close it if needed. The soft keyboard is
                                    // hidden after the listener runs.
                                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.confirm_btn).setVisibility(
                        View.GONE);
            }

            // Cancel follows the same rules and, like confirm, leaves closing the dialog to its
            // listener.
            if (cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancelText);
                if (cancelListener != null) {
                    layout.findViewById(R.id.cancel_btn).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                // Without a cancel button the ll_split view is hidden too, and confirm switches to
                // the center_btn_select background.
                layout.findViewById(R.id.cancel_btn).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.ll_split).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.center_btn_select);
            }

            // rl_message gets wrap-content size in both directions, replacing whatever size the
            // layout file gave it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.findViewById(R.id.rl_message).setLayoutParams(params);
            // messageHidden starts false, so the message view is made visible; a null message
            // keeps the layout's own text.
            if (!messageHidden) {
                layout.findViewById(R.id.message).setVisibility(View.VISIBLE);
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message))
                            .setText(message);
                }
            }

            // The params given to addContentView are passed again, as setContentView(View) alone
            // would make the content match the window's width.
            dialog.setContentView(layout, layout.getLayoutParams());

            return dialog;
        }

    }
}
