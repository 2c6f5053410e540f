/*
 * Plays the chapters of one course in an embedded video view and keeps study progress in step with
 * playback. Course data arrives as a sticky CourseDetailEvent and chapter requests arrive as
 * sticky ChapterPlayEvents. The fragment's own buttons, togglePlay and playNextChapter post such
 * events too, so each chapter load runs through onEvsClickItemChange, playChapter and
 * loadChapterSource. Player callbacks restore the saved position on prepare, record duration and
 * position while playing, and request the next chapter on completion. courseDetail, chapterIndex
 * and playProgress are the state these paths share, and releasePlayer drops any pending chapter
 * request.
 */
package com.fenvenor.yhdc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.ui.SetActivity;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.StudySyncManager;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.view.CustomDialog;
import com.fenvenor.yhdc.view.player.MkPlayerTouch;
import com.fenvenor.yhdc.view.player.MkPlayerView;

import java.io.File;
import java.util.Formatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class CoursePlayerFragment extends BaseFragment implements MkPlayerTouch.OnVideoTouchListener {
    /**
     * Besides naming the layout, it caches the host activity, whose requested orientation
     * onFullScreenChanged reads.
     */
    public int getLayoutId() {
        hostActivity = getActivity();
        return R.layout.fragment_course_play;
    }


    public void initViewData() {
        player.init();
        // Registering delivers sticky events already posted, so courseDetail and a pending chapter
        // request can be handled during this call, before the player listeners below are attached.
        EventBusUtil.register(this);

        // This check runs only here, so without a listener the full-window button and the rl_play
        // overlay stay hidden for the life of the view.
        if (fullWindowListener == null) {
            imgFullwindow.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        }

        // Returning true consumes every touch on the overlay, so taps on it never reach the views
        // beneath.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initPlayerListeners();
        // The bottom bar starts hidden; onFullScreenChanged shows it again when isFull is true.
        videoBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFullScreenChanged(boolean isFull) {
        // Returns early once detached, before hostActivity or any view is touched.
        if (isDetached()) {
            return;
        }

        // In landscape the close icon and the top bar show. In any other orientation the
        // full-screen icon shows and tvLimpid and the top bar hide. The bottom bar follows isFull
        // in both cases.
        if (isFull) {
            if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                imgFullwindow.setImageResource(R.mipmap.btn_closesrc);
                setViewVisible(videoTopLayout, true);
            } else {
                imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
                setViewVisible(tvLimpid, false);
                setViewVisible(videoTopLayout, false);
            }

            setViewVisible(videoBottomLayout, true);

        } else {
            setViewVisible(videoTopLayout, false);
            setViewVisible(videoBottomLayout, false);

        }

    }

    /**
     * Null-tolerant, so callers need not check whether the view is bound.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @OnClick({R.id.img_backgroup_play, R.id.img_fullwindow, R.id.img_player, R.id.video_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_backgroup_play:
                // This button always starts from the first chapter; the posted event comes back to
                // onEvsClickItemChange, which loads it.
                chapterIndex = 0;
                if (courseDetail.chapters.size() > 0) {
                    EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(0, true));

                } else {
                    ToastUtil.showCustomToast("暂无目录");
                }

                break;
            case R.id.img_fullwindow:

                if (fullWindowListener != null) {
                    fullWindowListener.onFullWindowClick();
                }
                // Controls are shown whether or not a listener is set.
                touchView.showControls();

                break;
            case R.id.img_player:

                togglePlay();

                break;
            case R.id.video_btn_back:
                // The top bar is hidden before the back press is handed to the host activity.
                setViewVisible(videoTopLayout, false);
                activity.onBackPressed();
                break;

        }
    }

    /**
     * Called when the full-window button is tapped; while none is set, that button is hidden.
     */
    public interface FullWindowListener {
        void onFullWindowClick();
    }

    /**
     * Set before the view is created: initViewData reads it once to show or hide the two views.
     */
    public void setFullWindowListener(FullWindowListener fullWindowListener) {
        this.fullWindowListener = fullWindowListener;
    }

    @BindView(R.id.player)
    MkPlayerView player;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.video_btn_back)
    ImageView videoBtnBack;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;

    @BindView(R.id.img_player)
    ImageView imgPlayer;

    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.tv_pro_timer3)
    TextView tvProTimer3;


    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.img_backgroup_play)
    ImageView imgBackgroupPlay;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;


    private FullWindowListener fullWindowListener;

    /**
     * Set in getLayoutId; only onFullScreenChanged reads it.
     */
    private Activity hostActivity;
    /**
     * Created per chapter in loadChapterSource only when the course has a non-empty
     * user_course_id; every use below sits behind the same check.
     */
    private StudySyncManager playProgress;
    /**
     * Stored from the sticky CourseDetailEvent. The chapter and progress paths read it with no
     * null check, so it must arrive before a chapter is requested or a player callback fires.
     */
    private CourseEvents.CourseDetailEvent courseDetail;
    /**
     * Index into courseDetail.chapters of the chapter last requested. The chapter event sets it,
     * the background play button resets it to 0 and playNextChapter advances it.
     */
    private int chapterIndex = 0;
    /**
     * Three localized labels, read once when the fragment is constructed.
     */
    private String[] clarityNames = new String[]{MyApplication.getStringById(R.string.set_high_definition), MyApplication.getStringById(R.string.set_standard), MyApplication.getStringById(R.string.set_fluent)};
    private int clarityIndex = 0;

    /**
     * Links the touch view and seek bar to the player and installs the status and seek listeners;
     * the status callbacks are where study progress is recorded.
     */
    private void initPlayerListeners() {
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);

        player.setOnStatusListener(new MkPlayerView.OnStatusListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Any playback error closes the host activity.
                activity.finish();
                return true;
            }


            @Override
            public void onProgress(int timeSecond) {

                // Progress ticks can still arrive after detach; returning here keeps them from
                // touching saved data or opening dialogs.
                if (isDetached()) {
                    return;
                }


                //记录学习时长与播放位置
                if (player.isPrepared()) {

                    if (courseDetail.course.user_course_id != null && !CommonUtils.isEmpty(courseDetail.course.user_course_id)) {
                        // Each prepared tick adds 1 to the study duration and saves the current
                        // position, so a later onPrepared can resume there.
                        playProgress.addStudyDuration(1);
                        playProgress.setLessonLocation(player.getPlayerProgress());
                        playProgress.saveStudyData();
                    }

                    // Re-evaluated on every prepared tick, so a change in network type or setting
                    // during playback can pause a streamed video.
                    showMobileDataDialog();
                }

            }

            @Override
            public void onStart() {
                if (isDetached()) {
                    return;
                }

            }

            @Override
            public void onCompletion() {
                // Completion stores position 0, so reopening this chapter starts at the beginning;
                // the next chapter is requested afterwards.
                if (courseDetail.course.user_course_id != null && !CommonUtils.isEmpty(courseDetail.course.user_course_id)) {
                    playProgress.setLessonLocation(0);
                    playProgress.saveStudyData();
                }

                playNextChapter();
            }

            @Override
            public void onPlayStatusChanged(boolean playing) {
                // Saving on every play or pause change keeps the stored position current even when
                // no further ticks arrive.
                if (player.isPrepared()) {
                    if (courseDetail.course.user_course_id != null && !CommonUtils.isEmpty(courseDetail.course.user_course_id)) {
                        playProgress.setLessonLocation(player.getPlayerProgress());
                        playProgress.saveStudyData();
                    }
                }

                if (playing) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);

                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);

                }
            }

            @Override
            public void onBufferingStart() {
                // The ll_progress indicator is visible only between buffering start and buffering
                // end.
                llProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingEnd() {
                llProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared() {
                if (player.isPrepared()) {
                    if (courseDetail.course.user_course_id != null && !CommonUtils.isEmpty(courseDetail.course.user_course_id)) {
                        // Resumes at the saved position unless it lies within 1000 of the end.
                        // With a maximum of 600000, a saved 599500 restarts at 0, while a saved
                        // 300000 resumes at 300000.
                        if (playProgress.getLessonLocation() >= player.getMaxPlayerProgress() - 1000) {
                            player.setPlayerProgress(0);

                        } else {
                            player.setPlayerProgress(playProgress.getLessonLocation());
                        }
                        playProgress.saveStudyData();

                    } else {
                        // Without a user course id nothing is stored, so playback starts at 0.
                        player.setPlayerProgress(0);
                    }
                }
                // start is called whether or not the player reports itself prepared.
                player.start();

            }
        });
        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 当SeekBar进度改变的时候触发此方法
             */
            //返回的三个参数中播放时间（秒数）表示为progress/1000，因为以毫秒返回
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Logger.log("fromUser==" + fromUser);
                // Times are formatted only while the bottom bar is visible. Values are clamped at
                // 0 and truncated to whole seconds, and minutes are not carried into hours:
                // progress 125000 of max 3605000 shows 02:05 and 60:05.
                if (videoBottomLayout.getVisibility() == View.VISIBLE) {
                    int max = seekBar.getMax();
                    int position = progress < 0 ? 0 : progress;
                    int totalSeconds = (max < 0 ? 0 : max) / 1000;
                    int positionSeconds = position / 1000;
                    String positionText = new Formatter().format("%02d:%02d", positionSeconds / 60, positionSeconds % 60).toString();
                    String totalText = new Formatter().format("%02d:%02d", totalSeconds / 60, totalSeconds % 60).toString();
                    tvProTimer.setText(positionText);
                    tvProTimer2.setText(totalText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging keeps the controls on screen; releasing hands them back to
                // showControls.
                touchView.keepShowing();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                touchView.showControls();

            }
        });

        touchView.showControls();


    }

    /**
     * Pauses and asks the user only when shouldWarnMobileData is true and the play path does not
     * exist on disk, so a local file plays on. Confirming opens SetActivity for a result with
     * request code 100. Cancelling only dismisses the dialog and leaves the player paused.
     */
    public void showMobileDataDialog() {
        if (shouldWarnMobileData() && !new File(player.getPlayPath()).exists()) {
            player.pause();

            CustomDialog mobileDataDialog = new CustomDialog.Builder(activity).setTitle(R.string.kindly_reminder).setMessage(R.string.hint_mobile_network_play).setPositiveButton(R.string.btn_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (activity != null) {
                                Intent intent = new Intent(activity, SetActivity.class);
                                getActivity().startActivityForResult(intent, 100);
                            }

                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();

            // Not cancelable, so the dialog closes only through one of its two buttons.
            mobileDataDialog.setCancelable(false);
            mobileDataDialog.show();
        }
    }

    /**
     * True only for network type 2 with mobile playback not allowed. A null AppHelper instance
     * counts as not allowed, which also gives true on type 2.
     */
    boolean shouldWarnMobileData() {
        //判断流量设置
        boolean autoPlayState = false;
        AppHelper mkAppHelper = AppHelper.getInstance();
        if (mkAppHelper != null) {
            autoPlayState = mkAppHelper.isMobilePlayAllowed();
        }
        return NetManager.getNetworkType() == 2 && !autoPlayState;
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(CourseEvents.CourseDetailEvent courseDetail) {
        // The subscription is sticky, so a detail posted before registration is still delivered.
        this.courseDetail = courseDetail;
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvsClickItemChange(CourseEvents.ChapterPlayEvent event) {
        EventBusUtil.EventBus.removeStickyEvent(this);
        // chapterIndex is updated even when play is false, so a later togglePlay starts from this
        // chapter when no chapter is prepared.
        chapterIndex = event.position;

        if (event.autoPlay) {
            playChapter();
        }


    }

    void playChapter() {
        loadChapterSource();
    }

    void loadChapterSource() {
        // chapterIndex must be a valid index into chapters; get throws otherwise.
        final CourseChaptersBean.CourseChapterBean chapterBean = courseDetail.chapters.get(chapterIndex);

        // Hides the overlay and clears the player background before the source loads.
        rlPlay.setVisibility(View.GONE);
        player.setBackgroundResource(0);

        String sourcePath;
        // The second clarity entry is used when there are at least two, otherwise the first. For
        // {a, b, c} the choice is b; for {a} it is a. An empty clarityArr throws here.
        sourcePath = chapterBean.clarityArr.get(0);

        if (chapterBean.clarityArr.size() > 1) {
            sourcePath = chapterBean.clarityArr.get(1);
        }

        if (courseDetail.course.user_course_id != null && !CommonUtils.isEmpty(courseDetail.course.user_course_id)) {
            // A fresh StudySyncManager for each chapter, built from the course and this chapter.
            playProgress = new StudySyncManager(courseDetail.course, chapterBean);
        }

        // Type 1, or type 2 with mobile playback allowed, loads directly. Type 2 without
        // permission asks first. Any other type only shows the no-network toast.
        if (NetManager.getNetworkType() == 1 || NetManager.getNetworkType() == 2 && AppHelper.getInstance().isMobilePlayAllowed()) {
            player.setSourcePath(sourcePath);

        } else if (shouldWarnMobileData()) {
            final String finalSourcePath = sourcePath;
            CustomDialog dialog = new CustomDialog.Builder(activity).setTitle(R.string.kindly_reminder).setMessage(R.string.hint_mobile_network_play).setPositiveButton(getString(R.string.btn_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming stores the mobile_play flag before loading the chosen
                            // source.
                            AppHelper.getInstance().putBoolean("mobile_play", true);
                            player.setSourcePath(finalSourcePath);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();

            dialog.setCancelable(false);
            dialog.show();

        } else {
            ToastUtil.showCustomToast(getString(R.string.network_code_error_nonet));
        }
    }


    //播放下一个视频
    public void playNextChapter() {

        int count = courseDetail.chapters.size();

        // On the last chapter nothing happens: with 5 chapters, index 4 stays 4. Otherwise the
        // request goes through the sticky event, like every other chapter load.
        if (chapterIndex < count - 1) {
            chapterIndex++;
            EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(chapterIndex, true));

        }
    }

    void togglePlay() {

        touchView.showControls();

        // When not playing, a prepared (paused) chapter goes on where it stopped. Otherwise it posts
        // a ChapterPlayEvent for chapterIndex, so the chapter loads through the chapter handler.
        if (player.isPlaying()) {
            player.pause();
        } else if (player.isPrepared()) {
            player.start();
        } else {
            if (courseDetail.chapters.size() > 0) {
                EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(chapterIndex, true));
            } else {
                ToastUtil.showCustomToast("暂无目录");
            }
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        touchView.showControls();

    }

    @Override
    public void onStopped() {
        super.onStopped();

        // The null checks cover views that are no longer bound. Playback is paused here, not
        // released.
        if (touchView != null) {
            touchView.stop();
        }

        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    @Override
    public void releaseResources() {
        // The player is released before the base class releases its own resources.
        releasePlayer();
        super.releaseResources();
    }

    public void releasePlayer() {
        // Removing the sticky ChapterPlayEvent keeps the last chapter request from reaching a
        // subscriber that registers later.
        EventBusUtil.EventBus.removeStickyEvent(CourseEvents.ChapterPlayEvent.class);

        if (player != null) {
            player.release();
        }

        if (touchView != null) {
            touchView.release();
        }
    }

    @Override
    public void initImmersionBar() {
    }


}
