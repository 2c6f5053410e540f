/*
 * Connects AllCourseActivity to its layout. It stores the three tab labels, the three tab
 * containers, the tab bar and the course list in the activity's fields. Seven views get debounced
 * click listeners that all call onViewClicked(View): the three labels, the three containers and
 * the back button. That method then switches on the id of the view that was clicked. unbind clears
 * the fields, removes every listener it added, and then hands over to the base binding.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class AllCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AllCourseActivity target;

    /**
     * These hold the clicked views separately from the activity's fields, so unbind can still
     * remove each listener after the fields are set to null.
     */
    private View viewTvA;
    private View viewRlTabA;
    private View viewTvB;
    private View viewRlTabB;
    private View viewTvC;
    private View viewRlTabC;
    private View viewIvBack;

    @UiThread
    public AllCourseActivity_ViewBinding(final AllCourseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is found once and then used both as the typed field and as the click source.
        // The description string is the text Butter Knife puts in the error it raises when a
        // required view is missing.
        view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
        target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
        viewTvA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed along so the switch in onViewClicked can tell the
                // label from the container of each tab.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'rlTabA' and method 'onViewClicked'");
        target.rlTabA = Utils.castView(view, R.id.rl_tabA, "field 'rlTabA'", RelativeLayout.class);
        viewRlTabA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
        target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
        viewTvB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'rlTabB' and method 'onViewClicked'");
        target.rlTabB = Utils.castView(view, R.id.rl_tabB, "field 'rlTabB'", RelativeLayout.class);
        viewRlTabB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_C, "field 'tvC' and method 'onViewClicked'");
        target.tvC = Utils.castView(view, R.id.tv_C, "field 'tvC'", TextView.class);
        viewTvC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabC, "field 'rlTabC' and method 'onViewClicked'");
        target.rlTabC = Utils.castView(view, R.id.rl_tabC, "field 'rlTabC'", RelativeLayout.class);
        viewRlTabC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tab bar is only the anchor for the dropdown popup, so it gets no listener.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The back button is bound only to the method, so it is stored here and not in a field of
        // the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AllCourseActivity target = this.target;
        // A second unbind fails at once because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvA = null;
        target.rlTabA = null;
        target.tvB = null;
        target.rlTabB = null;
        target.tvC = null;
        target.rlTabC = null;
        target.tabLayout = null;
        target.recyclerView = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        viewTvA.setOnClickListener(null);
        viewTvA = null;
        viewRlTabA.setOnClickListener(null);
        viewRlTabA = null;
        viewTvB.setOnClickListener(null);
        viewTvB = null;
        viewRlTabB.setOnClickListener(null);
        viewRlTabB = null;
        viewTvC.setOnClickListener(null);
        viewTvC = null;
        viewRlTabC.setOnClickListener(null);
        viewRlTabC = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        // The base binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
