/*
 * Connects UserCourseListActivity's view fields to views found in the inflated layout, and sends
 * clicks on the back icon, the training label and the action button to onViewClicked. The
 * constructor must run before the activity touches any of those fields. unbind clears the fields
 * and listeners again and may be called only once.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class UserCourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; set to null after the first unbind.
     */
    private UserCourseListActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them.
     */
    private View ivView;
    private View tvlistView;
    private View tvBtnView;

    @UiThread
    public UserCourseListActivity_ViewBinding(final UserCourseListActivity target, View source) {
        // The base class binds its own views first.
        super(target, source);

        this.target = target;

        // The description string is only used in the error raised when the id is missing from the
        // layout or the view has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // Looked up once as a plain view, because it is needed both for the cast field and for the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tvlist, "field 'tvlist' and method 'onViewClicked'");
        target.tvlist = Utils.castView(view, R.id.tvlist, "field 'tvlist'", TextView.class);
        tvlistView = view;
        // The debouncing listener ignores rapid repeated clicks before passing the view on to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTrainingName = Utils.findRequiredViewAsType(source, R.id.tv_training_name, "field 'tvTrainingName'", TextView.class);
        target.tvCreditRequired = Utils.findRequiredViewAsType(source, R.id.tv_credit_required, "field 'tvCreditRequired'", TextView.class);
        target.tvCreditCompleted = Utils.findRequiredViewAsType(source, R.id.tv_credit_completed, "field 'tvCreditCompleted'", TextView.class);
        target.tvTrainingCompleted = Utils.findRequiredViewAsType(source, R.id.tv_training_completed, "field 'tvTrainingCompleted'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.ivTrainingCompletedBg = Utils.findRequiredViewAsType(source, R.id.iv_training_completed_bg, "field 'ivTrainingCompletedBg'", ImageView.class);
        target.llCreditRequired = Utils.findRequiredViewAsType(source, R.id.ll_credit_required, "field 'llCreditRequired'", LinearLayout.class);
        target.llExam = Utils.findRequiredViewAsType(source, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
        target.llTrainingCompleted = Utils.findRequiredViewAsType(source, R.id.ll_training_completed, "field 'llTrainingCompleted'", LinearLayout.class);
        // Bound as a plain View with no cast, because only its visibility is changed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The back icon has no field in this class; only its listener is stored.
        view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClicked'");
        ivView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserCourseListActivity target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that any later call hits the check above.
        this.target = null;

        target.title = null;
        target.tvlist = null;
        target.recyclerView = null;
        target.tvTrainingName = null;
        target.tvCreditRequired = null;
        target.tvCreditCompleted = null;
        target.tvTrainingCompleted = null;
        target.tvBtn = null;
        target.llBtn = null;
        target.ivTrainingCompletedBg = null;
        target.llCreditRequired = null;
        target.llExam = null;
        target.llTrainingCompleted = null;
        target.viewLine = null;

        // Listeners are removed so the views no longer call into the released activity.
        tvlistView.setOnClickListener(null);
        tvlistView = null;
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        ivView.setOnClickListener(null);
        ivView = null;

        // The base class is unbound last, after this class's own fields.
        super.unbind();
    }
}
