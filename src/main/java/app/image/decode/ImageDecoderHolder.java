/*
 * Groups what an image decoder needs: header parsers, a content resolver, a bitmap pool and an
 * ImageDecoder, plus a Preconditions instance.
 */
package app.image.decode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import util.Preconditions;
import pool.BitmapPool;

public class ImageDecoderHolder {
    public static final Preconditions defaultPool =
            new Preconditions();

    public final List<ImageHeaderParser> parsers;
    public final ContentResolver resolver;
    public final BitmapPool bitmapPool;

    public final Preconditions pool;
    public final ImageDecoder decoderPool;

    public ImageDecoderHolder(
            List<ImageHeaderParser> parsers,
            ImageDecoder decoderPool,
            BitmapPool bitmapPool,
            ContentResolver resolver
    ) {
        // Every holder shares the one static defaultPool, because the constructor offers no way to
        // pass a different one.
        this.pool = defaultPool;
        this.decoderPool = decoderPool;
        this.bitmapPool = bitmapPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }

}
