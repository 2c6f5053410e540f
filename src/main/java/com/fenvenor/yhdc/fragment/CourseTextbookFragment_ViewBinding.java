/*
 * Binds the textbook fragment's list and hint views by id in the constructor and nulls them again
 * on unbind, which throws if run twice.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CourseTextbookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseTextbookFragment target;

  @UiThread
  public CourseTextbookFragment_ViewBinding(CourseTextbookFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTextbookHint = Utils.findRequiredViewAsType(source, R.id.tv_textbook_hint, "field 'tvTextbookHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTextbookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTextbookHint = null;

    super.unbind();
  }
}
