/*
 * Binds the home fragment's views by id into its fields and routes area taps to onViewClicked()
 * through a debouncing listener. unbind() must run once; it clears the fields and the listener.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class AFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AFragment target;

  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View areaView;

  @UiThread
  public AFragment_ViewBinding(final AFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    areaView = view;
    // The debouncing listener drops rapid repeat taps, so one burst opens the area picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    AFragment target = this.target;
    // A second unbind() call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_area = null;
    target.recyclerView = null;
    target.banner = null;
    target.indicator = null;

    // Removing the listener keeps the view from calling back into the fragment after unbinding.
    areaView.setOnClickListener(null);
    areaView = null;

    super.unbind();
  }
}
