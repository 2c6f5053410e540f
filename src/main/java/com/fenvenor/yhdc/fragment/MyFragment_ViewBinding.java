/*
 * Connects MyFragment to its inflated layout: the constructor looks up the avatar and name views
 * and puts a click listener on the five tappable views, each forwarding to onViewClicked. Each of
 * those views is kept in a field so unbind can detach its listener, drop the fragment's view
 * references and then let the base binding clear its own. The binding can be unbound once; a
 * second call throws.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyFragment target;

    private View viewInfo;
    private View viewDownloadCourse;
    private View viewSet;
    private View viewClear;
    private View viewLogin;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is not in the layout, so a
        // renamed or removed view fails here at bind time rather than later with a null field.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
        viewInfo = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_course, "method 'onViewClicked'");
        viewDownloadCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind() {
        MyFragment mtarget = this.target;
        if (mtarget != null) {
            // target is cleared first, so a repeated unbind finds it null and throws instead of
            // touching views already released.
            this.target = null;
            mtarget.ivAvatar = null;
            mtarget.tvName = null;
            this.viewInfo.setOnClickListener((View.OnClickListener) null);
            this.viewInfo = null;
            this.viewDownloadCourse.setOnClickListener((View.OnClickListener) null);
            this.viewDownloadCourse = null;
            this.viewSet.setOnClickListener((View.OnClickListener) null);
            this.viewSet = null;
            this.viewClear.setOnClickListener((View.OnClickListener) null);
            this.viewClear = null;
            this.viewLogin.setOnClickListener((View.OnClickListener) null);
            this.viewLogin = null;
            // The base binding is unbound last, after this class has released its own fields.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
