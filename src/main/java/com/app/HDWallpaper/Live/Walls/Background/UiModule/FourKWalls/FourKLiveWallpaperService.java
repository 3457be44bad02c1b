/*
 * Follows the same engine flow as the 4D service, but load() gives a file path instead of JSON.
 * createRenderer() wraps that single path in an array and builds a FourKRenderer with the shared
 * up vector and parallax factors. The renderer asks for frames through requestRedraw(), tilt moves
 * its targets, and setActive starts or cancels its scheduled work. The static instance tracks the
 * service only while a non-preview engine is alive.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import gl.GlWallpaperService;
import prefs.AppPreferences;

/**
 * 4K live wallpaper: renders the saved 4K image, or in the chooser's preview the one the detail
 * screen stored under "four_k_wallpaper_path_temp", with the detail screen's settings.
 */
public class FourKLiveWallpaperService extends GlWallpaperService {
    public static FourKLiveWallpaperService instance;

    @Override
    public Engine onCreateEngine() {
        return new FourKEngine();
    }

    public class FourKEngine extends GlEngine implements FourKRenderer.RenderListener {
        public FourKRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            if (!isPreview()) {
                instance = FourKLiveWallpaperService.this;
            }
            super.onCreate(surfaceHolder);
        }

        @Override
        public String load() {
            AppPreferences prefs = AppPreferences.getInstance(FourKLiveWallpaperService.this);
            // In preview with no stored temp path this is an empty string, and the renderer
            // receives it as its only layer.
            return isPreview() ? prefs.preferences.getString("four_k_wallpaper_path_temp", "") : prefs.getWallpaperPath();
        }

        @Override
        public GLSurfaceView.Renderer createRenderer() {
            // The one-element array is the renderer's whole layer list.
            renderer = new FourKRenderer(FourKLiveWallpaperService.this, FourKRenderer.UP_VECTOR,
                    new String[]{loaded}, FourKRenderer.PARALLAX_FACTORS, this, isPreview());
            renderer.setDefaultWallpaper(false);
            renderer.setParallaxProgress(20);
            renderer.setVisible(false);
            renderer.setRenderDelay(1);
            return renderer;
        }

        @Override
        public void requestRedraw() {
            // glView may still be null when the renderer asks for a frame; the request is then
            // dropped.
            if (glView != null) {
                glView.requestRender();
            }
        }

        @Override
        public void onTilt(float[] angles) {
            // Same axis mapping as the 4D engine: the third angle is negated and the second is
            // used as is.
            renderer.updateTargets(-angles[2], angles[1]);
        }

        @Override
        public void setActive(boolean active) {
            if (active) {
                renderer.start();
            } else {
                renderer.cancelScheduled();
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
