/*
 * Base Glide resource holding exactly one non-null Drawable. get hands each caller a new instance
 * built from the drawable's constant state when there is one. initialize prepares the backing
 * bitmap, or a GIF's first frame, ahead of the first draw.
 */
package app.drawable.resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable
{
    public final T drawable;

    public DrawableResource(T drawable)
    {
        // A null drawable fails here at construction, with that message, rather than later on
        // first use.
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object get()
    {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Drawables without a constant state cannot be copied, so every caller receives this same
        // held instance.
        if (constantState == null)
        {
            return drawable;
        } else
        {
            return constantState.newDrawable();
        }
    }

    @Override
    public void initialize()
    {
        Drawable drawable = this.drawable;
        // Only bitmap and GIF drawables have a bitmap to prepare; any other drawable type needs no
        // work here.
        if (drawable instanceof BitmapDrawable)
        {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable)
        {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
