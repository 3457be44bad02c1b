/*
 * Applies a favorite that was found in the local cache, on a worker thread. It appends the
 * favorite's quoted id to the exclusion list that findFavoriteWall checks, then starts the Glide
 * load that shows it.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import prefs.AppPreferences;

public class ApplyWallThread extends Thread {
    public final AutoWallService.AutoWallEngine engine;
    public final PkgHDWall wall;

    public ApplyWallThread(AutoWallService.AutoWallEngine engine, PkgHDWall wall) {
        this.engine = engine;
        this.wall = wall;
    }

    @Override
    public void run() {
        super.run();
        AppPreferences prefs = engine.getPrefs();
        prefs.setExcludedAutoImages(prefs.getExcludedAutoImages() + ",'" + wall.getImgId() + "'");
        AutoWallService.AutoWallEngine.loadWallpaper(engine, wall);
    }
}
