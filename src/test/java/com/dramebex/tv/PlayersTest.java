/*
 * Tests that the Kaltura and YouTube player screens seek to a position stored on the test API
 * server for the signed-in user, and send the played position back. Each test stores a position
 * with PlayerInteractor's SEEK_END operation and starts the player screen from a plain host
 * activity. It waits until the player reports that position, then advances the main looper's clock
 * to make playback time pass. Leaving the screen through the Robolectric lifecycle, or playing to
 * the clip's end, must make the server's SEEK answer equal the expected second. setUp must run
 * first so the API key and host exist.
 */
package com.dramebex.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.KalturaItem;
import com.dramebex.tv.domain.entities.series.Season;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.entities.video.ItemYoutubeContent;
import com.dramebex.tv.domain.entities.video.SeekVideo;
import com.dramebex.tv.domain.interactor.PlayerInteractor;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.YoutubeActivity;
import com.dramebex.tv.ui.adapter.series.SeasonsExpandableListAdapter;
import com.dramebex.tv.utils.NavigationManager;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.kaltura.playersdk.PlayerViewController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The players resume where this user left a video (the server's saved position, 204 meaning
 * from the start) and send the position back when the user leaves or the video ends.
 */
public class PlayersTest extends AppTestCase {

    private static final String KALTURA_ID = "1101";
    private static final String YOUTUBE_ID = "1121";
    /** A whole hour: the stand-in players' notional clip. */
    private static final long CLIP_SECONDS = 3600;

    /**
     * Signed in again for each test; its API key scopes every position these tests store and read.
     */
    private User mUser;
    /**
     * Launches the players, so its shadow records the exact intent each player screen is started
     * with.
     */
    private Activity mHost;

