package app.wallpaper.detail;

import android.graphics.Bitmap;

import a5.f_2;
import b5.g_2;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import i4.a_2;
import k4.q_2;

public class BlurLoadListener implements f_2 {
    public final ActivityWallpaperDetail detail;
    public final int destination;
    public final boolean useBlur;

    public BlurLoadListener(ActivityWallpaperDetail detai, int destination, boolean useBlur) {
        super();
        this.detail = detai;
        this.destination = destination;
        this.useBlur = useBlur;
    }

    @Override
    public boolean c(Object resource, Object model, g_2 target, a_2 dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            ActivityWallpaperDetail.applyBitmap(detail, bitmap, destination, useBlur);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean h(q_2 e, Object model, g_2 target, boolean isFirstResource) {
        detail.dismissProgress();
        return false;
    }
}
