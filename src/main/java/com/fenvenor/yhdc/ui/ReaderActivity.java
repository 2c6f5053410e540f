/*
 * Shows a screen with a title bar, a WebView and a frame container from activity_reader. It loads
 * nothing itself, and the back arrow just closes it.
 */
package com.fenvenor.yhdc.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.tencent.smtt.sdk.WebView;

public class ReaderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_reader;
    }

    @Override
    public void initViewData() {

    }

    /**
     * Reached through ReaderActivity_ViewBinding's debounced listener on iv_back.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
