/*
 * Draws a live preview of the edge light. A sweep-gradient stroke runs along the screen outline,
 * with rounded corners and an optional notch. Everything outside the outline is filled black, and
 * the saved bg.png can be drawn underneath, desaturated and dimmed. All settings are read from
 * AppPreferences under keys ending in suffix. surfaceChanged builds the paints, gradient, outline
 * and image, registers a preference listener that rebuilds them, and posts drawTask. drawTask
 * redraws and re-posts itself each frame while the view is visible and the surface is ready.
 * Keyguard state feeds getAnimationProgress, which blends the lock-screen settings into the
 * unlocked ones after an unlock.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.prefs.PrefsHelper;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import imaging.BitmapLoader;
import prefs.AppPreferences;

import java.io.File;

public class EdgeLightPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int defaultIndex = 0;
    public Path borderPath;
    public Bitmap backgroundImage;
    public Path clipPath;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint imagePaint;
    /**
     * Always measured in portrait terms: surfaceChanged swaps the surface's width and height in
     * landscape.
     */
    public int surfaceHeight;
    public int surfaceWidth;
    public SurfaceHolder surfaceHolder;
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    public AppPreferences prefs;
    public SweepGradient sweepGradient;
    /**
     * locked mirrors the keyguard; unlocked is true when the view became visible already unlocked,
     * which makes progress jump straight to 1.
     */
    public boolean locked;
    public boolean unlocked;
    public boolean surfaceReady = false;
    public boolean landscape;
    public boolean visible;
    /**
     * nanoTime of the last locked to unlocked transition seen by updateLockState.
     */
    public long unlockTime = 0;
    public ColorMatrix saturationMatrix;
    public ColorMatrix scaleMatrix;
    public Handler handler = new Handler();
    public long visibleSince = 0;
    // "_temp" draws the settings being edited; EdgeLightWallService draws the saved ones with "".
    public String suffix = "_temp";
    public Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            // The frame loop stops here once the view is hidden or the surface is gone, because
            // nothing re-posts it.
            if (!visible || !surfaceReady) return;

            try {
                updateLockState();

                Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();

                if (landscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90);
                    // Rotating by -90 maps a portrait point (x, y) to (y, -x), and the translation
                    // shifts it to (y, surfaceWidth - x), which lies inside the landscape surface.
                    matrix.postTranslate(0, surfaceWidth);
                    canvas.setMatrix(matrix);
                }

                // Milliseconds since becoming visible minus a 300 ms delay, negative at first; mil
                // clamps it to 0 to 1000. Example: 800 ms after becoming visible, delta is 500 and
                // mil is 500.
                int delta = (int) ((System.nanoTime() - (visibleSince + 300000000L)) / 1000000L);
                int mil = Math.max(Math.min(delta, 1000), 0);

                // Blends the lock and unlock border sizes, then scales by the overshoot curve. The
                // border grows from 0 over one second, briefly exceeds its size, and settles at
                // it.
                float borderSize = lerp(
                        prefs.preferences.getInt("bordersizelockscreen" + suffix, 0),
                        prefs.preferences.getInt("bordersize" + suffix, 0),
                        getAnimationProgress()) * new OvershootInterpolator().getInterpolation(((float) mil) / 1000.0f);

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (backgroundImage != null && prefs.preferences.getBoolean("enableimage" + suffix, false)) {
                    // Centers the image; an image larger than the surface gets negative offsets
                    // and is cropped evenly on both sides.
                    float x = (surfaceWidth - backgroundImage.getWidth()) / 2;
                    float y = (surfaceHeight - backgroundImage.getHeight()) / 2;
                    float lockSaturation = prefs.preferences.getInt("imagedesaturationlocked" + suffix, 0) / 100.f;
                    // The preference is a desaturation percentage, so 30 becomes saturation 0.7.
                    lockSaturation = 1.0f - lockSaturation;
                    float unlockSaturation = prefs.preferences.getInt("imagedesaturationunlocked" + suffix, 0) / 100.f;
                    unlockSaturation = 1.0f - unlockSaturation;
                    float lockAlpha = prefs.preferences.getInt("imagevisibilitylocked" + suffix, 0) / 100.f;
                    float unlockAlpha = prefs.preferences.getInt("imagevisibilityunlocked" + suffix, 0) / 100.f;
                    float alpha = lerp(lockAlpha, unlockAlpha, getAnimationProgress());
                    // setSaturation overwrites the whole matrix, so concatenating the scale below
                    // does not pile up across frames.
                    saturationMatrix.setSaturation(lerp(lockSaturation, unlockSaturation, getAnimationProgress()));
                    // Scales only the color channels by alpha and leaves the alpha channel at 1,
                    // so a low visibility darkens the image toward black rather than making it
                    // transparent.
                    scaleMatrix.setScale(alpha, alpha, alpha, 1.0f);
                    saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(saturationMatrix);
                    imagePaint.setColorFilter(colorFilter);
                    canvas.drawBitmap(backgroundImage, x, y, imagePaint);
                }

                // Rotate the gradient over time; a higher cycle speed turns it faster
                double degree = delta / Math.pow(21 - prefs.preferences.getInt("cyclespeed" + suffix, 0), 1.3);
                Matrix matrix = new Matrix();
                // Rotates around the surface center, the same point the gradient is centered on in
                // updateGradient.
                matrix.preRotate((float) degree, surfaceWidth / 2, surfaceHeight / 2);
                sweepGradient.setLocalMatrix(matrix);

                strokePaint.setStrokeWidth(borderSize);

                // Android draws a stroke width of 0 as a one-pixel hairline, so a collapsed border
                // is skipped rather than drawn.
                if (borderSize > 0.001f) {
                    canvas.drawPath(borderPath, strokePaint);
                }

                // Drawn after the stroke, so the black fill covers the outer half of the stroke
                // and any image outside the rounded outline.
                canvas.drawPath(clipPath, fillPaint);
                surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                // Posting again schedules the next frame. An exception or error below skips this,
                // so the loop stays stopped until a visibility or surface change posts it again.
                handler.post(drawTask);
            } catch (Error e) {
            } catch (Exception e) {
            }
        }
    };

    public EdgeLightPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSharedPref();
        getHolder().addCallback(this);
    }

    private AppPreferences getSharedPref() {
        if (prefs == null) {
            prefs = AppPreferences.getInstance(getContext());
        }
        return prefs;
    }

    public void updateBorderPath() {
        float radiusTop = prefs.preferences.getInt("radiustop" + suffix, 0);
        float notchHeight = prefs.preferences.getInt("notchheight" + suffix, 0);
        float notchWidth = prefs.preferences.getInt("notchwidth" + suffix, 0) * 2;
        float notchBottomCurve = prefs.preferences.getInt("notchfullnessbottom" + suffix, 0) / 100.0f;
        float notchRadiusBottom = prefs.preferences.getInt("notchradiusbottom" + suffix, 0);
        float radiusBottom = prefs.preferences.getInt("radiusbottom" + suffix, 0);
        float notchRadiusTop = prefs.preferences.getInt("notchradiustop" + suffix, 0);
        float width = surfaceWidth;
        float height = surfaceHeight;
        // Length of the straight top edge between the two top corner arcs.
        float tmpWidth = width - (radiusTop + radiusTop);
        // Gap on each side between a top corner arc and the notch; the notch width preference is
        // doubled, so it is centered on the stored half-width.
        float notchStart = (tmpWidth - notchWidth) / 2;
        // With fullness 100 this is 0 and the control point sits straight below, making a plain
        // rounded corner. Example: radius 40 with fullness 25 gives 30.
        float notchCurve = (1.0f - notchBottomCurve) * notchRadiusBottom;

        borderPath = new Path();

        // Start at the top right corner and trace the screen outline counter-clockwise
        borderPath.moveTo(width - 1, radiusTop - 1);

        borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);

        // Notch only in portrait. The horizontal moves in this branch add up to -(2 * notchStart +
        // notchWidth), which equals -tmpWidth, so the path reaches the same top-left point as the
        // straight edge.
        if (!landscape && prefs.preferences.getBoolean("enablenotch" + suffix, false)) {
            borderPath.rLineTo(-notchStart + notchRadiusTop, 0);
            borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
            borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);

            borderPath.rQuadTo(-notchCurve, notchRadiusBottom -
                    notchCurve, -notchRadiusBottom, notchRadiusBottom);
            borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
            borderPath.rQuadTo(-notchRadiusBottom + notchCurve, -notchCurve, -notchRadiusBottom, -notchRadiusBottom);

            borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
            borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
            borderPath.rLineTo(-notchStart + notchRadiusTop, 0);
        } else {
            borderPath.rLineTo(-tmpWidth, 0);
        }

        borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);

        // Left side, bottom-left corner, bottom edge, bottom-right corner, then up the right side
        // back to the start height.
        borderPath.rLineTo(0, height - (radiusTop + radiusBottom));
        borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
        borderPath.rLineTo(width - (radiusBottom + radiusBottom), 0);
        borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
        borderPath.rLineTo(0, -(height - (radiusTop + radiusBottom)));

        borderPath.close();

        // Everything outside the outline is painted black
        clipPath = new Path(borderPath);
        // The inverse even-odd fill covers everything outside the closed outline.
        clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    public final void updateGradient() {
        int index = prefs.preferences.getInt("selected_color" + suffix, defaultIndex);
        // The stored index must be valid for edgeColorSetsFull. strokePaint must already exist,
        // which surfaceChanged arranges by creating it before the first call.
        int[] colors = ThemeConfig.edgeColorSetsFull.get(index).colorList;
        sweepGradient = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2, colors, null);
        strokePaint.setShader(sweepGradient);
    }

    /**
     * Callers pass the lock-screen value as a, the unlocked value as b and the animation progress
     * as p.
     */
    public final float lerp(float a, float b, float p) {
        return PrefsHelper.lerp(b, a, p, a);
    }

    // 0 while locked; after unlocking it rises to 1, faster if the unlock happened right after becoming visible
    public final float getAnimationProgress() {
        if (locked) {
            return 0;
        } else if (unlocked) {
            return 1;
        }
        // An unlock within 200 ms of becoming visible ramps over 120 ms; otherwise it ramps over
        // 500 ms. Example: 250 ms after a later unlock the progress is 0.5.
        if (unlockTime - visibleSince < 200000000) {
            return Math.min(1, ((System.nanoTime() - unlockTime) / 1000000) / 120f);
        }
        return Math.min(1, ((System.nanoTime() - unlockTime) / 1000000) / 500f);
    }

    public void loadBackgroundImage() {
        Context context = getContext().getApplicationContext();
        StringBuilder str = new StringBuilder();
        str.append(context.getFilesDir());
        str.append(File.separator);
        str.append("bg.png");
        File file = new File(str.toString());

        // Without a saved file the image is cleared, and drawTask then skips drawing it.
        if (!file.exists()) {
            backgroundImage = null;
            return;
        }

        int height = WallpaperUtils.getPreScreenHeight(context);
        int width = WallpaperUtils.getScreenWidth(context);
        // Mirrors the enlargement ActivityImageEdit applies when saving, so the decode size
        // matches the saved image.
        if (height >= 1900) {
            width += 200;
            height += 200;
        }
        backgroundImage = BitmapLoader.decodeUri(Uri.fromFile(file), width, height);
    }

    @SuppressLint("WrongConstant")
    public final void updateLockState() {
        Context context = getContext().getApplicationContext();
        KeyguardManager keyguardMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // unlockTime is stamped once per unlock, on the first check after the keyguard goes away,
        // because locked is cleared at the same time.
        if (keyguardMgr.inKeyguardRestrictedInputMode()) {
            locked = true;
        } else if (locked) {
            locked = false;
            unlockTime = System.nanoTime();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        visible = (visibility == View.VISIBLE);

        if (visible) {
            visibleSince = System.nanoTime();
            updateLockState();
            // Already unlocked when shown means no transition to animate; unlockTime is reset so
            // no earlier stamp is used.
            unlocked = !locked;
            if (unlocked) {
                unlockTime = 0;
            }
            handler.post(drawTask);
        } else {
            // Hidden: pending frames are removed, so the loop stops until the view becomes visible
            // again.
            handler.removeCallbacks(drawTask);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;

        // In landscape the portrait dimensions are the surface's height and width, which drawTask
        // undoes with its rotation matrix.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            surfaceWidth = height;
            surfaceHeight = width;
            landscape = true;
        } else {
            surfaceWidth = width;
            surfaceHeight = height;
            landscape = false;
        }

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xff000000);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffffffff);

        imagePaint = new Paint();
        imagePaint.setColor(0xffffffff);
        saturationMatrix = new ColorMatrix();
        scaleMatrix = new ColorMatrix();
        // Both matrices start as identity, so the first filter leaves colors unchanged until a
        // frame sets real values.
        saturationMatrix.postConcat(scaleMatrix);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(saturationMatrix);
        imagePaint.setColorFilter(colorFilter);

        updateGradient();

        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("enablenotch" + suffix)
                        || key.equals("radiustop" + suffix)
                        || key.equals("radiusbottom" + suffix)
                        || key.equals("notchwidth" + suffix)
                        || key.equals("notchheight" + suffix)
                        || key.equals("notchradiustop" + suffix)
                        || key.equals("notchradiusbottom" + suffix)
                        || key.equals("notchfullnessbottom" + suffix)
                        || key.equals("selected_color" + suffix)) {
                    // Here this refers to the listener object, so geometry rebuilds triggered by
                    // preference changes run one at a time.
                    synchronized (this) {
                        updateGradient();
                        updateBorderPath();
                    }
                } else if (key.equals("enableimage" + suffix)) {
                    // Only enabling reloads the file; disabling needs no work because drawTask
                    // checks the same flag every frame.
                    if (prefs.preferences.getBoolean("enableimage" + suffix, false)) {
                        prefs.preferences.getBoolean("enableimage" + suffix, false);
                        loadBackgroundImage();
                    }
                }
            }
        };

        prefs.preferences.registerOnSharedPreferenceChangeListener(prefListener);

        updateBorderPath();
        loadBackgroundImage();

        surfaceReady = true;
        // Removing first keeps repeated surface changes from running two frame loops at once.
        handler.removeCallbacks(drawTask);
        handler.post(drawTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the frame loop before the surface is released, then detaches the listener so
        // preference changes no longer rebuild state.
        if (handler != null) {
            handler.removeCallbacks(drawTask);
        }
        try {
            if (prefListener != null && prefs != null) {
                prefs.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
            }
        } catch (Exception e) {
        }
        surfaceReady = false;
    }
}
