/*
 * Hosts a Kaltura player that plays one content item passed in the starting intent. onCreate reads
 * the item, builds the player once through getPlayer, and gives it to a player manager along with
 * the current user's API key and the item's content id before starting playback. The manager also
 * receives the pause, resume and destroy events. Among the view callbacks, only showData acts: it
 * seeks to the received position, while the progress, error and message callbacks do nothing.
 */
package com.dramebex.tv.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dramebex.tv.BuildConfig;
import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.KalturaItem;
import com.dramebex.tv.domain.entities.video.SeekVideo;
import com.dramebex.tv.domain.interactor.PlayerInteractor;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.KalturaPlayerManager;
import com.kaltura.playersdk.KPPlayerConfig;
import com.kaltura.playersdk.PlayerViewController;
import com.kripton.mvp.view.IView;

public class KalturaActivity extends AppCompatActivity implements IView<SeekVideo> {


    public static final String KEY_KALTURA_ITEM = "key_kaltura_item";

    private static final String TAG = KalturaActivity.class.getSimpleName();

    private KalturaItem mKalturaItem;

    private PlayerViewController mPlayer;

    private KalturaPlayerManager kalturaPlayerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_kaltura);
        // setWebContentsDebuggingEnabled exists only from KitKat on; only a debug build turns
        // remote debugging of the player's web content on.
        if (BuildConfig.DEBUG && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (getIntent() != null){
            // The item must be in the extras under KEY_KALTURA_ITEM, because the steps below read
            // its fields directly.
            mKalturaItem = (KalturaItem) getIntent().getExtras().getSerializable(KEY_KALTURA_ITEM);
        }
        // getPlayer is called here, after mKalturaItem is set, because the player configuration is
        // built from the item's fields.
        kalturaPlayerManager = new KalturaPlayerManager(new PlayerInteractor(), this, getPlayer());
        kalturaPlayerManager.setParams(ApplicationManager.getCurrentSession().mUser.mApiKey, mKalturaItem.mContentId);
        kalturaPlayerManager.start();
    }

    private PlayerViewController getPlayer(){
        if (mPlayer == null) {
            mPlayer = (PlayerViewController) findViewById(R.id.player);
            mPlayer.loadPlayerIntoActivity(this);

            // The regex removes a single trailing slash from the server URL, so "base/" becomes
            // "base" and "base" stays unchanged.
            KPPlayerConfig config = new KPPlayerConfig(
                    mKalturaItem.mServerUrl.replaceAll("/$", ""),
                    mKalturaItem.mUIConfigurationId,
                    mKalturaItem.mPartnerId).setEntryId(mKalturaItem.mEntryId);
            // These entries turn on the control bar, top bar, large play button, autoplay and
            // loading spinner, and turn off the Chromecast plugin.
            config.addConfig("controlBarContainer.plugin", "true");
            config.addConfig("topBarContainer.plugin", "true");
            config.addConfig("largePlayBtn.plugin", "true");
            config.addConfig("autoPlay", "true");
            config.addConfig("loadingSpinner.plugin", "true");
            config.addConfig("chromecast.plugin", "false");

            mPlayer.initWithConfiguration(config);
        }

        return mPlayer;
    }


    @Override
    protected void onPause() {
        // On pause, resume and destroy, the manager is notified before the superclass method runs.
        kalturaPlayerManager.onPause();
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        kalturaPlayerManager.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        kalturaPlayerManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void showData(SeekVideo data) {
        // The seek position comes from the SeekVideo data delivered to this view and is passed
        // straight to the manager.
        kalturaPlayerManager.seekTo(data.seek);
    }

    @Override
    public void showError(Throwable exception) {

    }

    @Override
    public void showFriendlyMessage(String response) {

    }


}
