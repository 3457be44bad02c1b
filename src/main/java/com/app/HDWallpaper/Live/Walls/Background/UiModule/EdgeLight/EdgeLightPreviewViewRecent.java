/*
 * Renders the edge-light preview from the unsuffixed preference keys, with the gradient colours
 * taken from ThemeConfig by selected_color and the image read from bg.png in the app's files
 * directory. Shape, gradient and paints are built in surfaceChanged, which also starts the frame
 * loop after everything exists. Each frame blends locked and unlocked sizes and image tints by a
 * keyguard-driven fade factor, then strokes the spinning gradient border and masks outside it.
 * Visibility changes reset the fade timeline but leave surfaceReady unchanged.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.content.res.Configuration;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.app.hdwallpaper.live.walls.background.R;

import imaging.BitmapLoader;
import prefs.AppPreferences;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

import java.io.File;

/**
 * Same preview as the intro view but reading the user's saved edge settings at a reduced size set
 * by sizeDivisor.
 */
public class EdgeLightPreviewViewRecent extends SurfaceView implements SurfaceHolder.Callback {
   public int width;
   public int height;
   public boolean visible;
   /**
    * Set in surfaceCreated and again at the end of surfaceChanged; cleared only by
    * surfaceDestroyed.
    */
   public boolean surfaceReady = false;
   public SurfaceHolder holder;
   public AppPreferences settings;
   /**
    * Latest keyguard state; while true, frames use the lock-screen border size and image tint.
    */
   public boolean locked;
   public boolean skipFade;
   public Handler handler = new Handler();
   /**
    * nanoTime of the last seen unlock; 0 when the view was shown already unlocked.
    */
   public long unlockTime = 0L;
   /**
    * nanoTime of the last show; the appear delay and the fade length are measured from it.
    */
   public long visibleSince = 0L;
   /**
    * Filled over clipPath to blank everything outside the outline.
    */
   public Paint fillPaint;
   public Path clipPath;
   public Paint imagePaint;
   public Paint strokePaint;
   public SweepGradient gradient;
   public Path borderPath;
   public Bitmap image;
   /**
    * Reset by setSaturation each frame, so the brightness scale concatenated onto it does not
    * build up.
    */
   public ColorMatrix saturationMatrix;
   public ColorMatrix scaleMatrix;
   public boolean rotated;
   public static final int ZERO_INDEX = 0;
   /**
    * Divides the corner radii and the border width; with 3, corners are 20 px and a border size of
    * 30 draws 10 px wide. Notch sizes are halved separately in updatePath.
    */
   public int sizeDivisor = 3;


   public EdgeLightPreviewViewRecent(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.getSharedPref();
      this.getHolder().addCallback(this);
   }

   private AppPreferences getSharedPref() {
      if(this.settings == null) {
         this.settings = AppPreferences.getInstance(this.getContext());
      }

      return this.settings;
   }

