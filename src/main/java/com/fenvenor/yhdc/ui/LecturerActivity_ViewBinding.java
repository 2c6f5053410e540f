/*
 * Binds LecturerActivity's back button, title, toolbar, tab strip and list to its fields, and
 * forwards back-button clicks to the no-argument onViewClicked. Only the back view gets a
 * listener, so it alone is kept for unbind. unbind nulls the fields, detaches that listener and
 * then calls the parent unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

public class LecturerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LecturerActivity target;

  private View viewIvBack;

  @UiThread
  public LecturerActivity_ViewBinding(final LecturerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup both fills ivBack and receives the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view argument, since back is the only clickable view bound here.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tabLyout = Utils.findRequiredViewAsType(source, R.id.tabLyout, "field 'tabLyout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LecturerActivity target = this.target;
    // A cleared target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tabLyout = null;
    target.recyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
