/*
 * Binds the five display views of LecturerDetailActivity to its fields and sends back-view clicks
 * to onViewClicked(). The back view is held only here, not on the activity, so that unbind can
 * detach its listener. unbind does so after nulling the fields and before the parent unbind.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class LecturerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LecturerDetailActivity target;

  private View viewIvBack;

  @UiThread
  public LecturerDetailActivity_ViewBinding(final LecturerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.courses = Utils.findRequiredViewAsType(source, R.id.courses, "field 'courses'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    View view;
    // The description names only the method, because no activity field takes this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LecturerDetailActivity target = this.target;
    // A cleared target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.realname = null;
    target.title = null;
    target.courses = null;
    target.introduction = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
