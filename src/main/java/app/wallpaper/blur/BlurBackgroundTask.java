/*
 * Blurs a bitmap on its own thread and sets the result as the background of the listener's image
 * view. The thread downscales the source, blurs the small copy with RenderScript, then posts the
 * result to the UI thread. It checks that the activity is not finishing both before posting and
 * inside the posted task. Exceptions and errors are printed and swallowed, leaving the view
 * unchanged.
 */
package app.wallpaper.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.wallpaper.ThemeConfig;

public class BlurBackgroundTask extends Thread {
    public final BlurImageListener listener;
    public final Bitmap source;

    public BlurBackgroundTask(final BlurImageListener listener, final Bitmap source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void run() {
        super.run();

        try {
            Context context = listener.activity.getApplicationContext();
            Bitmap bitmap = source;
            // Fall back to the maximum radius when the configured one is out of range
            float radius = 25f;
            // The blur intrinsic accepts radii above 0 up to 25, so 25 is the largest usable
            // value.
            if (!(radius < 25f && radius > 0))
                radius = 25f;

            Bitmap finalBitmap;
            if (bitmap != null) {
                // Blurring at 30% size is cheaper and widens the blur once the view scales it back
                // up; a 1080x1920 source becomes 324x576.
                float ratio = 0.3f;
                int width = Math.round(bitmap.getWidth() * ratio);
                int height = Math.round(bitmap.getHeight() * ratio);
                Bitmap input = Bitmap.createScaledBitmap(bitmap, width, height, false);
                // The output starts as a copy of the input so it has the same size and config that
                // the second allocation needs.
                Bitmap output = Bitmap.createBitmap(input);
                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation tmpIn = Allocation.createFromBitmap(rs, input);
                Allocation tmpOut = Allocation.createFromBitmap(rs, output);
                intrinsicBlur.setRadius(radius);
                intrinsicBlur.setInput(tmpIn);
                intrinsicBlur.forEach(tmpOut);

                // Results stay in the allocation until copied back; the RenderScript objects are
                // then destroyed to release their native memory.
                tmpOut.copyTo(output);
                tmpIn.destroy();
                tmpOut.destroy();
                intrinsicBlur.destroy();
                rs.destroy();
                finalBitmap = output;
            } else
                finalBitmap = bitmap;
            if (listener.activity.isFinishing()) return;
            final Bitmap result = finalBitmap;
            listener.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (listener.activity.isFinishing()) return;
                        BitmapDrawable d = new BitmapDrawable(listener.activity.getResources(), result);
                        listener.imageView.setBackground(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
