/*
 * Butter Knife binding for MyInfoActivity. The constructor finds each annotated view in the source
 * view, checks its type and assigns it to the activity's field. It also gives the five clickable
 * views debouncing listeners that forward to onViewClicked. Views that carry a listener are kept
 * in fields here so unbind can detach them. unbind then clears the activity's fields and listeners
 * before calling the base unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

public class MyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; set to null by unbind, which is how a repeat unbind is detected.
     */
    private MyInfoActivity target;

    /**
     * Click targets are held here because unbind must remove their listeners, and iv_back has no
     * field on the activity at all.
     */
    private View tvCountyView;

    private View tvCityView;

    private View tvUserUpdateView;

    private View tvUserPasswdView;

    private View ivBackView;

    @UiThread
    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error quoting the given description when the id is
        // absent from the layout or the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        target.etAccounting = Utils.findRequiredViewAsType(source, R.id.et_accounting, "field 'etAccounting'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        // A view that is both a field and a click target is found once, cast for the field, stored
        // for unbind, then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        tvCityView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_county, "field 'tvCounty' and method 'onViewClicked'");
        target.tvCounty = Utils.castView(view, R.id.tv_county, "field 'tvCounty'", TextView.class);
        tvCountyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_update, "field 'tvUserUpdate' and method 'onViewClicked'");
        target.tvUserUpdate = Utils.castView(view, R.id.tv_user_update, "field 'tvUserUpdate'", TextView.class);
        tvUserUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myInfo = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'myInfo'", ScrollView.class);
        target.etOriginal = Utils.findRequiredViewAsType(source, R.id.et_original, "field 'etOriginal'", EditText.class);
        target.etPasswd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'etPasswd'", EditText.class);
        target.etRepasswd = Utils.findRequiredViewAsType(source, R.id.et_repasswd, "field 'etRepasswd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_user_passwd, "field 'tvUserPasswd' and method 'onViewClicked'");
        target.tvUserPasswd = Utils.castView(view, R.id.tv_user_passwd, "field 'tvUserPasswd'", TextView.class);
        tvUserPasswdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPw = Utils.findRequiredViewAsType(source, R.id.ll_pw, "field 'llPw'", LinearLayout.class);
        // iv_back is found only for its click; this binding is the one place that keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so any later unbind hits the guard above.
        this.target = null;

        target.tabLayout = null;
        target.etRealname = null;
        target.etIdcard = null;
        target.etAccounting = null;
        target.etMobile = null;
        target.etEmail = null;
        target.etCompany = null;
        target.tvCity = null;
        target.tvCounty = null;
        target.tvUserUpdate = null;
        target.myInfo = null;
        target.etOriginal = null;
        target.etPasswd = null;
        target.etRepasswd = null;
        target.tvUserPasswd = null;
        target.llPw = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvCountyView.setOnClickListener(null);
        tvCountyView = null;
        tvUserUpdateView.setOnClickListener(null);
        tvUserUpdateView = null;
        tvUserPasswdView.setOnClickListener(null);
        tvUserPasswdView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
