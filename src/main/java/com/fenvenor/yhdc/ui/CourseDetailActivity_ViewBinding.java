/*
 * Binds the CourseDetailActivity layout, which has a page header, tabs, pager and a video player
 * with its controls, into the activity's fields. Six views are both a field and a click source,
 * and each of them gets a debounced listener that forwards to the single target.onViewClicked.
 * That method must therefore branch on view id. unbind nulls all the activity's view fields,
 * detaches the six listeners and then calls the superclass. A second unbind call throws
 * IllegalStateException.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.view.NoScrollViewPager;
import com.fenvenor.yhdc.view.player.MkPlayerTouch;
import com.fenvenor.yhdc.view.player.MkPlayerView;

public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseDetailActivity target;

  private View viewIvBack;

  private View viewVideoBtnBack;

  private View viewImgFullwindow;

  private View viewImgPlayer;

  private View viewTvLimpid;

  private View viewImgBackgroupPlay;

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description string appears only in the error raised when the id is missing or the
    // type does not match. Here it differs from the field name ll_mian, which matters only when
    // reading that error.
    target.ll_mian = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMian'", LinearLayout.class);
    // Views that are both a field and a click target are found once with findRequiredView.
    // castView then types the view for the activity's field, and the untyped view is kept in a
    // view* field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // NoScrollViewPager, MkPlayerView and MkPlayerTouch are project view classes. The cast fails
    // if the layout declares a different class for these ids.
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    view = Utils.findRequiredView(source, R.id.video_btn_back, "field 'videoBtnBack' and method 'onViewClicked'");
    target.videoBtnBack = Utils.castView(view, R.id.video_btn_back, "field 'videoBtnBack'", ImageView.class);
    viewVideoBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fullscreen toggle, the play button, the playback-quality label and the background play
    // image all use the same onViewClicked as the back buttons.
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    target.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    viewImgFullwindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    viewImgPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three timer labels and the seek bar are bound only as fields and have no click handling
    // here.
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.tvProTimer3 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer3, "field 'tvProTimer3'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_limpid, "field 'tvLimpid' and method 'onViewClicked'");
    target.tvLimpid = Utils.castView(view, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    viewTvLimpid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "field 'imgBackgroupPlay' and method 'onViewClicked'");
    target.imgBackgroupPlay = Utils.castView(view, R.id.img_backgroup_play, "field 'imgBackgroupPlay'", ImageView.class);
    viewImgBackgroupPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // videoBottomLayout and videoTopLayout are bound as plain View without a type cast, so any
    // view class in the layout is accepted.
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are removed, and the base binding is
    // unbound last.
    target.ll_mian = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.pageContent = null;
    target.ll_bottom_view = null;
    target.player = null;
    target.touchView = null;
    target.videoBtnBack = null;
    target.imgFullwindow = null;
    target.imgPlayer = null;
    target.tvProTimer = null;
    target.tvProTimer3 = null;
    target.seek = null;
    target.tvProTimer2 = null;
    target.tvLimpid = null;
    target.llProgress = null;
    target.imgBackgroupPlay = null;
    target.rlPlay = null;
    target.videoBottomLayout = null;
    target.videoTopLayout = null;

    // Each listener view is set to null after it is detached, leaving this binding with no view
    // references.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewVideoBtnBack.setOnClickListener(null);
    viewVideoBtnBack = null;
    viewImgFullwindow.setOnClickListener(null);
    viewImgFullwindow = null;
    viewImgPlayer.setOnClickListener(null);
    viewImgPlayer = null;
    viewTvLimpid.setOnClickListener(null);
    viewTvLimpid = null;
    viewImgBackgroupPlay.setOnClickListener(null);
    viewImgBackgroupPlay = null;

    super.unbind();
  }
}
