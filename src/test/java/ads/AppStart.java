/*
 * start runs reset, marks the intro and category steps done when home is wanted, and registers a
 * hook on AdLoaderManager slot 3 that merges the config pairs into the user's extras. It then
 * builds the splash and waits on TestServer until the splash starts another activity.
 */
package ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;
import app.ads2.NativeAdManager;
import app.wallpaper.api.UserManager;
import handlers.AdLoaderManager;
import java.lang.reflect.Field;
import json.JsonParser;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import prefs.AppPreferences;
import testutil.TestServer;

/** Resets what outlives a test; starts the app against the stand-in server, whose config gets the given keys added. */
public final class AppStart {
    public static void reset() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any activity starts, so the run does not depend on
        // permission results.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES");
        AdLoaderManager.instance = null;
        AppPreferences.instance = null;
        // The application keeps its own prefs reference, so it is pointed at the new
        // AppPreferences made after the reset.
        ForeverPicApplication.instance.prefs = AppPreferences.getInstance(app);
        UserManager.instance = null;
        NativeAdManager.instance = null;
        rewarded.AdManager.instance = null;
        CustomAdsHelper.clearObjects();
        set(Dexter.class, "instance", null, null);
        set(ProcessLifecycleOwner.class, "registry", ProcessLifecycleOwner.get(), new LifecycleRegistry(ProcessLifecycleOwner.get()));
        // The chained assignment sets all four flags to false, so each test has to turn ad fills
        // on itself.
        AdLoadCallback.fill = AdLoader.fill = ForeverPicApplication.splashAdShown = CustomAppOpenManager.isAdShowing = false;
    }

    /**
     * Writes a declared field through reflection, private ones included; owner is null for a
     * static field.
     */
    static void set(Class<?> type, String name, Object owner, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Merges key-value pairs into a new PkgExtras through a Gson JSON round trip: keys sit at even
     * indexes with their values right after, so ("a","1","b","2") adds a=1 and b=2, and a repeated
     * key keeps its last value.
     */
    public static PkgExtras extras(PkgExtras extras, String... config) {
        JsonObject json = extras == null ? new JsonObject() : JsonParser.getGson().toJsonTree(extras).getAsJsonObject();
        for (int i = 0; i < config.length; i += 2) {
            json.addProperty(config[i], config[i + 1]);
        }
        return JsonParser.getGson().fromJson(json, PkgExtras.class);
    }

    /** Returns the screen the splash goes on to; home skips the category and intro screens. */
    public static Intent start(boolean home, String... config) throws Exception {
        reset();
        if (home) {
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("intro_page_shown", "1");
            AppPreferences.instance.preferences.edit().putInt("category_preference_called", 1).commit();
        }
        // The hook acts only on id 3, where it replaces the user's extras with the merged copy; it
        // returns 0 for every id.
        AdLoaderManager.getInstance().getOrCreate(3).register((id, user) -> {
            if (id == 3) {
                ((UserInfoModel) user).setExtra(extras(((UserInfoModel) user).getExtra(), config));
            }
            return 0;
        }, 2000);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Waits until the splash has queued its next activity; peeking leaves it queued so the
        // call below can take it.
        TestServer.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is torn down only if it finished itself, so its lifecycle is ended before the
        // test goes on.
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
        return next;
    }
}
