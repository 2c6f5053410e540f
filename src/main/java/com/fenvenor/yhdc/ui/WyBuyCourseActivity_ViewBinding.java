/*
 * Binds the views of the course purchase screen to the activity with ButterKnife. Three clickable
 * views send their clicks to onViewClicked, and unbind clears the fields, removes those listeners
 * and then unbinds the base class, once only.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

public class WyBuyCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WyBuyCourseActivity target;

  /**
   * These keep the clicked views so unbind can detach their listeners. iv and tv_btn have no field
   * in the activity, only the click handler.
   */
  private View tvlistClickView;

  private View ivClickView;

  private View tvBtnClickView;

  @UiThread
  public WyBuyCourseActivity_ViewBinding(final WyBuyCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every bound click goes to onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tvlist, "field 'tvlist' and method 'onViewClicked'");
    target.tvlist = Utils.castView(view, R.id.tvlist, "field 'tvlist'", TextView.class);
    tvlistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // This view is bound for the method only, so it has no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClicked'");
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    tvBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WyBuyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvlist = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.tvNumber = null;
    target.tvPrice = null;

    // Detaching the listeners drops their hold on the activity before the base binding is
    // released.
    tvlistClickView.setOnClickListener(null);
    tvlistClickView = null;
    ivClickView.setOnClickListener(null);
    ivClickView = null;
    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;

    super.unbind();
  }
}
