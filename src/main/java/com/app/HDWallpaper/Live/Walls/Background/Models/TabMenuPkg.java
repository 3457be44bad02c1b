/*
 * Holds a tab entry as two int values, title and icon, plus a type string; the constructor takes
 * title first, then icon, then type.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class TabMenuPkg implements IModel, Serializable {

    public String type;
    public int icon;
    public int title;

    public TabMenuPkg(int _title, int _icon, String _type) {
        type = _type;
        icon = _icon;
        title = _title;
    }
}
