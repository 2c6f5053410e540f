/*
 * Binds the course list screen's back icon and recycler view to the activity. The back icon is
 * also wired to the activity's onViewClicked through a debouncing listener. unbind clears the
 * fields and detaches that listener before the base binding is released; it may run only once.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class HomeCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeCourseActivity target;

  /**
   * Kept separately from the activity field so unbind can remove the click listener even after
   * target.ivBack is nulled.
   */
  private View backView;

  @UiThread
  public HomeCourseActivity_ViewBinding(HomeCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener keeps rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This reads the constructor parameter target, not the field, so unbind nulling
        // this.target does not affect it.
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
