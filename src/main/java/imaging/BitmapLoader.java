/*
 * Decodes the image file at a uri's path and scales it to exactly width by height without keeping
 * the aspect ratio. Returns null when the file cannot be decoded.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitmapLoader {

    public static Bitmap decodeUri(Uri uri, int width, int height) {
        return resize(BitmapFactory.decodeFile(uri.getPath()), width, height);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
