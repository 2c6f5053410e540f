/*
 * Binds CFragment's toolbar and RecyclerView as required views after the base class binds the hint
 * views. If a required ID is missing from the layout, ButterKnife fails the binding instead of
 * leaving the field null.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CFragment target;

  @UiThread
  public CFragment_ViewBinding(CFragment target, View source) {
    // The superclass binds the hint views first.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    // The own fields are cleared before the base class clears the hint views and its own target.
    super.unbind();
  }
}
