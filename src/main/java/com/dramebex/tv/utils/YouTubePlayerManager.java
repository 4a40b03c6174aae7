/*
 * Saves and restores a YouTube playback position through an interactor, the same way the Kaltura
 * manager does. start() asks for the saved position with the SEEK operation and falls back to
 * position 0 on any error. seekTo cues the content's video and installs a state listener that, on
 * each load, records the loaded video id, seeks if that is the first video loaded and the target
 * fits its length, then plays. Pause, destroy and the end of the video report the position with
 * SEEK_END, and the report is sent only when the current video is the first one loaded. Those two
 * recorded ids are the state shared between the listener and the reports.
 */
package com.dramebex.tv.utils;

import android.app.Activity;

import com.google.android.youtube.player.YouTubePlayer;
import com.dramebex.tv.domain.entities.video.ItemYoutubeContent;
import com.dramebex.tv.domain.entities.video.SeekVideo;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.dramebex.tv.domain.interactor.PlayerInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class YouTubePlayerManager<T> {

    private static final int MILISECONDS = 1000;
    private Object[] mParams;

    private IView<T> mView;
    private Activity activity;
    private YouTubePlayer youTubePlayer;
    private ICustomInteractor mInteractor;
    private ItemYoutubeContent youtubeItemContent;

    /**
     * Both ids stay empty until a video loads; currentVideoId tracks each load, firstVideoId keeps
     * only the first.
     */
    private String currentVideoId ="";
    private String firstVideoId ="";

    public YouTubePlayerManager(Activity activity, ICustomInteractor interactor, IView<T> view,
                                YouTubePlayer player, ItemYoutubeContent itemYoutubeContent) {
        mInteractor = interactor;
        mView = view;
        youTubePlayer = player;
        youtubeItemContent = itemYoutubeContent;
        this.activity = activity;
    }

    public void setParams(Object... params) {
        mParams = params;
    }

    public void onPause() {
        if (youTubePlayer != null) {
            sendSeekEnd();
        }
    }

    public void onDestroy() {
        mView.setProgressIndicator(true);
        if(youTubePlayer != null) {
            sendSeekEnd();
        }
    }

    private void sendSeekEnd() {
        // Nothing is sent until a video has loaded and the current one is the main video, nor
        // when its time can no longer be read.
        long currentTime = getCurrentTime();
        if(isFirstVideo() && currentTime >= 0) {
            mInteractor.setOperationType(PlayerInteractor.SEEK_END);
            // Whole seconds are sent, 125900 ms giving 125, together with the first two entries of
            // the params set through setParams.
            Object[] params = {mParams[0], mParams[1], currentTime / MILISECONDS};
            mInteractor.setParams(params);
            mInteractor.getData(new ILoaderCallback<T>() {
                @Override
                public void onSuccess(T data) {
                    mView.setProgressIndicator(false);
                }

                @Override
                public void onError(Throwable exception) {
                    mView.setProgressIndicator(false);
                    mView.showError(exception);
                }
            });
        }
    }

    private long getCurrentTime() {
        long valueToReturn = 0;
        // Reading the time can throw once the player is released; the error is printed and -1 is
        // returned.
        if (youTubePlayer != null)
            try {
                valueToReturn = youTubePlayer.getCurrentTimeMillis();
            } catch (Exception ex){
                ex.printStackTrace();
                valueToReturn = -1;
            }

        return valueToReturn;
    }

    public void seekTo(long seconds) {
        // Seconds become milliseconds cast to int, 90 giving 90000, for seekToMillis.
        final int seekValue = (int) (seconds * MILISECONDS);
        youTubePlayer.cueVideo(youtubeItemContent.mId);
        // The previous state listener is dropped before the new one is installed.
        youTubePlayer.setPlayerStateChangeListener(null);

        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String videoId) {
                 /* This method loads for each loaded video (main and advertisements).
                  * The first value loaded is always the main video. If we save that videoId
                  * we can avoid seek to a video different than the main video. */

                currentVideoId = videoId;

                // Only the first load sets this id; later loads, such as ads, change
                // currentVideoId alone.
                if (firstVideoId == "") {
                    firstVideoId = videoId;
                }

                // Seeks only on the main video and only when the target is below its length: a
                // target of 90000 ms in a 60000 ms video is not applied.
                if (isFirstVideo() && seekValue < youTubePlayer.getDurationMillis()) {
                    youTubePlayer.seekToMillis(seekValue);
                }

                // Every loaded video is played, whether or not a seek took place.
                youTubePlayer.play();
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                // The position is reported before the activity closes.
                sendSeekEnd();

                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    public void start() {
        mView.setProgressIndicator(true);
        mInteractor.setOperationType(PlayerInteractor.SEEK);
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
                // Any failure, not only an empty result, is shown as a saved position of 0.
                SeekVideo seekVideo = new SeekVideo();
                seekVideo.seek = 0;
                mView.showData((T) seekVideo);
            }
        });
    }

    /**
     * True only once a video has loaded and the most recently loaded id equals the first one
     * recorded.
     */
    public boolean isFirstVideo(){
        return (firstVideoId != "" && currentVideoId != "" && firstVideoId.equals(currentVideoId))? true : false;
    }
}
