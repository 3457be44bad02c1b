/*
 * Describes one segment of a Lottie animation: a start value, an end value, the frames they span
 * and an optional interpolator. getStartProgress and getEndProgress convert frames to the
 * composition's 0 to 1 progress scale on their first call and cache the result, with
 * Float.MIN_VALUE meaning not yet computed. containsProgress uses both values to test whether a
 * progress value falls inside this segment.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
   public final LottieComposition composition;

   public final T startValue;

   public T endValue;

   public float startProgressCache = -3987645.8F;
   public float endProgressCache = -3987645.8F;
   public int startIntCache = 784923401;
   public int endIntCache = 784923401;


   public Float endFrame;
   public final float startFrame;

   public float startProgress;
   public float endProgress;


   public final Interpolator interpolator;





   public PointF startPathPoint;
   public PointF endPathPoint;

   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPathPoint = null;
      this.endPathPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Builds a fixed keyframe with no composition or interpolator, so it counts as a hold and its
    * progress range is the whole 0 to 1.
    */
   public Keyframe(T value) {
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPathPoint = null;
      this.endPathPoint = null;
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   public boolean isHold() {
      return interpolator == null;
   }

   public float getStartProgress() {
      if (composition == null) return 0.0f;
      if (startProgress == Float.MIN_VALUE) {

         // Example: a composition starting at frame 0 and 100 frames long, with startFrame 25,
         // gives 0.25.
         startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
      }
      return startProgress;
   }


   public float getEndProgress() {
      if (composition == null) return 1.0f;
      // The cached value is never reset, so changing endFrame after the first call does not change
      // the result.
      if (endProgress == Float.MIN_VALUE) {
         if (endFrame == null) {
            endProgress = 1f;
         } else {
            float startProgress = getStartProgress();
                  // Continuing the example, endFrame 50 adds 25/100 to 0.25, giving 0.5.
                  endProgress = (endFrame - startFrame) / composition.getDurationFrames() + startProgress;
         }
      }
      return endProgress;
   }

   public boolean containsProgress(float progress) {
      // The range is half-open: with start 0.25 and end 0.5, progress 0.5 is outside this keyframe
      // and falls to the next one.
      return progress >= getStartProgress() && progress < getEndProgress();
   }

   @Override
   public String toString() {
      return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
   }
}
