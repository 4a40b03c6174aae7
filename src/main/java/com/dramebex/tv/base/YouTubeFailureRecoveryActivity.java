package com.dramebex.tv.base;

import android.content.Intent;
import android.widget.Toast;

import com.dramebex.tv.R;
import com.dramebex.tv.utils.DeveloperKey;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the YouTube player screens: shows why the player could not start and, when the user can
 * fix it, offers the recovery dialog and initializes the player again on return.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Request code of the recovery dialog. onActivityResult retries only for this code, so other
     * requests of a subclass are left alone.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, getString(R.string.player_initialization_error, errorReason.toString()),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries for any resultCode of the recovery request, with the provider the subclass
            // returns.
            getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
        }
    }

    /**
     * Must return the same provider the subclass initialized, so the retry reaches the same player
     * view.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
