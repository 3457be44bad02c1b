/*
 * Deferred task that records in preferences that the filter menu has been shown once, then drops
 * the menu down beneath the stored anchor view.
 */
package app.wallpaper.listing;

import android.view.View;

import prefs.AppPreferences;

public class CategoryDelayedTask implements Runnable {
    public final View anchorView;
    public final CategoryFragment fragment;
    public final AppPreferences prefs;
    public CategoryDelayedTask(CategoryFragment categoryFragment, AppPreferences prefs, View anchorView) {
        this.fragment = categoryFragment;
        this.prefs = prefs;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        try {
            // commit() saves the flag synchronously before the menu opens; exceptions from either
            // step are printed and swallowed.
            prefs.preferences.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
            fragment.powerMenu.showAsDropDown(anchorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
