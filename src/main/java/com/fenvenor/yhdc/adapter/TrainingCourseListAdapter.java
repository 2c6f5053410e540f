/*
 * Binds two row kinds. A training summary row shows the training name, the required and completed
 * credits, a status, and an optional action button. A course row holds a nested vertical list of
 * the training's courses. The activity field supplies the context for the nested layout manager,
 * the exam web page and course detail launches, so it must be set before rows are bound. The
 * button posts a certificate event for a completed training. When credits suffice and an exam is
 * required, it opens the exam page if attempts remain and otherwise shows a toast.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.ui.BaseWebActivity;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.ui.UserCourseListActivity;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TrainingCourseListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Must be assigned by the caller before binding. Course rows and exam or detail launches all
     * use it as their context.
     */
    public UserCourseListActivity activity;

    public TrainingCourseListAdapter() {
        // Both row kinds are registered in the constructor, and no data list is passed here.
        addItemType(Multipleitem.Type_Trainings_detail, R.layout.item_training_detail);
        addItemType(Multipleitem.Type_Trainings_course, R.layout.item_trainings);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (Multipleitem) item);
    }

    protected void bindItem(BaseViewHolder helper, Multipleitem item) {
        switch (item.getItemType()) {
            case Multipleitem.Type_Trainings_detail:
                //培训信息
                UserCreditBean.TrainingsBean training = (UserCreditBean.TrainingsBean) item.object;
                // Only the value 1 counts as true for these flags. Any other value is false.
                boolean trainingCompleted = training.training_completed == 1;
                boolean examRequired = training.exam_required == 1;
                // Credits are compared as BigDecimal, and compareTo ignores scale. For example,
                // 12.5 completed against 12.5 required gives 0, which counts as enough, while 12.0
                // against 12.5 gives a negative result, which does not.
                boolean creditEnough = (new BigDecimal(training.credit_completed)
                        .subtract(new BigDecimal(training.level_credit_required))).compareTo(new BigDecimal(0)) >= 0;

                helper.setText(R.id.tv_training_name, training.training_name);
                helper.setText(R.id.tv_credit_required, "完成" + training.level_credit_required + "学分");
                helper.setText(R.id.tv_credit_completed, "您已完成" + training.credit_completed + "学分");
                helper.setTextColorRes(R.id.tv_training_completed, training.training_completed == 1 ? R.color.training_completed_type_1 : R.color.training_completed_type_2);
                helper.setText(R.id.tv_training_completed, trainingCompleted ? "已完成" : "学习中");
                helper.setVisible(R.id.iv_training_completed_bg, trainingCompleted);
                // Completion is checked first, so a completed training shows the certificate
                // button even when the exam conditions also hold.
                if (trainingCompleted) {
                    //已完成 显示打印证书
                    helper.setVisible(R.id.view_line, true);
                    helper.setVisible(R.id.ll_btn, true);
                    helper.setText(R.id.tv_btn, "打印证书");
                } else if (creditEnough && examRequired) {
                    //学分够 培训需要考试 显示考试按钮
                    helper.setVisible(R.id.view_line, true);
                    helper.setVisible(R.id.ll_btn, true);
                    helper.setText(R.id.tv_btn, "去考试");
                } else {
                    //其他不显示按钮
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                    helper.getView(R.id.ll_btn).setVisibility(View.GONE);
                }
                // The tap handler re-checks the same flags captured at bind time. In the
                // hidden-button case it would do nothing.
                helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (trainingCompleted) {
                            //打印证书
                            EventBusUtil.EventBus.post(new CourseEvents.TrainingCertificateEvent(training));
                        } else if (creditEnough && examRequired) {
                            //去考试
                            if ((training.training_exam_times - training.exam_times) > 0) {
                                BaseWebActivity.startWebActivity(TrainingCourseListAdapter.this.activity, "考试", training.exam_url);
                            } else {
                                ToastUtil.showCustomToast(training.message);
                            }
                        }
                    }
                });
                break;
            case Multipleitem.Type_Trainings_course:
                //培训课程列表
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // A new vertical layout manager and a new adapter are created on every bind of a
                // course row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(linearLayoutManager);
                // A null payload becomes an empty list, so the nested list shows no rows.
                BaseQuickAdapter<CoursesBean, BaseViewHolder> courseAdapter = new BaseQuickAdapter<CoursesBean, BaseViewHolder>(R.layout.item_training_course, item.object != null ? (List<CoursesBean>) item.object : new ArrayList<CoursesBean>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, CoursesBean item) {
                        bindCourse(helper, item);
                    }

                    protected void bindCourse(BaseViewHolder helper, CoursesBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        //课程状态：completed为1-已完成，有学习时长-正在学习，否则-未学习
                        helper.setTextColorRes(R.id.course_type, item.completed == 1 ? R.color.colorMainTone : (item.study_duration > 0 ? R.color.training_completed_type_2 : R.color.training_completed_type_3));
                        helper.setText(R.id.course_type, item.completed == 1 ? "已完成" : (item.study_duration > 0 ? "正在学习" : "未学习"));
                        helper.setText(R.id.tv_duration, CommonUtils.formatDuration(item.study_duration));
                        helper.setText(R.id.tv_credit, item.credit + "学分");
                    }
                };
                recyclerView.setAdapter(courseAdapter);
                courseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        CoursesBean coursesBean = (CoursesBean) adapter.getItem(position);
                        // This passes the same course_id and course extras as the home feed's
                        // course tap, using the activity field as the context.
                        Intent intent = new Intent(activity, CourseDetailActivity.class);
                        intent.putExtra("course_id", coursesBean.course_id);
                        intent.putExtra("course", coursesBean);
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }
}
