/*
 * Shows one course's details: name, lecturer, either study progress or total length, and
 * introduction. The course comes first from the "bean" argument at attach time. It is then
 * replaced by each sticky CourseDetailEvent, and every update redraws the views. Progress is
 * worked out as a two-decimal percentage capped at 100.
 */
package com.fenvenor.yhdc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class CourseInfoFragment extends BaseFragment {

    private CoursesBean courseBean;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.courseBean = (CoursesBean) bundle.getSerializable("bean");
        }
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        // Registering replays any sticky CourseDetailEvent, so the views can be redrawn twice in a
        // row here.
        refreshViews();
    }

    private void refreshViews() {
        tvCourseName.setText(courseBean.course_name);
        tvLecturer.setText("主讲人：" + courseBean.lecturer);
        // Required courses show progress and elective ones show total length; duration holds
        // minutes as text, so "45" is passed as 2700 seconds.
        tvOther.setText(!courseBean.isElective ? "学习进度：" + calculateProgress().toString() + "%" : "总时长：" + CommonUtils.formatDuration(Integer.parseInt(courseBean.duration) * 60));
        tvIntroduction.setText(courseBean.introduction);
    }

    /**
     * Compares study_duration, in seconds, with duration in minutes times 60. For example,
     * duration "30" and study_duration 900 give 900 / 1800 × 100 = 50, formatted as "50.00".
     */
    public BigDecimal calculateProgress() {
        Integer minutes = Integer.parseInt(courseBean.duration);// 总时长
        Integer progress = courseBean.study_duration;
        if (minutes != null&& progress != null) {
            // A zero duration returns 0 and so never divides by zero.
            if (minutes.intValue() == 0) {
                return BigDecimal.ZERO;
            } else {
                // A completed course reports 100.0 whatever time has been recorded.
                if (courseBean.completed == 1) {
                    return new BigDecimal("100.0");
                }
                Double studied = Double.valueOf(progress);
                Double total = Double.valueOf(minutes * 60);
                // "#.00" drops the leading zero, so 0.5 formats as ".50", which BigDecimal
                // accepts. The point is fixed, as BigDecimal reads no locale's decimal comma.
                String percentText = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ROOT))
                        .format(studied / (total * 1.0) * 100);
                BigDecimal percent = new BigDecimal(percentText);
                // Caps overshoot: 2000 seconds on a 30-minute course gives 111.11, which returns
                // 100.0.
                if (percent.compareTo(new BigDecimal("100.00")) >= 0) {
                    return new BigDecimal("100.0");
                }
                return new BigDecimal(percentText);
            }

        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Sticky, so a course posted before this fragment registers is still delivered.
     */
    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(CourseEvents.CourseDetailEvent event) {
        this.courseBean = event.course;
        refreshViews();
    }

    @Override
    public void initImmersionBar() {
    }
}
