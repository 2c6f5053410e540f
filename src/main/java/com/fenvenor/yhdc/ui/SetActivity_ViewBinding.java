/*
 * Connects the settings screen's views and click handlers to SetActivity, and disconnects them
 * again. The constructor fills the activity's view fields and sends clicks from four views to
 * onViewClicked. It keeps its own references to those four views so unbind can remove their
 * listeners. The parent binding is set up first and released last.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  /**
   * Kept so unbind can remove the click listener. The activity's own rlClear field is set to null
   * at that point.
   */
  private View rlClearView;

  private View ivBackView;

  private View tvLoginView;

  private View rlQxdView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tbMobile = Utils.findRequiredViewAsType(source, R.id.tb_mobile, "field 'tbMobile'", ToggleButton.class);
    target.tvQxd = Utils.findRequiredViewAsType(source, R.id.tv_qxd, "field 'tvQxd'", TextView.class);
    // One lookup serves both the rlClear field and its click handler. castView then checks the
    // type, and the error text names both uses if it fails.
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    // Routes the click through a debouncing listener, so a quick double tap runs onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qxd, "method 'onViewClicked'");
    rlQxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind call throws, so the fields and listeners are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMobile = null;
    target.tvQxd = null;
    target.rlClear = null;
    target.tvClear = null;

    // Removes each listener before dropping its view reference, so the view no longer points back
    // to the activity through the listener.
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    rlQxdView.setOnClickListener(null);
    rlQxdView = null;

    super.unbind();
  }
}
