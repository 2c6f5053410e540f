package com.fenvenor.yhdc.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Touch layer over the video. A tap shows or hides the player controls; once shown they hide
 * again after a few seconds unless kept showing. The listener gets true to show them and false to
 * hide them.
 */
public class MkPlayerTouch extends FrameLayout {

    private static final int HIDE_DELAY_MS = 5000;

    private OnVideoTouchListener listener;
    private boolean controlsVisible = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };

    public MkPlayerTouch(Context context) {
        this(context, null);
    }

    public MkPlayerTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MkPlayerTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsVisible) {
                    stop();
                    setControlsVisible(false);
                } else {
                    showControls();
                }
            }
        });
    }

    public void setOnVideoTouchListener(OnVideoTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the controls and hides them again after HIDE_DELAY_MS.
     */
    public void showControls() {
        setControlsVisible(true);
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, HIDE_DELAY_MS);
    }

    /**
     * Shows the controls with no timer, e.g. while the seek bar is dragged.
     */
    public void keepShowing() {
        handler.removeCallbacks(hideTask);
        setControlsVisible(true);
    }

    /**
     * Cancels a pending hide.
     */
    public void stop() {
        handler.removeCallbacks(hideTask);
    }

    public void release() {
        stop();
        listener = null;
    }

    void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        if (listener != null) {
            listener.onFullScreenChanged(visible);
        }
    }

    public interface OnVideoTouchListener {
        void onFullScreenChanged(boolean controlsVisible);
    }
}
