/*
 * Binds the second tab's views by id into its fields and sends taps on the course and real-name
 * views to the fragment's shared onViewClicked(View). Both views get their own debouncing
 * listener, and the fragment tells them apart by id. unbind() must run once; it clears every bound
 * field and removes both listeners before the base class unbinds.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class BFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BFragment target;

  /**
   * Held so unbind() can remove the listener from the course entry view.
   */
  private View zckcCourseView;

  /**
   * Held so unbind() can remove the listener from the real-name view.
   */
  private View realnameView;

  @UiThread
  public BFragment_ViewBinding(final BFragment target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zckc_course, "field 'zckcCourse' and method 'onViewClicked'");
    target.zckcCourse = Utils.castView(view, R.id.zckc_course, "field 'zckcCourse'", TextView.class);
    zckcCourseView = view;
    // Debouncing drops rapid repeat taps, so a burst starts at most one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, since onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_realname, "field 'tvRealname' and method 'onViewClicked'");
    target.tvRealname = Utils.castView(view, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    realnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BFragment target = this.target;
    // A second unbind() call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicator = null;
    target.zckcCourse = null;
    target.recyclerView = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvRealname = null;

    // Both listeners are removed so neither view calls into the fragment after unbinding.
    zckcCourseView.setOnClickListener(null);
    zckcCourseView = null;
    realnameView.setOnClickListener(null);
    realnameView = null;

    super.unbind();
  }
}
