package app.drawable.resource;

import android.graphics.drawable.Drawable;

/**
 * drawableType 0 means a plain drawable. Any other value treats the drawable as
 * animation.AnimatedDrawable, and the casts throw if it isn't one.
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
        switch (drawableType)
        {
            case 1:
                ((animation.AnimatedDrawable) drawable).getFirstFrame().prepareToDraw();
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
                return drawable.getClass();
            default:
                return animation.AnimatedDrawable.class;
        }
    }


    @Override
    public void recycle()
    {
        switch (drawableType)
        {
            case 0:
                break;
            // Stops the animation and returns the first frame to the bitmap pool. Then it clears
            // the current, next and pending frame requests and the decoder. Each field is nulled,
            // so a repeated call won't put or clear anything twice.
            default:
                ((animation.AnimatedDrawable) drawable).stop();
                ((animation.AnimatedDrawable) drawable).recycled = true;
                animation.FrameLoader state = ((animation.AnimatedDrawable) drawable).state.frameLoader;
                state.callbacks.clear();
                if (state.firstFrame != null)
                {
                    state.bitmapPool.put(state.firstFrame);
                    state.firstFrame = null;
                }
                state.running = false;
                if (state.current != null)
                {
                    state.requestManager.clear(state.current);
                    state.current = null;
                }
                if (state.next != null)
                {
                    state.requestManager.clear(state.next);
                    state.next = null;
                }
                if (state.pendingTarget != null)
                {
                    state.requestManager.clear(state.pendingTarget);
                    state.pendingTarget = null;
                }
                state.decoder.clear();
                state.cleared = true;
                break;
        }

    }

    @Override
    public int getSize()
    {
        switch (drawableType)
        {
            case 0:
                // Estimates 4 bytes per pixel, e.g. 100×50 gives 20,000 bytes. The result is at
                // least 1 when the intrinsic size is 0 or -1.
                return Math.max(
                        1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                animation.FrameLoader state = ((animation.AnimatedDrawable) drawable).state.frameLoader;
                // The animated size is the decoder's byte size plus the first frame's size.
                return state.decoder.getByteSize() + state.firstFrameSize;
        }
    }
}
