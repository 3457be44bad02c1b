/*
 * Static helpers with no shared state: an int preference write, view inflation, the home header
 * update, string joining, and two small arithmetic steps.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

/**
 * Small shared helpers: int preference writes, item view inflation, the home tab header, the
 * shrinker's outlined hash step.
 */
public class PrefsHelper {
    public static void setInt(SharedPreferences preferences, String key, int value) {
        // commit writes to disk before returning, so the value is saved once this call ends. Its
        // success result is dropped.
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * Only the parent's context is used; the view is inflated into root and attached there only
     * when attach is true.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Turns both resource ids into values here, then passes currentColor and save on to
     * setTopColor unchanged.
     */
    public static void updateHeader(ActivityHome home, int colorRes, int currentColor, boolean save, int titleRes) {
        home.setTitleText(home.getResources().getString(titleRes));
        home.setTopColor(home.getResources().getColor(colorRes), currentColor, save);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * Computes (a - b) * fraction + start. For example, a=10, b=4, fraction=0.5 and start=2 give
     * 5.
     */
    public static float lerp(float a, float b, float fraction, float start) {
        return (a - b) * fraction + start;
    }

    /**
     * Adds the string's hashCode to hash, then multiplies. A null value throws
     * NullPointerException.
     */
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
