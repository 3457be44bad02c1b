/*
 * Handles a tap on one row of the theme list. It acts only when the tapped name differs from the
 * activity's current theme: it logs an analytics event and stores the name under "current_theme"
 * in the activity's preferences. For "Dark Theme" and "Light Theme" it then restarts the activity
 * through ActivityThemeList.applyThemeAndRestart. For "System Default" it asks for confirmation
 * first, and after confirming it restarts only if the system's dark/light mode differs from the
 * current theme. Any other name does nothing.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.view.View;

import analytics.Analytics;

import app.wallpaper.WallpaperUtils;

/**
 * Built with the adapter that owns the row and the exact theme name shown on that row, which it
 * compares with the owning activity's currentTheme.
 */
public class ThemeClickListener implements View.OnClickListener {
    public final ActivityThemeList.ThemeAdapter owner;
    public final String themeName;

    public ThemeClickListener(ActivityThemeList.ThemeAdapter owner, String themeName) {
        this.owner = owner;
        this.themeName = themeName;
    }

    @Override
    public void onClick(View v) {
        // The match is exact and case-sensitive, so tapping the theme that is already active does
        // nothing.
        if (!themeName.equals(owner.activity.currentTheme)) {
            if (themeName.equals("Dark Theme")) {
                Analytics.logEvent("Theme", "Action", "Dark");
                // The preference is written before the restart so that the recreated activity
                // reads the new theme.
                owner.activity.preferences.putString("current_theme", themeName);
                ActivityThemeList.applyThemeAndRestart(owner.activity);
            } else if (themeName.equals("Light Theme")) {
                Analytics.logEvent("Theme", "Action", "Light");
                owner.activity.preferences.putString("current_theme", themeName);
                ActivityThemeList.applyThemeAndRestart(owner.activity);
            } else if (themeName.equals("System Default")) {
                Analytics.logEvent("Theme", "Action", "SYSTEM");
                WallpaperUtils.showYesNoDialog(owner.activity, "Alert", "Are you sure want to set System default theme?\n\nNote: App will automatically change theme as per system light/dark mode.", new WallpaperUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The preference changes only inside onConfirm, so if the dialog is closed
                        // without confirming, the stored theme stays as it was.
                        owner.activity.preferences.putString("current_theme", themeName);
                        // No restart needed when the system mode already matches the current theme
                        if (WallpaperUtils.isDarkMode(owner.activity) && owner.activity.currentTheme.equals("Dark Theme")) {
                            WallpaperUtils.showShortToast(owner.activity, "Theme selected");
                            // Re-reading the preference sets currentTheme to "System Default"
                            // without a restart, and the adapter refresh rebinds every row against
                            // the new value.
                            owner.activity.currentTheme = owner.activity.preferences.getString("current_theme");
                            owner.activity.adapter.notifyDataSetChanged();
                        } else if (!WallpaperUtils.isDarkMode(owner.activity) && owner.activity.currentTheme.equals("Light Theme")) {
                            WallpaperUtils.showShortToast(owner.activity, "Theme selected");
                            owner.activity.currentTheme = owner.activity.preferences.getString("current_theme");
                            owner.activity.adapter.notifyDataSetChanged();
                        } else {
                            // For example, if the system is in dark mode while the current theme
                            // is "Light Theme", the look must change, so the activity restarts.
                            ActivityThemeList.applyThemeAndRestart(owner.activity);
                        }
                    }
                });
            }
        }
    }
}
