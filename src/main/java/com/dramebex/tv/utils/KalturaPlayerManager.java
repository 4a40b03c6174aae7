/*
 * Connects a Kaltura player view to an interactor that loads and stores a playback position, and
 * to a view that shows the result. start() asks the interactor for the saved position with the
 * SEEK operation and hands the result to the view; seekTo then moves the player there and starts
 * playback. A lifecycle pause, a player pause past position zero and destroy each report the
 * current position in whole seconds with the SEEK_END operation. setParams must be called before
 * start or any report. The constructor makes the instance the player's error, playhead and state
 * listener.
 */
package com.dramebex.tv.utils;

import android.util.Log;

import com.dramebex.tv.domain.entities.http.HttpStatusCode;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.video.SeekVideo;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.dramebex.tv.domain.interactor.PlayerInteractor;
import com.kaltura.playersdk.PlayerViewController;
import com.kaltura.playersdk.events.KPErrorEventListener;
import com.kaltura.playersdk.events.KPPlayheadUpdateEventListener;
import com.kaltura.playersdk.events.KPStateChangedEventListener;
import com.kaltura.playersdk.events.KPlayerState;
import com.kaltura.playersdk.interfaces.KMediaControl;
import com.kaltura.playersdk.types.KPError;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class KalturaPlayerManager<T> implements KPErrorEventListener,
        KPPlayheadUpdateEventListener, KPStateChangedEventListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Milliseconds per second, used to convert between the player's millisecond positions and the
     * second values exchanged with the interactor.
     */
    private static final int MILISECONDS = 1000;
    /**
     * Set by setParams: start forwards the whole array, while each position report reuses only its
     * first two entries.
     */
    private Object[] mParams;

    private IView<T> mView;
    private PlayerViewController mPlayer;
    private ICustomInteractor mInteractor;

    private boolean onCreate = false;

    public KalturaPlayerManager(ICustomInteractor interactor, IView<T> view, PlayerViewController controller) {
        mInteractor = interactor;
        mView = view;
        onCreate = true;
        mPlayer = controller;
        // From here on, the manager itself receives the controller's error, playhead and state
        // events.
        mPlayer.setOnKPErrorEventListener(this);
        mPlayer.setOnKPPlayheadUpdateEventListener(this);
        mPlayer.setOnKPStateChangedEventListener(this);
    }

    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void onKPlayerStateChanged(PlayerViewController playerViewController,
                                      KPlayerState newState) {

        // A pause at position zero is skipped, so only a pause with some progress triggers a
        // report.
        if (newState == KPlayerState.PAUSED &&
                playerViewController.getCurrentPlaybackTime() > 0.0)
        {
            Log.d(TAG, "onKPlayerStateChanged PAUSED");
            sendSeekEnd(false);
        }
        else if (newState == KPlayerState.PLAYING) {
            Log.d(TAG, "onKPlayerStateChanged PLAYING");
        }
        else {
            Log.d(TAG, "onKPlayerStateChanged " + newState);
        }
    }

    @Override
    public void onKPlayerError(PlayerViewController playerViewController, KPError error) {
        Log.d(TAG, "onKPlayerError Error Received:" + error.getErrorCode()
                + " -> " + error.getErrorMsg() + "");
    }

    @Override
    public void onKPlayerPlayheadUpdate(PlayerViewController playerViewController,
                                        long currentTimeMilliSeconds) {
        Log.d(TAG, "onKPlayerPlayheadUpdate currentTime " + currentTimeMilliSeconds);
    }

    public void onPause() {
        if (mPlayer != null) {
            // Releases the player while keeping its position, then reports the position with the
            // player left in place.
            mPlayer.releaseAndSavePosition(true);
            sendSeekEnd(false);
        }
    }

    public void onResume() {
        if (onCreate) {
            onCreate = false;
        }
        if (mPlayer != null) {
            mPlayer.resumePlayer();
        }
    }

    public void onDestroy() {
        // The indicator stays on until the final report answers; on success that report also
        // removes the player.
        mView.setProgressIndicator(true);
        sendSeekEnd(true);
    }

    /**
     * Requires setParams with at least two entries before any call; both are forwarded unchanged
     * as the first two parameters. Only the report made on destroy removes the player, once it
     * succeeds.
     */
    private void sendSeekEnd(final boolean removePlayer) {
        mInteractor.setOperationType(PlayerInteractor.SEEK_END);
        // The position is divided in long arithmetic, so it truncates to whole seconds: 83500 ms
        // gives 83.
        Object[] params = {mParams[0], mParams[1], getCurrentTime()/MILISECONDS};
        mInteractor.setParams(params);
        mInteractor.getData(new ILoaderCallback<T>() {
            @Override
            public void onSuccess(T data) {
                mView.setProgressIndicator(false);
                if (removePlayer && mPlayer != null) {
                    mPlayer.removePlayer();
                }
            }

            @Override
            public void onError(Throwable exception) {
                mView.setProgressIndicator(false);
                mView.showError(exception);
            }
        });
    }

    private long getCurrentTime() {
        // Without a player the reported position is 0.
        return mPlayer != null ? mPlayer.getMediaControl().getCurrentPosition() : 0;
    }

    public void seekTo(long seconds) {
        // Seconds become milliseconds for the player, 83 giving 83000, and playback restarts only
        // once the seek callback fires.
        mPlayer.getMediaControl().seek(seconds * MILISECONDS, new KMediaControl.SeekCallback() {
            @Override
            public void seeked(long milliSeconds) {
                mPlayer.getMediaControl().start();
            }
        });
    }

    public void start() {
        mView.setProgressIndicator(true);
        mInteractor.setOperationType(PlayerInteractor.SEEK);
        // Unlike the position reports, the lookup sends every entry of mParams as given.
        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<T>() {
            @Override
            public void onSuccess(T data) {
                mView.setProgressIndicator(false);
                mView.showData(data);
            }

            @Override
            public void onError(Throwable exception) {
                mView.setProgressIndicator(false);
                // An HTTP no-content reply means nothing is saved, so playback is treated as
                // starting at zero. Other HTTP state errors are shown like any other error.
                if (exception instanceof SimpleHttpStateEntry) {
                    SimpleHttpStateEntry inventException = ((SimpleHttpStateEntry) exception);
                    if (inventException.getHttpStatusCode() == HttpStatusCode.NO_CONTENT) {
                        SeekVideo seekVideo = new SeekVideo();
                        seekVideo.seek = 0;
                        mView.showData((T) seekVideo);
                    } else {
                        mView.showError(exception);
                    }
                }
                else {
                    mView.showError(exception);
                }
            }
        });
    }
}
