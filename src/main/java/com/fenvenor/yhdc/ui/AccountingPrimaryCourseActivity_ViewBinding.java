/*
 * Connects AccountingPrimaryCourseActivity to its layout. It finds the required recycler view and
 * stores it in the activity's field. It gives the back button a debounced click listener that
 * calls onViewClicked. unbind undoes these steps in reverse before handing over to the base
 * binding.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class AccountingPrimaryCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountingPrimaryCourseActivity target;

    /**
     * The back button is not a field of the activity, so it is kept here so that unbind can remove
     * its listener.
     */
    private View viewIvBack;

    @UiThread
    public AccountingPrimaryCourseActivity_ViewBinding(final AccountingPrimaryCourseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountingPrimaryCourseActivity target = this.target;
        // A second unbind fails at once because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the finished activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        super.unbind();
    }
}
