/*
 * Binds the order-payment screen's views into OrderPayActivity and releases them again. The
 * constructor looks up each required view in the given root and stores the typed result in the
 * activity's field. Clickable views get a debouncing listener that passes the clicked View to the
 * one activity.onViewClicked(View) handler, which can tell the sources apart by id. Each clickable
 * view is also kept in a field here so unbind can detach its listener later. Construction must
 * happen on the UI thread before the activity reads its fields, and unbind may run only once; a
 * second call throws.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class OrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, set in the constructor and cleared in unbind, where null marks bindings
   * that are already released.
   */
  private OrderPayActivity activity;

  /**
   * Clickable views are held only so unbind can remove their listeners. backView,
   * popPointLayoutView, noPointLayoutView, popPointButtonView and pointDeleteView have no matching
   * activity field, so these references are the only handle to them.
   */
  private View zfbRadioView;

  private View zfbLayoutView;

  private View wxRadioView;

  private View wxLayoutView;

  private View pointLayoutView;

  private View prizeLayoutView;

  private View payButtonView;

  private View usePointRadioView;

  private View noPointRadioView;

  private View clPointView;

  private View backView;

  private View popPointLayoutView;

  private View noPointLayoutView;

  private View popPointButtonView;

  private View pointDeleteView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity activity, View source) {
    // Hands the activity and root to BaseActivity_ViewBinding before any of this screen's own
    // lookups.
    super(activity, source);

    this.activity = activity;

    // Holds the untyped lookup result so the same object can be cast into the activity field and
    // also stored for unbind.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view is not of the given class, so a layout mismatch surfaces at bind time instead of as
    // a later null.
    activity.cLview = Utils.findRequiredViewAsType(source, R.id.cLview, "field 'cLview'", LinearLayout.class);
    activity.orxderNo = Utils.findRequiredViewAsType(source, R.id.orxder_no, "field 'orxderNo'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.gmtCreate = Utils.findRequiredViewAsType(source, R.id.gmt_create, "field 'gmtCreate'", TextView.class);
    activity.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    activity.tvOrxderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orxder_status, "field 'tvOrxderStatus'", TextView.class);
    // Looked up untyped first because this view needs both a RadioButton field and a click
    // listener; the description names both, so a missing id reports everything that depended on
    // it.
    view = Utils.findRequiredView(source, R.id.radio_zfb, "field 'radioZfb' and method 'onViewClicked'");
    activity.radioZfb = Utils.castView(view, R.id.radio_zfb, "field 'radioZfb'", RadioButton.class);
    zfbRadioView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a double tap reaches onViewClicked once. The View is passed through so the handler can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // radio_zfb and its ll_pay_zfb row each get a listener, so a tap on either one reaches
    // onViewClicked with its own id; radio_wx and ll_pay_wx follow the same pattern.
    view = Utils.findRequiredView(source, R.id.ll_pay_zfb, "field 'llPayZfb' and method 'onViewClicked'");
    activity.llPayZfb = Utils.castView(view, R.id.ll_pay_zfb, "field 'llPayZfb'", LinearLayout.class);
    zfbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_wx, "field 'radioWx' and method 'onViewClicked'");
    activity.radioWx = Utils.castView(view, R.id.radio_wx, "field 'radioWx'", RadioButton.class);
    wxRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_wx, "field 'llPayWx' and method 'onViewClicked'");
    activity.llPayWx = Utils.castView(view, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
    wxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Display-only views like this get a field but no listener.
    activity.tvPointPrice = Utils.findRequiredViewAsType(source, R.id.tv_point_price, "field 'tvPointPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_point, "field 'llPoint' and method 'onViewClicked'");
    activity.llPoint = Utils.castView(view, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    pointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_prize, "field 'llPrize' and method 'onViewClicked'");
    activity.llPrize = Utils.castView(view, R.id.ll_prize, "field 'llPrize'", LinearLayout.class);
    prizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.goodNum = Utils.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", TextView.class);
    activity.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // tv_btn is a click target cast to TextView, so the layout element must be a TextView or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    activity.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    activity.tvPopPointPrice = Utils.findRequiredViewAsType(source, R.id.tv_pop_point_price, "field 'tvPopPointPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio_use_point, "field 'radioUsePoint' and method 'onViewClicked'");
    activity.radioUsePoint = Utils.castView(view, R.id.radio_use_point, "field 'radioUsePoint'", RadioButton.class);
    usePointRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_no_point, "field 'radioNoPoint' and method 'onViewClicked'");
    activity.radioNoPoint = Utils.castView(view, R.id.radio_no_point, "field 'radioNoPoint'", RadioButton.class);
    noPointRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Bound as a ConstraintLayout, so the cast fails at bind time if the layout uses another
    // container.
    view = Utils.findRequiredView(source, R.id.clPoint, "field 'clPoint' and method 'onViewClicked'");
    activity.clPoint = Utils.castView(view, R.id.clPoint, "field 'clPoint'", ConstraintLayout.class);
    clPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks: the description names just the method, the
    // activity gets no field, and onViewClicked is the only code that receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pop_point, "method 'onViewClicked'");
    popPointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_point, "method 'onViewClicked'");
    noPointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_btn, "method 'onViewClicked'");
    popPointButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_delect, "method 'onViewClicked'");
    pointDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the other steps, so the binding counts as released even if a later line
    // throws.
    this.activity = null;

    // Drops all 22 of the activity's references into the view tree; code that reads them after
    // unbind sees null.
    activity.cLview = null;
    activity.orxderNo = null;
    activity.recyclerView = null;
    activity.gmtCreate = null;
    activity.totalPrice = null;
    activity.tvOrxderStatus = null;
    activity.radioZfb = null;
    activity.llPayZfb = null;
    activity.radioWx = null;
    activity.llPayWx = null;
    activity.tvPointPrice = null;
    activity.llPoint = null;
    activity.tvPrize = null;
    activity.llPrize = null;
    activity.goodNum = null;
    activity.tvTotalPrice = null;
    activity.tvBtn = null;
    activity.tvPoint = null;
    activity.tvPopPointPrice = null;
    activity.radioUsePoint = null;
    activity.radioNoPoint = null;
    activity.clPoint = null;

    // Each listener captures the activity, so removing it breaks the link from view to activity;
    // the field is then nulled so this binding lets go of the view too.
    zfbRadioView.setOnClickListener(null);
    zfbRadioView = null;
    zfbLayoutView.setOnClickListener(null);
    zfbLayoutView = null;
    wxRadioView.setOnClickListener(null);
    wxRadioView = null;
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    pointLayoutView.setOnClickListener(null);
    pointLayoutView = null;
    prizeLayoutView.setOnClickListener(null);
    prizeLayoutView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    usePointRadioView.setOnClickListener(null);
    usePointRadioView = null;
    noPointRadioView.setOnClickListener(null);
    noPointRadioView = null;
    clPointView.setOnClickListener(null);
    clPointView = null;
    backView.setOnClickListener(null);
    backView = null;
    popPointLayoutView.setOnClickListener(null);
    popPointLayoutView = null;
    noPointLayoutView.setOnClickListener(null);
    noPointLayoutView = null;
    popPointButtonView.setOnClickListener(null);
    popPointButtonView = null;
    pointDeleteView.setOnClickListener(null);
    pointDeleteView = null;

    // The base binding is released last, after this class's own references.
    super.unbind();
  }
}
