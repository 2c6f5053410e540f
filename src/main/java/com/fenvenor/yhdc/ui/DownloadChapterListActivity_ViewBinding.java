/*
 * Binds the chapter-list screen's views to DownloadChapterListActivity fields and sends clicks on
 * the cancel, select-all, delete and back views to its one onViewClicked handler. The constructor
 * looks up each view in the activity's layout. unbind reverses this by clearing the activity's
 * fields, detaching the listeners and then handing over to the base binding, and it may run only
 * once per binding.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class DownloadChapterListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set between construction and unbind. unbind uses null here to detect a second call and throws.
   */
  private DownloadChapterListActivity activity;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can later remove
   * their listeners.
   */
  private View tvQxView;

  private View tvAllSelectView;

  private View tvDeleteView;

  /**
   * The back view has no field in the activity, so this is its only reference.
   */
  private View ivBackView;

  @UiThread
  public DownloadChapterListActivity_ViewBinding(DownloadChapterListActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // findRequiredView throws when the id is absent from the layout, and its message names the
    // field and method from the description string. castView likewise fails if the view is not a
    // TextView.
    View view1 = Utils.findRequiredView(view, R.id.tv_qx, "field 'tvQx' and method 'onViewClicked'");
    activity.tvQx = Utils.castView(view1, R.id.tv_qx, "field 'tvQx'", TextView.class);
    tvQxView = view1;
    // Each listener passes on the clicked view itself, so onViewClicked tells the buttons apart by
    // view id. DebouncingOnClickListener ignores clicks repeated in quick succession.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    activity.tvAllSelect = Utils.castView(view2, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    activity.tvDelete = Utils.castView(view3, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.rlBottom = Utils.findRequiredViewAsType(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    View view4 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadChapterListActivity activity = this.activity;
    // A second unbind fails here instead of dereferencing listener views that were already
    // cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tvQx = null;
    activity.tvAllSelect = null;
    activity.tvDelete = null;
    activity.recyclerView = null;
    activity.rlBottom = null;

    tvQxView.setOnClickListener(null);
    tvQxView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
