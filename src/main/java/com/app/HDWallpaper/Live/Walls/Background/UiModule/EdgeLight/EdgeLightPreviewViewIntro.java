/*
 * Draws an animated edge-light preview on a SurfaceView, reading shape, border widths, cycle speed
 * and image settings from preference keys that end in _temp_intro. surfaceChanged stores portrait
 * dimensions, then builds the paints, the border path with its inverse mask, and the sweep
 * gradient. It also loads a bundled image and registers a listener that rebuilds the geometry or
 * the image when those keys change. frameTask redraws on the handler's looper and reposts itself
 * while the view is visible and the surface is ready. The keyguard state, polled each frame,
 * drives a fade factor that blends the locked and unlocked values.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.content.res.Configuration;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.app.hdwallpaper.live.walls.background.R;

import imaging.BitmapLoader;
import prefs.AppPreferences;
import app.wallpaper.WallpaperUtils;

/**
 * Registers itself as its own SurfaceHolder callback in the constructor, so the surface lifecycle
 * methods below arrive without outside wiring.
 */
public class EdgeLightPreviewViewIntro extends SurfaceView implements SurfaceHolder.Callback {
   /**
    * Read by updatePath, updateGradient and the frame's centring and rotation maths; zero until
    * the first surfaceChanged.
    */
   public int width;
   public int height;
   public boolean visible;
   /**
    * Gates each frame together with visible; set by surfaceCreated and onVisibilityChanged,
    * cleared when hidden or destroyed.
    */
   public boolean surfaceReady = false;
   public SurfaceHolder holder;
   public AppPreferences settings;
   /**
    * Keyguard state from the latest checkKeyguard call; while true the fade factor is 0, so the
    * locked-screen values are drawn.
    */
   public boolean locked;
   public boolean skipFade;
   /**
    * Created on the constructing thread, so frameTask runs and reposts on that thread's looper.
    */
   public Handler handler = new Handler();
   /**
    * System.nanoTime of the last locked-to-unlocked change seen by checkKeyguard; reset to 0 when
    * the view is shown already unlocked.
    */
   public long unlockTime = 0L;
   /**
    * nanoTime when the view last became visible; the appear animation and the short-or-long fade
    * choice are both measured from it.
    */
   public long visibleSince = 0L;
   public Paint backgroundPaint;
   /**
    * Copy of borderPath with inverse fill, so filling it covers everything outside the outline.
    */
   public Path clipPath;
   public Paint imagePaint;
   public Paint strokePaint;
   public SweepGradient gradient;
   public Path borderPath;
   public Bitmap image;
   /**
    * Rebuilt each frame: setSaturation resets the whole matrix before the brightness scale is
    * post-concatenated, so scaling never accumulates across frames.
    */
   public ColorMatrix saturationMatrix;
   public ColorMatrix scaleMatrix;
   public boolean rotated;
   /**
    * Default for every preference read, so a missing key yields 0.
    */
   public static final int ZERO_INDEX = 0;


