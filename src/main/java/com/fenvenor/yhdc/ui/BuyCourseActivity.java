/*
 * Course purchase screen with two tabs, online banking and study card, and each tab shows its own
 * scroll view. The back icon finishes the screen, and the two buy buttons open WyBuyCourseActivity
 * and CardActivity.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.screen.ScreenUtil;

public class BuyCourseActivity extends BaseActivity {
    @BindView(R.id.tabLyout)
    TabLayout tabLyout;
    @BindView(R.id.ll_wy)
    ScrollView llWy;
    @BindView(R.id.ll_xxk)
    ScrollView llXxk;

    /**
     * Does nothing beyond the base status-bar setup.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initViewData() {
        initTabs();
    }

    void initTabs() {
        // Clearing first keeps a repeat call from adding a second pair of tabs.
        tabLyout.removeAllTabs();
        tabLyout.addTab(tabLyout.newTab().setText("网银购课"));
        tabLyout.addTab(tabLyout.newTab().setText("学习卡购课"));

        ScreenUtil.setupTabs(tabLyout);
        tabLyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the online-banking view and hides the card view, and any other
                // position does the reverse, so after a selection only one of the two is visible.
                llWy.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                llXxk.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_course;
    }

    @OnClick({R.id.iv_back, R.id.tv_buy_wy, R.id.tv_buy_xxk})
    public void onViewClicked(View view) {
        // One handler serves three views and tells them apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy_wy:
                startActivity(new Intent(BuyCourseActivity.this,WyBuyCourseActivity.class));
                break;
            case R.id.tv_buy_xxk:
                startActivity(new Intent(BuyCourseActivity.this,CardActivity.class));
                break;
        }
    }
}
