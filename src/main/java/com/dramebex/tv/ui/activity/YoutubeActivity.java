/*
 * Plays a YouTube video in a player view: onCreate inflates the layout and starts initialising the
 * player, and the success callback reads the launching intent's extras. When a serialized
 * ItemYoutubeContent is present, a YouTubePlayerManager is built with the session user's key and
 * the content id, then started; otherwise a non-empty embed id is only cued. The activity also
 * serves as the view for seek results and forwards each seek position to the manager. Pause and
 * destroy are passed on to the manager whenever one exists.
 */
package com.dramebex.tv.ui.activity;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dramebex.tv.R;
import com.dramebex.tv.base.YouTubeFailureRecoveryActivity;
import com.dramebex.tv.domain.entities.video.ItemYoutubeContent;
import com.dramebex.tv.domain.entities.video.SeekVideo;
import com.dramebex.tv.domain.interactor.PlayerInteractor;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.YouTubePlayerManager;
import com.kripton.mvp.view.IView;

public class YoutubeActivity extends YouTubeFailureRecoveryActivity implements
        IView<SeekVideo> {

    private YouTubePlayer youTubePlayer;
    private YouTubePlayerManager youTubePlayerManager;
    private ItemYoutubeContent youtubeItemContent;

    private static final String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
    public static final String ARG_EMBED_ID = "EmbedId";
    public static final String ARG_YOUTUBE_ITEM = "KEY_YOUTUBE_ITEM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerview_demo);

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(youtubeApiKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        // Work happens only on a fresh initialisation. A restored player sets up no manager and
        // cues nothing here, and an intent without extras does nothing.
        if (!wasRestored && getIntent().getExtras() != null) {
            youTubePlayer = player;
            //Get video id to play
            String embedId =
                    getIntent().getExtras().getString(ARG_EMBED_ID);
            youtubeItemContent =
                    (ItemYoutubeContent) getIntent().getExtras().getSerializable(ARG_YOUTUBE_ITEM);
            // The content item takes priority, so the embed id is read only when no item was
            // passed.
            if (youtubeItemContent != null) {
                youTubePlayerManager = new YouTubePlayerManager(this, new PlayerInteractor(), this, player, youtubeItemContent);
                youTubePlayerManager.setParams(ApplicationManager.getCurrentSession().mUser.mApiKey, youtubeItemContent.mContentId);
                youTubePlayerManager.start();
            } else if (!SystemUtils.isNullOrEmpty(embedId)) {
                // cueVideo loads the video without starting playback.
                player.cueVideo(embedId);
            }
        }
    }


    @Override
    protected void onPause() {

        // The manager stays null when no content item arrived or initialisation never succeeded,
        // so every lifecycle call is guarded.
        if (youTubePlayerManager != null){
            youTubePlayerManager.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (youTubePlayerManager != null) {
            youTubePlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same player view that onCreate initialised.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }


    /**
     * Seek results that arrive before a manager exists, or when none is ever made, are dropped.
     */
    @Override
    public void showData(SeekVideo data) {
        if (youTubePlayerManager != null) {
            youTubePlayerManager.seekTo(data.seek);
        }
    }

    @Override
    public void showError(Throwable exception) {

    }

    @Override
    public void showFriendlyMessage(String response) {

    }

}
