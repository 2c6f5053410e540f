/*
 * Connects DownloadTrainingActivity to its layout. The constructor fills the activity's view
 * fields by id and sends clicks on the level list, cancel, select-all, delete, manage and back
 * views to onViewClicked. unbind undoes these steps: it nulls the activity's fields, removes each
 * stored listener and finally releases the base binding. The fields written here must exist in the
 * activity under these names and types. Any wired id with no case in onViewClicked's switch is
 * simply ignored.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class DownloadTrainingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. Null means unbind has already run, so a second
   * unbind throws.
   */
  private DownloadTrainingActivity activity;

  /**
   * Each clickable view is stored so its listener can be removed later.
   */
  private View tvlistView;

  private View tvQxView;

  private View tvAllSelectView;

  private View tvDeleteView;

  private View tvDownloadManageView;

  /**
   * The back view has no field in the activity, so this is the only reference to it.
   */
  private View ivBackView;

  @UiThread
  public DownloadTrainingActivity_ViewBinding(DownloadTrainingActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // findRequiredView throws when the id is missing, naming the field and method from the
    // description string. castView throws if the view is not of the requested class.
    View view1 = Utils.findRequiredView(view, R.id.tvlist, "field 'tvlist' and method 'onViewClicked'");
    activity.tvlist = Utils.castView(view1, R.id.tvlist, "field 'tvlist'", TextView.class);
    tvlistView = view1;
    // DebouncingOnClickListener drops a click that follows another too closely and passes the
    // clicked view on, so onViewClicked can switch on its id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.tv_qx, "field 'tvQx' and method 'onViewClicked'");
    activity.tvQx = Utils.castView(view2, R.id.tv_qx, "field 'tvQx'", TextView.class);
    tvQxView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    activity.tvAllSelect = Utils.castView(view3, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    activity.tvDelete = Utils.castView(view4, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.tv_download_manage, "field 'tvDownloadManage' and method 'onViewClicked'");
    activity.tvDownloadManage = Utils.castView(view5, R.id.tv_download_manage, "field 'tvDownloadManage'", TextView.class);
    tvDownloadManageView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Views that are only displayed are looked up and cast in one call and get no listener, so
    // nothing is kept for them here.
    activity.rlBottom = Utils.findRequiredViewAsType(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    activity.tvTrainingName = Utils.findRequiredViewAsType(view, R.id.tv_training_name, "field 'tvTrainingName'", TextView.class);
    activity.tvCreditRequired = Utils.findRequiredViewAsType(view, R.id.tv_credit_required, "field 'tvCreditRequired'", TextView.class);
    activity.llCreditRequired = Utils.findRequiredViewAsType(view, R.id.ll_credit_required, "field 'llCreditRequired'", LinearLayout.class);
    activity.tvCreditCompleted = Utils.findRequiredViewAsType(view, R.id.tv_credit_completed, "field 'tvCreditCompleted'", TextView.class);
    activity.llExam = Utils.findRequiredViewAsType(view, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
    activity.tvTrainingCompleted = Utils.findRequiredViewAsType(view, R.id.tv_training_completed, "field 'tvTrainingCompleted'", TextView.class);
    activity.llTrainingCompleted = Utils.findRequiredViewAsType(view, R.id.ll_training_completed, "field 'llTrainingCompleted'", LinearLayout.class);
    activity.ivTrainingCompletedBg = Utils.findRequiredViewAsType(view, R.id.iv_training_completed_bg, "field 'ivTrainingCompletedBg'", ImageView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.clView = Utils.findRequiredViewAsType(view, R.id.cl_view, "field 'clView'", ConstraintLayout.class);
    // The back view is bound by R.id.iv only to the click handler, which calls finish for that id.
    View view6 = Utils.findRequiredView(view, R.id.iv, "method 'onViewClicked'");
    ivBackView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadTrainingActivity activity = this.activity;
    // The activity reference is read and cleared first, so any repeated unbind fails here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tvlist = null;
    activity.tvQx = null;
    activity.tvAllSelect = null;
    activity.tvDelete = null;
    activity.tvDownloadManage = null;
    activity.rlBottom = null;
    activity.tvTrainingName = null;
    activity.tvCreditRequired = null;
    activity.llCreditRequired = null;
    activity.tvCreditCompleted = null;
    activity.llExam = null;
    activity.tvTrainingCompleted = null;
    activity.llTrainingCompleted = null;
    activity.ivTrainingCompletedBg = null;
    activity.recyclerView = null;
    activity.clView = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    tvlistView.setOnClickListener(null);
    tvlistView = null;
    tvQxView.setOnClickListener(null);
    tvQxView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDownloadManageView.setOnClickListener(null);
    tvDownloadManageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
