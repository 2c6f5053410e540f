/*
 * Shows a swipeable three-page guide and then routes the user into the app. initViewData inflates
 * the pages, hands them to a pager adapter and starts on the first page. Only the last page has a
 * button. That button records in AppHelper storage that the guide has been shown, along with the
 * current version name. It then opens the main screen if a login flag is stored, or the login
 * screen if not, and closes the guide. The page-change callbacks are registered but do nothing.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.adapter.GuidePagerAdapter;
import com.fenvenor.yhdc.util.storage.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Order in this list is the swipe order: first, second, third page.
     */
    private List<View> pageViews;
    private View firstPage;
    private View secondPage;
    private View thirdPage;
    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initViewData() {

        initGuidePages();

        // The adapter receives the list built by initGuidePages, so that method must run first.
        viewPager.setAdapter(new GuidePagerAdapter(pageViews));
        /**
         * 设置viewpager当前项
         */
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);

    }

    void initGuidePages() {
        LayoutInflater inflater = getLayoutInflater();
        // This replaces the inflater fetched on the line above; both inflate with this activity as
        // context.
        inflater = LayoutInflater.from(this);

        // Inflating with a null parent means each page's root layout params are not resolved
        // against the pager here.
        firstPage = inflater.inflate(R.layout.guide_a, null);
        secondPage = inflater.inflate(R.layout.guide_b, null);
        thirdPage = inflater.inflate(R.layout.guide_c, null);

        // Only the third page's layout is searched for the button; if guide_a or guide_b contain
        // one, it gets no listener.
        thirdPage.findViewById(R.id.guide_to_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing guide_show as false and the current version name lets other code decide
                // whether to show the guide again.
                AppHelper.getInstance().putBoolean("guide_show", false);
                AppHelper.getInstance().put("app_version", ActivityUtil.getVersionName(GuidePageActivity.this));
                //判断是否已登录
                if (AppHelper.getInstance().getBoolean("isLogin", false)) {
                    startActivity(new Intent(GuidePageActivity.this, MainActivity.class));
                    // Finishing in both branches keeps the guide out of the back stack.
                    finish();
                } else {
                    startActivity(new Intent(GuidePageActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });

        pageViews = new ArrayList<View>();
        pageViews.add(firstPage);
        pageViews.add(secondPage);
        pageViews.add(thirdPage);
    }

    /**
     * The three listener callbacks are empty; the listener is attached but reacts to no page
     * change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
