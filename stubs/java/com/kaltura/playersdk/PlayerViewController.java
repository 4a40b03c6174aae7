/*
 * Plain stand-in for the Kaltura player SDK's player view (not served by any registry). It plays
 * no media: it holds a notional clip of CLIP_MILLIS whose position moves by seek and, while
 * playing, with SystemClock.uptimeMillis; a main-looper Handler reports the playhead and, at the
 * clip's end, PAUSED then ENDED, as a web video does. Only the members this app calls.
 */
package com.kaltura.playersdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kaltura.playersdk.events.KPErrorEventListener;
import com.kaltura.playersdk.events.KPPlayheadUpdateEventListener;
import com.kaltura.playersdk.events.KPStateChangedEventListener;
import com.kaltura.playersdk.events.KPlayerState;
import com.kaltura.playersdk.interfaces.KMediaControl;
import com.kaltura.playersdk.types.KPError;

public class PlayerViewController extends View {

    /** Length of the notional clip. */
    public static final long CLIP_MILLIS = 60 * 60 * 1000;
    private static final long PLAYHEAD_INTERVAL = 500;
    private static final int ERROR_NO_ENTRY = 404;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private KPErrorEventListener mErrorListener;
    private KPPlayheadUpdateEventListener mPlayheadListener;
    private KPStateChangedEventListener mStateListener;

    private boolean mLoaded;
    private boolean mRemoved;
    private boolean mResumeAfterRelease;
    /** Position while stopped, or where the current run of playback began. */
    private long mPosition;
    /** Uptime at which the current run of playback began; negative while stopped. */
    private long mPlayingSince = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long position = position();
            if (mPlayheadListener != null) {
                mPlayheadListener.onKPlayerPlayheadUpdate(PlayerViewController.this, position);
            }
            if (position >= CLIP_MILLIS) {
                stop();
                notifyState(KPlayerState.PAUSED);
                notifyState(KPlayerState.ENDED);
            } else {
                mHandler.postDelayed(this, Math.min(PLAYHEAD_INTERVAL, CLIP_MILLIS - position));
            }
        }
    };

    private final KMediaControl mMediaControl = new KMediaControl() {
        @Override
        public void start() {
            play();
        }

        @Override
        public void seek(long milliSeconds, final SeekCallback callback) {
            final boolean playing = mPlayingSince >= 0;
            stop();
            mPosition = Math.max(0, Math.min(CLIP_MILLIS, milliSeconds));
            if (playing) {
                run();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.seeked(position());
                    }
                }
            });
        }

        @Override
        public long getCurrentPosition() {
            return position();
        }
    };

    public PlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The stand-in draws nothing of its own, so it needs nothing from the activity. */
    public void loadPlayerIntoActivity(Activity activity) {
    }

    /** Loads the configured entry, then starts it when "autoPlay" is "true". */
    public void initWithConfiguration(final KPPlayerConfig config) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getEntryId())) {
                    if (mErrorListener != null) {
                        mErrorListener.onKPlayerError(PlayerViewController.this,
                                new KPError(ERROR_NO_ENTRY, "No entry id"));
                    }
                    return;
                }
                mLoaded = true;
                notifyState(KPlayerState.LOADED);
                if ("true".equals(config.getConfig("autoPlay"))) {
                    play();
                }
            }
        });
    }

    public void setOnKPErrorEventListener(KPErrorEventListener listener) {
        mErrorListener = listener;
    }

    public void setOnKPPlayheadUpdateEventListener(KPPlayheadUpdateEventListener listener) {
        mPlayheadListener = listener;
    }

    public void setOnKPStateChangedEventListener(KPStateChangedEventListener listener) {
        mStateListener = listener;
    }

    /** Position in seconds. */
    public double getCurrentPlaybackTime() {
        return position() / 1000.0;
    }

    public KMediaControl getMediaControl() {
        return mMediaControl;
    }

    /** Stops playback keeping the position; resumePlayer plays on when asked to and it was playing. */
    public void releaseAndSavePosition(boolean resumeAfterRelease) {
        mResumeAfterRelease = resumeAfterRelease && mPlayingSince >= 0;
        stop();
    }

    public void resumePlayer() {
        if (mResumeAfterRelease) {
            mResumeAfterRelease = false;
            play();
        }
    }

    /** Stops for good: no more playback or callbacks; the last position stays readable. */
    public void removePlayer() {
        stop();
        mRemoved = true;
        mErrorListener = null;
        mPlayheadListener = null;
        mStateListener = null;
    }

    private long position() {
        if (mPlayingSince < 0) {
            return mPosition;
        }
        return Math.min(CLIP_MILLIS, mPosition + SystemClock.uptimeMillis() - mPlayingSince);
    }

    private void play() {
        if (!mLoaded || mRemoved || mPlayingSince >= 0) {
            return;
        }
        // Playing an ended clip starts it over.
        if (mPosition >= CLIP_MILLIS) {
            mPosition = 0;
        }
        run();
        notifyState(KPlayerState.PLAYING);
    }

    private void run() {
        mPlayingSince = SystemClock.uptimeMillis();
        mHandler.post(mTick);
    }

    private void stop() {
        mPosition = position();
        mPlayingSince = -1;
        mHandler.removeCallbacks(mTick);
    }

    private void notifyState(KPlayerState state) {
        if (mStateListener != null) {
            mStateListener.onKPlayerStateChanged(this, state);
        }
    }
}
