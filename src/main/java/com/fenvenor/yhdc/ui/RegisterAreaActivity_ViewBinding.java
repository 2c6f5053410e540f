/*
 * Binds the area list's RecyclerView into RegisterAreaActivity and clears it in unbind, which
 * throws if the bindings were already released. The base binding is set up first and released
 * last.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class RegisterAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterAreaActivity activity;

  @UiThread
  public RegisterAreaActivity_ViewBinding(RegisterAreaActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Fails at bind time if the layout has no RecyclerView with this id.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisterAreaActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recyclerView = null;

    super.unbind();
  }
}
