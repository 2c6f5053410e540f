/*
 * Displays one lecturer passed in the starting intent under the "lectures" extra. It fills in the
 * avatar with a placeholder, the name, a title rendered from HTML, the courses and the
 * introduction. The back view closes the screen.
 */
package com.fenvenor.yhdc.ui;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.LecturerListBean;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;

public class LecturerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.realname)
    TextView realname;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.courses)
    TextView courses;
    @BindView(R.id.introduction)
    TextView introduction;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initViewData() {
        LecturerListBean.LecturesBean lecture =
                (LecturerListBean.LecturesBean) getIntent().getSerializableExtra("lectures");
        // bg_place_img is handed to the loader as the placeholder for the avatar.
        ImageLoader.loadImage(lecture.avatar, ivBg, R.drawable.bg_place_img);
        realname.setText(lecture.realname);
        // Only the title is parsed as HTML; the other fields are set as plain text.
        title.setText(Html.fromHtml(lecture.title));
        courses.setText(lecture.courses);
        introduction.setText(lecture.introduction);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_detail;
    }
}
