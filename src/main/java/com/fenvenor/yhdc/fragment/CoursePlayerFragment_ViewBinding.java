/*
 * Binds the player fragment's views by id into its fields and routes four clickable views to
 * onViewClicked. Binding happens in the constructor against the inflated source view. unbind
 * reverses it by nulling every field, removing the click listeners and then letting the base
 * binding clean up. The extra View fields exist so unbind can still reach those four views after
 * the target's fields are cleared.
 */
package com.fenvenor.yhdc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.view.player.MkPlayerTouch;
import com.fenvenor.yhdc.view.player.MkPlayerView;

public class CoursePlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private CoursePlayerFragment target;

  private View videoBtnBackView;

  private View imgFullwindowView;

  private View imgPlayerView;

  private View imgBackgroupPlayView;

  @UiThread
  public CoursePlayerFragment_ViewBinding(final CoursePlayerFragment target, View source) {
    // The base binding is set up before this class's own fields.
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that message.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    View view;
    // Each clickable view is looked up once, stored both in the target field and in a local field,
    // and given a debouncing listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.video_btn_back, "field 'videoBtnBack' and method 'onViewClicked'");
    target.videoBtnBack = Utils.castView(view, R.id.video_btn_back, "field 'videoBtnBack'", ImageView.class);
    videoBtnBackView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so a quick
    // double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    target.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    imgFullwindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.tvProTimer3 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer3, "field 'tvProTimer3'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    target.tvLimpid = Utils.findRequiredViewAsType(source, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "field 'imgBackgroupPlay' and method 'onViewClicked'");
    target.imgBackgroupPlay = Utils.castView(view, R.id.img_backgroup_play, "field 'imgBackgroupPlay'", ImageView.class);
    imgBackgroupPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // These two are bound as plain View, so no cast is needed.
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
  }

  @Override
  public void unbind() {
    CoursePlayerFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views once its view is gone.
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

    // Removing the listeners means the views no longer reach the target through their click
    // callbacks.
    videoBtnBackView.setOnClickListener(null);
    videoBtnBackView = null;
    imgFullwindowView.setOnClickListener(null);
    imgFullwindowView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    imgBackgroupPlayView.setOnClickListener(null);
    imgBackgroupPlayView = null;

    // The base binding is released last.
    super.unbind();
  }
}
