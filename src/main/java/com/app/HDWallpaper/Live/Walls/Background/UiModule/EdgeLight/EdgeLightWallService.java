/*
 * The service hands out one engine per wallpaper instance. Each engine owns an
 * EdgeLightPreviewView that is never attached to a window. The engine forwards its surface's
 * create, change, visibility and destroy events to that view, which draws straight onto the
 * engine's surface. The suffix chosen when the engine is created decides which preference keys the
 * view reads.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Edge lighting live wallpaper: each engine draws through an EdgeLightPreviewView on the wallpaper
 * surface, from the saved settings, or from the "_temp" ones being edited in the chooser preview.
 */
public class EdgeLightWallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new EdgeEngine();
    }

    public class EdgeEngine extends Engine {
        public EdgeLightPreviewView view;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            view = new EdgeLightPreviewView(EdgeLightWallService.this, null);
            // Set once per engine, so the chooser's preview engine and the live engine read
            // different keys and can run side by side.
            view.suffix = isPreview() ? "_temp" : "";
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            view.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            view.surfaceChanged(holder, format, width, height);
            // Visibility is sent again after every size change, so the view's drawing state
            // matches the engine at the new size.
            view.onVisibilityChanged(view, isVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            view.onVisibilityChanged(view, visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The view is marked gone before the surface is torn down, so it stops drawing onto a
            // surface that is going away.
            view.onVisibilityChanged(view, View.GONE);
            view.surfaceDestroyed(holder);
            super.onSurfaceDestroyed(holder);
        }
    }
}
