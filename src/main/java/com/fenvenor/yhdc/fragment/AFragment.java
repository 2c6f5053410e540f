/*
 * Home tab showing an area-specific banner, an optional grid row and course lists. Start-up reads
 * the stored area, seeding it from the current user when empty, and requests the banner. Banner
 * success or failure both lead to the optional grid item and a course request with an empty
 * category. Course results either rebuild the whole list or refresh only the inner course list.
 * EventBus events change the category or area, or trigger a contact-phone lookup.
 */
package com.fenvenor.yhdc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.HomeAdapter;
import com.fenvenor.yhdc.bean.BannerImgBean;
import com.fenvenor.yhdc.bean.CourseListBean;
import com.fenvenor.yhdc.bean.GridImgBean;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.bean.PhoneBean;
import com.fenvenor.yhdc.ui.BaseWebActivity;
import com.fenvenor.yhdc.ui.RegisterAreaActivity;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rebuilt by each requestBanner() and filled as responses arrive; handed to the adapter only
     * when code 66818 succeeds.
     */
    List<Multipleitem> items;
    HomeAdapter adapter;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Last category from CourseCategoryEvent; empty means all courses.
     */
    String category = "";
    /**
     * Area name sent with banner and course requests; kept in step with the stored key_area value.
     */
    String area;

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
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);

        // The first run with no stored area copies the logged-in user's area and host name into
        // storage.
        if (CommonUtils.isEmpty(AppHelper.getInstance().getString("key_area", ""))) {
            AppHelper.getInstance().putString("key_area", MyApplication.getCurrentUser().area_name);
            AppHelper.getInstance().putString("key_host_name", MyApplication.getCurrentUser().host_name);
        }
        area = AppHelper.getInstance().getString("key_area", "");
        tv_area.setText(area);

        initRecyclerView();
        onHintClicked();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // items is still unset at this point; the adapter receives the built list later through
        // setList.
        adapter = new HomeAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_area)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterAreaActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of the area picker rather
        // than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, 100);
    }

    @Override
    public void onHintClicked() {
        // Retrying from the hint view restarts the whole chain at the banner request.
        requestBanner();
    }

    void requestBanner() {
        // A fresh list per load, so the grid and course items from an earlier area are not kept.
        items = new ArrayList<>();
        items.removeAll(items);
        NetManager.getInstance().sendRequest(66817, ApiRequests.createAreaRequest(area, ApiUrls.getInstance().appBanner), this);
    }

    void requestCourses(String cid) {
        // An empty cid uses code 66818, which rebuilds the home list; any other cid uses 1069089,
        // which only updates the inner course adapter.
        NetManager.getInstance().sendRequest(CommonUtils.isEmpty(cid) ? 66818 : 1069089,
                ApiRequests.createCategoryCourseRequest(cid, area), this);
    }

    void addGridItems() {
        // The grid row is shown only to logged-in users.
        if (AppHelper.getInstance().getBoolean("isLogin", false)) {
            items.add(new Multipleitem(Multipleitem.TYPE_grid, GridImgBean.getData()));
        }
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        if (success.requestCode == 66817) {
            BannerImgBean bannerImgBean = JsonUtil.getGson().fromJson(success.data, BannerImgBean.class);
            banner.setAdapter(new BannerImageAdapter<BannerImgBean.ImgsBean>(bannerImgBean.getImgs()) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerImgBean.ImgsBean bean, int position, int size) {

                    bindImage(holder, bean, position, size);
                }

                public void bindImage(BannerImageHolder holder, BannerImgBean.ImgsBean bean, int position, int size) {
                    ImageLoader.loadImage(bean.getSrc(),holder.imageView,R.drawable.bg_place_img);
                }

            });
            // The two numbers are passed unchanged to the banner library's gallery effect.
            banner.setBannerGalleryEffect(18, 10);
            banner.setIndicator(indicator,false);
            banner.setIndicatorNormalColorRes(R.color.colorLine);//小圆点颜色
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {

                    BannerImgBean.ImgsBean imgsBean = (BannerImgBean.ImgsBean) data;
                    // Only type 1 images open a web page, and only when their url is non-empty.
                    if (imgsBean.getType() == 1) {
                        String url = imgsBean.getUrl();
                        if (!CommonUtils.isEmpty(url))
                            BaseWebActivity.startWebActivity(activity, "", url);
                    }
                }
            });
            // The grid row goes in before the course row, so the final list order is grid then
            // courses.
            addGridItems();
            requestCourses("");
        } else if (success.requestCode == 66818 || success.requestCode == 1069089) {
            CourseListBean courseListBean = JsonUtil.getGson().fromJson(success.data, CourseListBean.class);
            // The course row is added only for a full load whose category list is non-empty.
            if (success.requestCode == 66818
                    && courseListBean.categorys != null
                    && courseListBean.categorys.size() > 0) {
                items.add(new Multipleitem(Multipleitem.TYPE_course, courseListBean));
            }
            // A category load leaves items alone and swaps only the courses shown inside the
            // existing course row.
            if (success.requestCode == 66818)
                adapter.setList(items);
            else adapter.courseAdapter.setList(courseListBean.courses);
        } else if (success.requestCode == 66821) {
            PhoneBean phoneBean = JsonUtil.getGson().fromJson(success.data, PhoneBean.class);
            // A response without a phone number shows a toast instead of opening the dialer.
            if (!CommonUtils.isEmpty(phoneBean.concat_phone)) {
                dialPhone(phoneBean.concat_phone);
            } else {
                ToastUtil.showCustomToast("暂无联系方式");
            }

        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        // A banner failure still builds the rest of the page.
        if (error.requestCode == 66817) {
            addGridItems();
            requestCourses("");
        } else if (error.requestCode == 66818) {
            showHintView();
        } else if (error.requestCode == 66821) {
            // If the phone request fails, the dialer falls back to the locally stored key_phone.
            String phone = AppHelper.getInstance().getString("key_phone", "");
            if (CommonUtils.isEmpty(phone)) {
                ToastUtil.showCustomToast("暂无联系方式");
            } else dialPhone(phone);
        }
    }

    void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Uri data = Uri.parse("tel://" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCategoryBean(CourseEvents.CourseCategoryEvent event) {
        category = event.category;
        requestCourses(category);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsHomeArea(CourseEvents.AreaPostEvent event) {
        String aname = event.areaName;
        String host_name = event.hostName;
        // The new area is stored before reloading, so later launches start with it.
        AppHelper.getInstance().putString("key_area", aname);
        AppHelper.getInstance().putString("key_host_name", host_name);
        area = aname;
        tv_area.setText(aname);

        requestBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsHomePhone(CourseEvents.ItemActionEvent event) {
        // Each ItemActionEvent triggers a fresh phone lookup handled under code 66821.
        NetManager.getInstance().sendRequest(66821,
                ApiRequests.createRequestForUrl(ApiUrls.getInstance().concat_phone), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsComingSoon(CourseEvents.ItemRefreshEvent event) {
        ToastUtil.showCustomToast("敬请期待");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_a;
    }

    public boolean useEventBus() {
        return true;
    }
}
