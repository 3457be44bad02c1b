/*
 * Wraps an already-built Drawable in a TypedDrawableResource of type 0 for Glide, without decoding
 * anything. Both methods cast the source to Drawable, and handles reports true for any source that
 * passes the cast.
 */
package app.drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public class DrawableDecoder implements ResourceDecoder {

    @Override
    public boolean handles(Object source, Options options) throws IOException
    {
        Drawable dra = (Drawable)source;
       return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException
    {
        Drawable dra = (Drawable)source;
        Drawable wallpaper = dra;
        // A null source yields no resource. Width, height and options are ignored, so the drawable
        // keeps its own size.
        return wallpaper!=null? new TypedDrawableResource(wallpaper,0): null;
    }
}
