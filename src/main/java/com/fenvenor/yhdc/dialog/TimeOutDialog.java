/*
 * Centered dialog with two buttons that forwards clicks to a TimeOutListener: one button collects
 * again and the other goes back. The layout and window size are set in onCreate, so the views
 * exist only once the dialog is created. The listener can be set at any time before a click.
 * Clicks do not dismiss the dialog here, so the listener decides whether to close it.
 */
package com.fenvenor.yhdc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.g.d;
import com.fenvenor.yhdc.R;

/**
 * 超时弹框
 */
public class TimeOutDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept from the constructor and used to inflate the layout; sizing uses getContext() instead.
     */
    private Context context;
    public TimeOutDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Width comes from three calls on d, with 40 subtracted between them, and height wraps the
     * content. Both take effect only when the attributes are written back to the window.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = d.a(getContext());
        int dialogWidth = d.b(getContext(), screenWidth) - 40;
        lp.width = d.a(getContext(), dialogWidth);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Button btnRecollect = view.findViewById(R.id.btn_dialog_recollect);
        Button btnReturn = view.findViewById(R.id.btn_dialog_return);
        btnRecollect.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
    }

    /**
     * Null until setListener is called; while it is null, both buttons do nothing.
     */
    private TimeOutListener listener;

    public void setListener(TimeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_recollect:
                // 重新采集
                if (listener != null) {
                    listener.onRecollect();
                }
                break;
            case R.id.btn_dialog_return:
                // 返回上页
                if (listener != null) {
                    listener.onReturn();
                }
                break;
            default:
                break;
        }
    }

    public interface TimeOutListener {
        /**
         * 返回上页
         */
        void onReturn();

        /**
         * 重新采集
         */
        void onRecollect();
    }
}
