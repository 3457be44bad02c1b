/*
 * Renders a stack of image layers as a parallax live wallpaper with OpenGL ES 2.0. A single-thread
 * scheduler runs frameRunnable every 16 ms: it eases each layer's current offset toward the
 * targets set by updateTargets, applies queued transition values, posts a Vec2 event and asks the
 * listener to redraw. On the GL thread, onDrawFrame reloads and crops bitmaps whenever needsReload
 * is set, then draws each layer through a look-at camera shifted by that layer's offset.
 * onSurfaceChanged must run before textures load, because cropBitmap and updateZoom read the
 * aspectRatio and viewportHeight it stores. All per-layer arrays are indexed by the same layer
 * number and are shared between the scheduler thread and the GL thread.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import gl.GlModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

import app.wallpaper.WallpaperUtils;

public class FourKRenderer implements GLSurfaceView.Renderer {


    /**
     * Transition value that setVisible queues when the wallpaper is hidden; 0.5 puts the
     * horizontal offset term at zero, so the layers are centered.
     */
    private static final float DEFAULT_REST_VALUE = 0.5f;

    private static final float DEFAULT_ZOOM_SENSITIVITY = 1.0f;

    /**
     * Period of frameRunnable; 16 ms gives roughly 60 ticks a second.
     */
    private static final int SAMPLE_INTERVAL_MS = 16;

    /**
     * Only the initial size of the ArrayDeque; the queue still grows past it.
     */
    private static final int QUEUE_CAPACITY = 10;

    /**
     * Default divisor for easing: each tick closes 1/renderDelay of the gap that remains.
     */
    private static final int DEFAULT_DELAY_MS = 3;


    public final Context context;

    /**
     * Handle of the running frameRunnable schedule; start cancels it before scheduling again.
     */
    public ScheduledFuture<?> frameTask;

    /**
     * One thread, so ticks never overlap each other, but they do run alongside the GL thread.
     */
    public final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(1);

    /**
     * Per-layer value t used in onDrawFrame as (-2t + 1) * scrollRange: t = 0 gives +scrollRange,
     * 0.5 gives 0 and 1 gives -scrollRange.
     */
    public float[] transitions;
    /**
     * Targets come from updateTargets; current values trail them through the easing in
     * frameRunnable.
     */
    public float[] targetY;
    public float[] targetX;
    public float[] currentY;
    public float[] currentX;

    /**
     * Column-major 4x4 matrices, 16 floats for each layer; the projection matrices are filled in
     * onSurfaceChanged.
     */
    public float[][] projectionMatrices;
    public float[][] mvpMatrices;
    public float[][] viewMatrices;

    public String[] texturePaths;
    public GlModel[] textures;

    /**
     * 0 makes a layer move with the sign of the tilt angles; any other value inverts it.
     */
    public int[] directions;
    /**
     * Divisor for each layer's targets, so a larger scale means a smaller movement.
     */
    public float[] scales;

    public int textureCount;

    /**
     * Set by setParallaxProgress; it scales the targets and the camera distance, and it divides
     * the positions posted in Vec2.
     */
    public float parallaxAmount;
    public float aspectRatio;
    /**
     * Width/height of the bitmap that cropBitmap last received, measured before any crop.
     */
    public float imageAspect;
    public int viewportHeight;

    /**
     * Horizontal room that the transitions can move through, aspectRatio * (zoom - 1).
     */
    public float scrollRange;
    public float zoom;
    public float eyeZ;

    public float zoomSensitivity = DEFAULT_ZOOM_SENSITIVITY;

    public float restValue = DEFAULT_REST_VALUE;
    public boolean isVisible = true;

    /**
     * frameRunnable takes at most one value per tick, so queued values are applied in order over
     * successive ticks.
     */
    public Queue<Float> pendingValues = new ArrayDeque<>(QUEUE_CAPACITY);

    public RenderListener listener;

    public boolean isDefaultWallpaper;

    /**
     * Set by onSurfaceChanged and setDefaultWallpaper; onDrawFrame loads textures and then clears
     * it.
     */
    public boolean needsReload;

    public int renderDelay = DEFAULT_DELAY_MS;

    public static int[] UP_VECTOR = {0, 1, 0};

    public static float[] PARALLAX_FACTORS = {1.0f, 1.5f, 2.0f};



    /**
     * Runs on the scheduler thread. With renderDelay 3, a target of 0.3 and a current value of 0,
     * the layer moves to 0.1, then about 0.1667, then about 0.2111, and so on, until it is within
     * 0.0001 of the target.
     */
    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Poll latest queued value
            float latest = 0f;
            boolean needsRedraw = false;
            if (!pendingValues.isEmpty()) {
                // Only one value is taken per tick; any other queued values wait for later ticks.
                latest = pendingValues.poll();
                needsRedraw = true;
            }

            for (int i = 0; i < textureCount; i++) {

                // The gap must exceed 0.0001 on either axis, so a layer that has settled causes no
                // redraw from movement.
                if (Math.abs(currentX[i] - targetX[i]) > 0.0001 ||
                        Math.abs(currentY[i] - targetY[i]) > 0.0001) {

                    float xStep = (targetX[i] - currentX[i]) / (renderDelay * 1.0f);
                    float yStep = (targetY[i] - currentY[i]) / (renderDelay * 1.0f);

                    currentX[i] += xStep;
                    currentY[i] += yStep;

                    // Dividing by parallaxAmount removes the tilt strength from the posted
                    // position; the Vec2 constructor keeps neither value.
                    EventBus.getDefault().post(new Vec2(
                            currentX[i] / parallaxAmount,
                            currentY[i] / parallaxAmount
                    ));

                    needsRedraw = true;
                }

                // 0 doubles as "nothing was queued", so a queued value of exactly 0 never reaches
                // the transitions.
                if (latest != 0f) {
                    transitions[i] = latest;
                    needsRedraw = true;
                }
            }

            if (needsRedraw) {
                // Called from the scheduler thread, not the GL thread.
                listener.requestRedraw();
            }
        }
    };

    /**
     * Implemented by the host to ask for another onDrawFrame.
     */
    public interface RenderListener {
        void requestRedraw();
    }

    /**
     * Its constructor stores nothing, so EventBus subscribers receive only the event type.
     */
    public static class Vec2 {
        public Vec2(float x, float y) {
        }
    }

    /**
     * Constructor for FourK renderer.
     */
    public FourKRenderer(Context context,
                         int[] reversed,
                         String[] paths,
                         float[] scales,
                         RenderListener listener,
                         boolean isPreview) {
        // directions and scales are kept by reference and read with the same layer index as paths,
        // so each needs at least paths.length entries.
        this.context = context;
        this.listener = listener;
        this.directions = reversed;
        this.isPreview = isPreview;

        textureCount = paths.length;
        texturePaths = paths;
        currentX = new float[textureCount];
        transitions = new float[textureCount];
        targetX = new float[textureCount];
        targetY = new float[textureCount];
        currentY = new float[textureCount];
        mvpMatrices = new float[textureCount][16];
        projectionMatrices = new float[textureCount][16];
        viewMatrices = new float[textureCount][16];
        textures = new GlModel[textureCount];
        this.scales = scales;
    }

    /**
     * Crops or resizes the input bitmap according to display aspect ratio.
     */
    public final Bitmap cropBitmap(Bitmap original) {
        // imageAspect is recorded even when resizing is off, because updateZoom reads it after
        // each load.
        float width = original.getWidth();
        float height = original.getHeight();
        imageAspect = 1f * width / height;
        if (ForeverPicApplication.isFourKResizeEnabled()) {
            Log.i("CropBitmap", "CropBitmap:width : " + width + " :: Height:" + height);


            // The image is narrower than the screen, so its height is cropped around the center. A
            // 1000x2000 image on a 0.5625 screen gets a height of about 1777.8 and yOffset
            // (int)222.2 / 2 = 111.
            if (imageAspect < aspectRatio) {
                zoom = 1.0f;
                float newHeight = width / aspectRatio;
                int yOffset = (int) (height - newHeight) / 2;
                Bitmap cropped = Bitmap.createBitmap(original, 0, yOffset, (int) width, (int) newHeight);
                // The source bitmap is recycled whenever a new one is made, so callers must only
                // use the returned bitmap.
                original.recycle();
                // Height is capped at 110% of the viewport: on a 1920-pixel-high screen, anything
                // above 2112 is scaled down.
                if (cropped.getHeight() > 1.10 * viewportHeight) {
                    int newWidth = (int) (1.10 * viewportHeight * aspectRatio);
                    int cropHeight = (int) (1.10 * viewportHeight);
                    Bitmap scaled = Bitmap.createScaledBitmap(cropped, newWidth, cropHeight, true);
                    cropped.recycle();
                    return scaled;
                }
                return cropped;
            } else if (original.getHeight() > 1.10 * viewportHeight) {
                int newWidth = (int) (1.10 * viewportHeight * imageAspect);
                int newHeight = (int) (1.10 * viewportHeight);
                Bitmap resized = Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
                original.recycle();
                return resized;
            }
        }
        return original;
    }

    /**
     * Updates zoom scale and camera position based on parallax amount and aspect ratios.
     */
    public final void updateZoom() {
        // With sensitivity 1 the zoom is capped at 1 + 1/3. On a 0.5625 screen the threshold is
        // 0.75: an image of aspect 1.333 gets zoom 1.333, 0.6 gets 0.6/0.5625 ≈ 1.067, and 0.5
        // gets 1.
        if (zoomSensitivity > 0) {
            float threshold = ((1.0f / (3 * zoomSensitivity)) + 1.0f) * aspectRatio;
            if (imageAspect > threshold) {
                float step = 1.0f / (3 * zoomSensitivity);
                zoom = step + 1.0f;
            } else {
                if (imageAspect >= aspectRatio) {
                    zoom = imageAspect / aspectRatio;
                } else {
                    zoom = 1.0f;
                }
            }
        } else {
            zoom = 1.0f;
        }
        // With zoom 1.333 on a 0.5625 screen, scrollRange is 0.1875. eyeZ moves the camera back by
        // the parallax amount, scaled by the screen's aspect ratio: at parallax 0.33, 0.33/0.5625
        // gives an eyeZ of about -0.413.
        scrollRange = aspectRatio * (zoom - 1.0f);        if (aspectRatio < 1.0f) {
            eyeZ = -1.0f + (parallaxAmount / aspectRatio);
        } else {
            eyeZ = -1.0f + (parallaxAmount * aspectRatio);
        }
    }

    /**
     * Releases OpenGL texture resources and stops the scheduler.
     */
    public void release() {
        try {
            // Failures here are only logged, so the scheduler is still cancelled and shut down
            // below.
            for (int i = 0; i < textureCount; i++) {
                if (textures[i] != null) {
                    textures[i].release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelScheduled();
        // After shutdown the executor refuses new tasks, so start cannot be used again on this
        // renderer.
        scheduler.shutdown();
    }

    /**
     * Sets parallax progress.
     */
    public void setParallaxProgress(int progress) {
        // Maps progress linearly: 0 gives 0.03 and 100 gives 0.33. updateZoom follows because eyeZ
        // depends on this value.
        parallaxAmount = progress * 0.003f + 0.03f;
        updateZoom();
        listener.requestRedraw();
    }

    public boolean isPreview = false;

    /**
     * Sets the render frame delay.
     */
    public void setRenderDelay(int delayMs) {
        Log.i("onProgressChanged","Renderrer delay: "+delayMs);
        // Takes effect on the next tick, as the easing divisor.
        renderDelay = delayMs;
    }

    public void setDefaultWallpaper(boolean value){
        isDefaultWallpaper = value;
        // While isDefaultWallpaper is true, onDrawFrame loads no bitmaps and stops at the first
        // layer, so the existing textures stay in place.
        needsReload = true;
        listener.requestRedraw();
    }

    /**
     * Updates target positions for parallax from the given angles.
     */
    public void updateTargets(float angleX, float angleY) {
        try {
            for (int i = 0; i < textureCount; i++) {
                if (directions[i] == 0) {
                    // With angleX = π/6 (sin 0.5), parallaxAmount 0.33 and scale 2, targetX
                    // becomes 0.0825, or -0.0825 for an inverted layer.
                    targetX[i] = (float) (parallaxAmount * Math.sin(angleX));
                    targetY[i] = (float) (parallaxAmount * Math.sin(angleY));
                } else {
                    targetX[i] = -(float) (parallaxAmount * Math.sin(angleX));
                    targetY[i] = -(float) (parallaxAmount * Math.sin(angleY));
                }
                targetX[i] /= scales[i];
                targetY[i] /= scales[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates visibility flag and queues appropriate transition value.
     */
    public void setVisible(final boolean visible) {
        isVisible = visible;
        if (visible) {
            pendingValues.offer(restValue);
        } else {
            // Values still queued are dropped so they do not play after the wallpaper is hidden.
            pendingValues.clear();
            pendingValues.offer(DEFAULT_REST_VALUE);
        }
    }

    public void start() {
        cancelScheduled();
        // The first tick runs at once, with no initial delay.
        frameTask = scheduler.scheduleAtFixedRate(
                frameRunnable,
                0,
                SAMPLE_INTERVAL_MS,
                TimeUnit.MILLISECONDS);
    }

    public void cancelScheduled() {
        if (frameTask != null) {
            // cancel(true) may interrupt a tick in progress; frameTask keeps the cancelled handle.
            frameTask.cancel(true);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Load textures if needed
        if (needsReload) {
            // Runs on the GL thread. Each Glide get() blocks the frame until decoding finishes.
            for (int i = 0; i < textureCount; i++) {
                String path = texturePaths[i];
                Log.i("Fourk Wallpaper","Fourk Wallpaper Path: IsPreview "+ isPreview);
                Log.i("Fourk Wallpaper","Fourk Wallpaper Path: loadTexture " + path);
                Bitmap bmp = null;
                if (!isDefaultWallpaper) {
                    // Paths without "intro_" are files: first decoded at full size through Glide,
                    // then at display size, then with BitmapFactory, with each step tried only if
                    // the one before gave no bitmap.
                    if (!path.contains("intro_")) {
                        try {
                            String fileUri = path;
                            if (!path.contains("file://")) {
                                // Glide receives a file URI; the BitmapFactory path strips the
                                // scheme again to build a plain File.
                                fileUri = "file://" + path;
                            }
                            try {
                                bmp = Glide.with(context)
                                        .asBitmap()
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true))
                                        .load(fileUri)
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                Log.i("Fourk Wallpaper","FourkRenderer Bmp : Glide isPreview " + isPreview);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error error) {
                                error.printStackTrace();
                            }
                            if (bmp == null) {
                                try {
                                    bmp = Glide.with(context)
                                            .asBitmap()
                                            .apply(new RequestOptions()
                                                    .override(WallpaperUtils.getDisplayWidth(context), WallpaperUtils.getScreenHeight(context))
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true))
                                            .load(fileUri)
                                            .submit(WallpaperUtils.getDisplayWidth(context), WallpaperUtils.getScreenHeight(context))
                                            .get();

                                } catch (Exception exception) {
                                    exception.printStackTrace();

                                } catch (Error error) {
                                    error.printStackTrace();
                                }
                            }
                            if (bmp == null) {
                                try {
                                    File file = new File(fileUri.replace("file://", ""));

                                    Log.i("LoadFile", "FourK File: " + file.getAbsolutePath());
                                    FileInputStream inputStream = null;
                                    try {
                                        inputStream = new FileInputStream(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Log.i("loadTexture()","loadTexture:: Exceptions");
                                    }
                                    try {
                                        bmp = BitmapFactory.decodeStream(inputStream);
                                    } catch (Error error) {
                                        error.printStackTrace();
                                    }
                                    Log.i("Fourk Wallpaper","FourkRenderer Bmp : Decode isPreview " + isPreview);

                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("Fourk Wallpaper","FourkRenderer Bmp : Decode isPreview " + isPreview);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // "intro_3" yields 3, and Glide treats an Integer passed to load as a
                            // resource id.
                            int number = Integer.parseInt(path.replaceAll("intro_", ""));
                            bmp = Glide.with(context)
                                    .asBitmap()
                                    .apply(new RequestOptions()
                                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true))
                                    .load(number)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error error) {
                            error.printStackTrace();
                        }


                        if (bmp != null) {
                            // An immutable copy is made before cropBitmap recycles or crops it.
                            bmp = bmp.copy(bmp.getConfig(), false);
                        }

                    }
                    // When every load fails, the bundled loading asset is shown and
                    // isDefaultWallpaper is set, so later reloads skip loading.
                    if (bmp == null) {
                        isDefaultWallpaper = true;
                        InputStream inputStream = null;
                        try {
                            inputStream = this.context.getAssets().open("ic_loading_.webp");
                        } catch (Exception e) {
                        }
                        try {
                            bmp = BitmapFactory.decodeStream(inputStream);
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.i("loadTexture()","loadTexture:: isDefaultWallpaper:"+isDefaultWallpaper);

                // One failed layer ends the loop; later layers keep their previous textures, and
                // needsReload is still cleared.
                if (bmp == null)
                    break;


                // The old texture is released before the slot is replaced.
                if (textures != null && textures[i] != null) {
                    textures[i].release();
                }
                try {
                    textures[i] = new GlModel(cropBitmap(bmp));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                    try {
                        String fileName = WallpaperUtils.getFileNameFromPath(path);
                        if(!WallpaperUtils.isBlank(fileName)){
                            Analytics.logEvent("FourK_Wallpaper_Screen","FourK_Error",fileName);
                        }
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                }
                // Runs after each layer, so zoom and scrollRange follow the aspect of the last
                // bitmap cropped.
                updateZoom();
                System.gc();
            }
            Log.d("FourKLiveWallpaperRenderer", "loadTexture");
            needsReload = false;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        for (int i = 0; i < textureCount; i++) {

            // With currentX 0.05, transition 0.25 and scrollRange 0.1875, offsetX = 0.05 + 0.5 *
            // 0.1875 ≈ 0.144.
            float offsetX = currentX[i] + ((-2.0f * transitions[i] + 1.0f) * scrollRange);
            // The eye and the center share x and y, so the camera looks straight along z and the
            // whole layer shifts without tilting.
            Matrix.setLookAtM(viewMatrices[i], 0,
                    offsetX,
                    currentY[i], eyeZ,
                    offsetX,
                    currentY[i], 0f,
                    0f, 1f, 0f);

            // MVP = projection * view; no model matrix is applied.
            Matrix.multiplyMM(mvpMatrices[i], 0, projectionMatrices[i],
                    0, viewMatrices[i], 0);

            try {

                // Layers whose load failed are skipped; the others are still drawn.
                if (textures != null && textures[i] != null) {
                    textures[i].draw(mvpMatrices[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Keeps the aspect-ratio division from dividing by zero.
        if (height == 0) height = 1;
        aspectRatio = (float) width / height;
        viewportHeight = height;
        GLES20.glViewport(0, 0, width, height);
        for (int i = 0; i < textureCount; i++) {
            // The near plane, at 0.1, is 0.2 high and 0.2 * aspect wide; the far plane is at 2.
            Matrix.frustumM(projectionMatrices[i], 0,
                    -0.1f * aspectRatio, 0.1f * aspectRatio,
                    -0.1f, 0.1f, 0.1f, 2.0f);
        }
        // Reloads the textures so cropping uses the new aspect ratio and viewport height.
        needsReload = true;
        listener.requestRedraw();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, javax.microedition.khronos.egl.EGLConfig eglConfig) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Color is blended by source alpha, so later layers in index order draw over earlier ones.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Called once the GL context exists, before onDrawFrame builds any GlModel.
        GlModel.init();
    }
}
