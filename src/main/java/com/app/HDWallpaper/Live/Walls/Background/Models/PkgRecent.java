/*
 * Pairs a string type code with a thumbnail and an arbitrary payload object.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class PkgRecent implements Serializable {

    public String recent_type = "-1";

    public String thumb_img;
    public Object object;

    public PkgRecent(String _recent_type, String _thumb_img, Object obj) {
        recent_type = _recent_type;
        thumb_img = _thumb_img;
        object = obj;
    }

    /**
     * Parses the stored string on each call; the default "-1" yields -1, and a non-numeric value
     * throws NumberFormatException.
     */
    public int getRecent_type() {
        return Integer.parseInt(recent_type);
    }

    public String getThumb_img() {
        return thumb_img;
    }
}
