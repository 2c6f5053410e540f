/*
 * Sends clicks from the back view and six menu rows to StudentCenterActivity.onViewClicked, and
 * removes those handlers again. The screen has no view fields, so the binding only keeps the seven
 * clicked views. It uses them in unbind to remove each listener. The parent binding is set up
 * first and released last.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class StudentCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentCenterActivity target;

  /**
   * These seven references exist only so unbind can find each view again and remove its listener.
   */
  private View ivBackView;

  private View llInfoView;

  private View llBuyCourseView;

  private View llMyCourseView;

  private View llDownloadCourseView;

  private View llOrderView;

  private View llSetView;

  @UiThread
  public StudentCenterActivity_ViewBinding(StudentCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout. Every row listed in the activity's
    // @OnClick must be present in activity_student_center.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The listener captures the constructor's target parameter, not the field. Setting the field
    // to null in unbind does not change the listener; only removing the listener stops the calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_course, "method 'onViewClicked'");
    llBuyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_course, "method 'onViewClicked'");
    llMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_course, "method 'onViewClicked'");
    llDownloadCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws. There are no activity fields to clear, so the target is set to
    // null directly, with no local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed one view at a time, in the same order they were set, and each
    // reference is dropped after its listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    llBuyCourseView.setOnClickListener(null);
    llBuyCourseView = null;
    llMyCourseView.setOnClickListener(null);
    llMyCourseView = null;
    llDownloadCourseView.setOnClickListener(null);
    llDownloadCourseView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;

    // Releases the parent binding last, the reverse of the constructor's order.
    super.unbind();
  }
}
