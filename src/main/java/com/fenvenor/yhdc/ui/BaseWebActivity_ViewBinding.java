/*
 * Binds BaseWebActivity's web view, back icon and title after the base hint views; each lookup is
 * required and throws if the layout lacks the id. The back icon gets a debouncing click listener
 * that calls onViewClicked, and unbind reverses all of this before handing over to the base
 * binding.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;

public class BaseWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseWebActivity target;

  private View ivBackView;

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv_back, "field 'iv'", ImageView.class);
    // Kept so that unbind can remove the listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.iv = null;
    target.tv_title = null;

    // The listener is removed before super.unbind clears the base class's fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
