/*
 * Attaches debounced click listeners to the two platform rows of ChoosePlatformActivity. Both
 * listeners forward to onViewClicked, which tells the rows apart by view id. No view fields are
 * set on the activity, so unbind only detaches the listeners and calls the superclass.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class ChoosePlatformActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChoosePlatformActivity target;

  private View viewLlYhdc;

  private View viewLlSz;

  @UiThread
  public ChoosePlatformActivity_ViewBinding(final ChoosePlatformActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_yhdc, "method 'onViewClicked'");
    viewLlYhdc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz, "method 'onViewClicked'");
    viewLlSz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLlYhdc.setOnClickListener(null);
    viewLlYhdc = null;
    viewLlSz.setOnClickListener(null);
    viewLlSz = null;

    super.unbind();
  }
}