   /**
    * Traces the same counter-clockwise outline as the intro view, with fixed corner radii of 60
    * divided by sizeDivisor and the notch sizes halved. It needs width, height and rotated from
    * surfaceChanged.
    */
   public void updatePath() {
      float borderRadiusTop = 60.0F / this.sizeDivisor;
      float borderRadiusBottom = 60.0F / this.sizeDivisor;
      float notchHeight = (float)this.settings.preferences.getInt("notchheight", ZERO_INDEX) / 2.0F;
      // The stored width is doubled and then halved, so the notch spans the stored value itself;
      // 100 gives 100.
      float notchWidth = (float)(this.settings.preferences.getInt("notchwidth", ZERO_INDEX) * 2) / 2.0F;
      float notchFullnessBottom = (float)this.settings.preferences.getInt("notchfullnessbottom", ZERO_INDEX) / 100.0F;
      float notchRadiusBottom = (float)this.settings.preferences.getInt("notchradiusbottom", ZERO_INDEX) / 2.0F;
      float notchRadiusTop = (float)this.settings.preferences.getInt("notchradiustop", ZERO_INDEX) / 2.0F;
      float displayWidth = (float)this.width;
      float displayHeight = (float)this.height;
      float horizontalSpace = displayWidth - (borderRadiusTop + borderRadiusTop);
      float notchSectionWidth = (horizontalSpace - notchWidth) / 2.0F;
      // Fullness 100 leaves the bottom notch curves with their control points on the corner; 0
      // shifts them by the full bottom radius.
      float notchOutBottomHorizontalOffset = notchRadiusBottom * (1.0F - notchFullnessBottom);
      this.borderPath = new Path();
      this.borderPath.moveTo(displayWidth - 1.0F, borderRadiusTop - 1.0F);
      this.borderPath.rQuadTo(0.0F, -borderRadiusTop, -borderRadiusTop, -borderRadiusTop);
      // The notch is skipped in landscape.
      if (!this.rotated && this.settings.preferences.getBoolean("enablenotch", false)) {
         // Across the whole notch branch the pen moves left by horizontalSpace, matching the else
         // branch, so the top-left curve starts at the same point.
         this.borderPath.rLineTo(-notchSectionWidth + notchRadiusTop, 0.0F);
         this.borderPath.rQuadTo(-notchRadiusTop, 0.0F, -notchRadiusTop, notchRadiusTop);
         this.borderPath.rLineTo(0.0F, notchHeight - notchRadiusTop - notchRadiusBottom);
         this.borderPath.rQuadTo(-notchOutBottomHorizontalOffset, notchRadiusBottom - notchOutBottomHorizontalOffset, -notchRadiusBottom, notchRadiusBottom);
         this.borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0.0F);
         this.borderPath.rQuadTo(-notchRadiusBottom + notchOutBottomHorizontalOffset, -notchOutBottomHorizontalOffset, -notchRadiusBottom, -notchRadiusBottom);
         this.borderPath.rLineTo(0.0F, -notchHeight + notchRadiusTop + notchRadiusBottom);
         this.borderPath.rQuadTo(0.0F, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
         this.borderPath.rLineTo(-notchSectionWidth + notchRadiusTop, 0.0F);
      } else {
         this.borderPath.rLineTo(-horizontalSpace, 0.0F);
      }

      this.borderPath.rQuadTo(-borderRadiusTop, 0.0F, -borderRadiusTop, borderRadiusTop);
      // Left edge minus both corner curves; at sizeDivisor 3 the radii are 20, so height 780 gives
      // 740.
      this.borderPath.rLineTo(0.0F, displayHeight - (borderRadiusTop + borderRadiusBottom));
      this.borderPath.rQuadTo(0.0F, borderRadiusBottom, borderRadiusBottom, borderRadiusBottom);
      this.borderPath.rLineTo(displayWidth - (borderRadiusBottom + borderRadiusBottom), 0.0F);
      this.borderPath.rQuadTo(borderRadiusBottom, 0.0F, borderRadiusBottom, -borderRadiusBottom);
      this.borderPath.rLineTo(0.0F, -displayHeight + (borderRadiusTop + borderRadiusBottom));
      this.borderPath.close();
      // Inverse even-odd copy, so the fill reaches every pixel outside the outline.
      this.clipPath = new Path(this.borderPath);
      this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
   }

   public final void updateGradient() {
      // Saved colour-set index; a missing key selects entry 0.
      int type = this.settings.preferences.getInt("selected_color", ZERO_INDEX);
      int[] colorList = ThemeConfig.edgeColorSetsFull.get(type).colorList;
      // Centred on the portrait middle, the same pivot the frame uses for the spin.
      this.gradient = new SweepGradient((float)(this.width / 2), (float)(this.height / 2), colorList, (float[])null);
      this.strokePaint.setShader(this.gradient);
   }

   /**
    * Linear blend from first to second by third; 30, 60 and 0.5 give 45.
    */
   public final float interpolate(float first, float second, float third) {
      float val = first + third * (second - first);
      return val;
   }

   public final float getFadeFactor() {
      // The factor is 0 while the screen is locked.
      return this.locked?0.0F:(this.skipFade?1.0F:(this.unlockTime - this.visibleSince < 200000000L?Math.min(1.0F, (System.nanoTime() - this.unlockTime) / 1000000L / 120.0F):Math.min(1.0F, (System.nanoTime() - this.unlockTime) / 1000000L / 500.0F)));
   }

