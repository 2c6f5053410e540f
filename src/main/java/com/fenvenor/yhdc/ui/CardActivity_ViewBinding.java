/*
 * Binds the CardActivity layout to that activity. The constructor looks up the card number and
 * password text fields and stores them on the target. It also attaches debounced click listeners
 * to the back and use views, and both listeners forward to target.onViewClicked. unbind undoes all
 * of this and then hands off to the superclass.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class CardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardActivity target;

  private View viewIvBack;

  private View viewCardUse;

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", EditText.class);
    target.cardPasswd = Utils.findRequiredViewAsType(source, R.id.card_passwd, "field 'cardPasswd'", EditText.class);
    // The back and use views are kept in fields only so unbind can detach their listeners later;
    // the activity itself has no field for them.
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
    CardActivity target = this.target;
    // target is set to null below, so a second unbind fails here before it can touch the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNo = null;
    target.cardPasswd = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCardUse.setOnClickListener(null);
    viewCardUse = null;

    super.unbind();
  }
}
