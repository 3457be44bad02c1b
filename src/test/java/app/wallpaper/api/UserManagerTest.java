/*
 * Runs a user refresh against the test server and checks that the created user's id and config are
 * kept both in memory and in preferences. Completion is observed through a callback registered on
 * AdLoaderManager slot 3, which receives action 3.
 */
package app.wallpaper.api;

import static org.junit.Assert.*;

import android.content.Context;

import handlers.AdLoaderManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    /**
     * Singletons are cleared so each test starts with empty preferences and a new user manager.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppPreferences.instance = null;
        UserManager.instance = null;
        AdLoaderManager.instance = null;
    }

    @Test
    public void userCheckCreatesTheUserAndStoresItsIdAndConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int[] event = {0};
        AdLoaderManager.getInstance().getOrCreate(3).register((action, data) -> { event[0] = action; return 0; }, 1);
        UserManager users = UserManager.getInstance(app);
        users.refreshUser();
        TestServer.await(() -> event[0] == 3);
        AppPreferences prefs = AppPreferences.getInstance(app);
        String id = users.user.getUId();
        assertFalse(id.isEmpty());
        assertEquals(id, prefs.getUserId());
        // The preference under key "112" holds JSON text with the same u_id.
        assertTrue(prefs.getString("112").contains("\"u_id\":\"" + id + "\""));
        assertEquals(6, users.user.getExtra().getPagination_limit());
        assertTrue(users.user.getExtra().isNeedToShowCatPref());
        assertTrue(users.user.getCatResponse().contains("all_cat"));
    }
}
