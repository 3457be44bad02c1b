/*
 * Static helpers that set a tint colour, tint list or tint mode directly on a Drawable, plus
 * unwrap, which removes one WrappedDrawable layer.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.WrappedDrawable;

public final class DrawableTintCompat {

    @SuppressWarnings("unchecked")
    public static <T extends Drawable> T unwrap(Drawable drawable) {
        // Removes only one level, so a wrapper around another wrapper returns the inner wrapper.
        // The cast to T is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        if (drawable instanceof WrappedDrawable) {
            drawable = ((WrappedDrawable) drawable).getWrappedDrawable();
        }
        return (T) drawable;
    }

    public static void setTint(final Drawable drawable, final int n) {
        drawable.setTint(n);
    }

    public static void setTintList(final Drawable drawable, final ColorStateList tintList) {
        drawable.setTintList(tintList);
    }

    public static void setTintMode(final Drawable drawable, final PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }
}
