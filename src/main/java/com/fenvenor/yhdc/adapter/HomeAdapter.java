/*
 * Binds a home feed with two row kinds, each inflated from its own layout. A grid row holds a
 * nested four-column list of image tiles, and a course row holds a category tab bar above a nested
 * two-column list of courses. Each row's payload sits in item.object and is cast according to the
 * row kind. Tile taps open web pages or post events through EventBusUtil, selecting a tab posts a
 * category event, and tapping a course starts CourseDetailActivity.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseListBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.GridImgBean;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.ui.BaseWebActivity;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.view.CornerOptions;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Used to build the nested layout managers and to start CourseDetailActivity when a course is
     * tapped.
     */
    private Context context;
    /**
     * Replaced on every bind of a course row, so it refers to the adapter of the most recently
     * bound course row. It stays null until a course row has been bound.
     */
    public BaseQuickAdapter<CoursesBean, BaseViewHolder> courseAdapter;

    public HomeAdapter(Context context, @Nullable List<Multipleitem> data) {
        super(data);
        this.context = context;
        // Each item type is tied to its layout here, and getItemType picks which one a row
        // inflates.
        addItemType(Multipleitem.TYPE_grid, R.layout.item_layout_grid);
        addItemType(Multipleitem.TYPE_course, R.layout.item_layout_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a Multipleitem, or this cast throws ClassCastException.
        bindItem(helper, (Multipleitem) item);
    }

    protected void bindItem(BaseViewHolder helper, Multipleitem item) {
        switch (item.getItemType()) {
            case Multipleitem.TYPE_grid:
                //item_layout_grid
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                // For grid rows, item.object must hold a List of GridImgBean. A fresh adapter and
                // layout manager are built on every bind of the row.
                BaseQuickAdapter<GridImgBean, BaseViewHolder> gridAdapter = new BaseQuickAdapter<GridImgBean, BaseViewHolder>(R.layout.item_home_grid, (List<GridImgBean>) item.object) {
                    @Override
                    protected void convert(BaseViewHolder helper, GridImgBean item) {
                        bindGrid(helper, item);
                    }

                    protected void bindGrid(BaseViewHolder helper, GridImgBean item) {
                        helper.setText(R.id.tv_iv_name, item.title);
                        ImageLoader.loadImage(item.image, helper.getView(R.id.iv_bg), R.drawable.bg_place_img);
                    }
                };
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        GridImgBean gridImgBean = (GridImgBean) adapter.getItem(position);
                        // Dispatch on viewType. 0 opens the url with a host_name query built from
                        // the stored "key_host_name" (empty if unset), so url "a" with stored "h"
                        // opens "a?host_name=h". 11 opens the url unchanged. 10 posts
                        // ItemActionEvent, and -1 posts ItemRefreshEvent. Any other value does
                        // nothing.
                        if (gridImgBean.viewType == 0) {
                            BaseWebActivity.startWebActivity(context, gridImgBean.title, gridImgBean.url + "?host_name=" + AppHelper.getInstance().getString("key_host_name", ""));
                        } else if (gridImgBean.viewType == 11) {
                            BaseWebActivity.startWebActivity(context, gridImgBean.title, gridImgBean.url);
                        } else if (gridImgBean.viewType == 10) {
                            EventBusUtil.EventBus.post(new CourseEvents.ItemActionEvent());
                        } else if (gridImgBean.viewType == -1) {
                            EventBusUtil.EventBus.post(new CourseEvents.ItemRefreshEvent());
                        }
                    }
                });
                break;
            case Multipleitem.TYPE_course:
                //item_layout_course
                TabLayout tabLayout = helper.getView(R.id.tab_layout);
                // Tabs and their listener are cleared first so a rebind of the same row starts from
                // an empty bar, and the previous list's listener posts no category.
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                // For course rows, item.object must be a CourseListBean. Its categorys list feeds
                // the tabs here and its courses list feeds the grid below.
                List<String> categories = ((CourseListBean) item.object).categorys;
                // Three or fewer categories share the bar width in fixed mode, so three tabs are
                // fixed while five tabs scroll.
                tabLayout.setTabMode(categories.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
                for (String c : categories) {
                    tabLayout.addTab(tabLayout.newTab().setText(c));
                }
                // Runs after every tab has been added, so the setup sees the full tab set.
                ScreenUtil.setupTabs(tabLayout);
                // The listener is attached after the tabs are added, so the automatic selection of
                // the first tab during addTab posts no category event.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab positions match indexes in categories because the tabs were added in
                        // list order.
                        EventBusUtil.EventBus.post(new CourseEvents.CourseCategoryEvent(categories.get(tab.getPosition())));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                RecyclerView courseRecyclerView = helper.getView(R.id.recyclerView);
                GridLayoutManager courseLayoutManager = new GridLayoutManager(context, 2);
                courseRecyclerView.setLayoutManager(courseLayoutManager);
                courseRecyclerView.setFocusable(true);
                courseRecyclerView.setFocusableInTouchMode(true);
                // The course list comes from the same CourseListBean as the tabs. Like the grid,
                // this adapter is rebuilt on each bind.
                courseAdapter = new BaseQuickAdapter<CoursesBean, BaseViewHolder>(R.layout.item_home_course, ((CourseListBean) item.object).courses) {
                    @Override
                    protected void convert(BaseViewHolder helper, CoursesBean item) {
                        bindCourse(helper, item);
                    }

                    protected void bindCourse(BaseViewHolder helper, CoursesBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        ImageLoader.loadTransformedImage(item.img, helper.getView(R.id.iv_course), R.drawable.bg_place_img, 5, CornerOptions.CornerType.ALL);
                    }
                };
                courseRecyclerView.setAdapter(courseAdapter);
                courseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CoursesBean coursesBean = (CoursesBean) adapter.getItem(position);
                        Intent intent = new Intent(HomeAdapter.this.context, CourseDetailActivity.class);
                        // The detail screen receives both the id and the whole bean. The bean
                        // extra needs CoursesBean to be Serializable or Parcelable.
                        intent.putExtra("course_id", coursesBean.course_id);
                        intent.putExtra("course", coursesBean);
                        HomeAdapter.this.context.startActivity(intent);
                    }
                });
                break;
        }
    }
}
