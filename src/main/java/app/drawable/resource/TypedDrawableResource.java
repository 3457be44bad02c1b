/*
 * Glide resource whose reported class, size and recycling all depend on the drawableType passed at
 * construction. Type 0 measures the drawable itself and leaves it alone on recycle. GIF types
 * delegate size, stop and recycle to GifDrawable.
 */
package app.drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * drawableType 0 means a plain drawable. Any other value treats the drawable as
 * GifDrawable, and the casts throw if it isn't one.
 */
public class TypedDrawableResource extends DrawableResource
{
    public final int drawableType;

    public TypedDrawableResource(Drawable drawable, int drawableType)
    {
        super(drawable);
        this.drawableType = drawableType;
    }

    @Override
    public void initialize()
    {
        // Type 1 prepares the GIF's first frame directly. Type 0 and any value other than 1 use
        // the base class, which checks the actual drawable class.
        switch (drawableType)
        {
            case 1:
                ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
                break;
            default:
                super.initialize();
                break;
        }
    }

    @Override
    public Class getResourceClass()
    {
        switch (drawableType)
        {
            case 0:
                // Reports the concrete runtime class of the drawable, not Drawable itself.
                return drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }


    @Override
    public void recycle()
    {
        switch (drawableType)
        {
            case 0:
                break;
            // The GIF is stopped before its frames are released.
            default:
                ((GifDrawable) drawable).stop();
                ((GifDrawable) drawable).recycle();
                break;
        }

    }

    @Override
    public int getSize()
    {
        switch (drawableType)
        {
            case 0:
                // Estimates 4 bytes per pixel, so a 100x50 drawable gives 20000. A non-positive
                // product, such as width -1 with height 50, is raised to 1.
                return Math.max(
                        1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                return ((GifDrawable) drawable).getSize();
        }
    }
}
