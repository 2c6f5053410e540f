/*
 * Lists courses passed in through the starting intent in a two-column grid and opens a course's
 * detail screen on tap. initViewData reads the list from the intent and then builds the grid. If
 * the list is missing or empty, no adapter is set and the base activity's empty or no-network
 * state is shown instead. Each cell shows the course name and a rounded image. Tapping a cell
 * passes that course's id and the course object itself to CourseDetailActivity. The back icon only
 * closes the screen.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.view.CornerOptions;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The empty default is replaced in initViewData by the intent extra, which can be null.
     */
    List<CoursesBean> courses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_course;
    }

    @Override
    public void initViewData() {
        // Unchecked cast of the serializable extra "courses"; if the extra is absent the result is
        // null and the empty branch below handles it.
        courses = (List<CoursesBean>) getIntent().getSerializableExtra("courses");
        setupCourseList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    void setupCourseList() {

        // Null and empty are treated the same: no adapter is attached, and showDataOrNet is
        // called.
        if (courses != null && courses.size() > 0) {
            // Span count 2: with five courses the grid has three rows, the last holding one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            BaseQuickAdapter<CoursesBean, BaseViewHolder> adapter = new BaseQuickAdapter<CoursesBean, BaseViewHolder>(R.layout.item_home_course, courses) {
                @Override
                protected void convert(BaseViewHolder helper, CoursesBean item) {
                    bindCourse(helper, item);
                }

                protected void bindCourse(BaseViewHolder helper, CoursesBean item) {
                    helper.setText(R.id.tv_course_name, item.course_name);

                    // The image is loaded with a placeholder drawable and a corner value of 5
                    // applied to all corners.
                    ImageLoader.loadTransformedImage(item.img, helper.getView(R.id.iv_course),
                            R.drawable.bg_place_img, 5, CornerOptions.CornerType.ALL);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                    // getItem reads from the adapter's data, which is the same list read from the
                    // intent.
                    CoursesBean course = (CoursesBean) adapter.getItem(position);

                    Intent intent = new Intent(HomeCourseActivity.this, CourseDetailActivity.class);
                    // Both the id and the whole serializable bean are passed, so the detail screen
                    // can use either.
                    intent.putExtra("course_id", course.course_id);
                    intent.putExtra("course", course);
                    startActivity(intent);
                }
            });

        } else {
            showDataOrNet();
        }
    }
}
