/*
 * Second tab with a banner and a course list. It shows the area and real-name rows only when the
 * stored isLogin flag is true. Loading is sequential: the banner request (code 66817) is followed,
 * on success, by the teacher request (code 66820), whose course list fills the adapter. Any
 * network error shows the hint view, and tapping it restarts from the banner request.
 */
package com.fenvenor.yhdc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.ZhCoursesAdapter;
import com.fenvenor.yhdc.bean.BannerImgBean;
import com.fenvenor.yhdc.bean.TeacherDataBean;
import com.fenvenor.yhdc.ui.AccountingPrimaryActivity;
import com.fenvenor.yhdc.ui.BaseWebActivity;
import com.fenvenor.yhdc.ui.ChoosePlatformActivity;
import com.fenvenor.yhdc.ui.MainActivity;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BFragment extends BaseFragment {

    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.zckc_course)
    TextView zckcCourse;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_realname)
    TextView tvRealname;

    ZhCoursesAdapter coursesAdapter;
    /**
     * Starts empty and is given to the adapter, which is later refilled through setList.
     */
    List<TeacherDataBean.ZhCoursesBean> courses = new ArrayList<>();

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("b");
    }

    @Override
    public void initViewData() {
        // Each visibility and text line checks isLogin separately; logged-out users see hidden
        // rows and empty text.
        llArea.setVisibility(appHelper.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        tvRealname.setVisibility(appHelper.getBoolean("isLogin", false) ? View.VISIBLE : View.GONE);
        tvRealname.setText(appHelper.getBoolean("isLogin", false) ? MyApplication.getCurrentUser().realname : "");
        tvArea.setText(appHelper.getBoolean("isLogin", false) ? MyApplication.getCurrentUser().area_name + "继续教育" : "");

        initRecyclerView();

        onHintClicked();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        coursesAdapter = new ZhCoursesAdapter(courses);
        recyclerView.setAdapter(coursesAdapter);
    }

    @Override
    public void onHintClicked() {
        // Also the retry path from the hint view, so a retry reruns both requests in order.
        requestBanner();
    }

    @OnClick({R.id.zckc_course, R.id.tv_realname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_realname:
                ((MainActivity) getActivity()).selectTab(2);
                break;
            case R.id.zckc_course:
                // Logged-in users go to the accounting screen; others are sent to choose a
                // platform first.
                if (AppHelper.getInstance().getBoolean("isLogin", false)) {
                    startActivity(new Intent(activity, AccountingPrimaryActivity.class));
                } else {
                startActivity(new Intent(activity, ChoosePlatformActivity.class));
                }
                break;
        }
    }

    void requestBanner() {
        // Unlike the home tab, this banner request carries no area.
        NetManager.getInstance().sendRequest(66817, ApiRequests.createRequestForUrl(ApiUrls.getInstance().index_Img), this);
    }

    void requestTeacher() {
        // Runs only after a successful banner load, so a banner failure also leaves the course
        // list empty.
        NetManager.getInstance().sendRequest(66820, ApiRequests.createRequestForUrl(ApiUrls.getInstance().teacher), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        switch (success.requestCode) {
            case 66817:
                BannerImgBean bannerImgBean = JsonUtil.getGson().fromJson(success.data, BannerImgBean.class);
                banner.setAdapter(new BannerImageAdapter<BannerImgBean.ImgsBean>(bannerImgBean.getImgs()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerImgBean.ImgsBean bean, int position, int size) {

                        bindImage(holder, bean, position, size);
                    }

                    public void bindImage(BannerImageHolder holder, BannerImgBean.ImgsBean bean, int position, int size) {
                        ImageLoader.loadImage(bean.getSrc(), holder.imageView, R.drawable.bg_place_img);
                    }

                });
                banner.setBannerGalleryEffect(18, 10);
                banner.setIndicator(indicator, false);
                banner.setIndicatorNormalColorRes(R.color.colorLine);//小圆点颜色
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                        BannerImgBean.ImgsBean imgsBean = (BannerImgBean.ImgsBean) data;
                        if (imgsBean.getType() == 1) {
                            String url = imgsBean.getUrl();
                            if (!CommonUtils.isEmpty(url))
                                BaseWebActivity.startWebActivity(activity, "", url);
                        }
                    }
                });
                // Chaining here keeps the two requests from running at the same time.
                requestTeacher();
                break;
            case 66820:
                TeacherDataBean courseListBean = JsonUtil.getGson().fromJson(success.data, TeacherDataBean.class);
                // Replaces the adapter's data with the zhCourses list from the response.
                coursesAdapter.setList(courseListBean.zhCourses);
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        // Any failure, banner or teacher, shows the same hint view.
        showHintView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_b;
    }

    /**
     * Opts this fragment into EventBus registration done by the base class.
     */
    public boolean useEventBus() {
        return true;
    }

}
