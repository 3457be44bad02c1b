/*
 * Test data comes from the local server. user prepares fresh application state and a server user;
 * wall fetches a list through the app's own request code, using the instance itself as the
 * callback, and keeps one wallpaper; open starts a screen with that wallpaper the way the lists
 * do. The remaining helpers check results, such as the chooser intent a screen started, the
 * recently used table and alert dialogs. attach lets wallpaper engines run without a real
 * wallpaper host.
 */
package testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.database.DatabaseHelper;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import network.ApiError;
import network.ApiRequest;
import prefs.AppPreferences;
import rewarded.AdManager;

/** Shared steps of the detail, live, double, edge, 4D and 4K tests. */
public final class Walls implements ApiRequest.ListResultCallback<IModel> {
    /**
     * Holds the last model delivered; it is null until onSuccess runs, and await polls it, so one
     * instance serves one request.
     */
    public IModel model;

    public void onSuccess(IModel m, int type) { model = m; }

    /**
     * A failed request fails the test at once, from inside the callback.
     */
    public void onFailure(ApiError e) { throw new AssertionError(e); }

    /** A user from the stand-in server, with the app's singletons (kept across Robolectric tests) made afresh. */
    public static Application user() throws Exception {
        TestServer.start();
        AppPreferences.instance = null;
        UserManager.instance = null;
        AdManager.instance = null;
        WallpaperUtils.cacheDirPath = null;
        VideoWallpaperService.instance = null;
        FourDWallpaperService.instance = null;
        FourKLiveWallpaperService.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ((ForeverPicApplication) app).prefs = AppPreferences.getInstance(app);
        // refreshUser asks the server for the user, and the await returns once the user has
        // arrived.
        UserManager.getInstance(app).refreshUser();
        TestServer.await(() -> UserManager.instance.user != null);
        return app;
    }

    public <T extends IModel> T await() throws Exception {
        TestServer.await(() -> model != null);
        // The cast is unchecked, so a caller expecting another model type gets a
        // ClassCastException at its own assignment.
        return (T) model;
    }

    public static PkgHDWall wall(String endpoint, String id) throws Exception {
        Walls reply = new Walls();
        // Only the endpoint name varies; the other arguments are fixed. findFirst().get() throws
        // NoSuchElementException when the id is not in the reply, which fails the test.
        new WallpaperRequests(RuntimeEnvironment.getApplication()).loadEventWallpapers("https://x/" + endpoint + ".php", "", "1", "30", "", "", reply);
        return ((PkgHDWallInfoModel) reply.await()).getData().stream().filter(w -> w.getImgId().equals(id)).findFirst().get();
    }

    /** Starts a detail screen with the extras the lists put in. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Serializable post) {
        // Sends the post with an empty wallpaperFolderPath and is_locked false, and setup() runs
        // the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("post", post)
                .putExtra("wallpaperFolderPath", "").putExtra("is_locked", false);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The live wallpaper chooser the screen opened, checked to name the service. */
    public static Intent chooser(Activity screen, Class<?> service) {
        // getNextStartedActivityForResult takes the recorded start off the queue, so a second call
        // sees the next one. The asserts require the change-live-wallpaper action naming exactly
        // the given service.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(screen, service), intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        return intent;
    }

    public static void confirm() {
        // Clicks OK on the newest AlertDialog, then idles the main looper so work posted by the
        // click runs before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recently used rows as "id:type", comma-joined. */
    public static String recent(Context context) {
        StringBuilder out = new StringBuilder();
        // Rows are joined in cursor order. For example, rows (101, 0) and (102, 1) give
        // "101:0,102:1", and an empty table gives "". The try block closes the cursor.
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase().rawQuery("SELECT img_id, img_type FROM tbl_recently_used", null)) {
            while (c.moveToNext()) out.append(out.length() > 0 ? "," : "").append(c.getString(0)).append(':').append(c.getString(1));
        }
        return out.toString();
    }

    /** Robolectric attaches no engine wrapper, which isPreview() reads: give the engine a bare one, then create it. */
    public static <E extends WallpaperService.Engine> E attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        // theUnsafe is read by reflection to reach allocateInstance, which creates the wrapper
        // without a constructor, leaving every field except mIsPreview at its default.
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Class<?> type = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object wrapper = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(type);
        Field isPreview = type.getDeclaredField("mIsPreview");
        isPreview.setAccessible(true);
        isPreview.set(wrapper, preview);
        // The wrapper must be set before onCreate runs, because the engine reads it from then on.
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, wrapper);
        engine.onCreate(engine.getSurfaceHolder());
        return (E) engine;
    }
}
