/*
 * Study-card redemption: the user enters a card number and password, which are checked for
 * emptiness and sent through NetManager with this activity as the callback. On success the
 * response data is parsed into a CardBean, the typed number and password are copied into it, and
 * the bean goes to CardTrainingActivity as the "card" extra. On error the server's message is
 * shown as a toast.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CardBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

public class CardActivity extends BaseActivity {
    @BindView(R.id.card_no)
    EditText cardNo;
    @BindView(R.id.card_passwd)
    EditText cardPasswd;


    @Override
    public void initViewData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @OnClick({R.id.iv_back, R.id.card_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.card_use:
                String no = cardNo.getText().toString();
                String pw = cardPasswd.getText().toString();
                // The number is checked before the password, so when both are empty only the
                // number prompt appears.
                if (CommonUtils.isEmpty(no)) {
                    ToastUtil.showCustomToast("请输入学习卡卡号");
                    return;
                }
                if (CommonUtils.isEmpty(pw)) {
                    ToastUtil.showCustomToast("请输入学习卡密码");
                    return;
                }
                // 提交学习卡卡号和密码
                NetManager.getInstance().send(66327, ApiRequests.createCardRequest(no, pw), CardActivity.this);

                break;
        }
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        CardBean bean = JsonUtil.getGson().fromJson(result.data, CardBean.class);
        // The fields are read again when the response arrives, not at submit time.
        bean.card_no = cardNo.getText().toString();
        bean.passwd = cardPasswd.getText().toString();
        Intent intent = new Intent(this, CardTrainingActivity.class);
        intent.putExtra("card", bean);

        startActivity(intent);
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        // Shows the resultMessage that came with the failure.
        ToastUtil.showCustomToast(error.resultMessage);
    }


}
