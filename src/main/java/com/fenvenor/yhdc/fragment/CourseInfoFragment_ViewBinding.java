/*
 * Binds CourseInfoFragment's five text views as required views after the base class binds its
 * optional hint views. If any of the five IDs is missing from the layout, the binding fails rather
 * than leaving a null field. Its unbind throws once already cleared; otherwise it nulls the five
 * fields and then lets the base class clear the hint views and its own target.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CourseInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseInfoFragment target;

  @UiThread
  public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // tv_credit must be in the layout even though refreshViews never sets its text.
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvLecturer = null;
    target.tvOther = null;
    target.tvCredit = null;
    // Cleared in the same order as bound, before super.unbind clears the hint views.
    target.tvIntroduction = null;

    super.unbind();
  }
}
