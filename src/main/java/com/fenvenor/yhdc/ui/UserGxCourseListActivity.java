/*
 * Shows one training's credit header above its package courses, grouped into a two-level tree. A
 * single request (66345) returns both the credit data and a flat course list. renderCourseList
 * binds the header, then buildCategories groups courses by category1 and then category2 in
 * first-seen order, builds the picker and shows the first group. Choosing a group in the picker
 * turns its secondary groups into collapsed nodes for the tree adapter. The exam button is shown
 * only when credits are reached, an exam is required and the training is not yet completed.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.GxTrainingCategoryCourseListAdapter;
import com.fenvenor.yhdc.bean.CourseCategoryBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.TrainingCourseListBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.ListPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserGxCourseListActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tvlist)
    TextView tvlist;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_training_name)
    TextView tvTrainingName;
    @BindView(R.id.tv_credit_required)
    TextView tvCreditRequired;
    @BindView(R.id.tv_credit_completed)
    TextView tvCreditCompleted;
    @BindView(R.id.tv_training_completed)
    TextView tvTrainingCompleted;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.iv_training_completed_bg)
    ImageView ivTrainingCompletedBg;
    @BindView(R.id.ll_credit_required)
    LinearLayout llCreditRequired;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.ll_training_completed)
    LinearLayout llTrainingCompleted;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Set by showTrainingInfo; only their combination decides whether the exam button is shown.
     */
    boolean trainingCompleted;
    boolean examRequired;
    boolean creditAchieved;

    List<CoursesBean> courses = new ArrayList<>();

    /**
     * Tree adapter that gets one secondary node per group, each holding its courses as child
     * nodes.
     */
    private GxTrainingCategoryCourseListAdapter categoryAdapter = new GxTrainingCategoryCourseListAdapter();
    List<CourseCategoryBean> categories = new ArrayList<>();
    /**
     * Stays null until the first response; the exam click reads its attempt counts and URL.
     */
    UserCreditBean.TrainingsBean training = null;

    private ListPopup categoryPicker;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }


    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(categoryAdapter);

        loadCourseList();
    }

    void loadCourseList(){
        // The only request this screen sends, and its code routes the response in onNetSuccess.
        NetManager.getInstance().send(66345, ApiRequests.createRequestForUrl(ApiUrls.getInstance().app_training_gx), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        switch (result.requestCode){
            case 66345:
                renderCourseList(JsonUtil.getGson().fromJson(result.data, TrainingCourseListBean.class));
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        ToastUtil.showCustomToast(error.resultMessage);
        // The header and tree are left as they are on failure.
        courses = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_gx_course_list;
    }


    @OnClick({R.id.iv, R.id.tvlist, R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv:
                finish();
                break;
            case R.id.tvlist:
                // The picker exists only after a response produced at least one category.
                if (categoryPicker != null)
                    categoryPicker.showLeft();
                break;
            case R.id.tv_btn:
                // Remaining attempts are training_exam_times minus exam_times; for example 2 and 1
                // give 1, so the exam page opens, while 0 shows the server's message.
                if (training.training_exam_times - training.exam_times > 0){
                    BaseWebActivity.startWebActivity(this, "考试", training.exam_url);
                } else {
                    ToastUtil.showCustomToast(training.message);
                }
                break;
        }
    }

    void renderCourseList(TrainingCourseListBean bean){
        // The header is bound first, so training is set before the categories, picker and button
        // can be used.
        showTrainingInfo(bean.userCredit);
        buildCategories(bean.packageCourse);
    }

    /**
     * The parameter hides the courses field. The result keeps first-seen order; for example
     * courses in groups (A,x), (A,y), (B,x), (A,x) give A with x holding the first and fourth and
     * y holding the second, then B with x holding the third. Every course is scanned again for
     * each new group, and category1 and category2 must not be null because equals is called on
     * them.
     */
    void buildCategories(List<TrainingCoursesBean> courses){
        // Empties the list in place before regrouping.
        categories.removeAll(categories);
        for (TrainingCoursesBean course: courses){
            CourseCategoryBean category = new CourseCategoryBean();
            // The name list is rebuilt from categories on every pass, so a category1 that is
            // already grouped is skipped.
            if (!getCategoryNames().contains(course.category1)){
                category.category = course.category1;

                List<CourseCategoryBean.SecondaryBean> secondaries = new ArrayList<>();
                for (TrainingCoursesBean otherCourse : courses){
                    // A new node is made on each inner pass but is kept only when its category2 is
                    // new for this category1.
                    CourseCategoryBean.SecondaryBean secondary = new CourseCategoryBean.SecondaryBean();
                    if (category.category.equals(otherCourse.category1) && !getSecondaryNames(secondaries).contains(otherCourse.category2)){
                        secondary.category = otherCourse.category2;

                        List<TrainingCoursesBean> secondaryCourses = new ArrayList<>();
                        for (TrainingCoursesBean candidate : courses){
                            // Collects every course with both keys equal, wherever it appears in
                            // the input list.
                            if (category.category.equals(candidate.category1) && secondary.category.equals(candidate.category2)){
                                secondaryCourses.add(candidate);
                            }
                        }
                        secondary.courses = secondaryCourses;
                        secondaries.add(secondary);
                    }
                }

                category.secondary = secondaries;
                categories.add(category);

            }
        }
        // With no courses, the label, picker and tree keep whatever they showed before.
        if (categories.size() > 0){
            tvlist.setText(categories.get(0).category);
            showCategoryPicker();
            showCategory(0);
        }
    }

    List<String> getCategoryNames(){
        List<String> names = new ArrayList<>();
        for (CourseCategoryBean category: categories){
            names.add(category.category);
        }
        return names;
    }

    List<String> getSecondaryNames(List<CourseCategoryBean.SecondaryBean> secondaries){
        List<String> names = new ArrayList<>();
        if (secondaries != null){
            for (CourseCategoryBean.SecondaryBean secondary : secondaries){
                names.add(secondary.category);
            }
        }

        return names;
    }

    void showTrainingInfo(UserCreditBean.TrainingsBean training){
        this.training = training;
        trainingCompleted = training.training_completed == 1;
        examRequired = training.exam_required == 1;
        // The difference of completed minus required is compared with zero; for example 10 − 12 =
        // −2 gives false and the exam button stays hidden.
        creditAchieved = new BigDecimal(training.credit_completed).subtract(new BigDecimal(training.credit_required)).compareTo(BigDecimal.ZERO) >= 0;

        tvTrainingName.setText(training.training_name);
        tvCreditRequired.setText("完成" + training.credit_required + "学分");
        tvCreditCompleted.setText("您已完成" + training.credit_completed + "学分");
        tvTrainingCompleted.setTextColor(training.training_completed == 1 ? MyApplication.getColorById(R.color.training_completed_type_1) : MyApplication.getColorById(R.color.training_completed_type_2));
        tvTrainingCompleted.setText(trainingCompleted ? "已完成" : "学习中");
        ivTrainingCompletedBg.setVisibility(trainingCompleted ? View.VISIBLE : View.GONE);

        // The button is hidden for completed trainings, so this screen never offers the
        // certificate.
        if (creditAchieved && examRequired && !trainingCompleted){
            viewLine.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            tvBtn.setText("去考试");
        } else {
            viewLine.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
        }
    }


    void showCategoryPicker(){
        // Labels come from categories in the same order, so a picked index selects the same entry
        // in showCategory.
        categoryPicker = new ListPopup(this, getCategoryNames(), tvlist, new ListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                tvlist.setText(getCategoryNames().get(index));
                showCategory(index);
            }
        });
    }

    /**
     * New secondary nodes are built, so the stored groups are not handed to the adapter; each
     * copies the group name and uses its courses as child nodes.
     */
    void showCategory(int index){
        CourseCategoryBean category = categories.get(index);
        List<BaseNode> nodes = new ArrayList<>();
        for (CourseCategoryBean.SecondaryBean secondary : category.secondary){
            List<TrainingCoursesBean> courses = secondary.courses;
            List<BaseNode> courseNodes = new ArrayList<>();
            courseNodes.addAll(courses);
            CourseCategoryBean.SecondaryBean secondaryNode = new CourseCategoryBean.SecondaryBean();
            secondaryNode.category = secondary.category;
            secondaryNode.childNode = courseNodes;
            nodes.add(secondaryNode);
            // Starts collapsed, so only the secondary headers show until one is opened; the node
            // is already in the list, so setting this after adding it still applies.
            secondaryNode.setExpanded(false);
        }
        // Replaces everything the tree showed with this category's groups.
        categoryAdapter.setList(nodes);
    }
}
