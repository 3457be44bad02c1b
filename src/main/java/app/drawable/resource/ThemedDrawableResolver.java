package app.drawable.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

/**
 * Tries the compat loader first, then falls back to a plain Resources lookup with an explicit
 * theme.
 */
public final class ThemedDrawableResolver
{
    /**
     * Set false after the first NoClassDefFoundError, so later calls go straight to the Resources
     * fallback.
     */
    public static volatile boolean useNativeResources = true;

    /**
     * Loads a theme-dependent drawable object with compatibility support.
     *
     * @param baseContext The base context to obtain resources from.
     * @param themeContext The context whose resources and theme are used.
     * @param resId The resource ID of the drawable object to retrieve.
     * @param theme The theme to use when retrieving the drawable. Can be {@code null} if not
     *            needed.
     * @return Drawable An object that can be used to draw this resource.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @NonNull
    public static Drawable getDrawable(@NonNull Context baseContext, @NonNull Context themeContext, @DrawableRes int resId, @Nullable Resources.Theme theme)
    {

        try
        {
            if (useNativeResources)
            {
                // The theme context is wrapped only when an explicit theme is given; otherwise its
                // own theme applies.
                Context context = theme != null ? new ContextThemeWrapper(themeContext, theme) : themeContext;
                return AppCompatResources.getDrawable(context, resId);
            }
        } catch (NoClassDefFoundError ignored)
        { // The compat loader is unavailable, so it is skipped from now on.
            useNativeResources = false;
        } catch (IllegalStateException e)
        {
            // Only a drawable from another package falls back to the plain context loader.
            if (baseContext.getPackageName().equals(themeContext.getPackageName()))
            {
                throw e;
            }
            return ContextCompat.getDrawable(themeContext, resId);
        } catch (Resources.NotFoundException notFoundException)
        {
        }

        Resources.Theme theTheme = theme;
        // A null theme falls back to the theme context's own theme.
        if (theTheme == null)
        {
            theTheme = themeContext.getTheme();
        }
        Resources resources = themeContext.getResources();
        return resources.getDrawable(resId, theTheme);
    }
}
