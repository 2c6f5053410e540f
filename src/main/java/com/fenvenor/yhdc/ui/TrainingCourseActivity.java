/*
 * Shows the courses of one training, grouped by primary and secondary category, and lets the user
 * select or unselect them against a credit total. Startup reads the training from the intent and
 * requests user credits. That reply runs reload, which derives required credits, builds the year
 * labels, picks currentTraining and requests its course list. Every server reply comes back
 * through onNetSuccess or onNetError and is told apart by request code. Two tabs open one shared
 * popup that holds either the year list or the category list. Course taps arrive as events, and
 * their replies update MyApplication.trainingCourses and the selected-credit text.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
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
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.TrainingCategoryCourseListAdapter;
import com.fenvenor.yhdc.bean.CourseCategoryBean;
import com.fenvenor.yhdc.bean.TrainingCourseListBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.view.CategoryPopupWindow;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程培训
 */
public class TrainingCourseActivity extends BaseActivity {

    /**
     * Its text, year plus levelName, is the key used to find currentTraining among
     * userCredit.trainings, both in refreshYearList and on a year click.
     */
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.tv_credit_required)
    TextView tvCreditRequired;
    /**
     * Its text is parsed as a BigDecimal on every select or unselect reply, so it must always hold
     * a plain number.
     */
    @BindView(R.id.tv_credit_selected)
    TextView tvCreditSelected;

    /**
     * Distinct year-plus-levelName labels, in order of first appearance in userCredit.trainings;
     * this list is handed to yearAdapter.
     */
    List<String> yearLabels = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rows are secondary-category nodes whose child nodes are the courses, as built by
     * showSecondaryCategories.
     */
    private TrainingCategoryCourseListAdapter courseAdapter = new TrainingCategoryCourseListAdapter();
    /**
     * The same list object backs categoryAdapter, so showCourses rebuilds it in place instead of
     * replacing it.
     */
    List<CourseCategoryBean> categories = new ArrayList<>();
    /**
     * The training whose courses are listed; its training_id goes with every course-list, select
     * and unselect request.
     */
    UserCreditBean.TrainingsBean currentTraining;
    UserCreditBean userCredit;
    /**
     * Created on the first showPopup call and null before it; updateTabColors checks for that.
     */
    private FrameLayout popupContainer;
    private View yearView;
    private CategoryPopupWindow popupWindow;
    BaseQuickAdapter<String, BaseViewHolder> yearAdapter;
    BaseQuickAdapter<CourseCategoryBean, BaseViewHolder> categoryAdapter;
    private View categoryView;
    /**
     * Course of the select or unselect request still waiting for a reply; null means none is
     * pending.
     */
    private TrainingCoursesBean selectedCourse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_course;
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        // No null check: the starting intent must carry a "training" extra, or the next line
        // throws.
        currentTraining = (UserCreditBean.TrainingsBean) getIntent().getSerializableExtra("training");
        tvA.setText(currentTraining.year + currentTraining.levelName);

        // Start from an empty shared selection until the course-list reply supplies user_course.
        MyApplication.trainingCourses = new ArrayList<>();

        // Must run before any reply arrives, because it creates yearAdapter and categoryAdapter,
        // which refreshYearList and showCourses use.
        ensurePopupViews();
        updateTabColors();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseAdapter);


        // Starts the chain: credit reply, then reload, then the course-list request.
        loadUserCredit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity returns to the foreground, the course list and the user's
        // selected courses are fetched again for currentTraining.
        loadTrainingCourses();

    }


    /**
     * The reply is handled under code 66308 in onNetSuccess.
     */
    void loadUserCredit() {
        NetManager.getInstance().request(66308,
                ApiRequests.createRequestForUrl(ApiUrls.getInstance().user_credit),
                this);
    }


    /**
     * The order matters: refreshYearList reads level_credit_required set by
     * computeRequiredCredits, and it picks currentTraining before loadTrainingCourses sends its
     * training_id.
     */
    void reload() {
        computeRequiredCredits();
        refreshYearList();
        updateTabColors();
        loadTrainingCourses();
    }


    /**
     * Level 3 trainings take credit_amount as their requirement and all others take
     * credit_required; for example, a level 3 training with credit_amount "10" gets
     * level_credit_required "10".
     */
    void computeRequiredCredits() {
        for (int i = 0; i < userCredit.trainings.size(); i++) {
            userCredit.trainings.get(i).level_credit_required = userCredit.trainings.get(i).level == 3 ? userCredit.trainings.get(i).credit_amount : userCredit.trainings.get(i).credit_required;
        }
    }


    /**
     * Trainings that share a label collapse into one entry, and the last training matching tvA
     * becomes currentTraining. If none matches, currentTraining stays as it was.
     */
    void refreshYearList() {
        yearLabels.removeAll(yearLabels);
        yearLabels.clear();
        for (UserCreditBean.TrainingsBean training : userCredit.trainings) {
            if (!yearLabels.contains(training.year + training.levelName)) {
                yearLabels.add(training.year + training.levelName);
            }

            if ((training.year + training.levelName).equals(tvA.getText().toString())) {
                currentTraining = training;
            }
        }

        tvCreditRequired.setText(currentTraining.level_credit_required);
        tvCreditSelected.setText(currentTraining.credit_selected);


        // The label list itself is handed to the adapter, so later changes to yearLabels change
        // what the adapter holds.
        yearAdapter.setNewInstance(yearLabels);
    }


    /**
     * The reply is handled under code 66309 and passed to showCourses.
     */
    void loadTrainingCourses() {
        NetManager.getInstance().request(66309,
                ApiRequests.createTrainingCourseRequest(currentTraining.training_id),
                this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess netSuccess) {
        super.onNetSuccess(netSuccess);
        switch (netSuccess.requestCode) {
            // 用户学分
            case 66308:
                userCredit = JsonUtil.getGson().fromJson(netSuccess.data, UserCreditBean.class);
                reload();
                break;

            // 培训课程列表
            case 66309:
                TrainingCourseListBean trainingCourseListBean = JsonUtil.getGson().fromJson(netSuccess.data, TrainingCourseListBean.class);
                showCourses(trainingCourseListBean);
                break;

            // 选课成功
            case 66310:
                // Select reply: the course joins the shared selection and its credit is added
                // exactly, for example "12.5" plus "2" gives "14.5".
                MyApplication.trainingCourses.add(selectedCourse);


                tvCreditSelected.setText(new BigDecimal(tvCreditSelected.getText().toString())
                        .add(new BigDecimal(selectedCourse.credit)).toString());
                // Clearing this lets onEvsCourseIsSelect accept the next tap.
                selectedCourse = null;

                // Redraw every row, because the shared selection changed.
                courseAdapter.notifyDataSetChanged();

                break;

            // 取消选课成功
            case 66311:
                // Unselect reply: every entry with the same course_id is removed, duplicates
                // included.
                Iterator<TrainingCoursesBean> iterator = MyApplication.trainingCourses.iterator();
                while (iterator.hasNext()) {
                    TrainingCoursesBean item = iterator.next();
                    if (item.course_id.equals(selectedCourse.course_id)) {
                        iterator.remove();
                    }
                }

                courseAdapter.notifyDataSetChanged();

                // The same decimal arithmetic in reverse, for example "14.5" minus "2" gives
                // "12.5".
                tvCreditSelected.setText(new BigDecimal(tvCreditSelected.getText().toString())
                        .subtract(new BigDecimal(selectedCourse.credit)).toString());
                selectedCourse = null;

                break;
        }
    }

    /**
     * 展示课程
     */
    private void showCourses(TrainingCourseListBean trainingCourseListBean) {
        // Both a null and an empty course list fall to the else branch, which hides the category
        // tab and empties the list.
        if (trainingCourseListBean.training_course != null && trainingCourseListBean.training_course.size() > 0) {
            viewLine.setVisibility(View.VISIBLE);
            rlTabB.setVisibility(View.VISIBLE);
            // The server's list of the user's courses becomes the shared selection that the event
            // handler checks against.
            MyApplication.trainingCourses = trainingCourseListBean.user_course;

            // Three passes over the courses follow. Each new category1 becomes a primary group,
            // each distinct category2 under it becomes a secondary group, and each secondary group
            // collects every course matching both. For example, (A,x), (B,y), (A,z), (A,x) gives A
            // with x holding 2 courses and z holding 1, then B with y holding 1. Groups keep the
            // order in which they first appear.
            categories.clear();
            //处理一级标题
            for (int i = 0; i < trainingCourseListBean.training_course.size(); i++) {
                CourseCategoryBean categoryBean = new CourseCategoryBean();
                // The name list is rebuilt from categories on every pass, so a category1 already
                // grouped is skipped.
                if (!getCategoryNames().contains(trainingCourseListBean.training_course.get(i).category1)) {
                    categoryBean.category = trainingCourseListBean.training_course.get(i).category1;
                    //处理二级标题
                    List<CourseCategoryBean.SecondaryBean> secondary = new ArrayList<>();
                    for (int j = 0; j < trainingCourseListBean.training_course.size(); j++) {
                        CourseCategoryBean.SecondaryBean secondaryBean = new CourseCategoryBean.SecondaryBean();
                        if (categoryBean.category.equals(trainingCourseListBean.training_course.get(j).category1) &&
                                !getSecondaryNames(secondary).contains(trainingCourseListBean.training_course.get(j).category2)) {
                            secondaryBean.category = trainingCourseListBean.training_course.get(j).category2;
                            //处理课程
                            List<TrainingCoursesBean> trainingCoursesBeans = new ArrayList<>();
                            for (int k = 0; k < trainingCourseListBean.training_course.size(); k++) {
                                if (categoryBean.category.equals(trainingCourseListBean.training_course.get(k).category1)
                                        && secondaryBean.category.equals(trainingCourseListBean.training_course.get(k).category2)) {
                                    trainingCoursesBeans.add(trainingCourseListBean.training_course.get(k));
                                }
                            }
                            secondaryBean.courses = trainingCoursesBeans;
                            secondary.add(secondaryBean);
                        }
                    }
                    categoryBean.secondary = secondary;
                    categories.add(categoryBean);
                }
            }

            // categories was filled in place, and it is the adapter's own list.
            categoryAdapter.setList(categories);


            // Index 0 exists here because at least one course produced a group; the first category
            // is shown by default.
            tvB.setText(categories.get(0).category);
            showSecondaryCategories(categories.get(0));

        } else {
            MyApplication.trainingCourses = new ArrayList<>();

            viewLine.setVisibility(View.GONE);
            rlTabB.setVisibility(View.GONE);
            courseAdapter.setList(new ArrayList<>());
        }
    }


    /**
     * Primary category names in list order, used for the duplicate check in showCourses.
     */
    List<String> getCategoryNames() {
        List<String> list = new ArrayList<>();
        for (CourseCategoryBean categoryBean : categories) {
            list.add(categoryBean.category);
        }
        return list;
    }


    /**
     * A null list gives an empty name list.
     */
    List<String> getSecondaryNames(List<CourseCategoryBean.SecondaryBean> secondary) {
        List<String> list = new ArrayList<>();
        if (secondary != null) {
            for (CourseCategoryBean.SecondaryBean secondaryBean : secondary) {
                list.add(secondaryBean.category);
            }
        }
        return list;
    }


    @Override
    public void onNetError(NetResult.NetError netError) {
        super.onNetError(netError);
        ToastUtil.showCustomToast(netError.resultMessage);

        // Only a course-list failure clears the tab and list. Other failures only show the toast,
        // and a failed select or unselect lets the next tap through.
        if (netError.requestCode == 66310 || netError.requestCode == 66311) selectedCourse = null;
        if (netError.requestCode == 66309) {
            viewLine.setVisibility(View.GONE);
            rlTabB.setVisibility(View.GONE);
            courseAdapter.setList(new ArrayList<>());
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_A, R.id.rl_tabA, R.id.tv_B, R.id.rl_tabB, R.id.tv_to_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_A:
            case R.id.rl_tabA:
                // The popup opens only once there is data. The tabs are recoloured after the view
                // is placed in the container, since their state is read from it.
                if (yearLabels != null && yearLabels.size() > 0) {
                    showPopup(yearView);
                    updateTabColors();
                }
                break;

            case R.id.tv_B:
            case R.id.rl_tabB:
                if (categories.size() > 0) {
                    showPopup(categoryView);
                    updateTabColors();
                }
                break;

            //去学习
            case R.id.tv_to_learn:
                // The current training goes to the next screen as the same "training" extra.
                Intent intent = new Intent(this, UserCourseListActivity.class);
                intent.putExtra("training", currentTraining);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each view is built once; building them also creates yearAdapter and categoryAdapter.
     */
    void ensurePopupViews() {
        if (yearView == null) {
            yearView = createYearView();
        }
        if (categoryView == null) {
            categoryView = createCategoryView();
        }
    }


    /**
     * One popup window is created lazily and reused. Its container shows either yearView or
     * categoryView. While the popup is showing, the container's content is swapped for the given
     * view; otherwise the view is added and the popup is shown under the tab bar.
     */
    void showPopup(View container) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_all_course, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWindow = new CategoryPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupContainer = view.findViewById(R.id.fl_view);

            // The list area takes 60% of the screen height, for example 1200 px on a screen 2000
            // px high.
            popupContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ((int) (0.6 * ScreenUtil.getScreenHeight()))));
            popupContainer.setBackgroundColor(Color.WHITE);
            //点击Popupwindow之外，自动关闭
            popupWindow.setOutsideTouchable(true);
            // 设置为true，表示获得焦点
            popupWindow.setFocusable(true);
            // 设置背景显示
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            // The container is emptied on dismiss, so updateTabColors finds neither view and both
            // tabs return to the inactive style.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupContainer.removeAllViews();
                    updateTabColors();
                }
            });

            // Taps on the area around the list close the popup and reset both tabs.
            View rlMask = view.findViewById(R.id.rl_view);
            rlMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupContainer.removeAllViews();
                    updateTabColors();
                }
            });
        }

        if (popupWindow.isShowing()) {
            popupContainer.removeAllViews();
            if (popupContainer.indexOfChild(container) == -1) {
                popupContainer.addView(container);
            } else {
                popupWindow.dismiss();
            }
        } else {
            if (popupContainer.indexOfChild(container) == -1) {
                popupContainer.addView(container);
            }

            showPopupAsDropDown(popupWindow, tabLayout, 0, 0);
        }
    }

    /**
     * From API level N, the popup height is set to the space below the anchor before showing. For
     * example, a 2000 px display with the anchor bottom at 300 gives 1700.
     */
    public void showPopupAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * A tab is active only while its view is in the popup container. The first child of each tab
     * layout must be a TextView, or the cast fails.
     */
    void updateTabColors() {
        TextView tabA = ((TextView) (rlTabA.getChildAt(0)));
        TextView tabB = ((TextView) (rlTabB.getChildAt(0)));

        if (popupContainer != null && popupContainer.indexOfChild(yearView) != -1) {
            setTabActive(tabA);
        } else {
            setTabInactive(tabA);
        }

        if (popupContainer != null && popupContainer.indexOfChild(categoryView) != -1) {
            setTabActive(tabB);
        } else {
            setTabInactive(tabB);
        }
    }


    void setTabInactive(TextView tab) {
        CommonUtils.setTextDrawable(tab, R.mipmap.iv_point_bottom);
        tab.setTextColor(MyApplication.getColorById(R.color.color_c6));
    }


    void setTabActive(TextView textView) {
        CommonUtils.setTextDrawable(textView, R.mipmap.iv_point_top);
        textView.setTextColor(MyApplication.getColorById(R.color.colorMainTone));
    }


    /**
     * As a side effect this sets the yearAdapter field, which refreshYearList relies on.
     */
    View createYearView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = new BaseViewHolder(view).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        yearAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_category_year, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String label) {
                bindYearLabel(baseViewHolder, label);
            }


            protected void bindYearLabel(BaseViewHolder baseViewHolder, String label) {
                baseViewHolder.setText(R.id.tv, label);
            }


        };
        recyclerView.setAdapter(yearAdapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1f, 0, 0)
                        .create();
            }
        });
        yearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked label becomes tvA's text, and the last training with that label
                // becomes currentTraining.
                String year = (String) baseQuickAdapter.getItem(position);
                tvA.setText(year);

                for (UserCreditBean.TrainingsBean training : userCredit.trainings) {
                    if ((training.year + training.levelName).equals(tvA.getText().toString())) {
                        currentTraining = training;
                    }
                }
                tvCreditRequired.setText(currentTraining.level_credit_required);
                tvCreditSelected.setText(currentTraining.credit_selected);

                // The popup closes, the tabs reset, and then the courses of the newly chosen
                // training are requested.
                popupWindow.dismiss();
                popupContainer.removeAllViews();
                updateTabColors();

                loadTrainingCourses();
            }
        });
        return view;
    }


    View createCategoryView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = new BaseViewHolder(view).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the categories field itself, so rebuilding that list in
        // showCourses changes what it shows.
        categoryAdapter = new BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(R.layout.layout_category_year, categories) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CourseCategoryBean category) {
                bindCategory(baseViewHolder, category);
            }


            protected void bindCategory(BaseViewHolder baseViewHolder, CourseCategoryBean category) {
                baseViewHolder.setText(R.id.tv, category.category);
            }


        };
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 1f, 0, 0)
                        .create();
            }
        });
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Choosing a category only rebuilds the course list from stored data; no request
                // is sent.
                tvB.setText(((CourseCategoryBean) baseQuickAdapter.getItem(position)).category);
                showSecondaryCategories((CourseCategoryBean) baseQuickAdapter.getItem(position));
                popupWindow.dismiss();
                popupContainer.removeAllViews();
                updateTabColors();
            }
        });
        return view;
    }

    /**
     * 展示课程列表
     */
    void showSecondaryCategories(CourseCategoryBean categoryBean) {
        // New secondary nodes are built, collapsed, each with its courses as child nodes, so the
        // stored category tree is left unchanged.
        List<CourseCategoryBean.SecondaryBean> lists = new ArrayList<>();
        for (CourseCategoryBean.SecondaryBean secondaryBean : categoryBean.secondary) {
            List<TrainingCoursesBean> secondaryDataLists = secondaryBean.courses;
            List<BaseNode> rawList = new ArrayList<>();
            rawList.addAll(secondaryDataLists);
            CourseCategoryBean.SecondaryBean secondaryNode = new CourseCategoryBean.SecondaryBean();
            secondaryNode.category = secondaryBean.category;
            secondaryNode.childNode = rawList;
            lists.add(secondaryNode);
            secondaryNode.setExpanded(false);
        }
        courseAdapter.setList(lists);
    }

    @Override
    protected void onDestroy() {
        // A showing popup is dismissed first: its dismiss listener still reads the bound views.
        if (popupWindow != null) popupWindow.dismiss();
        super.onDestroy();
        // The shared selection is reset so no other screen sees this activity's courses after it
        // closes.
        MyApplication.trainingCourses = new ArrayList<>();
    }

    /**
     * 选择课程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseIsSelect(CourseEvents.CourseSelectedEvent event) {
        // Toggle: a course already in the shared list is unselected, otherwise it is selected.
        // Matching is by course_id, which must not be null. A tap while a select or unselect is
        // waiting for its reply is ignored, so the reply reads the course it was sent for.
        if (selectedCourse != null) return;
        // The guard is set before the request is sent and is cleared by the reply or by an error
        // for codes 66310 and 66311.
        selectedCourse = event.course;

        boolean isSelected = false;
        for (TrainingCoursesBean trainingCoursesBean : MyApplication.trainingCourses) {
            if (trainingCoursesBean.course_id.equals(selectedCourse.course_id)) {
                isSelected = true;
            }
        }

        // A course already selected is sent an unselect request (66311); any other course gets a
        // select request (66310), both tied to currentTraining.
        if (isSelected) {
            NetManager.getInstance().request(66311,
                    ApiRequests.createCourseUnselectRequest(selectedCourse.course_id, currentTraining.training_id),
                    this);
        } else {
            NetManager.getInstance().request(66310,
                    ApiRequests.createCourseSelectRequest(selectedCourse.course_id, currentTraining.training_id),
                    this);
        }
    }

}
