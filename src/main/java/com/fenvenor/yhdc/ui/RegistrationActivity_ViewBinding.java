/*
 * Connects the registration screen's views to the RegistrationActivity fields that use them, and
 * disconnects them again. The constructor looks up each view by its id in the source layout, and
 * unbind later clears those fields. The parent binding is set up first and released last.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // mismatched layout fails right away instead of leaving a null field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etSfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'etSfz'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    // The field is named etArea but is bound as a TextView, so the area view does not have to be
    // an EditText.
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind call throws instead of passing silently, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etSfz = null;
    target.etPhone = null;
    target.tvYzm = null;
    target.etYzm = null;
    target.etPw = null;
    target.etArea = null;
    target.checkbox = null;

    // Calls the parent last, the reverse of the constructor, so this subclass's fields are
    // released before the base ones.
    super.unbind();
  }
}
