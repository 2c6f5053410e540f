// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.d_2;
import com.baidu.idl.face.platform.e.c_2;

import java.util.HashMap;

/**
 * The liveness screen. With no detector it never sees a face: a moment after each onResume it
 * ends the run with d_2.DetectRemindCodeTimeout.
 */
public class FaceLivenessActivity extends Activity {

    private static final long TIMEOUT_MILLIS = 2000;

    /** True once a run has produced usable images; never, here. */
    protected boolean v;
    /** A cover over the screen, hidden until a subclass shows it. */
    protected View m;
    /** The title at the top. */
    protected TextView D;
    private TextView hint;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            a(d_2.DetectRemindCodeTimeout, "检测超时", null, null, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        D = new TextView(this);
        D.setTextColor(Color.WHITE);
        D.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        D.setGravity(Gravity.CENTER);
        D.setPadding(padding, padding, padding, padding);
        root.addView(D, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText("未检测到人脸");
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        m = new View(this);
        m.setBackgroundColor(0x99000000);
        m.setVisibility(View.GONE);
        root.addView(m, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(timeout);
        super.onPause();
    }

    /**
     * The end of a run: its status, a message, and the captured images (none here). Shows the
     * message.
     */
    public void a(d_2 status, String message, HashMap<String, c_2> images, HashMap<String, c_2> secondImages, int eventType) {
        hint.setText(message);
    }
}
