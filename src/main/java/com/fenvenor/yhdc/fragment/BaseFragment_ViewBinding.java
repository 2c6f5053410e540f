/*
 * Binds BaseFragment's two hint views from the content view and clears them on unbind. They are
 * looked up as optional, so a layout without them leaves the fields null, which BaseFragment's
 * null checks allow for.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlHintView = Utils.findOptionalViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Unbinding is single-use: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.rlHintView = null;
  }
}
