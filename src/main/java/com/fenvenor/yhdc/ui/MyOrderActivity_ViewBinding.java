/*
 * Butter Knife binding for MyOrderActivity. The constructor fills the three view fields from the
 * source view and attaches a debouncing click listener to iv_back that calls onViewClicked. unbind
 * clears those fields, removes the listener and then calls the base unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;

public class MyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyOrderActivity target;

    /**
     * Kept because the activity has no field for iv_back, yet unbind must detach its listener.
     */
    private View ivBackView;

    @UiThread
    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The field is a plain View, so no type cast is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewLine = null;
        target.recyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
