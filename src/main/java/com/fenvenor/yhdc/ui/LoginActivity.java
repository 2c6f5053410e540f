/*
 * Checks the two fields and sends one login request through NetManager with this activity as the
 * listener. The outcome comes back through onNetError or onNetSuccess, and in both the base class
 * handles the result first through super. Registration and password recovery only start their
 * screens.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.AppLoginBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

/**
 * Logs in with phone and password. The user the server returns is kept as JSON under "userBean",
 * where MyApplication.getCurrentUser reads it, and "isLogin" is set before the main screen opens.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pw)
    EditText etPw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewData() {

    }

    /**
     * android:onClick handlers of the layout.
     */
    public void Login(View view) {
        // The phone is checked untrimmed, so a leading or trailing space fails isPhone. An
        // 11-digit number starting with 12 fails on its second digit.
        String phone = etPhone.getText().toString();
        if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhone(phone)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_phone));
        } else if (CommonUtils.isEmpty(etPw)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_pw));
        } else {
            NetManager.getInstance().request(65538, ApiRequests.createLoginRequest(phone, etPw.getText().toString()), this);
        }
    }

    /**
     * As android:onClick handlers, these must stay public void with one View parameter and keep
     * the names the layout uses.
     */
    public void toRegistration(View view) {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    public void toForgotPassword(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        ToastUtil.showCustomToast(error.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        // The user is stored before isLogin is set and before the main screen opens, so it is
        // already there when that screen reads the current user.
        AppLoginBean loginBean = JsonUtil.getGson().fromJson(success.data, AppLoginBean.class);
        sharedPreUtil.put("userBean", JsonUtil.getGson().toJson(loginBean.user));
        sharedPreUtil.put("isLogin", true);
        new ApiHelper(this).toMainActivity();
    }
}
