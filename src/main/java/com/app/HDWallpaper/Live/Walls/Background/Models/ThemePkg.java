/*
 * Holds a theme entry as a title string, a type string and an int drawable value, all public and
 * set by the constructor.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class ThemePkg implements IModel, Serializable {

    public String title;
    public String type;
    public int drawable;

    public ThemePkg(String _title, String _type, int _drawable) {
        drawable = _drawable;
        type = _type;
        title = _title;
    }
}
