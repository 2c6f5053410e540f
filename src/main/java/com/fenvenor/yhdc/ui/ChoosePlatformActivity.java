/*
 * Fetches a platform address and stores it under "platform_url_string", then lets the user choose
 * one of two platforms before going to login. The fetch runs from initViewData. It runs again on
 * any tap while the stored address is still empty, so a choice is only accepted once an address
 * has been stored. A choice stores 2 or 1 under "choose_platform", opens LoginActivity and closes
 * this screen.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.util.storage.AppHelper;

/**
 * 选择平台页面
 */
public class ChoosePlatformActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_platform;
    }

    @Override
    public void initViewData() {
        //请求平台地址
        NetManager.getInstance().get(66820, ApiRequests.createRequestForUrl(ApiUrls.choosePlatform), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        AppHelper.getInstance().put("platform_url_string", netSuccess.data);
        Logger.log(AppHelper.getInstance().get("platform_url_string", ""));
    }

    @Override
    public void onNetError(NetResult.NetError netError) {
        super.onNetError(netError);
        ToastUtil.showCustomToast(netError.resultMessage);
    }

    @OnClick({R.id.ll_yhdc, R.id.ll_sz})
    public void onViewClicked(View view) {
        // A tap made while the first fetch is still running sends another request and does not
        // navigate. The user has to tap again after a success.
        if (CommonUtils.isEmpty(AppHelper.getInstance().get("platform_url_string", ""))) {
            initViewData();
        } else {
            switch (view.getId()) {
                case R.id.ll_yhdc:
                    sharedPreUtil.put("choose_platform", 2);
                    break;
                case R.id.ll_sz:
                    sharedPreUtil.put("choose_platform", 1);
                    break;
            }
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
