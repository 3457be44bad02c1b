/*
 * Checks that liked and unliked ids collected locally are sent to the server on every fifth
 * counted action, and are cleared only after the server accepts them. actionsThenAServerRoundTrip
 * counts the actions with incrementSendCounter, then nulls the user and refreshes it, so each
 * check runs after one full server reply.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import static org.junit.Assert.assertEquals;

import ads.AppStart;
import app.wallpaper.api.UserManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataSyncTest {
    static void actionsThenAServerRoundTrip(int actions) throws Exception {
        for (int i = 0; i < actions; i++) {
            ForeverPicApplication.instance.incrementSendCounter();
        }
        UserManager.getInstance(ForeverPicApplication.instance).user = null;
        UserManager.instance.refreshUser();
        TestServer.await(() -> UserManager.instance.user != null);
    }

    @Test
    public void everyNthActionSendsTheListsAndClearsThemOnlyWhenTheServerAccepts() throws Exception {
        AppStart.reset();
        actionsThenAServerRoundTrip(0);
        AppPreferences prefs = ForeverPicApplication.instance.prefs;
        ForeverPicApplication.addLikeId(ForeverPicApplication.instance, "101");
        ForeverPicApplication.addUnlikeId(ForeverPicApplication.instance, "102");
        actionsThenAServerRoundTrip(4);
        assertEquals("not before the 5th action", "'101'", prefs.getLikeIds());
        // An unknown USER_ID makes the server refuse the send, so the unlike list must survive
        // those five actions.
        prefs.putString("USER_ID", "unknown");
        actionsThenAServerRoundTrip(5);
        assertEquals("kept when the server refuses", "'102'", prefs.getUnlikeIds());
        actionsThenAServerRoundTrip(5);
        TestServer.await(() -> prefs.getLikeIds().isEmpty() && prefs.getUnlikeIds().isEmpty());
    }
}
