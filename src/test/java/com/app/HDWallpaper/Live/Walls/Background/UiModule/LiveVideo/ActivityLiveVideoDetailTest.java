/*
 * Covers the live video detail screen and the video wallpaper service's engine. Tests download a
 * video from the test server, set it through the live-wallpaper chooser or a confirm, and check
 * how the engine plays and reloads the saved path. They also cover a premium item that stays
 * locked until its id is unlocked. The Walls helpers supply the user, open the activity on a
 * wallpaper item, and answer the chooser and confirm steps. Deleting or keeping the video file on
 * destroy depends on whether it was set.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.SurfaceView;

import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dialogs.PremiumUnlockDialog;
import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveVideoDetailTest {
    Application app;
    AppPreferences prefs;

    @Before
    public void user() throws Exception {
        prefs = AppPreferences.getInstance(app = Walls.user());
    }

    /**
     * Waits for downloadComplete, so callers can rely on videoPath naming a written file.
     */
    ActivityController<ActivityLiveVideoDetail> open(String id) throws Exception {
        ActivityController<ActivityLiveVideoDetail> c = Walls.open(ActivityLiveVideoDetail.class, Walls.wall("get_live_wallpaper", id));
        TestServer.await(() -> c.get().detailFragment.downloadComplete);
        return c;
    }

    /**
     * The engine only plays once it has a surface, so one is created from a SurfaceView of the
     * service before it is returned.
     */
    VideoWallpaperService.VideoEngine engine() throws Exception {
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoWallpaperService.VideoEngine e = Walls.attach(service.onCreateEngine(), false);
        e.onSurfaceCreated(new SurfaceView(service).getHolder());
        return e;
    }

    /**
     * Returns the URI string of the item the engine's player is on. Tests compare it with the
     * saved path.
     */
    static String playing(VideoWallpaperService.VideoEngine e) {
        return e.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void downloadsAndPlaysVideoThenSetOpensChooserForVideoService() throws Exception {
        ActivityController<ActivityLiveVideoDetail> c = open("201");
        ActivityLiveVideoDetail a = c.get();
        String video = a.detailFragment.videoPath;
        assertTrue(new File(video).length() > 0);
        assertTrue(a.detailFragment.videoView.isShown());
        // Before setting, the downloaded path is held under video_wallpaper_temp.
        assertEquals(video, prefs.getString("video_wallpaper_temp"));
        a.findViewById(R.id.fab_set_wallpaper).performClick();
        // Only an OK result from the chooser commits the path as the live wallpaper and records
        // the item in recents as "201:1".
        shadowOf(a).receiveResult(Walls.chooser(a, VideoWallpaperService.class), Activity.RESULT_OK, null);
        assertEquals(video, prefs.getLiveWallpaperPath());
        assertEquals("201:1", Walls.recent(app));
        a.findViewById(R.id.fab_preview).performClick();
        ActivityLiveVideoPreview preview = Robolectric.buildActivity(ActivityLiveVideoPreview.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.await(() -> preview.previewFragment.videoReady);
        c.destroy();
        // Once set as the wallpaper, the video survives destroy. Compare the premium test, where
        // an unset video is deleted.
        assertTrue(new File(video).exists());
    }

    @Test
    public void engineLoadsSavedVideoMutedAndLoopingAndPausesWhenHidden() throws Exception {
        prefs.setLiveWallpaperPath(open("201").get().detailFragment.videoPath);
        VideoWallpaperService.VideoEngine e = engine();
        // Track groups appear only after the file is prepared, which is when the volume and repeat
        // checks become meaningful.
        TestServer.await(() -> e.player.getCurrentTrackGroups().length > 0);
        assertEquals(prefs.getLiveWallpaperPath(), playing(e));
        assertEquals(0f, e.player.getVolume(), 0);
        // Volume 0 mutes playback, and repeat mode 2 is the player's repeat-all, so the video
        // loops.
        assertEquals(2, e.player.getRepeatMode());
        assertTrue(e.player.getPlayWhenReady());
        e.onVisibilityChanged(false);
        assertFalse(e.player.getPlayWhenReady());
    }

    @Test
    public void whenAlreadyTheWallpaperSetOnlyAsksAndUpdatesThePathWhichTheEngineReloads() throws Exception {
        // With "203" already the service's video, setting "201" takes the confirm route instead of
        // the chooser.
        prefs.setLiveWallpaperPath(open("203").get().detailFragment.videoPath);
        VideoWallpaperService.VideoEngine e = engine();
        ActivityLiveVideoDetail a = open("201").get();
        a.findViewById(R.id.fab_set_wallpaper).performClick();
        Walls.confirm();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.detailFragment.videoPath, prefs.getLiveWallpaperPath());
        // Changing the path releases the engine's player. It is rebuilt from the new path when the
        // wallpaper becomes visible again.
        assertNull(e.player);
        e.onVisibilityChanged(true);
        assertEquals(a.detailFragment.videoPath, playing(e));
    }

    @Test
    public void premiumNoFillKeepsItLockedUntilLiveIdIsUnlockedAndClosingDeletesTheVideo() throws Exception {
        ActivityController<ActivityLiveVideoDetail> c = open("202");
        c.get().findViewById(R.id.fab_set_wallpaper).performClick();
        PremiumUnlockDialog gate = (PremiumUnlockDialog) ShadowDialog.getLatestDialog();
        // With no ad to show, the action button closes the gate without unlocking, so no chooser
        // starts.
        gate.actionButton.performClick();
        assertFalse(gate.isShowing());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Adding "live_202" to the unlocked ids lets the next set go straight to the chooser.
        prefs.setUnlockedItemIds("'live_202'");
        c.get().findViewById(R.id.fab_set_wallpaper).performClick();
        Walls.chooser(c.get(), VideoWallpaperService.class);
        String video = c.get().detailFragment.videoPath;
        // The chooser here is never answered with a result, so the video was not set and destroy
        // deletes the file.
        c.destroy();
        assertFalse(new File(video).exists());
    }
}