   public EdgeLightPreviewViewIntro(Context context, AttributeSet attrs) {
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
    * Builds the outline counter-clockwise from the top-right: corner curve, top edge with an
    * optional notch dipping downward, top-left curve, left edge, bottom-left curve, bottom edge,
    * bottom-right curve, then the right edge. Sizes are pixels from preferences, and the stored
    * notch width is doubled. It needs width, height and rotated from surfaceChanged.
    */
   public void updatePath() {
      float borderRadiusTop = (float)this.settings.preferences.getInt("radiustop_temp_intro", ZERO_INDEX);
      float borderRadiusBottom = (float)this.settings.preferences.getInt("radiusbottom_temp_intro", ZERO_INDEX);
      float notchHeight = (float)this.settings.preferences.getInt("notchheight_temp_intro", ZERO_INDEX);
      float notchWidth = (float)(this.settings.preferences.getInt("notchwidth_temp_intro", ZERO_INDEX) * 2);
      float notchRadiusTop = (float)this.settings.preferences.getInt("notchradiustop_temp_intro", ZERO_INDEX);
      float notchRadiusBottom = (float)this.settings.preferences.getInt("notchradiusbottom_temp_intro", ZERO_INDEX);
      float notchFullnessBottom = (float)this.settings.preferences.getInt("notchfullnessbottom_temp_intro", ZERO_INDEX) / 100.0F;
      float displayWidth = (float)this.width;
      float displayHeight = (float)this.height;
      // Straight span of the top edge between the two corner curves; width 1080 with top radius 60
      // gives 960.
      float horizontalSpace = displayWidth - (borderRadiusTop + borderRadiusTop);
      // Straight top run on each side of the notch; 960 with a stored notch width of 100 (so 200)
      // gives 380 per side.
      float notchSectionWidth = (horizontalSpace - notchWidth) / 2.0F;
      // Moves the control points of the notch's bottom curves: fullness 100 gives offset 0,
      // fullness 0 gives an offset equal to the whole bottom radius.
      float notchOutBottomHorizontalOffset = notchRadiusBottom * (1.0F - notchFullnessBottom);
      this.borderPath = new Path();
      // Starts one pixel in from the right edge, just above where the top-right curve begins.
      this.borderPath.moveTo(displayWidth - 1.0F, borderRadiusTop - 1.0F);
      this.borderPath.rQuadTo(0.0F, -borderRadiusTop, -borderRadiusTop, -borderRadiusTop);
      // The notch branch moves left by horizontalSpace in total (two runs of notchSectionWidth
      // minus the top radius, plus notchWidth plus twice the top radius), the same as the else
      // branch, so the top-left curve always starts at the same point.
      if(!this.rotated && this.settings.preferences.getBoolean("enablenotch_temp_intro", false)) {
         this.borderPath.rLineTo(-notchSectionWidth + notchRadiusTop, 0.0F);
         this.borderPath.rQuadTo(-notchRadiusTop, 0.0F, -notchRadiusTop, notchRadiusTop);
         // The vertical run leaves room for both notch radii, so the notch is notchHeight deep
         // overall.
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
      // Left edge leaves room for the top and bottom corner curves; height 2340 with radii 60 and
      // 60 gives 2220.
      this.borderPath.rLineTo(0.0F, displayHeight - (borderRadiusTop + borderRadiusBottom));
      this.borderPath.rQuadTo(0.0F, borderRadiusBottom, borderRadiusBottom, borderRadiusBottom);
      this.borderPath.rLineTo(displayWidth - (borderRadiusBottom + borderRadiusBottom), 0.0F);
      this.borderPath.rQuadTo(borderRadiusBottom, 0.0F, borderRadiusBottom, -borderRadiusBottom);
      this.borderPath.rLineTo(0.0F, -displayHeight + (borderRadiusTop + borderRadiusBottom));
      this.borderPath.close();
      // Rebuilt together with borderPath so the mask always matches the stroked outline.
      this.clipPath = new Path(this.borderPath);
      this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
   }

   /**
    * The list repeats its first colour at the end so the sweep has no seam where 360 degrees meets
    * 0, and null positions spread the colours evenly. It sets the shader on strokePaint, so it
    * must run after the paints are built.
    */
   public final void updateGradient() {
      int[] colorList = new int[]{Color.parseColor("#ffe243"), Color.parseColor("#ff6a98"), Color.parseColor("#9a4dff"), Color.parseColor("#56beff"), Color.parseColor("#ffe243")};
      this.gradient = new SweepGradient((float)(this.width / 2), (float)(this.height / 2), colorList, (float[])null);
      this.strokePaint.setShader(this.gradient);
   }

   /**
    * Linear blend: returns first at third 0 and second at third 1; 10, 20 and 0.5 give 15. Callers
    * pass the fade factor as third.
    */
   public final float interpolate(float first, float second, float third) {
      float val = first + third * (second - first);
      return val;
   }

   /**
    * Returns 0 while locked and 1 when the view was shown already unlocked; otherwise it ramps
    * from 0 to 1 after the unlock. An unlock less than 200 ms after appearing gets a 120 ms ramp,
    * any later one a 500 ms ramp, so 250 ms into the long ramp gives 0.5. Elapsed nanoseconds are
    * truncated to whole milliseconds first.
    */
   public final float getFadeFactor() {
      return this.locked?0.0F:(this.skipFade?1.0F:(this.unlockTime - this.visibleSince < 200000000L?Math.min(1.0F, (System.nanoTime() - this.unlockTime) / 1000000L / 120.0F):Math.min(1.0F, (System.nanoTime() - this.unlockTime) / 1000000L / 500.0F)));
   }

   /**
    * Draws one frame per run and reposts itself at the end, so frames follow back to back on the
    * handler's looper. It stops when visible or surfaceReady is false on entry, or when any step
    * throws.
    */
   public Runnable frameTask = new Runnable() {
      @Override
      public void run() {
         if(EdgeLightPreviewViewIntro.this.visible && EdgeLightPreviewViewIntro.this.surfaceReady) {
            try {
               // Polled every frame so an unlock while visible records unlockTime and starts the
               // fade.
               EdgeLightPreviewViewIntro.this.checkKeyguard();
               Canvas canvas = EdgeLightPreviewViewIntro.this.holder.getSurface().lockHardwareCanvas();
               int currentTime;
               int appearFactor;
               // Turns portrait-space drawing by -90 degrees and shifts it down by the portrait
               // width: portrait (0,0) lands at (0, width) and (width, 0) at the surface origin.
               if(EdgeLightPreviewViewIntro.this.rotated) {
                  Matrix rotation = new Matrix();
                  rotation.preRotate(-90.0F);
                  rotation.postTranslate(0.0F, (float)EdgeLightPreviewViewIntro.this.width);
                  canvas.setMatrix(rotation);
               }

               // Milliseconds since 300 ms after the view appeared, negative during that delay; it
               // also drives the gradient spin.
               currentTime = (int)((System.nanoTime() - (EdgeLightPreviewViewIntro.this.visibleSince + 300000000L)) / 1000000L);
               // Clamped to 0..1000, so the border grows over one second once the delay has
               // passed.
               appearFactor = Math.max(Math.min(currentTime, 1000), 0);
               // Locked and unlocked sizes are blended by the fade factor, then scaled by the
               // overshoot curve, which starts at 0, swings above 1 and settles at 1. Sizes 10 and
               // 20 at fade 0.5 give 15 once appearFactor reaches 1000.
               float borderSize = EdgeLightPreviewViewIntro.this.interpolate((float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("bordersizelockscreen_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX), (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("bordersize_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX), EdgeLightPreviewViewIntro.this.getFadeFactor()) * (new OvershootInterpolator()).getInterpolation(appearFactor / 1000.0F);
               // Clears the whole surface to transparent so nothing from the previous frame
               // remains.
               canvas.drawColor(0, PorterDuff.Mode.CLEAR);
               if(EdgeLightPreviewViewIntro.this.image != null && EdgeLightPreviewViewIntro.this.settings.preferences.getBoolean("enableimage_temp_intro", false)) {
                  // Centres the image; integer division drops the half pixel on odd differences.
                  float left = (float)((EdgeLightPreviewViewIntro.this.width - EdgeLightPreviewViewIntro.this.image.getWidth()) / 2);
                  float top = (float)((EdgeLightPreviewViewIntro.this.height - EdgeLightPreviewViewIntro.this.image.getHeight()) / 2);
                  // Percent desaturation becomes ColorMatrix saturation: 0% keeps saturation 1,
                  // and 100% gives 0, which is grey.
                  float lockedDesat = 1.0F - (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("imagedesaturationlocked_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX) / 100.0F;
                  float unlockedDesat = 1.0F - (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("imagedesaturationunlocked_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX) / 100.0F;
                  float fadeDesat = EdgeLightPreviewViewIntro.this.getFadeFactor();
                  float desat = EdgeLightPreviewViewIntro.this.interpolate(lockedDesat, unlockedDesat, fadeDesat);
                  // The same locals are reused for the visibility pair, read as 0..100 percent.
                  lockedDesat = (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("imagevisibilitylocked_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX) / 100.0F;
                  unlockedDesat = (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("imagevisibilityunlocked_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX) / 100.0F;
                  fadeDesat = EdgeLightPreviewViewIntro.this.getFadeFactor();
                  float alpha = EdgeLightPreviewViewIntro.this.interpolate(lockedDesat, unlockedDesat, fadeDesat);
                  EdgeLightPreviewViewIntro.this.saturationMatrix.setSaturation(desat);
                  // Scales red, green and blue by alpha but keeps the alpha channel at 1, so lower
                  // visibility darkens the image instead of making it transparent.
                  EdgeLightPreviewViewIntro.this.scaleMatrix.setScale(alpha, alpha, alpha, 1.0F);
                  EdgeLightPreviewViewIntro.this.saturationMatrix.postConcat(new ColorMatrix(EdgeLightPreviewViewIntro.this.scaleMatrix));
                  ColorMatrixColorFilter filter = new ColorMatrixColorFilter(EdgeLightPreviewViewIntro.this.saturationMatrix);
                  EdgeLightPreviewViewIntro.this.imagePaint.setColorFilter(filter);
                  canvas.drawBitmap(EdgeLightPreviewViewIntro.this.image, left, top, EdgeLightPreviewViewIntro.this.imagePaint);
               }

               // cyclespeed 20 gives timeBase 1, so one degree per millisecond; 0 gives 21^1.3,
               // about 52.3, or roughly 19 degrees per second.
               float timeBase = 21.0F - (float)EdgeLightPreviewViewIntro.this.settings.preferences.getInt("cyclespeed_temp_intro", EdgeLightPreviewViewIntro.ZERO_INDEX);
               double t = (double)currentTime / Math.pow(timeBase, 1.3D);
               Matrix matrix = new Matrix();
               // The pivot matches the gradient centre, so the colours spin in place.
               matrix.preRotate((float)t, (float)(EdgeLightPreviewViewIntro.this.width / 2), (float)(EdgeLightPreviewViewIntro.this.height / 2));
               EdgeLightPreviewViewIntro.this.gradient.setLocalMatrix(matrix);
               EdgeLightPreviewViewIntro.this.strokePaint.setStrokeWidth(borderSize);
               // A stroke width of 0 would draw a hairline, so near-zero widths, such as during
               // the appear delay, draw no border.
               if(borderSize > 0.001F) {
                   canvas.drawPath(EdgeLightPreviewViewIntro.this.borderPath, EdgeLightPreviewViewIntro.this.strokePaint);
               }

               // Drawn after the image and stroke, so the black fill hides the outer half of the
               // stroke and any image outside the rounded outline.
               canvas.drawPath(EdgeLightPreviewViewIntro.this.clipPath, EdgeLightPreviewViewIntro.this.backgroundPaint);
               EdgeLightPreviewViewIntro.this.holder.getSurface().unlockCanvasAndPost(canvas);
               // Reached only after a successful post; an exception skips it, and the loop stays
               // stopped until a visibility or surface event posts the task again.
               EdgeLightPreviewViewIntro.this.handler.post(this);
            } catch (Exception | Error ignored) {
               // drawing failed; the frame loop is not rescheduled
            }
         }

      }
   };

   /**
    * Sizes the bundled image to about 57% of screen width with a height of 1.77 times that; width
    * 1080 gives 610 by 1079. A height of 1900 or more grows both sides by 200, so 1920 gives 1285
    * by 2120.
    */
   public void loadImage() {
      Context ctx = this.getContext().getApplicationContext();

      double screenWidth = WallpaperUtils.getScreenWidth(ctx);
         int wIntro = (int) (screenWidth - screenWidth / 2.3);
         int hIntro = (int) (wIntro * 1.77);
         if (hIntro >= 1900) {
            wIntro = wIntro + 200;
            hIntro = hIntro + 200;
         }
         Bitmap icBg = BitmapLoader.resize(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.img_intro_edge), wIntro, hIntro);
      this.image = icBg;
   }

   @SuppressLint({"WrongConstant"})
   public final void checkKeyguard() {
      boolean wasLocked = this.locked;
      this.locked = ((KeyguardManager)this.getContext().getApplicationContext().getSystemService("keyguard")).inKeyguardRestrictedInputMode();
      // Only a locked-to-unlocked change sets unlockTime; staying unlocked or locking again leaves
      // it as it was.
      if(!this.locked && wasLocked) {
         this.unlockTime = System.nanoTime();
      }

   }

   @Override
   public void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      this.visible = visibility == View.VISIBLE;
      if(this.visible) {
         // Re-reads surface validity, since the surface may still be valid when the view is shown
         // again.
         this.surfaceReady = this.holder != null && this.holder.getSurface().isValid();
         // Restarts the appear animation timeline from now.
         this.visibleSince = System.nanoTime();
         this.checkKeyguard();
         // Already unlocked when shown means no unlock fade is pending, so the fade factor is 1 at
         // once.
         this.skipFade = !this.locked;
         if(this.skipFade) {
            this.unlockTime = 0L;
         }

         this.handler.post(this.frameTask);
      } else {
         this.surfaceReady = false;
         this.handler.removeCallbacks(this.frameTask);
      }

   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      this.holder = holder;
      // In landscape the dimensions are swapped so path and gradient are always built in portrait
      // coordinates.
      if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.width = height;
         this.height = width;
         this.rotated = true;
      } else {
         this.width = width;
         this.height = height;
         this.rotated = false;
      }

      // The paints come before updateGradient, which puts its shader on strokePaint.
      this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.backgroundPaint.setStyle(Paint.Style.FILL);
      this.backgroundPaint.setColor(-16777216);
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
      this.updateGradient();
      SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
         @Override
         public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (key.equals("enablenotch_temp_intro") || key.equals("radiustop_temp_intro") || key.equals("radiusbottom_temp_intro") || key.equals("notchwidth_temp_intro") || key.equals("notchheight_temp_intro") || key.equals("notchradiustop_temp_intro") || key.equals("notchradiusbottom_temp_intro") || key.equals("notchfullnessbottom_temp_intro") || key.equals("selected_color_temp_intro")) {
               synchronized (this) {
                  EdgeLightPreviewViewIntro.this.updateGradient();
                  EdgeLightPreviewViewIntro.this.updatePath();
               }
            } else if (key.equals("hasnewimage_temp_intro") && EdgeLightPreviewViewIntro.this.settings.preferences.getBoolean("hasnewimage_temp_intro", false)) {
               boolean hasImage = EdgeLightPreviewViewIntro.this.settings.preferences.getBoolean("hasnewimage_temp_intro", false);
               EdgeLightPreviewViewIntro.this.loadImage();
            }

         }
      };
      this.settings.preferences.registerOnSharedPreferenceChangeListener(listener);
      // Runs after width, height and rotated are set, because every edge length and the notch test
      // depend on them.
      this.updatePath();
      this.loadImage();
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      this.holder = holder;
      this.surfaceReady = true;
      if(this.visible) {
         // Removing before posting keeps a single frame loop even if a frame was already queued.
         this.handler.removeCallbacks(this.frameTask);
         this.handler.post(this.frameTask);
      }
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      // Cancels queued frames; the cleared flag makes any later run exit without locking a canvas.
      if(this.handler != null) {
         this.handler.removeCallbacks(this.frameTask);
      }

      this.surfaceReady = false;
   }
}
