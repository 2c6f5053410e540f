/*
 * Binds the views of the user course list screen to its activity with ButterKnife and releases
 * them again. The constructor first lets the base binding attach its own views. It then looks up
 * each required view by id, checks its type and stores it in the activity's field. Three of these
 * views also get a click listener that forwards to the activity's onClick. unbind reverses this:
 * it nulls the fields, detaches the listeners and unbinds the base class last, and it may run only
 * once.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class UserGxCourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserGxCourseListActivity target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can still detach it
   * after the activity's own fields have been nulled.
   */
  private View ivClickView;

  private View tvlistClickView;

  private View tvBtnClickView;

  @UiThread
  public UserGxCourseListActivity_ViewBinding(final UserGxCourseListActivity target,
      View source) {
    // The base binding runs first with the same target and source, so its views are bound before
    // the ones below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the layout lacks the id, and
    // castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivClickView = view;
    // The debouncing listener drops a repeat click that comes in quick succession. The views iv,
    // tvlist and tvBtn all go to the same onClick, so that method must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvlist, "field 'tvlist' and method 'onClick'");
    target.tvlist = Utils.castView(view, R.id.tvlist, "field 'tvlist'", TextView.class);
    tvlistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvTrainingName = Utils.findRequiredViewAsType(source, R.id.tv_training_name, "field 'tvTrainingName'", TextView.class);
    target.tvCreditRequired = Utils.findRequiredViewAsType(source, R.id.tv_credit_required, "field 'tvCreditRequired'", TextView.class);
    target.llCreditRequired = Utils.findRequiredViewAsType(source, R.id.ll_credit_required, "field 'llCreditRequired'", LinearLayout.class);
    target.tvCreditCompleted = Utils.findRequiredViewAsType(source, R.id.tv_credit_completed, "field 'tvCreditCompleted'", TextView.class);
    target.llExam = Utils.findRequiredViewAsType(source, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
    target.tvTrainingCompleted = Utils.findRequiredViewAsType(source, R.id.tv_training_completed, "field 'tvTrainingCompleted'", TextView.class);
    target.llTrainingCompleted = Utils.findRequiredViewAsType(source, R.id.ll_training_completed, "field 'llTrainingCompleted'", LinearLayout.class);
    // viewLine is stored as a plain View, so there is no cast and no type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.ivTrainingCompletedBg = Utils.findRequiredViewAsType(source, R.id.iv_training_completed_bg, "field 'ivTrainingCompletedBg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserGxCourseListActivity target = this.target;
    // A second call reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.title = null;
    target.tvlist = null;
    target.toolbar = null;
    target.tvTrainingName = null;
    target.tvCreditRequired = null;
    target.llCreditRequired = null;
    target.tvCreditCompleted = null;
    target.llExam = null;
    target.tvTrainingCompleted = null;
    target.llTrainingCompleted = null;
    target.viewLine = null;
    target.tvBtn = null;
    target.llBtn = null;
    target.ivTrainingCompletedBg = null;
    target.recyclerView = null;

    // The anonymous listeners hold the activity, so they are removed through the kept references;
    // otherwise the views would keep the activity reachable.
    ivClickView.setOnClickListener(null);
    ivClickView = null;
    tvlistClickView.setOnClickListener(null);
    tvlistClickView = null;
    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;

    // The base class is unbound last, after this class has released everything it bound.
    super.unbind();
  }
}
