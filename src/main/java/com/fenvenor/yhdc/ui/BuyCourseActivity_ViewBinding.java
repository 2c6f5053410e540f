/*
 * Binds BuyCourseActivity's tab layout and two scroll views, then wires the back icon and both buy
 * buttons to the single onViewClicked handler. The clicked view is passed along so the handler can
 * switch on its id. Every lookup is required, so a missing id throws. unbind clears the fields,
 * detaches the three listeners and then runs the base unbind for the hint views.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

public class BuyCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuyCourseActivity target;

  private View ivBackView;

  private View tvBuyWyView;

  private View tvBuyXxkView;

  @UiThread
  public BuyCourseActivity_ViewBinding(final BuyCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLyout = Utils.findRequiredViewAsType(source, R.id.tabLyout, "field 'tabLyout'", TabLayout.class);
    target.llWy = Utils.findRequiredViewAsType(source, R.id.ll_wy, "field 'llWy'", ScrollView.class);
    target.llXxk = Utils.findRequiredViewAsType(source, R.id.ll_xxk, "field 'llXxk'", ScrollView.class);
    View view;
    // Each click view is kept in its own field so unbind can detach it, and the debouncing
    // listener drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_wy, "method 'onViewClicked'");
    tvBuyWyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_xxk, "method 'onViewClicked'");
    tvBuyXxkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLyout = null;
    target.llWy = null;
    target.llXxk = null;

    // All three listeners are removed before super.unbind, so no click reaches the activity after
    // its fields are null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBuyWyView.setOnClickListener(null);
    tvBuyWyView = null;
    tvBuyXxkView.setOnClickListener(null);
    tvBuyXxkView = null;

    super.unbind();
  }
}
