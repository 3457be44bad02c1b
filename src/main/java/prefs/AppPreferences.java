/*
 * A process-wide settings object. The first getInstance call creates it from the application's
 * default shared preferences, and every later call returns the same instance whatever context is
 * passed. Strings read back as "" when missing, and writes use commit(), so they are on disk when
 * the call returns. Id lists are plain strings that callers edit themselves; containsItem only
 * checks whether a quoted id is in one. The saved 4D wallpaper is stored as Gson JSON and read
 * back to null if it cannot be parsed.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;

import json.JsonParser;

/**
 * The app's settings, all in the default SharedPreferences. Id lists are kept as quoted ids
 * joined by commas, e.g. 'a','b'.
 */
public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Holds the application context, so the singleton never keeps an activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Synchronized so that only one instance is ever created. After that, the context argument is
     * ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) instance = new AppPreferences(context);
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public String getString(String key) {
        // A missing key reads as "", never null, so callers can call string methods on the result
        // directly.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putString(key, value).commit();
    }

    public boolean containsItem(String key, String id) {
        // The quotes stop partial matches. For example, in 'a','12' the id 1 is not found, because
        // the check looks for '1' with its quotes, while 12 is found.
        return getString(key).contains("'" + id + "'");
    }

    // Run on the first open of each day: drops the day's counters and the cached server replies.
    public void clearAll() {
        preferences.edit().remove("native_ad_click").remove("103").remove("104").remove("112").remove("favorite_list_response").commit();
    }

    public String getUserId() { return getString("USER_ID"); }
    public String getFcmToken() { return getString("fcm_update"); }
    public String getAdvertisingId() { return getString("ADVERTISE_ID"); }
    public String getReferrer() { return getString("REFFERAL_ID"); }
    public String getSplashMsg() { return getString("splash_msg"); }
    public String getUsedCatIds1() { return getString("USED_CAT_IDS1"); }
    public String getUsedNotiImgIds() { return getString("USED_NOTI_IMG_IDS"); }
    public String getLikeIds() { return getString("LIKE_IDS"); }
    public void setLikeIds(String ids) { putString("LIKE_IDS", ids); }
    public String getUnlikeIds() { return getString("UNLIKE_IDS"); }
    public void setUnlikeIds(String ids) { putString("UNLIKE_IDS", ids); }
    public String getWallIds() { return getString("WALL_IDS"); }
    public void setWallIds(String ids) { putString("WALL_IDS", ids); }
    public String getCategoryIds() { return getString("CATEGORY_IDS"); }
    public void setCategoryIds(String ids) { putString("CATEGORY_IDS", ids); }
    public String getUsedCategoryIds() { return getString("USED_CATEGORY_IDS"); }
    public void setUsedCategoryIds(String ids) { putString("USED_CATEGORY_IDS", ids); }
    public String getExcludedAutoImages() { return getString("EXCLUDED_AUTO_IMAGES"); }
    public void setExcludedAutoImages(String ids) { putString("EXCLUDED_AUTO_IMAGES", ids); }
    public void setSelectedCategoryIds(String ids) { putString("SELECTED_CATEGORY_IDS", ids); }
    public String getAutoWallpaperIds() { return getString("AUTO_WALLPAPER_CHANGER_IMG_IDS"); }
    public void setAutoWallpaperIds(String ids) { putString("AUTO_WALLPAPER_CHANGER_IMG_IDS", ids); }
    public String getUnlockedItemIds() { return getString("UNLOCK_ITEM_IDS"); }
    public void setUnlockedItemIds(String ids) { putString("UNLOCK_ITEM_IDS", ids); }
    public String getLiveWallpaperPath() { return getString("video_wallpaper"); }
    public void setLiveWallpaperPath(String path) { putString("video_wallpaper", path); }
    public String getWallpaperPath() { return getString("four_k_wallpaper_path"); }
    public void setWallpaperPath(String path) { putString("four_k_wallpaper_path", path); }
    public void setAutoImages(String paths) { putString("images", paths); }
    public void setAutoImagesTemp(String paths) { putString("images_temp", paths); }
    public String getAutoCategoryTemp() { return getString("AUTO_CATEGORY_TEMP"); }
    /**
     * Defaults to 0 when the index was never saved.
     */
    public int getAutoIntervalIndex() { return preferences.getInt("AUTO_INTERVAL_INDEX", 0); }
    public int getAutoIntervalIndexTemp() { return preferences.getInt("AUTO_INTERVAL_INDEX_TEMP", 0); }
    /**
     * Stores the current time in epoch milliseconds under Last_Auto_Change_Time. The Temp variant
     * keeps a separate value under its own key.
     */
    public void saveLastAutoChangeTime() { preferences.edit().putLong("Last_Auto_Change_Time", System.currentTimeMillis()).commit(); }
    public void saveLastAutoChangeTimeTemp() { preferences.edit().putLong("Last_Auto_Change_Time_Temp", System.currentTimeMillis()).commit(); }

    public void setFourDWallpaper(PkgFourDWalls wall) {
        // The whole object is stored as JSON under a key whose name says path.
        putString("four_d_wallpaper_path", JsonParser.getInstance().toJson(wall));
    }

    public PkgFourDWalls getSavedWallpaper() {
        try {
            // If the stored JSON cannot be parsed, this returns null instead of throwing.
            return JsonParser.getInstance().fromJson(getString("four_d_wallpaper_path"), PkgFourDWalls.class);
        } catch (Exception e) {
            return null;
        }
    }
}
