/*
 * Binds the reader screen's five views into ReaderActivity and routes taps on the back arrow to
 * its onViewClicked, which takes no arguments. Only the back arrow is a click target. unbind
 * clears the fields and that one listener, and it throws if called twice.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;
import com.tencent.smtt.sdk.WebView;

public class ReaderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReaderActivity activity;

  /**
   * Kept so unbind can detach the back-arrow listener after the activity field has been cleared.
   */
  private View backView;

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Looked up untyped because iv_back needs both an ImageView field and a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no View, so the clicked view is not passed on.
        activity.onViewClicked();
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    activity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ReaderActivity activity = this.activity;
    // Null means unbind already ran; releasing twice is refused.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.toolbar = null;
    activity.webView = null;
    activity.frameLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