    @Before
    public void setUp() {
        mUser = signIn();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void kalturaResumesSavedPositionAndSavesItOnLeave() {
        savePosition(KALTURA_ID, 95);
        // open goes through NavigationManager, so this also checks that a Kaltura item is routed
        // to KalturaActivity.
        ActivityController<KalturaActivity> controller = open(KalturaActivity.class, kalturaItem());
        final PlayerViewController player = (PlayerViewController) controller.get().findViewById(R.id.player);
        // The 95 stored seconds must appear as 95000, since the media control reports
        // milliseconds, before any playback time passes.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getMediaControl().getCurrentPosition() == 95000;
            }
        });

        // Ten seconds on from 95, so pausing must store 105.
        play(10);
        controller.pause();
        awaitSavedPosition(KALTURA_ID, 105);
        // Back on the screen, the same player plays on.
        controller.resume();
        // Five more seconds after resuming: the final save is 105 + 5 = 110 only if the player
        // carries on from where the pause left it.
        play(5);
        controller.pause().stop().destroy();

        awaitSavedPosition(KALTURA_ID, 110);
    }

    /** Also the seasons list's way in: the position is saved under the episode's id. */
    @Test
    public void kalturaSavesPositionWhenVideoEnds() {
        // Five seconds before the end, so the ten seconds played below run past the clip's length.
        savePosition(KALTURA_ID, CLIP_SECONDS - 5);
        Season season = new Season();
        season.mTitle = "Temporada 1-2 capítulos";
        season.mEpisodeList = Collections.singletonList(kalturaItem());
        // Clicking the episode row starts the player here, and the intent the host recorded is
        // replayed into a real KalturaActivity.
        new SeasonsExpandableListAdapter(mHost, Collections.singletonList(season))
                .getChildView(0, 0, true, null, new FrameLayout(mHost)).performClick();
        ActivityController<KalturaActivity> controller = Robolectric.buildActivity(KalturaActivity.class,
                shadowOf(mHost).getNextStartedActivity()).setup();
        final PlayerViewController player = (PlayerViewController) controller.get().findViewById(R.id.player);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getMediaControl().getCurrentPosition() == (CLIP_SECONDS - 5) * 1000;
            }
        });

        play(10);

        // Playback stops at the end, so the stored value is 3600, not 3595 + 10 = 3605.
        awaitSavedPosition(KALTURA_ID, CLIP_SECONDS);
    }

    @Test
    public void youtubeResumesSavedPositionAndSavesItOnLeave() {
        savePosition(YOUTUBE_ID, 95);
        ActivityController<YoutubeActivity> controller = open(YoutubeActivity.class, youtubeItem());
        final YouTubePlayer player = youtubePlayer(controller.get());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getCurrentTimeMillis() == 95000;
            }
        });

        play(10);
        controller.pause().stop().destroy();

        awaitSavedPosition(YOUTUBE_ID, 105);
    }

    @Test
    public void youtubeWithoutSavedPositionStartsAtZero() {
        // Precondition: nothing is stored yet, so the server answers 204 and savedPosition gives
        // -1.
        assertEquals(-1, savedPosition(YOUTUBE_ID));
        ActivityController<YoutubeActivity> controller = open(YoutubeActivity.class, youtubeItem());
        final YouTubePlayer player = youtubePlayer(controller.get());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no position to wait for, a known duration is the sign that the video has
                // loaded.
                return player.getDurationMillis() > 0;
            }
        });

        play(7);
        controller.pause().stop().destroy();

        // Starting from zero, seven seconds of playback must store 7.
        awaitSavedPosition(YOUTUBE_ID, 7);
    }

    @Test
    public void youtubeSavesPositionAndClosesWhenVideoEnds() {
        savePosition(YOUTUBE_ID, CLIP_SECONDS - 5);
        ActivityController<YoutubeActivity> controller = open(YoutubeActivity.class, youtubeItem());
        final YouTubePlayer player = youtubePlayer(controller.get());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getCurrentTimeMillis() == (CLIP_SECONDS - 5) * 1000;
            }
        });

        play(10);

        // The test makes no lifecycle call here, so the screen must finish itself once the video
        // ends.
        assertTrue(controller.get().isFinishing());
        awaitSavedPosition(YOUTUBE_ID, CLIP_SECONDS);
    }

    private Item kalturaItem() {
        Item item = new Item();
        item.mId = KALTURA_ID;
        item.mVideoType = Item.VIDEO_TYPE_KALTURA;
        item.mKaltura = new KalturaItem();
        item.mKaltura.mEntryId = "0_ah1101";
        item.mKaltura.mPartnerId = "1234";
        item.mKaltura.mUIConfigurationId = "5678";
        // Points the Kaltura player at the test API server rather than a real one.
        item.mKaltura.mServerUrl = sApiServer.url() + "/";
        return item;
    }

    private Item youtubeItem() {
        Item item = new Item();
        item.mId = YOUTUBE_ID;
        item.mVideoType = Item.VIDEO_TYPE_YOUTUBE;
        item.mYoutubeContent = new ItemYoutubeContent();
        item.mYoutubeContent.mId = "cocina1121";
        return item;
    }

    /** Starts the player with the intent NavigationManager.playVideo sends. */
    private <A extends Activity> ActivityController<A> open(Class<A> player, Item item) {
        NavigationManager.playVideo(mHost, item);
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        // Fails if the item's video type sends it to the other player screen.
        assertEquals(player.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(player, intent).setup();
    }

    /** The player the screen's view provides, as a second client of that view gets it. */
    private static YouTubePlayer youtubePlayer(Activity activity) {
        // A one-element array lets the anonymous listener hand the player back to this method.
        final YouTubePlayer[] player = new YouTubePlayer[1];
        ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).initialize("test",
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer, boolean wasRestored) {
                        player[0] = youTubePlayer;
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult result) {
                    }
                });
        // Initialization reports through the listener, so the looper is idled until the callback
        // has filled the array.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player[0] != null;
            }
        });
        return player[0];
    }

    /** Lets the main looper's clock, which the players follow, run on. */
    private static void play(long seconds) {
        // idleFor moves the clock and runs the tasks that fall due, which is how playback time
        // passes for the players.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void savePosition(String id, long seconds) {
        // Stores the position directly on the server, as if an earlier viewing had saved it.
        request(PlayerInteractor.SEEK_END, mUser.mApiKey, id, seconds);
    }

    /** The position the server answers for this user, -1 when it has none (204). */
    private long savedPosition(String id) {
        Object answer = request(PlayerInteractor.SEEK, mUser.mApiKey, id);
        // Any other answer, including the empty 204 one, counts as no stored position.
        return answer instanceof SeekVideo ? ((SeekVideo) answer).seek : -1;
    }

    private void awaitSavedPosition(final String id, final long seconds) {
        // Polls until the server's answer matches, instead of checking once right after the
        // lifecycle call.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return savedPosition(id) == seconds;
            }
        });
    }

    private static Object request(int operation, Object... params) {
        // Each call builds a new interactor and sets the operation before the params, then hands
        // it to the base class's request.
        PlayerInteractor interactor = new PlayerInteractor();
        interactor.setOperationType(operation);
        interactor.setParams(params);
        return request(interactor);
    }
}
