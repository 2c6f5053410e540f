/*
 * Call order: init() builds the SurfaceView and the MediaPlayer, setSourcePath() resets the player
 * and prepares asynchronously, and start() takes effect only after onPrepared has set prepared. A
 * main-looper Handler runs progressTask, which pushes the position to the SeekBar and the listener
 * and then reposts itself. start arms it; pause, completion, error, a new source and release
 * cancel it. The surface callbacks attach or detach the display as the surface comes and goes, and
 * onVideoSizeChanged feeds the aspect-ratio fit in onMeasure. release() nulls the player and
 * clears prepared, so the guarded calls return early from then on.
 */
package com.fenvenor.yhdc.view.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Video view over android.media.MediaPlayer. The video is drawn on a SurfaceView centred in this
 * frame at its own aspect ratio. A bound SeekBar has max = duration and progress = position, both
 * in ms. While playing, OnStatusListener.onProgress fires once per second.
 */
public class MkPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Tick period for progressTask, and also the delay before the first tick after start().
     */
    private static final int TICK_MS = 1000;

    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    private OnStatusListener statusListener;
    private String playPath;
    /**
     * True only between onPrepared and the next reset, error or release. It gates start, seeking
     * and the position getters, which MediaPlayer rejects outside the prepared states.
     */
    private boolean prepared = false;
    /**
     * True while the user drags the seek bar, so updateSeekBar does not move the thumb under the
     * finger.
     */
    private boolean tracking = false;
    /**
     * Zero until onVideoSizeChanged fires; while either is zero, onMeasure leaves the surface
     * filling the frame.
     */
    private int videoWidth;
    private int videoHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop instead of reposting once playback has stopped, including a pause made
            // directly on getMediaPlayer() that skipped removeCallbacks.
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            updateSeekBar();
            if (statusListener != null) {
                // Reports whole seconds, e.g. 65400 ms becomes 65 by integer division.
                statusListener.onProgress(mediaPlayer.getCurrentPosition() / 1000);
            }
            // Reposting keeps a single chain running, because start removes any queued tick before
            // posting.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MkPlayerView(Context context) {
        super(context);
    }

    public MkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the surface and the MediaPlayer, so getMediaPlayer() is non-null from here on.
     */
    public void init() {
        // A second init() returns here, so the surface and the player are built only once.
        if (mediaPlayer != null) {
            return;
        }
        surfaceView = new SurfaceView(getContext());
        // The surface fills the frame until the video size is known; onMeasure then shrinks it,
        // and the CENTER gravity keeps it centred.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekBar != null) {
                    // Max and progress are both in ms, e.g. a 90 s clip gives max 90000 and
                    // progress 0.
                    seekBar.setMax(mp.getDuration());
                    seekBar.setProgress(mp.getCurrentPosition());
                }
                if (statusListener != null) {
                    // onBufferingEnd closes the onBufferingStart that setSourcePath sent, then
                    // onPrepared follows; neither one starts playback.
                    statusListener.onBufferingEnd();
                    statusListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cancels the queued tick, then pins the bar to its max so it reads as finished
                // even if the last tick fell short.
                handler.removeCallbacks(progressTask);
                if (seekBar != null) seekBar.setProgress(seekBar.getMax());
                if (statusListener != null) {
                    statusListener.onPlayStatusChanged(false);
                    statusListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clearing prepared blocks start and seeks until a new setSourcePath reaches
                // onPrepared, since the player is now in its error state.
                prepared = false;
                handler.removeCallbacks(progressTask);
                // Returning true keeps MediaPlayer from following up with onCompletion.
                return statusListener == null || statusListener.onError(mp, what, extra);
            }
        });
        // A listener set later through getMediaPlayer() replaces this one.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (statusListener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        statusListener.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        statusListener.onBufferingEnd();
                    }
                }
                // True marks every info event as handled, including those other than buffering
                // start and end.
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                // requestLayout re-runs onMeasure, so the surface takes the new aspect ratio.
                requestLayout();
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    /**
     * The seek bar follows playback, and a touch on it seeks when released. Its callbacks are
     * passed on to the listener from setOnSeekBarChangeListener.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // The seek happens once on release, at the final thumb position, not at each drag
                // step; the outside listener is told after the seek.
                setPlayerProgress(seekBar.getProgress());
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * Loads a URL or a local file path and prepares it in the background. onPrepared reports when
     * it is ready; starting playback is left to the caller.
     */
    public void setSourcePath(String path) {
        if (mediaPlayer == null) {
            return;
        }
        playPath = path;
        // Cleared before the reset so that start, seeks and the getters leave the player alone
        // until the new source reaches onPrepared.
        prepared = false;
        handler.removeCallbacks(progressTask);
        if (seekBar != null) seekBar.setProgress(0);
        try {
            // reset returns the player to the idle state, which setDataSource requires before it
            // takes a new path.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // With no surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Returns at once; onPrepared or onError reports the outcome later.
            mediaPlayer.prepareAsync();
            if (statusListener != null) statusListener.onBufferingStart();
        } catch (Exception e) {
            e.printStackTrace();
            if (statusListener != null) {
                statusListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public String getPlayPath() {
        return playPath;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Does nothing until the source is prepared, or while it is already playing.
     */
    public void start() {
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        // Removing first leaves exactly one tick chain even if an earlier tick was still queued.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, TICK_MS);
        if (statusListener != null) {
            // Sent each time playback begins or resumes: onStart, then onPlayStatusChanged(true).
            statusListener.onStart();
            statusListener.onPlayStatusChanged(true);
        }
    }

    public void pause() {
        // isPlaying returns false for a null player, an unprepared source or a paused player.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(progressTask);
        if (statusListener != null) {
            statusListener.onPlayStatusChanged(false);
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        // With prepared false, the position getters return 0 instead of touching the released,
        // nulled player.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Current position in ms, 0 before the source is prepared.
     */
    public int getPlayerProgress() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Seeks to the given position in ms.
     */
    public void setPlayerProgress(int progress) {
        if (!prepared) {
            return;
        }
        // seekTo takes ms, the same unit as the bar, which is updated at once rather than at the
        // next tick.
        mediaPlayer.seekTo(progress);
        if (seekBar != null) seekBar.setProgress(progress);
    }

    /**
     * Duration in ms, 0 before the source is prepared.
     */
    public int getMaxPlayerProgress() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    void updateSeekBar() {
        // The bar is left alone while the user drags it.
        if (seekBar != null && !tracking) {
            // Max is read again on every tick, not only in onPrepared.
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a video size is known, the surface keeps the full-frame measure from super.
        if (surfaceView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Fit the video inside this view at its own aspect ratio; the gravity centres it.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Cross-multiplying in long compares aspect ratios without int overflow. A 1920x1080 video
        // in a 1080x1920 frame gives 1920*1920 > 1080*1080, so the video is wider: the width stays
        // 1080 and the height becomes 1080*1080/1920 = 607.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            // The video is taller than the frame, so the height stays and the width shrinks, e.g.
            // a 1080x1920 video in a 1920x1080 frame gets width 1080*1080/1920 = 607.
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        // Only the child is measured again; this view keeps the size that super gave it.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a later setSourcePath can attach the surface right away.
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Detaching stops the player from drawing to a destroyed surface; the next surfaceCreated
        // attaches it again.
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    /**
     * onBufferingStart comes from setSourcePath and MEDIA_INFO_BUFFERING_START; onBufferingEnd
     * comes from onPrepared and MEDIA_INFO_BUFFERING_END.
     */
    public interface OnStatusListener {
        /**
         * Returns true when the error is handled.
         */
        boolean onError(MediaPlayer mediaPlayer, int what, int extra);

        /**
         * Called once per second while playing, with the position in seconds.
         */
        void onProgress(int progress);

        void onStart();

        void onCompletion();

        /**
         * True on start; false on pause and on completion; nothing is sent on error.
         */
        void onPlayStatusChanged(boolean playing);

        void onBufferingStart();

        void onBufferingEnd();

        void onPrepared();
    }
}
