/*
 * Browses courses through three dropdown filters: year, first-level category and second-level
 * category. initViewData builds the three filter lists, sets up the course list and requests the
 * years. A successful year response loads the year filter and requests the courses of the first
 * year. A successful course response is grouped into categories, and the first category and its
 * first subcategory are then shown. One popup window shows whichever filter view is placed in
 * popupContainer. refreshTabs highlights a tab only while its filter view is a child of that
 * container. The request codes 65542 and 65543 tell the two responses apart in onNetSuccess.
 */
package com.fenvenor.yhdc.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.AllCourseAdapter;
import com.fenvenor.yhdc.bean.AllCourseCategoryBean;
import com.fenvenor.yhdc.bean.CourseListBean;
import com.fenvenor.yhdc.bean.CourseYearBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.view.CategoryPopupWindow;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.tv_C)
    TextView tvC;
    @BindView(R.id.rl_tabC)
    RelativeLayout rlTabC;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The three filter views are built once by createTabViews and moved in and out of
     * popupContainer as tabs are tapped.
     */
    private View yearView;
    private View categoryView;
    private View secondaryView;
    private CategoryPopupWindow popupWindow;
    /**
     * Stays null until the first showPopup call, which is why refreshTabs checks it before use.
     */
    private FrameLayout popupContainer;
    BaseQuickAdapter<String, BaseViewHolder> yearAdapter;
    BaseQuickAdapter<AllCourseCategoryBean, BaseViewHolder> categoryAdapter;
    BaseQuickAdapter<AllCourseCategoryBean.SecondaryBean, BaseViewHolder> secondaryAdapter;
    AllCourseAdapter courseAdapter;

    /**
     * Rebuilt by buildCategories from each course response, and also given to categoryAdapter as
     * its starting data.
     */
    List<AllCourseCategoryBean> categories = new ArrayList<>();
    List<CoursesBean> courses = new ArrayList<>();
    /**
     * Starts as an empty bean so that the tab A guard in onViewClicked works before any response.
     * The year response replaces it, and the parsed value may be null.
     */
    CourseYearBean yearBean = new CourseYearBean();
    int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_course;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initViewData() {
        // Must run before any response arrives, because the year, category and secondary adapters
        // that the response handlers fill are created here.
        createTabViews();

        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setTopSideLine(true, 0, 15, 0f, 0f);
                return builder.create();
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.addItemDecoration(itemDecoration);
        courseAdapter = new AllCourseAdapter(courses);
        recyclerView.setAdapter(courseAdapter);

        // popupContainer is still null at this point, so all three tabs are reset to their normal
        // look.
        refreshTabs();
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        super.initRetrievingData();
        requestYears();
    }

    @OnClick({R.id.iv_back, R.id.tv_A,R.id.rl_tabA, R.id.tv_B, R.id.rl_tabB, R.id.tv_C, R.id.rl_tabC})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_A:
            case R.id.rl_tabA:
                // Tab A does nothing until at least one year has been loaded.
                if(yearBean == null || yearBean.year == null || yearBean.year.size() <= 0){
                    return;
                }
                showPopup(yearView);
                refreshTabs();
                break;
            case R.id.tv_B:
            case R.id.rl_tabB:
                // Tab B does nothing until a course response has produced categories. Tab C has no
                // such check and can open an empty list.
                if(categories.size() <= 0){
                    return;
                }
                showPopup(categoryView);
                refreshTabs();
                break;
            case R.id.tv_C:
            case R.id.rl_tabC:
                showPopup(secondaryView);
                refreshTabs();
                break;
        }
    }

    void createTabViews() {
        // Each null check makes sure a view is built only once, so calling this again keeps the
        // existing views and adapters.
        if (yearView == null) {
            yearView = createYearView();
        }
        if (categoryView == null) {
            categoryView = createCategoryView();
        }
        if (secondaryView == null) {
            secondaryView = createSecondaryView();
        }
    }

    void showPopup(View moreContentView) {
        // The popup is created on first use. The same window, container and listeners are reused
        // for every later tab.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(AllCourseActivity.this).inflate(R.layout.layout_popwindow_all_course, null, false);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWindow = new CategoryPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupContainer = contentView.findViewById(R.id.fl_view);
            // The white list area is 60% of the screen height; for example, a 2000 px tall screen
            // gives 1200 px.
            popupContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenHeight() * 0.6)));
            popupContainer.setBackgroundColor(Color.WHITE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // However the popup closes, the container is emptied so that refreshTabs then resets
            // all three tabs.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupContainer.removeAllViews();
                    refreshTabs();
                }
            });

            // Tapping the rl_view area of the popup layout closes the popup and clears the tab
            // highlight.
            contentView.findViewById(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    popupContainer.removeAllViews();
                    refreshTabs();
                }
            });
        }

        // When the popup is already open, the container is emptied and the requested view is
        // added, so switching tabs swaps the content without reopening the window.
        if(popupWindow.isShowing()){
            popupContainer.removeAllViews();
            if(popupContainer.indexOfChild(moreContentView) == -1){
                popupContainer.addView(moreContentView);
            }else {
                popupWindow.dismiss();
            }
        }else {
            // When the popup is closed, the view is added if needed and the popup is shown below
            // the tab bar.
            if(popupContainer.indexOfChild(moreContentView) == -1){
                popupContainer.addView(moreContentView);
            }
            showDropDown(popupWindow, tabLayout, 0, 0);
        }
    }

    void refreshTabs(){
        // Each tab's label is taken as the first child of its container, so that child must be a
        // TextView or the cast fails.
        TextView textA = (TextView) rlTabA.getChildAt(0);
        TextView textB = (TextView) rlTabB.getChildAt(0);
        TextView textC = (TextView) rlTabC.getChildAt(0);
        if(popupContainer != null && popupContainer.indexOfChild(yearView) != -1){
            highlightTab(textA);
        }else {
            resetTab(textA);
        }
        if(popupContainer != null && popupContainer.indexOfChild(categoryView) != -1){
            highlightTab(textB);
        }else {
            resetTab(textB);
        }
        if(popupContainer != null && popupContainer.indexOfChild(secondaryView) != -1){
            highlightTab(textC);
        }else {
            resetTab(textC);
        }
    }

    void resetTab(TextView tabTextView){
        CommonUtils.setTextDrawable(tabTextView, R.mipmap.iv_point_bottom);
        tabTextView.setTextColor(MyApplication.getColorById(R.color.color_c6));
    }

    void highlightTab(TextView tabTextView){
        CommonUtils.setTextDrawable(tabTextView, R.mipmap.iv_point_top);
        tabTextView.setTextColor(MyApplication.getColorById(R.color.colorMainTone));
    }

    /**
     * On API 24 and later, the height is set to the distance from the anchor's visible bottom to
     * the bottom of the display. For example, heightPixels 1920 with the anchor ending at 300
     * gives 1620. Older versions keep the height given when the window was built.
     */
    public void showDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    // Request code 65542: course years
    void requestYears() {
        // The activity is the callback, so the result comes back to onNetSuccess or onNetError
        // under this code.
        NetManager.getInstance().get(65542, ApiRequests.createCourseYearRequest(), this);
    }

    // Request code 65543: course list of a year
    void requestCourses(String year) {
        // A new year's response replaces the categories, subcategories and shown courses through
        // buildCategories.
        NetManager.getInstance().post(65543, ApiRequests.createPortalCourseListRequest(year), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        switch (success.requestCode) {
            case 65542:
                yearBean = JsonUtil.getGson().fromJson(success.data, CourseYearBean.class);
                if (yearBean != null) {
                    yearAdapter.setNewData(yearBean.year);
                }

                // The first year is chosen automatically: its courses are requested and its value
                // becomes tab A's label. A missing or empty year list goes to showDataOrNet
                // instead.
                if(yearBean != null && yearBean.year != null && yearBean.year.size() > 0){
                    requestCourses(yearBean.year.get(0));
                    tvA.setText(yearBean.year.get(0));
                }else{
                    showDataOrNet();
                }
                break;
            case 65543:
                // Unlike the year branch, the parsed bean is passed on without a null check.
                CourseListBean listBean = JsonUtil.getGson().fromJson(success.data, CourseListBean.class);
                buildCategories(listBean);
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        // Both requests share this handler: the server message is shown as a toast and
        // showDataOrNet is called.
        super.onNetError(error);
        ToastUtil.showToast(error.resultMessage);
        showDataOrNet();
    }

    /**
     * Groups the courses by category1 and then by category2, keeping the order in which each value
     * first appears. For example, courses (X,a), (Y,b), (X,c), (X,a) give X with a holding the 1st
     * and 4th courses and c holding the 3rd, then Y with b holding the 2nd. A null or empty course
     * list leaves the previous categories and views unchanged.
     */
    void buildCategories(CourseListBean listBean) {
        if (listBean.courses != null && listBean.courses.size() > 0) {
            // Cleared only when new courses exist, so the name lookup below sees only the
            // categories built in this pass.
            categories.clear();
            for (CoursesBean coursesBean : listBean.courses) {
                AllCourseCategoryBean allCourseCategory = new AllCourseCategoryBean();
                // A course whose category1 was already grouped is skipped. getCategoryNames is
                // rebuilt on each pass, so it includes categories added earlier in this loop.
                if (!getCategoryNames().contains(coursesBean.category1)) {
                    allCourseCategory.category = coursesBean.category1;
                    List<AllCourseCategoryBean.SecondaryBean> secondary = new ArrayList<>();
                    for (CoursesBean otherCourse : listBean.courses) {
                        AllCourseCategoryBean.SecondaryBean secondaryBean = new AllCourseCategoryBean.SecondaryBean();
                        // Only courses in this category whose category2 has not been added yet
                        // start a new subcategory. The course that started the category matches
                        // itself, so each category gets at least one subcategory.
                        if (allCourseCategory.category.equals(otherCourse.category1) && !getSecondaryNames(secondary).contains(otherCourse.category2)) {
                            secondaryBean.category = otherCourse.category2;
                            List<CoursesBean> courses = new ArrayList<>();
                            // Collects every course that shares both the category and the
                            // subcategory, in list order.
                            for (CoursesBean candidate : listBean.courses) {
                                if (allCourseCategory.category.equals(candidate.category1) && secondaryBean.category.equals(candidate.category2)) {
                                    courses.add(candidate);
                                }
                            }
                            secondaryBean.courses = courses;
                            secondary.add(secondaryBean);
                        }
                    }
                    allCourseCategory.secondary = secondary;
                    categories.add(allCourseCategory);
                }
            }
            categoryAdapter.setList(categories);
            // Shows the first category's first subcategory right away, without the user opening
            // the category tab.
            selectCategory(0);
        }
    }

    /**
     * Builds a new list on every call, so it always shows the current contents of categories.
     */
    List<String> getCategoryNames() {
        List<String> names = new ArrayList<>();
        for (AllCourseCategoryBean allCourseCategoryBean : categories) {
            names.add(allCourseCategoryBean.category);
        }
        return names;
    }

    /**
     * A null subcategory list gives an empty name list.
     */
    List<String> getSecondaryNames(List<AllCourseCategoryBean.SecondaryBean> secondary) {
        List<String> names = new ArrayList<>();
        if (secondary != null) {
            for (AllCourseCategoryBean.SecondaryBean secondaryBean : secondary) {
                names.add(secondaryBean.category);
            }
        }
        return names;
    }

    View createYearView() {
        // All three filter views use the same list layout and row layout, with the text written
        // into R.id.tv.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        RecyclerView rv = holder.getView(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled by the year response in onNetSuccess.
        yearAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_category_year, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                convertYear(helper, item);
            }

            protected void convertYear(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
            }
        };
        rv.setAdapter(yearAdapter);
        rv.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1, 0f, 0f).create();
            }
        });

        yearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String selectedYear = (String) adapter.getItem(position);
                // Tabs B and C keep their old labels and contents until the course response for
                // the new year is handled by buildCategories.
                requestCourses(selectedYear);
                tvA.setText(selectedYear);

                // Closing the popup also runs the dismiss listener, which does the same clearing
                // and refreshing. Running them here again on an empty container changes nothing.
                popupWindow.dismiss();
                popupContainer.removeAllViews();
                refreshTabs();
            }
        });
        return view;
    }

    View createCategoryView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        RecyclerView rv = holder.getView(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Built on the activity's categories list, so the rows follow the data that
        // buildCategories collects and then passes to setList.
        categoryAdapter = new BaseQuickAdapter<AllCourseCategoryBean, BaseViewHolder>(R.layout.layout_category_year, categories) {
            @Override
            protected void convert(BaseViewHolder helper, AllCourseCategoryBean item) {
                convertCategory(helper, item);
            }

            protected void convertCategory(BaseViewHolder helper, AllCourseCategoryBean item) {
                helper.setText(R.id.tv, item.category);
            }
        };
        rv.setAdapter(categoryAdapter);
        rv.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1, 0f, 0f).create();
            }
        });

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing the category updates tab B, refills the subcategory list and replaces
                // the shown courses, all without a network request.
                selectCategory(position);

                popupWindow.dismiss();
                popupContainer.removeAllViews();
                refreshTabs();
            }
        });
        return view;
    }

    View createSecondaryView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        RecyclerView rv = holder.getView(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled by selectCategory with the subcategories of the chosen
        // category.
        secondaryAdapter = new BaseQuickAdapter<AllCourseCategoryBean.SecondaryBean, BaseViewHolder>(R.layout.layout_category_year, new ArrayList<AllCourseCategoryBean.SecondaryBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, AllCourseCategoryBean.SecondaryBean item) {
                convertSecondary(helper, item);
            }

            protected void convertSecondary(BaseViewHolder helper, AllCourseCategoryBean.SecondaryBean item) {
                helper.setText(R.id.tv, item.category);
                // Each row that is drawn resets selectedIndex to 0.
                AllCourseActivity.this.selectedIndex = 0;
            }
        };
        rv.setAdapter(secondaryAdapter);
        rv.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1, 0f, 0f).create();
            }
        });

        secondaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The courses of the chosen subcategory were grouped earlier, so they are shown
                // directly from memory.
                tvC.setText(((AllCourseCategoryBean.SecondaryBean) adapter.getItem(position)).category);
                courseAdapter.setNewData(((AllCourseCategoryBean.SecondaryBean) adapter.getItem(position)).courses);

                popupWindow.dismiss();
                popupContainer.removeAllViews();
                refreshTabs();
            }
        });
        return view;
    }

    void selectCategory(int position) {
        tvB.setText(categories.get(position).category);
        // If a category has no subcategories, the subcategory list, tab C and the shown courses
        // keep their previous contents. Categories built by buildCategories always have at least
        // one subcategory.
        if (categories.get(position).secondary.size() > 0) {
            secondaryAdapter.setList(categories.get(position).secondary);
            tvC.setText(categories.get(position).secondary.get(0).category);
            courseAdapter.setNewData(categories.get(position).secondary.get(0).courses);
        }
    }
}
