/*
 * Binds LaunchPageActivity's consent panel to its llp field. It routes clicks on the accept,
 * decline and two policy-link views to onViewClicked(View), which tells them apart by id. The four
 * clickable views are kept in fields so unbind can remove their listeners. unbind clears the
 * activity field, detaches each listener, then defers to BaseActivity_ViewBinding.unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

/**
 * 启动页
 */
public class LaunchPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected and rejected.
   */
  private LaunchPageActivity target;

  private View viewTvOk;

  private View viewTvNoOk;

  private View viewTvYhfw;

  private View viewTvYstk;

  @UiThread
  public LaunchPageActivity_ViewBinding(final LaunchPageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks ll_p or that view is not a ConstraintLayout, so the layout must
    // provide it.
    target.llp = Utils.findRequiredViewAsType(source, R.id.ll_p, "field 'llp'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
    // Every listener here passes the clicked view, so the single handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_ok, "method 'onViewClicked'");
    viewTvNoOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhfw, "method 'onViewClicked'");
    viewTvYhfw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ystk, "method 'onViewClicked'");
    viewTvYstk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llp = null;

    // Each listener is detached before its reference is dropped, so no view keeps a listener that
    // captures the activity.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvNoOk.setOnClickListener(null);
    viewTvNoOk = null;
    viewTvYhfw.setOnClickListener(null);
    viewTvYhfw = null;
    viewTvYstk.setOnClickListener(null);
    viewTvYstk = null;

    super.unbind();
  }
}
