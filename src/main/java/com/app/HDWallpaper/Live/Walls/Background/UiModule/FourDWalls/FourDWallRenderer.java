/*
 * Draws a stack of image layers with OpenGL ES 2.0 so they shift against each other in a parallax
 * effect. Each layer becomes a GlModel viewed through its own camera, and the camera offsets
 * follow tilt input smoothly. The constructor resolves the layer paths and parses each layer's
 * direction and speed divisor. onSurfaceChanged sets the aspect and projection and flags a texture
 * load, which onDrawFrame performs before drawing. updateTargets sets where each layer should go,
 * and a 16 ms task on a single-thread executor eases the current offsets toward those targets,
 * applies queued progress values and asks the RedrawListener for a frame, sharing these arrays
 * with the GL thread.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import com.bumptech.glide.request.RequestOptions;

import app.prefs.PrefsHelper;
import app.wallpaper.WallpaperUtils;
import org.greenrobot.eventbus.EventBus;
import analytics.Analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import gl.GlModel;

public class FourDWallRenderer implements GLSurfaceView.Renderer {

    /**
     * Must be non-null: setStrength, setDefaultWallpaper, onSurfaceChanged and the frame task all
     * call it without a check.
     */
    public RedrawListener redrawListener;

    public GlModel[] models;
    /**
     * onDrawFrame maps each value p to a horizontal pan of (1 - 2p) * shift, so 0 gives +shift,
     * 0.5 gives centre and 1 gives -shift.
     */
    public float[] layerProgress;
    /**
     * Eased offsets that actually move each layer's camera. The target arrays below hold the goals
     * that updateTargets writes.
     */
    public float[] currentX, currentY;
    public float[] targetX, targetY;
    /**
     * A value of 0 makes a layer follow the sign of the tilt. Any other value inverts it, so
     * layers can move in opposite directions.
     */
    public int[] movements;
    /**
     * Divides each layer's target offset, so a larger divisor gives a smaller movement for that
     * layer.
     */
    public float[] speedDivisions;
    public float strength;
    /**
     * aspect is surface width over height, imageAspect is bitmap width over height, and shift is
     * the horizontal travel range derived in updateScale.
     */
    public float scale, shift, imageAspect, aspect;
    public String[] layerPaths;
    public int layerCount = 0;
    /**
     * needsTextureLoad is set by onSurfaceChanged and setDefaultWallpaper and cleared by
     * onDrawFrame once it has run its loading loop.
     */
    public boolean isDefaultWallpaper, needsTextureLoad;

    public int surfaceHeight;
    public float[][] projectionMatrices, viewMatrices, mvpMatrices;

    /**
     * Has a single thread, so two frame updates never run at the same time.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public ScheduledFuture<?> animationTask;
    /**
     * The frame task takes at most one value per tick. setMoving is the only producer.
     */
    public Queue<Float> speedQueue = new ArrayDeque<>(10);

    public float zoomFactor = 1f;
    public float defaultSpeed = 0.5f;
    public float cameraZ;
    /**
     * Each tick moves a layer by 1/delay of its remaining distance. With delay 3 and a gap of
     * 0.09, the steps are 0.03, then 0.02, and so on. A value of 1 snaps to the target in one
     * tick.
     */
    public int delay = 3;
    public boolean isMoving = true;

    public final Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            boolean needsRedraw = false;
            float currentSpeed = 0;
            // Only the head of the queue is used per tick. A queued 0 is treated the same as an
            // empty queue.
            if (!speedQueue.isEmpty()) {
                currentSpeed = speedQueue.poll();
                needsRedraw = true;
            }
            for (int i = 0; i < layerCount; i++) {
                // The easing is geometric and never lands exactly on the target. This threshold
                // stops the updates, events and redraws once a layer is within 0.0001.
                if (Math.abs(currentX[i] - targetX[i]) > 0.0001 || Math.abs(currentY[i] - targetY[i]) > 0.0001) {
                    float dx = targetX[i] - currentX[i];
                    float dy = targetY[i] - currentY[i];
                    dx = (dx / (1f * delay));
                    dy = (dy / (1f * delay));
                    currentX[i] += dx;
                    currentY[i] += dy;
                    // Posts an event on the default EventBus for each layer that moved this tick.
                    // The coordinates are divided by strength.
                    EventBus.getDefault().post(new Point(currentX[i] / strength, currentY[i] / strength));
                    needsRedraw = true; // Mark as changed
                }
                // A nonzero value overwrites the progress of every layer at once.
                if(currentSpeed!=0){
                    layerProgress[i]=currentSpeed;
                    needsRedraw = true;
                }
            }
            if (needsRedraw) {
                redrawListener.redraw();
            }
        }
    };

    public boolean isPreview = false;
    public final Context context ;
    /**
     * Writes the resolved paths back into the array that getLayers returned. Entries containing
     * "intro_" are left as they are. Entries that already contain the image directory are not
     * prefixed a second time. A malformed movement or speed string throws out of the constructor.
     * updateTargets indexes both parsed arrays per layer, so each needs at least as many entries
     * as there are layers.
     */
    public FourDWallRenderer(Context context, PkgFourDWalls wall, RedrawListener listener , boolean isPreview) {
        redrawListener = listener;
        this.isPreview = isPreview;
        this.context = context;
        String[] layers = wall.getLayers();
        String path = WallpaperUtils.getNamedDirPath(wall.getImgId()) + "/";
        for (int i = 0; i < layers.length; i++) {
            String layerPath = layers[i];
            if (!layerPath.contains("intro_") && !layerPath.contains(path)) {
                layers[i] = PrefsHelper.join(path, layerPath);
            }
        }
        String[] movements = wall.getMovements();
        int[] movementsInt = new int[movements.length];
        for (int i = 0; i < movements.length; i++) {
            movementsInt[i] = Integer.parseInt(movements[i]);
        }
        String[] speedDivisionsArr = wall.getSpeed_division();
        float[] speedDivisionsF = new float[speedDivisionsArr.length];
        for (int i = 0; i < speedDivisionsArr.length; i++) {
            speedDivisionsF[i] = Float.parseFloat(speedDivisionsArr[i]);
        }
        this.movements = movementsInt;
        layerPaths = layers;
        layerCount = layers.length;
        layerProgress = new float[layerCount];
        currentX = new float[layerCount];
        currentY = new float[layerCount];
        targetX = new float[layerCount];
        targetY = new float[layerCount];
        mvpMatrices = new float[layerCount][16];
        projectionMatrices = new float[layerCount][16];
        viewMatrices = new float[layerCount][16];
        models = new GlModel[layerCount];
        speedDivisions = speedDivisionsF;
    }

    /**
     * Records imageAspect. Cropping and scaling happen only when the 4K resize flag is set. The
     * method reads aspect and surfaceHeight, so it depends on onSurfaceChanged having run.
     * Whenever it returns a new bitmap, it recycles the one passed in.
     */
    public final Bitmap cropBitmap(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        imageAspect = w / h;
        if(ForeverPicApplication.isFourKResizeEnabled()) {
            //CROP
            Log.i("CropBitmap",
                    "CropBitmap:width : " + w + " :: Height:" + h);

            // The image is narrower than the screen, so a centred strip with the screen aspect is
            // cut out. Example: a 1000x2500 image on a 1080x1920 surface (aspect 0.5625) keeps
            // 1000x1777, starting 361 rows down. Since 1777 is under 1.1 * 1920 = 2112, that crop
            // is returned without scaling.
            if (imageAspect < aspect) {
                scale = 1f;
                float maxAllowedHeight = w / aspect;
                int yOffset = (int) ((h - maxAllowedHeight) / 2);
                Bitmap low = Bitmap.createBitmap(bitmap, 0, yOffset, (int) w, (int) maxAllowedHeight);
                bitmap.recycle();
                // Downscales so the height is at most 1.1 times the surface height, keeping the
                // screen aspect.
                if (low.getHeight() > 1.1 * surfaceHeight) {
                    int scaledHeight = (int) (1.1 * surfaceHeight);
                    int scaledWidth = (int) (aspect * (1.1 * surfaceHeight));
                    Bitmap highRes = Bitmap.createScaledBitmap(low, scaledWidth, scaledHeight, true);
                    low.recycle();
                    return highRes;
                } else {
                    return low;
                }
            } else {
                // Wider images are not cropped, because their extra width is what the horizontal
                // shift pans across. They are only downscaled, keeping their own aspect.
                if (bitmap.getHeight() > 1.1 * surfaceHeight) {
                    int scaledHeight = (int) (1.1 * surfaceHeight);
                    int scaledWidth = (int) (imageAspect * (1.1 * surfaceHeight));
                    Bitmap highRes = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                    bitmap.recycle();
                    return highRes;
                }
            }
        }
        return bitmap;
    }

    /**
     * scale is how much wider the image is than the screen, capped at 1 + 1/(3 * zoomFactor).
     * Example: with zoomFactor 1, aspect 0.5625 and imageAspect 1.0, the cap is about 1.333, so
     * shift is about 0.1875. With strength 0.06, cameraZ = -1 + 0.06 / 0.5625 ≈ -0.893.
     */
    public final void updateScale() {
        if (zoomFactor > 0) {
            if (imageAspect > aspect * (1f +  (1f / (zoomFactor * 3f)))) {
                this.scale = 1f +   (1f / (zoomFactor * 3f));
            } else if (imageAspect >= aspect) {
                this.scale = imageAspect / aspect;
            } else {
                this.scale = 1f;
            }
        } else {
            this.scale = 1f;
        }
        // shift is 0 when scale is 1, and then layerProgress has no visible effect.
        shift = (scale - 1) * aspect;
        if (aspect < 1) {
            cameraZ = -1 + (strength / aspect);
        } else {
            cameraZ = -1 + (strength * aspect);
        }
    }

    /**
     * Errors while releasing models are caught so that the animation is still cancelled and the
     * executor shut down. After this, start() cannot schedule again, because a shut-down executor
     * rejects new tasks.
     */
    public void release() {
        try {
            for (int i = 0; i < layerCount; i++) {
                if (models[i] != null) {
                    models[i].release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelAnimation();
        executor.shutdown();
    }

    /**
     * Maps the slider value linearly, so 0 gives 0.03 and 100 gives 0.33, then recomputes cameraZ.
     * Existing targets keep the old strength until the next updateTargets call.
     */
    public void setStrength(int strength) {
        float str = (strength * 0.003f) + 0.03f;
        this.strength = str;
        updateScale();

        redrawListener.redraw();
    }

    /**
     * Read by the frame task on its next tick.
     */
    public void setDelay(int dly) {
        Log.i("onProgressChanged", "Renderrer delay: " + dly);
        this.delay = dly;
    }

    /**
     * While the flag is true, the next load pass leaves bitmap null and breaks out at once, so
     * existing models stay as they are.
     */
    public void setDefaultWallpaper(boolean isDefault) {
        this.isDefaultWallpaper = isDefault;
        this.needsTextureLoad = true;
        redrawListener.redraw();
    }


    /**
     * The inputs pass through sine, so they act as angles in radians. Each offset is bounded by
     * ±strength / speedDivision. Example: strength 0.06, horizontalPos π/6 and divisor 2 give
     * 0.015, or -0.015 for an inverted layer.
     */
    public void updateTargets(float horizontalPos, float verticalPos) {
        try {
            for (int i = 0; i < layerCount; i++) {
                if (movements[i] == 0) {
                    targetX[i] = (float) (strength * Math.sin(horizontalPos));
                    targetY[i] = (float) (strength * Math.sin(verticalPos));
                } else {
                    targetX[i] = -(float) (strength * Math.sin(horizontalPos));
                    targetY[i] = -(float) (strength * Math.sin(verticalPos));
                }
                targetX[i] = targetX[i] / speedDivisions[i];
                targetY[i] = targetY[i] / speedDivisions[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping discards any pending values before queuing 0.5, so the layers settle at progress
     * 0.5, the centred pan.
     */
    public void setMoving(boolean moving) {
        this.isMoving = moving;
        if (moving) {
            speedQueue.offer(defaultSpeed);
        } else {
            speedQueue.clear();
            speedQueue.offer(0.5f); // Target middle frame
        }
    }

    /**
     * Cancels any earlier task so only one runs. The first tick runs immediately, then one runs
     * every 16 ms.
     */
    public void start() {
        cancelAnimation();
        animationTask = executor.scheduleAtFixedRate(frameUpdater, 0, 16, TimeUnit.MILLISECONDS);
    }

    public void cancelAnimation() {
        if (animationTask != null) {
            // Passing true interrupts the task if it is running at that moment.
            animationTask.cancel(true);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Loading happens on the renderer's thread and blocks on each Glide get() until its bitmap
        // arrives.
        if (needsTextureLoad) {
            Bitmap bitmap;
            for (int i = 0; i < layerCount; i++) {
                String layerPath = layerPaths[i];
                Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: IsPreview "+isPreview);
                Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: loadTexture "+layerPath);
                if (!isDefaultWallpaper) {
                    // The text after "intro_" is parsed as a resource id. Integer.MIN_VALUE is
                    // Glide's marker for the original size, and both caches are skipped. The
                    // result is then copied into an immutable bitmap.
                    if (layerPath.contains("intro_")) {
                        try {
                            int id = Integer.parseInt(layerPath.replaceAll("intro_", ""));
                            bitmap = Glide.with(context).asBitmap().apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(id).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bitmap = null;
                        } catch (Error ex) {
                            ex.printStackTrace();
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            bitmap = bitmap.copy(bitmap.getConfig(), false);
                        }
                    } else {
                        // File layers get up to three attempts, each only if the previous one left
                        // bitmap null: Glide at original size, Glide at screen size, then
                        // BitmapFactory on a raw file stream.
                        String fileUri = layerPath;
                        if (!layerPath.contains("file://")) fileUri = "file://" + layerPath;
                        try {
                            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
                            builder.load(fileUri);
                            bitmap = builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Glide isPreview "+isPreview);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bitmap = null;
                        } catch (Error ex) {
                            ex.printStackTrace();
                            bitmap = null;
                        }
                        if (bitmap == null) {
                            try {
                                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(new RequestOptions().override(WallpaperUtils.getScreenWidth(context), WallpaperUtils.getScreenHeight(context)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
                                builder.load(fileUri);
                                bitmap = builder.submit(WallpaperUtils.getScreenWidth(context), WallpaperUtils.getScreenHeight(context)).get();
                            }  catch (Exception ex) {
                                ex.printStackTrace();
                            }  catch (Error ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (bitmap == null) {
                            InputStream inputStream = null;
                            try {
                                // Removes the scheme to get a plain filesystem path for
                                // FileInputStream.
                                File imgFile = new File(fileUri.replace("file://", ""));
                                Log.i("LoadFile", "FourK File: " + imgFile.getAbsolutePath());
                                inputStream = new FileInputStream(imgFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("loadTexture()", "loadTexture:: Exceptions");
                            }
                            try {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Decode isPreview "+isPreview);
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Decode isPreview "+isPreview);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } catch (Error ex) {
                                ex.printStackTrace();
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // If every attempt fails, the bundled loading image is used and
                    // isDefaultWallpaper becomes true. The loop therefore stops at the next layer,
                    // and later reloads skip loading until setDefaultWallpaper(false) is called.
                    if (bitmap == null) {
                        isDefaultWallpaper = true;
                        InputStream inputStream1 = null;
                        try {
                            inputStream1 = this.context.getAssets().open("ic_loading_.webp");
                        } catch (Exception ex) {
                        }
                        // can't find the image. Don't worry about it
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream1);
                            try {
                                inputStream1.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bitmap = null;
                        }
                    }
                } else {
                    bitmap = null;
                }
                Log.i("loadTexture()", "loadTexture:: isDefaultWallpaper:" + isDefaultWallpaper);
                // loading the texture
                if (bitmap == null) break;
                // The old model is released before its replacement is built.
                if (models != null && models[i] != null) {
                    models[i].release();
                }
                try {
                    // An Error here, for example running out of memory while building the model,
                    // is logged to analytics with the layer's file name when that name is not
                    // blank.
                    models[i] = new GlModel(cropBitmap(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error er) {
                    er.printStackTrace();
                    try {
                        String url = WallpaperUtils.getFileNameFromPath(layerPath);
                        if(!WallpaperUtils.isBlank( url)){
                            Analytics.logEvent(
                                    "FourK_Wallpaper_Screen",
                                    "FourK_Error",
                                    url);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Runs after every layer, so the final scale and shift reflect the imageAspect of
                // the last layer loaded.
                updateScale();
                System.gc();
            }
            Log.d("FourKLiveWallpaperRenderer", "loadTexture");
            needsTextureLoad = false;
        }
        // clear the screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        for (int i = 0; i < layerCount; i++) {
            // Combines the progress-based pan with the eased tilt offset.
            float position = (layerProgress[i] * 1f * (-2f) + 1f) * shift;
            // calculate view and position
            float targetX = position + currentX[i];
            float targetY = currentY[i];
            // The eye and the look-at point share x and y, so the camera looks straight along the
            // z axis. The view only translates, with y as up and no rotation.
            Matrix.setLookAtM(viewMatrices[i], 0, targetX, targetY, cameraZ, targetX, targetY, 0, 0, 1, 0);

            // MVP is projection times view. No separate model matrix is applied.
            Matrix.multiplyMM(mvpMatrices[i], 0, projectionMatrices[i], 0, viewMatrices[i], 0);
            // draw the model
            try {
                // Layers without a model are skipped, but their matrices are still updated each
                // frame.
                if (models == null || models[i] == null) {
                    continue;
                }
                models[i].draw(mvpMatrices[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Clamping to 1 keeps the aspect division defined.
        if (height == 0) {
            height = 1;
        }
        aspect = (float) width / (float) height;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);

        for (int i = 0; i < layerCount; i++) {
            // The near plane at 0.1 is 0.2 units high, and its width is scaled by aspect so pixels
            // stay square. The far plane is at 2. Every layer gets the same matrix.
            Matrix.frustumM(projectionMatrices[i], 0, -0.1f * aspect, 0.1f * aspect, -0.1f, 0.1f, 0.1f, 2);
        }
        // Forces a reload because cropBitmap depends on the new aspect and surfaceHeight.
        needsTextureLoad = true;
        redrawListener.redraw();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Colour blends by source alpha, while alpha adds source to destination. Layers are drawn
        // in index order, so transparent regions of later layers show earlier ones beneath.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(
                GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE,
                GLES20.GL_ONE
        );
        GLES20.glClearColor(0, 0, 0, 1);
        // Runs on each surface creation, before onDrawFrame builds any GlModel.
        GlModel.init();
    }

    public static class Point {
        public Point(float x, float y) {
        }
    }

    /**
     * Implemented by the host, which should request a new GL frame whenever it is called.
     */
    public interface RedrawListener {
        void redraw();
    }
}
