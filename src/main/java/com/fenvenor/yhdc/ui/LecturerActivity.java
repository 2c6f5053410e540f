/*
 * Shows lecturers in a two-column grid that can be filtered by category tabs. initViewData sets up
 * the grid over filteredLectures and a tab listener, then requests the list. onNetSuccess parses
 * the response into lectures and rebuilds the tabs as "全部" followed by one tab per returned
 * category. Selecting a tab refills filteredLectures from lectures and hands it to the adapter:
 * the first tab takes every lecture, any other takes those whose category equals the tab text.
 * lectures stays null until a response arrives.
 */
package com.fenvenor.yhdc.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.LecturerAdapter;
import com.fenvenor.yhdc.bean.LecturerListBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;

import java.util.ArrayList;
import java.util.List;

public class LecturerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tabLyout)
    TabLayout tabLyout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built on filteredLectures, the list the grid displays.
     */
    LecturerAdapter adapter;

    /**
     * Full list from the last successful response; each filter pass starts from it.
     */
    List<LecturerListBean.LecturesBean> lectures;
    /**
     * The same instance is given to the adapter and reused for every filter pass.
     */
    List<LecturerListBean.LecturesBean> filteredLectures = new ArrayList<LecturerListBean.LecturesBean>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        adapter = new LecturerAdapter(R.layout.item_lecturer, filteredLectures);
        recyclerView.setAdapter(adapter);

        tabLyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The list is emptied in place rather than replaced, because the adapter was built
                // on this same instance.
                filteredLectures.removeAll(filteredLectures);
                filteredLectures.clear();
                if (tab.getPosition() == 0) {
                    filteredLectures.addAll(lectures);
                    adapter.setList(filteredLectures);
                } else {
                    for (LecturerListBean.LecturesBean lecture : lectures) {
                        // Exact, case-sensitive comparison of the lecture's category with the tab
                        // label; a lecture whose category differs by even one character is left
                        // out.
                        if (lecture.category.equals(tab.getText().toString())) {
                            filteredLectures.add(lecture);
                        }
                    }
                    adapter.setList(filteredLectures);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Data is requested only after the tab listener exists, so the tabs added from the
        // response trigger filtering.
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        super.initRetrievingData();
        loadLecturers();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    void loadLecturers() {
        // Passing this as the callback delivers the result to onNetSuccess or onNetError below.
        NetManager.getInstance().get(66819, ApiRequests.createRequestForUrl(
                ApiUrls.getPlatformUrls().lecturer), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        LecturerListBean bean = JsonUtil.getGson()
                .fromJson(success.data, LecturerListBean.class);
        List<String> categorys = bean.categorys;
        lectures = bean.lectures;
        // Clearing first keeps a repeated load from duplicating tabs. The first tab added to an
        // empty TabLayout becomes selected, which fires onTabSelected and fills the grid with
        // every lecture.
        tabLyout.removeAllTabs();
        tabLyout.addTab(tabLyout.newTab().setText("全部"));
        for (int i = 0; i < categorys.size(); i++) {
            tabLyout.addTab(tabLyout.newTab().setText(categorys.get(i)));
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        ToastUtil.showCustomToast(error.resultMessage);
        showDataOrNet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer;
    }
}
