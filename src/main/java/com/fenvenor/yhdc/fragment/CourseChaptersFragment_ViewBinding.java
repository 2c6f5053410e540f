/*
 * Binds CourseChaptersFragment's RecyclerView as a required view after the base class binds the
 * hint views. Its unbind clears that field and then the base fields.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CourseChaptersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseChaptersFragment target;

  @UiThread
  public CourseChaptersFragment_ViewBinding(CourseChaptersFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseChaptersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, which clears the hint views and the base target.
    target.recyclerView = null;

    super.unbind();
  }
}
