/*
 * Looks up the tab bar after the base binding and assigns it to the activity. Unbind nulls it and
 * then lets the base unbind, and a second unbind throws.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

/**
 * Binds the main screen's tab bar.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if rg_tab is missing or is not a RadioGroup.
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;

    super.unbind();
  }
}
