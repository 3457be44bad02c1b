/*
 * A single mutable theme id, with string constants for the two values.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

/**
 * The theme an activity runs with: black or white.
 */
public class CustomTheme {
    public static final String TYPE_THEME_BLACK_ID = "black";
    public static final String TYPE_THEME_WHITE_ID = "white";
    /**
     * Null until it is set, since no default is assigned.
     */
    private String themeId;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
