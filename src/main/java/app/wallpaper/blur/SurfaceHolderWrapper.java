/*
 * Passes SurfaceHolder calls to the wrapped holder, with three departures: setFixedSize is
 * followed by setSizeFromLayout, setKeepScreenOn does nothing, and setType always passes 3.
 */
package app.wallpaper.blur;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceHolderWrapper implements SurfaceHolder {

    public SurfaceHolder holder;

    public SurfaceHolderWrapper(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void addCallback(Callback callback) {
        this.holder.addCallback(callback);
    }

    public Surface getSurface() {
        return this.holder.getSurface();
    }

    public Rect getSurfaceFrame() {
        return this.holder.getSurfaceFrame();
    }

    public boolean isCreating() {
        return this.holder.isCreating();
    }

    public Canvas lockCanvas(Rect dirty) {
        return this.holder.lockCanvas(dirty);
    }

    public void removeCallback(Callback callback) {
        this.holder.removeCallback(callback);
    }

    public void setFixedSize(int width, int height) {
        this.holder.setFixedSize(width, height);
        // setSizeFromLayout undoes the fixed size just set, so the surface keeps following its
        // container's layout instead of the given width and height.
        this.holder.setSizeFromLayout();
    }

    public void setFormat(int format) {
        this.holder.setFormat(format);
    }

    /**
     * Keep-screen-on requests are not forwarded to the wrapped holder.
     */
    public void setKeepScreenOn(boolean screenOn) {
    }

    public void setSizeFromLayout() {
        this.holder.setSizeFromLayout();
    }

    public void setType(int type) {
        // The type argument is ignored; 3 is passed regardless.
        this.holder.setType(3);
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        this.holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Canvas lockCanvas() {
        return holder.lockCanvas();
    }
}
