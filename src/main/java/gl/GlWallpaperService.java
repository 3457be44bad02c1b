/*
 * Runs a live wallpaper engine through a GLSurfaceView whose holder is the engine's own surface.
 * load() gives a key for the current wallpaper, and createView() records it in loaded before
 * building the view and renderer. Each time the engine becomes visible the key is read again. If
 * it differs, the engine releases and destroys the old view, builds a new one, and feeds it the
 * existing surface by hand. Visibility also starts or stops the tilt sensor and pauses or resumes
 * GL. setActive always receives the final visibility last.
 */
package gl;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import parallax.ParallaxController;

/**
 * Base of the parallax live wallpapers: each engine renders through a GLSurfaceView on the
 * wallpaper surface, tilted by a ParallaxController, and rebuilds its renderer when the wallpaper
 * it was built from has changed by the time it is shown again.
 */
public abstract class GlWallpaperService extends WallpaperService {

    /**
     * Subclasses supply load, createRenderer, setActive and release. The base class decides when
     * each one is called.
     */
    public abstract class GlEngine extends Engine implements ParallaxController.ScrollListener {
        public EngineView glView;
        public ParallaxController controller;
        /**
         * The key load() returned when the current view was built. onVisibilityChanged compares it
         * with a fresh load() to decide whether to rebuild.
         */
        public String loaded;

        public abstract String load();

        public abstract GLSurfaceView.Renderer createRenderer();

        public abstract void setActive(boolean active);

        public abstract void release();

        public class EngineView extends GLSurfaceView {
            public EngineView() {
                super(GlWallpaperService.this);
            }

            /**
             * Returning the engine's surface holder makes GLSurfaceView render onto the wallpaper
             * surface instead of a view in a window.
             */
            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /**
             * Calling the detach handler directly stops this view's GL thread, because the view is
             * never attached to a window that would do it.
             */
            public void destroy() {
                onDetachedFromWindow();
            }
        }

        public void createView() {
            loaded = load();
            EngineView view = new EngineView();
            view.setEGLContextClientVersion(2);
            // 8 bits each for red, green and blue, with no alpha, depth or stencil.
            view.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            view.setRenderer(createRenderer());
            // A frame is drawn only when requestRender is called, for example on a tilt update,
            // and not continuously.
            view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // Set last: the renderer asks for frames while it is being configured.
            glView = view;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Asks for sensor updates 60 times a second.
            controller = new ParallaxController(GlWallpaperService.this, this, 60);
            createView();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The old view is torn down before the new one is made. The surface already exists, so
            // the new view gets no surface callbacks of its own; surfaceCreated and surfaceChanged
            // are therefore called by hand, with the current frame size.
            if (visible && !TextUtils.equals(loaded, load())) {
                setActive(false);
                release();
                glView.destroy();
                createView();
                SurfaceHolder holder = getSurfaceHolder();
                glView.surfaceCreated(holder);
                glView.surfaceChanged(holder, PixelFormat.RGB_888, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
            }
            if (visible) {
                glView.onResume();
                controller.start();
            } else {
                // The sensor is stopped before GL pauses, so no tilt update arrives for a paused
                // view.
                controller.stop();
                glView.onPause();
            }
            setActive(visible);
        }

        @Override
        public void onDestroy() {
            // Same teardown order as a rebuild: sensor, then renderer state, then the GL thread.
            // The superclass runs last.
            controller.stop();
            setActive(false);
            release();
            glView.destroy();
            super.onDestroy();
        }
    }
}
