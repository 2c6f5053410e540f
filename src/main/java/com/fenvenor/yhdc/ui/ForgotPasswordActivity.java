/*
 * Resets a forgotten password in two steps: first requesting an SMS code for the entered phone
 * number, then sending the phone, code and new password. The input checks copy the text fields
 * into phone, verifyCode and newPassword, which the requests then read, so each check must run
 * before its request. Network results come back through onNetError, which shows the server
 * message, and onNetSuccess, which closes the screen once the reset request succeeds.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.CountdownButton;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_shouji)
    ImageView ivShouji;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v_shouji)
    View vShouji;
    @BindView(R.id.iv_yzm)
    ImageView ivYzm;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    @BindView(R.id.v_yzm)
    View vYzm;
    @BindView(R.id.iv_pw)
    ImageView ivPw;
    @BindView(R.id.et_new_pw)
    EditText etNewPw;
    @BindView(R.id.v_pw)
    View vPw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Written only by checkPhone and checkResetInput, and these hold the values sent in the
     * requests.
     */
    String phone;
    String verifyCode;
    String newPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initViewData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true)    //解决软键盘与底部输入框冲突问题
                .init();
    }

    public void Back(View view) {
        finish();
    }


    public void ToForgotPassword(View view) {
        submitReset();
    }

    public void getSms(View view) {
        requestSms();
    }

    /**
     * Null until the first valid SMS request. Each request creates a new countdown.
     */
    CountdownButton countDown;

    void requestSms() {
        if (checkPhone()) {
            // The countdown starts before the request is sent and is not stopped on error. When it
            // finishes, the button shows the default get-code label again.
            countDown = new CountdownButton(tvYzm, "重新获取", 60, 1);
            countDown.setOnFinishListener(new CountdownButton.OnFinishListener() {
                @Override
                public void onFinish() {
                    tvYzm.setText(getString(R.string.tv_btn_get_verification_code));
                }
            });
            countDown.startCountdown();
            // Sent with request code 65540. onNetSuccess has no branch for that code, so a success
            // only reaches the base handler.
            NetManager.getInstance().request(65540, ApiRequests.createSmsRequest(phone), this);
        }
    }

    boolean checkPhone() {
        phone = etPhone.getText().toString();
        // An empty or malformed number stops the request and shows the phone hint.
        if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhone(phone)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_phone));
            return false;
        }
        return true;
    }

    boolean checkResetInput() {
        phone = etPhone.getText().toString();
        verifyCode = etYzm.getText().toString();
        newPassword = etNewPw.getText().toString();
        // Checks run in the order phone, code, password, and only the first failure is reported.
        if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhone(phone)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_phone));
            return false;
        } else if (CommonUtils.isEmpty(verifyCode)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_verification_code));
            return false;
        } else if (CommonUtils.isEmpty(etNewPw)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_pw));
            return false;
        }
        return true;
    }

    void submitReset() {
        // Uses request code 65541, the one onNetSuccess reacts to.
        if (checkResetInput())
            NetManager.getInstance().request(65541, ApiRequests.createForgotPasswordRequest(phone, verifyCode, newPassword), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown when the screen is destroyed. Skipped if no code was ever
        // requested.
        if (countDown != null) {
            countDown.cancelCountdown();
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        // A failure of any request, SMS or reset, shows the server's message.
        ToastUtil.showCustomToast(error.resultMessage);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        // Only the reset request closes the screen, after showing the server's message.
        if (success.requestCode == 65541) {
            ToastUtil.showCustomToast(success.resultMessage);
            finish();
        }
    }
}
