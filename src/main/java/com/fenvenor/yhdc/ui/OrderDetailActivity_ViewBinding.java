/*
 * Connects OrderDetailActivity's view fields and click handler to the inflated layout, after the
 * parent binding has done its own part. The constructor looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. It also attaches click
 * listeners to tv_btn and iv_back, which both forward to onViewClicked. unbind undoes this level's
 * fields and listeners first, then calls the parent's unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind, so it also shows whether the bindings are still live.
   */
  private OrderDetailActivity target;

  private View viewIvBack;

  private View viewTvBtn;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.orxderNo = Utils.findRequiredViewAsType(source, R.id.orxder_no, "field 'orxderNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gmtCreate = Utils.findRequiredViewAsType(source, R.id.gmt_create, "field 'gmtCreate'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.tvOrxderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orxder_status, "field 'tvOrxderStatus'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // tv_btn is both a field and a click target. It is found once as a plain View, cast for the
    // field, and kept in viewTvBtn so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    viewTvBtn = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has no field on the activity; the view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails at once with IllegalStateException instead of clearing already-null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orxderNo = null;
    target.recyclerView = null;
    target.gmtCreate = null;
    target.totalPrice = null;
    target.tvOrxderStatus = null;
    target.tvTotalPrice = null;
    target.tvBtn = null;

    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
