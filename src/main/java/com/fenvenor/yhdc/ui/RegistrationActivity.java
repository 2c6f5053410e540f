/*
 * Collects the sign-up form, gets a verification code by SMS and submits the registration. Getting
 * a code takes two requests: getSms checks the phone number locally and sends a mobile check
 * (65539), and only that check's success starts the countdown and sends the SMS request (65540).
 * The area comes back from RegisterAreaActivity through onActivityResult with request code 100.
 * Register validates the form before sending the registration (65537), and a successful
 * registration closes the screen.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.CountdownButton;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

public class RegistrationActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_sfz)
    EditText etSfz;
    @BindView(R.id.et_area)
    TextView etArea;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    String phone, verifyCode, password;
    String username, idCard;
    /**
     * Filled only by onActivityResult; areaName is then required by validateForm and sent with the
     * registration.
     */
    String areaName = "", areaHostName = "";


    /**
     * Created only when the mobile check succeeds, and null until then, which is why onDestroy
     * checks it.
     */
    CountdownButton countdownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration;
    }

    @Override
    public void initViewData() {
        bindAreaPicker();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancelCountdown();
        }
    }

    public void Register(View view) {
        if (validateForm()) {
            submitRegistration();
        }
    }

    public void toProtocol(View view) {
        BaseWebActivity.startWebActivity(this, "服务条款", ApiUrls.getInstance().user_protocol);
    }

    public void toPrivacyRegulations(View view) {
        BaseWebActivity.startWebActivity(this, "隐私条例", ApiUrls.privacyRegulations);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .titleBar(R.id.view)
                .keyboardEnable(true)
                .init();
    }


    public void toLogin(View view) {
        finish();
    }

    public void Back(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in bindAreaPicker; the extras are the ones set by
        // RegisterAreaActivity.onEvsAreaData, trimmed here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            areaName = data.getStringExtra("name").trim();
            areaHostName = data.getStringExtra("host_name").trim();
            etArea.setText(areaName);
        }
    }

    void bindAreaPicker() {
        etArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RegistrationActivity.this, RegisterAreaActivity.class);
                // CLEAR_TOP closes any activities above an existing RegisterAreaActivity in the
                // task instead of stacking another copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 100);
            }
        });
    }

    public void getSms(View view) {
        if (validatePhone()) {
            requestSmsCode();
        }
    }


    boolean validatePhone() {
        // Stores the number that startCountdown later sends, so the SMS goes to the number read at
        // this tap even if the field is edited while the check is pending.
        phone = etPhone.getText().toString();
        if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhone(phone)) {

            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_phone));
            return false;
        }
        return true;
    }

    void startCountdown() {
        countdownTimer = new CountdownButton(tvYzm, "重新获取", 60, 1);
        countdownTimer.setOnFinishListener(new CountdownButton.OnFinishListener() {
            @Override
            public void onFinish() {
                tvYzm.setText(getString(R.string.tv_btn_get_verification_code));
            }
        });
        countdownTimer.startCountdown();
        // The SMS request is sent only here, after the mobile check has succeeded; its own success
        // (65540) falls to the default branch of onNetSuccess.
        NetManager.getInstance().sendRequest(65540, ApiRequests.createSmsRequest(phone), this);
    }


    void requestSmsCode() {
        NetManager.getInstance().sendRequest(65539, ApiRequests.createValidMobileRequest(phone), this);
    }

    /**
     * Reads all five fields first so submitRegistration sends exactly these values, then stops at
     * the first failure with a toast, in this order: phone, code, password, area, terms checkbox.
     * Username and ID number are read but not checked.
     */
    boolean validateForm() {
        password = etPw.getText().toString();
        verifyCode = etYzm.getText().toString();
        username = etUsername.getText().toString();
        idCard = etSfz.getText().toString();
        phone = etPhone.getText().toString();

        if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhone(phone)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_phone));
            return false;
        }
        if (CommonUtils.isEmpty(verifyCode)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_verification_code));
            return false;
        }
        if (CommonUtils.isEmpty(password)) {
            ToastUtil.showCustomToast(MyApplication.getStringById(R.string.tv_hint_pw));
            return false;
        }
        if (CommonUtils.isEmpty(areaName)) {
            ToastUtil.showCustomToast("请选择地区");
            return false;
        }

        if(!checkbox.isChecked()) {
            ToastUtil.showCustomToast("请先同意服务条款");
            return false;
        }

        return true;
    }

    void submitRegistration() {
        NetManager.getInstance().sendRequest(65537,ApiRequests.createRegisterRequest(phone, verifyCode, password, areaName, username, idCard), this);
    }


    //===========================================================================================
    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        // 65537 is the registration, which shows the server message and closes the screen; 65539
        // is the mobile check, which starts the countdown and the SMS request.
        switch (result.requestCode) {
            case 65537:
                ToastUtil.showCustomToast(result.resultMessage);
                finish();
                break;
            case 65539:
                startCountdown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError result) {
        super.onNetError(result);
        // Every request code gets the same handling, so a failed mobile check leaves the countdown
        // unstarted.
        ToastUtil.showCustomToast(result.resultMessage);
    }
}
