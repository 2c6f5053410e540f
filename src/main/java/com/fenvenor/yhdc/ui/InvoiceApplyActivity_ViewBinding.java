/*
 * Connects an InvoiceApplyActivity to its inflated layout. The constructor looks up each required
 * view by id and casts it into the activity's matching field. It gives the send type, city, back
 * and apply views a debouncing click listener that forwards to the activity's onViewClicked(View).
 * Those four clickable views are also held here so that unbind can detach their listeners later.
 * unbind works once per binding: it nulls the activity's fields, drops the listeners, then lets
 * BaseActivity_ViewBinding release its own bindings.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

/**
 * 发票申请
 */
public class InvoiceApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as released, so
   * a second unbind throws IllegalStateException.
   */
  private InvoiceApplyActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other three View fields serve
   * the same purpose for their views.
   */
  private View viewSendType;

  private View viewCity;

  private View viewIvBack;

  private View viewTvInvoiceApply;

  @UiThread
  public InvoiceApplyActivity_ViewBinding(final InvoiceApplyActivity target, View source) {
    // The parent's bindings are set up before any of this class's fields are looked up.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    View view;
    // The description names both the field and the handler and goes into the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.send_type, "field 'sendType' and method 'onViewClicked'");
    target.sendType = Utils.castView(view, R.id.send_type, "field 'sendType'", TextView.class);
    viewSendType = view;
    // The listener passes the clicked view on, so onViewClicked(View) can branch on its id; the
    // same handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.invoiceName = Utils.findRequiredViewAsType(source, R.id.invoice_name, "field 'invoiceName'", EditText.class);
    target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoice_number, "field 'invoiceNumber'", EditText.class);
    target.llInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.ll_invoice_number, "field 'llInvoiceNumber'", LinearLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onViewClicked'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // The back view is needed only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_apply, "method 'onViewClicked'");
    viewTvInvoiceApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.sendType = null;
    target.invoiceName = null;
    target.invoiceNumber = null;
    target.llInvoiceNumber = null;
    target.mobile = null;
    target.email = null;
    target.city = null;
    target.deliveryAddress = null;
    target.llAddress = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // anonymous listeners, which capture the activity.
    viewSendType.setOnClickListener(null);
    viewSendType = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvInvoiceApply.setOnClickListener(null);
    viewTvInvoiceApply = null;

    // The parent unbind runs last, after this class has cleared everything it set.
    super.unbind();
  }
}
