/*
 * Turns a TextView into a countdown button backed by an Android CountDownTimer. The constructor
 * only builds the timer. startCountdown disables the view and starts the timer. While it runs,
 * each tick shows the prefix text plus the seconds left. When it ends, the view gets back its
 * prefix text, red background and clickability, and then the optional finish listener runs.
 * cancelCountdown stops the timer and discards it.
 */
package com.fenvenor.yhdc.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenvenor.yhdc.R;

/**
 * @description 倒计时按钮
 */
public class CountdownButton {

    private CountDownTimer timer;
    private OnFinishListener finishListener;
    private TextView textView;

    /**
     * 构造函数, 初始化文本, 倒计时总长度数, 倒计时间隔
     * 调用startCountdown()后才会开始倒计时
     * @param initialText
     * @param lengthSeconds
     * @param intervalSeconds
     */
    public CountdownButton(TextView textView, final String initialText, int lengthSeconds, int intervalSeconds) {

        this.textView = textView;
        // The tick interval is 10 ms shorter than the requested seconds, so each tick lands just
        // before a whole-second boundary rather than just after it.
        timer = new CountDownTimer(lengthSeconds * 1000, intervalSeconds * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division absorbs small timer lag. For example,
                // 59985 ms left gives (59985 + 15) / 1000 = 60 and shows "60s" rather than "59s".
                CountdownButton.this.textView.setText(initialText + (millisUntilFinished + 15) / 1000 + "s");
                CountdownButton.this.textView.setBackgroundResource(R.drawable.shape_rounded_bg_edecec);
                CountdownButton.this.textView.setTextColor(Color.WHITE);
            }

            @Override
            public void onFinish() {
                CountdownButton.this.textView.setEnabled(true);
                CountdownButton.this.textView.setText(initialText);
                // 倒数结束后按钮恢复可点击
                CountdownButton.this.textView.setBackgroundResource(R.drawable.shape_rounded_bg_red);
                CountdownButton.this.textView.setTextColor(Color.WHITE);

                // The listener is optional and stays null unless setOnFinishListener was called.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
    }

    /**
     * 开始倒计时, 倒数时按钮不可点击
     */
    public void startCountdown() {
        textView.setEnabled(false);
        timer.start();
    }

    /**
     *  取消计时
     */
    public void cancelCountdown() {
        // The null check makes a second cancel do nothing.
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    /**
     * 设置完成监听器
     * @param finishListener 完成监听器
     */
    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 倒计时结束后监听器
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
