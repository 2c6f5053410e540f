/*
 * Connects AccountingPrimaryActivity to its layout: the constructor fills the tab bar, tab labels,
 * tab containers, divider line and list fields, and sends clicks on both tab labels, both tab
 * containers and the back button to onViewClicked. Views that are both fields and click targets
 * are looked up once, then cast to their field type. unbind detaches each listener, nulls the
 * activity's fields and then unbinds the base; it can run only once.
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

public class AccountingPrimaryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountingPrimaryActivity target;

    private View viewRlTabA;
    private View viewTvA;
    private View viewRlTabB;
    private View viewTvB;
    private View viewBack;

    @UiThread
    public AccountingPrimaryActivity_ViewBinding(final AccountingPrimaryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
        // The same view is both the tvA field and a click target, so it is found once and castView
        // checks its type; a view of the wrong type in the layout throws here.
        view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
        target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
        // Kept so unbind can remove the listener.
        viewTvA = view;
        // The label and its container both reach the tab A case of onViewClicked; debouncing drops
        // repeat taps until the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'rlTabA' and method 'onViewClicked'");
        target.rlTabA = Utils.castView(view, R.id.rl_tabA, "field 'rlTabA'", RelativeLayout.class);
        viewRlTabA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewLine has no click handler and is typed as a plain View, so it needs no cast.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
        target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
        viewTvB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'rlTabB' and method 'onViewClicked'");
        target.rlTabB = Utils.castView(view, R.id.rl_tabB, "field 'rlTabB'", RelativeLayout.class);
        viewRlTabB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind() {
        AccountingPrimaryActivity mtarget = this.target;
        if (mtarget != null) {
            // target is cleared before anything else, so a second unbind throws instead of
            // releasing views twice.
            this.target = null;
            mtarget.tabLayout = null;
            mtarget.tvA = null;
            mtarget.rlTabA = null;
            mtarget.viewLine = null;
            mtarget.tvB = null;
            mtarget.rlTabB = null;
            mtarget.recyclerView = null;
            // Listeners are removed so the views stop referencing the activity through their click
            // callbacks after unbind.
            this.viewTvA.setOnClickListener((View.OnClickListener) null);
            this.viewTvA = null;
            this.viewRlTabA.setOnClickListener((View.OnClickListener) null);
            this.viewRlTabA = null;
            this.viewTvB.setOnClickListener((View.OnClickListener) null);
            this.viewTvB = null;
            this.viewRlTabB.setOnClickListener((View.OnClickListener) null);
            this.viewRlTabB = null;
            this.viewBack.setOnClickListener((View.OnClickListener) null);
            this.viewBack = null;
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
