/*
 * Clears the detail screen's premiumDialog reference when the dialog is dismissed, so the
 * reference does not outlive the dialog.
 */
package viewer;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class PremiumDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityWallpaperDetail detail;

    public PremiumDismissListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        detail.premiumDialog = null;
    }
}
