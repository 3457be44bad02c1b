/*
 * Runs the app outside the test suite. main starts WallpaperServer, hands its address and the
 * screenshot file to the sandbox through system properties, runs launch with JUnitCore and exits
 * with a status. launch opens the launcher intent and follows each activity the current screen
 * starts until ActivityHome is reached. It then drains the main looper, prints the visible view
 * tree and renders the decor view into a PNG. start builds and resumes an activity from an intent,
 * and print walks a view subtree.
 */
package com.app.HDWallpaper.Live.Walls.Background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testutil.TestServer;

/**
 * Runs the app "as a user would" on the JVM: starts the stand-in wallpaper server, points the app at it,
 * starts the manifest's launcher activity under Robolectric and follows the screens it opens to home; prints
 * home's view tree and writes a PNG screenshot.
 * Not a test (surefire skips the name); run: mvn -B test-compile exec:exec [-Dscreenshot=FILE.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    public static void main(String[] args) throws Exception {
        // Port 0 lets the server bind any free port, so the real port is read back from the bound
        // address.
        int port = wallserver.WallpaperServer.start(0).getAddress().getPort();
        System.setProperty("wallpaper.server", "http://localhost:" + port);
        // a system property, not a static field: Robolectric loads this class again in its sandbox
        System.setProperty("screenshot", args.length > 0 ? args[0] : "screen.png");
        // Running through JUnitCore applies RobolectricTestRunner, @GraphicsMode and @Config to
        // launch; main itself runs outside the sandbox.
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets a build script detect a failed run, and exit ends the process even if
        // background threads are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // follow the screens the app opens, skipping the category choice as a user may, until home
        while (!(activity instanceof ActivityHome)) {
            // The category screen only moves on once a choice is made, so its skip button is
            // pressed before waiting for the next screen.
            if (activity instanceof CategoryPreferenceActivity) {
                activity.findViewById(R.id.btnSkip).performClick();
            }
            // The lambda needs an effectively final variable, and activity is reassigned at the
            // end of each pass.
            Activity from = activity;
            // The next screen may be started only after a server reply, so the loop polls until an
            // activity has been queued rather than reading it at once.
            TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
            activity = start(shadowOf(from).getNextStartedActivity());
        }
        // About two seconds of idling (100 rounds of 20 ms) gives background loads time to post
        // their results and have them run on the main thread before the tree is printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        print(root, "");

        // The bitmap takes the decor view's laid-out size. At xhdpi's 2x density, the
        // w360dp-h640dp configuration gives a display of 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The fallback matches main's default for runs that start launch without going through
        // main.
        String screenshot = System.getProperty("screenshot", "screen.png");
        try (OutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    private static Activity start(Intent intent) throws Exception {
        // Intents carry only the component's class name, so the class is loaded by name.
        // asSubclass throws ClassCastException if the target is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and becoming visible, the same
        // sequence a user launch triggers.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs work the activity posted during setup, so it can start its next screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + screen.getName());
        return activity;
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so the printout
        // shows only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with an id show its resource entry name, and any TextView subclass such as a
        // Button shows its text.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
