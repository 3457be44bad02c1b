/*
 * Engines build on GlWallpaperService: load() yields a JSON string, which createRenderer() reads
 * back from loaded as a PkgFourDWalls for a FourDWallRenderer. The renderer asks for frames
 * through redraw(), tilt readings move its targets, and setActive starts or cancels its animation.
 * Only non-preview engines publish the service in the static instance, so it refers to the service
 * while a home-screen engine is alive, not the chooser's.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;

import gl.GlWallpaperService;
import json.JsonParser;
import prefs.AppPreferences;

/**
 * 4D live wallpaper: renders the saved 4D wallpaper, or in the chooser's preview the one the
 * detail screen stored under "four_d_wallpaper_path_temp", with the detail screen's settings.
 */
public class FourDWallpaperService extends GlWallpaperService {
    /**
     * Written and cleared here only by non-preview engines, in onCreate and onDestroy.
     */
    public static FourDWallpaperService instance;

    @Override
    public Engine onCreateEngine() {
        return new FourDEngine();
    }

    public class FourDEngine extends GlEngine implements FourDWallRenderer.RedrawListener {
        public FourDWallRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            if (!isPreview()) {
                instance = FourDWallpaperService.this;
            }
            super.onCreate(surfaceHolder);
        }

        @Override
        public String load() {
            AppPreferences prefs = AppPreferences.getInstance(FourDWallpaperService.this);
            // The saved wallpaper object is serialised back to JSON, so both branches give the
            // same kind of string to createRenderer().
            return isPreview() ? prefs.preferences.getString("four_d_wallpaper_path_temp", "")
                    : JsonParser.getGson().toJson(prefs.getSavedWallpaper());
        }

        @Override
        public GLSurfaceView.Renderer createRenderer() {
            // Gson returns null for an empty string and for the text "null", so a missing temp
            // value or an absent saved wallpaper both end in the fallback below.
            PkgFourDWalls wall = JsonParser.getGson().fromJson(loaded, PkgFourDWalls.class);
            if (wall == null) {
                // Nothing saved: one missing layer, which the renderer replaces with its loading image.
                wall = new PkgFourDWalls();
                wall.setLayers(new String[]{""});
                wall.setMovements("0");
                wall.setSpeed_division("1");
            }
            renderer = new FourDWallRenderer(FourDWallpaperService.this, wall, this, isPreview());
            renderer.setStrength(15);
            renderer.setDelay(1);
            renderer.setMoving(false);
            renderer.setDefaultWallpaper(false);
            return renderer;
        }

        @Override
        public void redraw() {
            if (glView != null) {
                glView.requestRender();
            }
        }

        @Override
        public void onTilt(float[] angles) {
            // The third angle is negated and the second passed as is, so the first target axis
            // moves against that reading.
            renderer.updateTargets(-angles[2], angles[1]);
        }

        @Override
        public void setActive(boolean active) {
            if (active) {
                renderer.start();
            } else {
                renderer.cancelAnimation();
            }
        }

        @Override
        public void release() {
            renderer.release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (!isPreview()) {
                instance = null;
            }
        }
    }
}
