/*
 * Callback for item clicks, passing the clicked view, its position and an arbitrary related
 * object.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.view.View;

public interface ItemClickFromTouch
{
    void onItemClick(View v, int pos, Object object);
}
