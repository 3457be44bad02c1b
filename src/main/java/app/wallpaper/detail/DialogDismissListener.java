package app.wallpaper.detail;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityWallpaperDetail detail;

    public DialogDismissListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        detail.premiumDialog = null;
    }
}
