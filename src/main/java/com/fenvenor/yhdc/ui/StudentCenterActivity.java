/*
 * Runs the student center menu screen. It has no setup work of its own. Each row opens another
 * screen, and the back view closes this one.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fenvenor.yhdc.R;

public class StudentCenterActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_student_center;
    }

    /**
     * Nothing is set up here because this screen only reacts to clicks.
     */
    @Override
    public void initViewData() {

    }

    @OnClick({R.id.iv_back, R.id.ll_info, R.id.ll_buy_course, R.id.ll_my_course, R.id.ll_download_course, R.id.ll_order, R.id.ll_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_info:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            case R.id.ll_buy_course:
                startActivity(new Intent(this, BuyCourseActivity.class));
                break;
            case R.id.ll_my_course:
                startActivity(new Intent(this, UserCourseListActivity.class));
                break;
            case R.id.ll_download_course:
                startActivity(new Intent(this, DownloadTrainingActivity.class));
                break;
            case R.id.ll_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.ll_set:
                startActivity(new Intent(this, SetActivity.class));
                break;
        }
    }
}
