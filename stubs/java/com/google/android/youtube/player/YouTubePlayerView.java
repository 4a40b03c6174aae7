/*
 * Plain stand-in for the YouTube player library's player view (not served by any registry). It
 * plays no media: a cued video is a notional clip of CLIP_MILLIS whose position moves by
 * seekToMillis and, while playing, with SystemClock.uptimeMillis; a main-looper Handler reports
 * loading, loaded, started and, at the clip's end, ended. Only the members this app calls.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    /** Length of every notional clip, a whole number of seconds. */
    public static final int CLIP_MILLIS = 60 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Player mPlayer = new Player();

    /**
     * Unlike the library's view, which throws unless its context is a YouTubeBaseActivity, this
     * stub accepts any context.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.NO_DEVELOPER_KEY);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, mPlayer, false);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        mPlayer.stop();
        super.onDetachedFromWindow();
    }

    private class Player implements YouTubePlayer {

        private PlayerStateChangeListener mListener;
        private String mVideoId;
        /** Position while stopped, or where the current run of playback began. */
        private int mPosition;
        /** Uptime at which the current run of playback began; negative while stopped. */
        private long mPlayingSince = -1;

        private final Runnable mEnd = new Runnable() {
            @Override
            public void run() {
                stop();
                if (mListener != null) {
                    mListener.onVideoEnded();
                }
            }
        };

        /** Loads the video without playing it; listeners hear of it once this call has returned. */
        @Override
        public void cueVideo(final String videoId) {
            stop();
            mVideoId = null;
            mPosition = 0;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(videoId)) {
                        if (mListener != null) {
                            mListener.onError(ErrorReason.NO_VIDEO_ID);
                        }
                        return;
                    }
                    if (mListener != null) {
                        mListener.onLoading();
                    }
                    mVideoId = videoId;
                    if (mListener != null) {
                        mListener.onLoaded(videoId);
                    }
                }
            });
        }

        @Override
        public void play() {
            if (mVideoId == null || mPlayingSince >= 0) {
                return;
            }
            // Playing an ended clip starts it over.
            if (mPosition >= CLIP_MILLIS) {
                mPosition = 0;
            }
            run();
            if (mListener != null) {
                mListener.onVideoStarted();
            }
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            boolean playing = mPlayingSince >= 0;
            stop();
            mPosition = Math.max(0, Math.min(CLIP_MILLIS, milliSeconds));
            if (playing) {
                run();
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            if (mPlayingSince < 0) {
                return mPosition;
            }
            return (int) Math.min(CLIP_MILLIS, mPosition + SystemClock.uptimeMillis() - mPlayingSince);
        }

        /**
         * This stub reports the same CLIP_MILLIS for every cued video and 0 before one loads,
         * while the library reports the loaded video's own length.
         */
        @Override
        public int getDurationMillis() {
            return mVideoId != null ? CLIP_MILLIS : 0;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mListener = listener;
        }

        private void run() {
            mPlayingSince = SystemClock.uptimeMillis();
            mHandler.postDelayed(mEnd, CLIP_MILLIS - mPosition);
        }

        void stop() {
            mPosition = getCurrentTimeMillis();
            mPlayingSince = -1;
            mHandler.removeCallbacks(mEnd);
        }
    }
}
