/*
 * Binds the guide screen's pager view to the activity's viewPager field after the base binding
 * runs, and on unbind clears it before the base fields; unbind may run only once.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class GuidePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
