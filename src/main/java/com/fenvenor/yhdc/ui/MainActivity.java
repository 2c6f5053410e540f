package com.fenvenor.yhdc.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.fragment.AFragment;
import com.fenvenor.yhdc.fragment.BFragment;
import com.fenvenor.yhdc.fragment.CFragment;
import com.fenvenor.yhdc.fragment.MyFragment;

/**
 * The main screen: four tabs (home, courses, credits, mine), each a fragment that is created on
 * first use and then only shown or hidden.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    private final int[] tabIds = {R.id.rb_home, R.id.rb_course, R.id.rb_credit, R.id.rb_my};
    private final Fragment[] fragments = new Fragment[4];

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViewData() {
        // The session starts here: the download service is bound now, so it is connected before
        // the first download asks for it.
        MyApplication.getDownloadService();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
        selectTab(0);
    }

    public void selectTab(int index) {
        rgTab.check(tabIds[index]);
    }

    void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new AFragment() : index == 1 ? new BFragment() : index == 2 ? new CFragment() : new MyFragment();
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
    }
}
