/*
 * Gives tests one shared local server and a way to wait on asynchronous results. start launches
 * the server only while url is null, but sets the wallpaper.server property on every call. await
 * idles the main looper in 20 ms steps for at most 750 tries, about 15 seconds plus idle time,
 * then checks one last time.
 */
package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Starts the stand-in wallpaper server once on a free loopback port and points the app at it. */
public final class TestServer {
    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            url = "http://localhost:" + wallserver.WallpaperServer.start(0).getAddress().getPort();
        }
        System.setProperty("wallpaper.server", url);
        return url;
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
