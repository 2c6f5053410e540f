/*
 * Shows a list of courses handed over by the launching screen in a vertical list and closes when
 * the back button is tapped. initViewData reads the list from the intent's "courses" extra, adds a
 * line above each row, and passes the list to the adapter. It then calls the inherited
 * showDataOrNet when the list holds no courses.
 */
package com.fenvenor.yhdc.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.AccountingPrimaryCourseAdapter;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccountingPrimaryCourseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<CoursesBean> courses = new ArrayList<>();
    AccountingPrimaryCourseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accounting_primary_course;
    }

    @Override
    public void initViewData() {
        // Replaces the empty default list with the one stored in the intent; the adapter built
        // below receives this same list object.
        courses = (List<CoursesBean>) getIntent().getSerializableExtra("courses");

        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setTopSideLine(true, 0, 8, 0f, 0f);
                return builder.create();
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AccountingPrimaryCourseAdapter(courses);
        recyclerView.setAdapter(adapter);

        // The check runs after the adapter is attached, so the empty list is still shown before
        // showDataOrNet is called.
        if(courses.size() == 0){
            showDataOrNet();
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
