/*
 * Drawable that draws nothing and reports itself as translucent. Its static helpers compute how
 * far a shadow reaches beyond a shape with rounded corners.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    public static final double cos45 = Math.cos(Math.toRadians(45));

    // extra space needed so the shadow clears rounded corners
    public static float computeOffset(float elevation, float radius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // (1 - cos45) * radius is the gap along the diagonal between a corner's arc and the
            // square corner. For example, elevation 4 and radius 10 give 4 + 0.2929 * 10, about
            // 6.93.
            return (float) (elevation + (1 - cos45) * radius);
        }
        return elevation;
    }

    public static float computeScaledOffset(float elevation, float radius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Same as computeOffset, but with the elevation scaled by 1.5. Elevation 4 and radius
            // 10 give 6 + 2.93, about 8.93; without corner padding the result is 6.
            return (float) (1.5f * elevation + (1 - cos45) * radius);
        }
        return 1.5f * elevation;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT tells the framework that content behind this drawable may show through,
        // which fits a drawable that paints nothing.
        return PixelFormat.TRANSLUCENT;
    }

}
