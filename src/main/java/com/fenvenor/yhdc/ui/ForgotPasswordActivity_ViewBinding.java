/*
 * Binds the forgot-password screen's views to the fields of a ForgotPasswordActivity. The
 * constructor lets the base binding fill inherited fields first, then looks up each view by id in
 * the source view and assigns it, failing if a view is absent or of the wrong type. unbind clears
 * those fields, then lets the base binding clear its own. It may run only once per binding.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity's fields; it is set to null by the first unbind,
   * which makes a second unbind throw.
   */
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    // The superclass binds the fields declared in BaseActivity before this class binds the
    // screen's own views.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // These container views are bound as plain View, so no cast check is made for them.
    target.vShouji = Utils.findRequiredView(source, R.id.v_shouji, "field 'vShouji'");
    target.ivShouji = Utils.findRequiredViewAsType(source, R.id.iv_shouji, "field 'ivShouji'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vYzm = Utils.findRequiredView(source, R.id.v_yzm, "field 'vYzm'");
    target.ivYzm = Utils.findRequiredViewAsType(source, R.id.iv_yzm, "field 'ivYzm'", ImageView.class);
    target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.vPw = Utils.findRequiredView(source, R.id.v_pw, "field 'vPw'");
    target.ivPw = Utils.findRequiredViewAsType(source, R.id.iv_pw, "field 'ivPw'", ImageView.class);
    target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that a later binding may
    // have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.vShouji = null;
    target.ivShouji = null;
    target.etPhone = null;
    target.vYzm = null;
    target.ivYzm = null;
    target.tvYzm = null;
    target.etYzm = null;
    target.vPw = null;
    target.ivPw = null;
    target.etNewPw = null;
    target.tvLogin = null;

    // The base binding is released last, so its fields are cleared after this screen's fields.
    super.unbind();
  }
}