   /**
    * Draws one frame and reposts itself, so the loop runs on the handler's looper until visible or
    * surfaceReady is false at entry or a step throws.
    */
   public Runnable frameTask = new Runnable() {
      @Override
      public void run() {
         if(EdgeLightPreviewViewRecent.this.visible && EdgeLightPreviewViewRecent.this.surfaceReady) {
            try {
               // Per-frame polling lets an unlock during display start the fade.
               EdgeLightPreviewViewRecent.this.checkKeyguard();
               Canvas canvas = EdgeLightPreviewViewRecent.this.holder.getSurface().lockHardwareCanvas();
               int currentTime;
               int appearFactor;
               // Landscape rotation, keyed on the field that surfaceChanged sets.
               if(EdgeLightPreviewViewRecent.this.rotated) {
                  // Rotating -90 degrees and shifting down by the portrait width places portrait
                  // (0,0) at (0, width) on the landscape surface.
                  Matrix rotation = new Matrix();
                  rotation.preRotate(-90.0F);
                  rotation.postTranslate(0.0F, (float)EdgeLightPreviewViewRecent.this.width);
                  canvas.setMatrix(rotation);
               }

               // Milliseconds since 300 ms after the view appeared; negative during the delay,
               // which keeps the border at 0.
               currentTime = (int)((System.nanoTime() - (EdgeLightPreviewViewRecent.this.visibleSince + 300000000L)) / 1000000L);
               appearFactor = Math.max(Math.min(currentTime, 1000), 0);
               // Blend of the lock-screen and normal sizes, times the overshoot curve, divided by
               // sizeDivisor; sizes 30 and 60 at fade 1 and full appear give 20.
               float borderSize = EdgeLightPreviewViewRecent.this.interpolate((float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("bordersizelockscreen", EdgeLightPreviewViewRecent.ZERO_INDEX), (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("bordersize", EdgeLightPreviewViewRecent.ZERO_INDEX), EdgeLightPreviewViewRecent.this.getFadeFactor()) * (new OvershootInterpolator()).getInterpolation(appearFactor / 1000.0F) / (float)EdgeLightPreviewViewRecent.this.sizeDivisor;
               // Wipes the previous frame to transparent.
               canvas.drawColor(0, PorterDuff.Mode.CLEAR);
               if(EdgeLightPreviewViewRecent.this.image != null && EdgeLightPreviewViewRecent.this.settings.preferences.getBoolean("enableimage", false)) {
                  float left = (float)((EdgeLightPreviewViewRecent.this.width - EdgeLightPreviewViewRecent.this.image.getWidth()) / 2);
                  float top = (float)((EdgeLightPreviewViewRecent.this.height - EdgeLightPreviewViewRecent.this.image.getHeight()) / 2);
                  // 0% desaturation keeps full colour (saturation 1); 100% drops it to grey
                  // (saturation 0).
                  float lockedDesat = 1.0F - (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("imagedesaturationlocked", EdgeLightPreviewViewRecent.ZERO_INDEX) / 100.0F;
                  float unlockedDesat = 1.0F - (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("imagedesaturationunlocked", EdgeLightPreviewViewRecent.ZERO_INDEX) / 100.0F;
                  float fadeDesat = EdgeLightPreviewViewRecent.this.getFadeFactor();
                  float desat = EdgeLightPreviewViewRecent.this.interpolate(lockedDesat, unlockedDesat, fadeDesat);
                  // Visibility percentages reuse the desaturation locals.
                  lockedDesat = (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("imagevisibilitylocked", EdgeLightPreviewViewRecent.ZERO_INDEX) / 100.0F;
                  unlockedDesat = (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("imagevisibilityunlocked", EdgeLightPreviewViewRecent.ZERO_INDEX) / 100.0F;
                  fadeDesat = EdgeLightPreviewViewRecent.this.getFadeFactor();
                  float alpha = EdgeLightPreviewViewRecent.this.interpolate(lockedDesat, unlockedDesat, fadeDesat);
                  EdgeLightPreviewViewRecent.this.saturationMatrix.setSaturation(desat);
                  // Alpha scales only the colour channels, so a low visibility darkens the image
                  // rather than fading it.
                  EdgeLightPreviewViewRecent.this.scaleMatrix.setScale(alpha, alpha, alpha, 1.0F);
                  EdgeLightPreviewViewRecent.this.saturationMatrix.postConcat(new ColorMatrix(EdgeLightPreviewViewRecent.this.scaleMatrix));
                  ColorMatrixColorFilter filter = new ColorMatrixColorFilter(EdgeLightPreviewViewRecent.this.saturationMatrix);
                  EdgeLightPreviewViewRecent.this.imagePaint.setColorFilter(filter);
                  canvas.drawBitmap(EdgeLightPreviewViewRecent.this.image, left, top, EdgeLightPreviewViewRecent.this.imagePaint);
               }

               // cyclespeed 10 gives 11^1.3, about 22.6, so the gradient turns roughly 44 degrees
               // per second.
               float timeBase = 21.0F - (float)EdgeLightPreviewViewRecent.this.settings.preferences.getInt("cyclespeed", EdgeLightPreviewViewRecent.ZERO_INDEX);
               double t = (double)currentTime / Math.pow(timeBase, 1.3D);
               Matrix matrix = new Matrix();
               matrix.preRotate((float)t, (float)(EdgeLightPreviewViewRecent.this.width / 2), (float)(EdgeLightPreviewViewRecent.this.height / 2));
               EdgeLightPreviewViewRecent.this.gradient.setLocalMatrix(matrix);
               EdgeLightPreviewViewRecent.this.strokePaint.setStrokeWidth(borderSize);
               // Width 0 would stroke a hairline, so tiny widths draw nothing.
               if(borderSize > 0.001F) {
                   canvas.drawPath(EdgeLightPreviewViewRecent.this.borderPath, EdgeLightPreviewViewRecent.this.strokePaint);
               }

               // The mask is painted last, covering the outer half of the stroke and any image
               // beyond the outline.
               canvas.drawPath(EdgeLightPreviewViewRecent.this.clipPath, EdgeLightPreviewViewRecent.this.fillPaint);
               EdgeLightPreviewViewRecent.this.holder.getSurface().unlockCanvasAndPost(canvas);
               // Skipped when a step throws, which leaves the loop stopped until something posts
               // it again.
               EdgeLightPreviewViewRecent.this.handler.post(this);
            } catch (Exception | Error ignored) {
               // drawing failed; the frame loop is not rescheduled
            }
         }

      }
   };

   /**
    * Reads bg.png from the files directory; when the file is absent, image becomes null and frames
    * skip the image. The target size is a third of the display width minus three margin_1dp, with
    * height 1.77 times that; 1080 with a 3 px margin gives 351 by 621.
    */
   public void loadImage() {
      Context ctx = this.getContext().getApplicationContext();
      String imagePath = ctx.getFilesDir() + File.separator + "bg.png";
      if(!(new File(imagePath)).exists()) {
         this.image = null;
      } else {
         int w = WallpaperUtils.getDisplayWidth(ctx);
         w = w / 3 - ctx.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3;
         int h = (int)((double)w * 1.77D);
         Bitmap icBg = BitmapLoader.decodeUri(Uri.fromFile(new File(imagePath)), w, h);
         this.image = icBg;
      }

   }

   @SuppressLint({"WrongConstant"})
   public final void checkKeyguard() {
      // Stores the keyguard state; an unlock transition records unlockTime.
      boolean wasLocked = this.locked;
      this.locked = ((KeyguardManager)this.getContext().getApplicationContext().getSystemService("keyguard")).inKeyguardRestrictedInputMode();
      if(!this.locked && wasLocked) {
         this.unlockTime = System.nanoTime();
      }

   }

   @Override
   public void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      this.visible = visibility == View.VISIBLE;
      if(this.visible) {
         this.visibleSince = System.nanoTime();
         this.checkKeyguard();
         // Already unlocked when shown means no fade-in is needed.
         this.skipFade = !this.locked;
         if(this.skipFade) {
            this.unlockTime = 0L;
         }

         this.handler.post(this.frameTask);
      } else {
         this.handler.removeCallbacks(this.frameTask);
      }

   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      this.holder = holder;
      // "rotated" records landscape, and the dimensions are swapped to portrait.
      if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.width = height;
         this.height = width;
         this.rotated = true;
      } else {
         this.width = width;
         this.height = height;
         this.rotated = false;
      }

      // Opaque black fill for the area outside the outline.
      this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setColor(-16777216);
      this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setColor(-1);
      this.imagePaint = new Paint();
      this.imagePaint.setColor(-1);
      this.saturationMatrix = new ColorMatrix();
      this.scaleMatrix = new ColorMatrix();
      this.saturationMatrix.postConcat(this.scaleMatrix);
      ColorMatrixColorFilter cmColorFilter = new ColorMatrixColorFilter(this.saturationMatrix);
      this.imagePaint.setColorFilter(cmColorFilter);
      // Must follow the paint setup because it sets the shader on strokePaint.
      this.updateGradient();
      SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
         @Override
         public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Shape or colour keys rebuild the gradient and path; hasnewimage reloads bg.png only
            // when it is set to true.
            if(key.equals("enablenotch") || key.equals("radiustop") || key.equals("radiusbottom") || key.equals("notchwidth") || key.equals("notchheight") || key.equals("notchradiustop") || key.equals("notchradiusbottom") || key.equals("notchfullnessbottom") || key.equals("selected_color")) {
               synchronized(this) {
                  EdgeLightPreviewViewRecent.this.updateGradient();
                  EdgeLightPreviewViewRecent.this.updatePath();
               }
            } else if(key.equals("hasnewimage") && EdgeLightPreviewViewRecent.this.settings.preferences.getBoolean("hasnewimage", false)) {
               boolean hasImage = EdgeLightPreviewViewRecent.this.settings.preferences.getBoolean("hasnewimage", false);
               EdgeLightPreviewViewRecent.this.loadImage();
            }

         }
      };
      this.settings.preferences.registerOnSharedPreferenceChangeListener(listener);
      // Path and image come after the dimensions, which they both depend on.
      this.updatePath();
      this.loadImage();
      this.surfaceReady = true;
      if(this.visible) {
         // Clearing first prevents a second loop when a frame is already queued.
         this.handler.removeCallbacks(this.frameTask);
         this.handler.post(this.frameTask);
      }
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      this.holder = holder;
      this.surfaceReady = true;
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      // Drops queued frames; with the flag cleared, any later run exits before locking a canvas.
      if(this.handler != null) {
         this.handler.removeCallbacks(this.frameTask);
      }

      this.surfaceReady = false;
   }
}
