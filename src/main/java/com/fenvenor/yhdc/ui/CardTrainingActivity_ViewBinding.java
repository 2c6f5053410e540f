/*
 * Binds the CardTrainingActivity layout to that activity. The RecyclerView is stored on the
 * target. The back and use views get debounced click listeners that forward to
 * target.onViewClicked, which tells them apart by view id. unbind clears the field and both
 * listeners, then calls the superclass.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CardTrainingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardTrainingActivity target;

  private View viewIvBack;

  private View viewCardUse;

  @UiThread
  public CardTrainingActivity_ViewBinding(final CardTrainingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // RecyclerView. Its string names the field for that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_use, "method 'onViewClicked'");
    viewCardUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardTrainingActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCardUse.setOnClickListener(null);
    viewCardUse = null;

    super.unbind();
  }
}
