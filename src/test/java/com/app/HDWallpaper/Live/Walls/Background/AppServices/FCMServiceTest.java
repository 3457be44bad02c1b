/*
 * Feeds push messages straight into FCMService under Robolectric and checks several behaviours:
 * the notifications it posts, the taps they carry, alarms for pushes outside their hour window,
 * the on/off switches, and token upload. Images and users come from the local TestServer. Image
 * pushes finish later and are awaited, while text pushes post before push() returns. Each test
 * starts with fresh preferences and a newly set-up service.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.ManagersAndReceivers.AlarmReceiver;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.PushDeepLinkActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.wallpaper.ThemeConfig;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    AppPreferences prefs;
    FCMService svc;
    String server;

    @Before
    public void setUp() throws Exception {
        // The server's base address is kept for building image urls and direct queries.
        server = TestServer.start();
        // Cleared so getInstance builds empty preferences for this test.
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(app);
        svc = Robolectric.setupService(FCMService.class);
    }

    /**
     * Takes alternating keys and values, so "type","1" becomes data type=1.
     */
    void push(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        svc.onMessageReceived(new RemoteMessage(b));
    }

    /**
     * Only notifications on the AI_wallpaper channel are counted.
     */
    List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> "AI_wallpaper".equals(n.getChannelId())).collect(Collectors.toList());
    }

    /**
     * The tap's data travels in the "bundle" extra of the content intent.
     */
    static Bundle tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getBundleExtra("bundle");
    }

    @Test
    public void imagePushShowsAnUnusedServerImageAndItsTapOpensTheWallpaper() throws Exception {
        push("type", "1", "title", "Hello", "message", "Look");
        TestServer.await(() -> posted().size() == 1);
        Notification n = posted().get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushDeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        PkgHDWall wall = (PkgHDWall) tap.getBundleExtra("bundle").getSerializable("post");
        // The shown image's id is recorded as used, quoted like the other id lists.
        assertEquals("'" + wall.getImgId() + "'", prefs.getUsedNotiImgIds());
        // With the home screen marked inactive, the deep-link screen routes through the splash and
        // passes the wallpaper along.
        ForeverPicApplication.isHomeActive = false;
        Robolectric.buildActivity(PushDeepLinkActivity.class, tap).create();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wall.getImgId(), ((PkgHDWall) next.getSerializableExtra("post")).getImgId());

        // The second image push must pick a different image, since the first id is now marked
        // used.
        push("type", "1", "title", "Again");
        TestServer.await(() -> posted().size() == 2);
        Notification again = posted().stream().filter(x -> "Again".equals(x.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertNotEquals(wall.getImgId(), ((PkgHDWall) tap(again).getSerializable("post")).getImgId());
    }

    @Test
    public void anImageThatFailsFallsBackToAStaticTextAndStartsThePrefetch() throws Exception {
        // show_direct supplies the image list in the push itself. Its path points at a missing
        // server file, so loading the image fails.
        push("type", "1", "show_direct", "1", "img_details", "{\"list\":[{\"img_id\":\"7\",\"img_path_for_noti\":\"" + server + "/media/none\"}]}");
        TestServer.await(() -> posted().size() == 1);
        // On failure, the first stock message is shown as text and the prefetch service is
        // started.
        assertEquals(ThemeConfig.notificationMessages[0], posted().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SaveWallForPreNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void outsideItsWindowAPushWaitsForAnAlarmThatAlarmReceiverShows() throws Exception {
        // A window two hours ahead, modulo 24, excludes the current hour; at hour 23, for example,
        // it becomes 1-1.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        push("type", "1", "title", "Later", "message", "Soon", "from_to_time", hour + "-" + hour);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The service is done once it has scheduled the alarm and left the foreground.
        TestServer.await(() -> alarms.peekNextScheduledAlarm() != null && shadowOf(svc).isForegroundStopped());
        assertTrue(posted().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm is set for the window's hour and is still in the future, and its intent
        // targets AlarmReceiver.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == hour && alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing the alarm runs the receiver, which posts the deferred push with its picture.
        alarms.fireAlarm(alarm);
        TestServer.await(() -> posted().size() == 1);
        assertEquals("Later", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(posted().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void textPushStripsTheNewlyTagAndEachTapOpensItsOwnTab() {
        // A leading NEWLY_ tag is cut from the text and sent with the tap as newly_added_tag, and
        // no picture is attached.
        push("type", "3", "title", "New", "message", "NEWLY_LIVE Fresh lives");
        Notification n = posted().get(0);
        assertEquals("Fresh lives", n.extras.getString(Notification.EXTRA_TEXT));
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("NEWLY_LIVE", tap(n).getString("newly_added_tag"));
        push("type", "3", "message", "NEWLY_DOUBLE Pairs");
        // The first listed notification now carries the second tag.
        assertEquals("NEWLY_DOUBLE", tap(posted().get(0)).getString("newly_added_tag"));
    }

    @Test
    public void switchedOffPushesShowNothingAndTypeTwoSwitchesThemBackOn() throws Exception {
        prefs.putString("notification_enable_daily_wallpaper", "0");
        prefs.putString("notification_enable_newly_wallpaper", "0");
        push("type", "1", "title", "Daily");
        // The daily image push is dropped, and waiting for the foreground stop shows the service
        // has finished with it.
        TestServer.await(() -> shadowOf(svc).isForegroundStopped());
        push("type", "3", "message", "NEWLY_STATIC New");
        assertTrue(posted().isEmpty());
        // A message without a NEWLY_ tag is still posted while the newly switch is off.
        push("type", "3", "message", "Plain text");
        assertEquals(1, posted().size());
        // Type 2 carries nothing to show; it sets both switches back to "1".
        push("type", "2");
        assertEquals("1", prefs.getString("notification_enable_daily_wallpaper"));
        assertEquals("1", prefs.getString("notification_enable_newly_wallpaper"));
        push("type", "3", "message", "NEWLY_STATIC New");
        assertTrue(posted().stream().anyMatch(n -> "New".equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }

    @Test
    public void aNewTokenReachesTheServerOnceThereIsAUser() throws Exception {
        // Given before any user id is stored, so the later initToken call is what sends it.
        svc.onNewToken("token-1");
        // Creates a user on the test server and extracts its u_id from the JSON reply with a
        // regex.
        String user = get("/x/check_user.php?user_device_id=fcm-test").replaceAll(".*\"u_id\":\"([^\"]*)\".*", "$1");
        prefs.putString("USER_ID", user);
        FCMService.initToken(app);
        // Reads IS_FCM_SEND from the raw preferences, with false as the default until the upload
        // is recorded.
        TestServer.await(() -> prefs.preferences.getBoolean("IS_FCM_SEND", false));
        // The server now reports a non-blank token for that user.
        assertTrue(get("/x/check_user.php?user_id=" + user).contains("\"is_token_blank\":\"0\""));
    }

    String get(String path) throws Exception {
        // Reads the whole reply into a string using the platform default charset.
        return new String(new URL(server + path).openStream().readAllBytes());
    }
}
