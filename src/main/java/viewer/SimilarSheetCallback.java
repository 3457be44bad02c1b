/*
 * Ties the similar bottom sheet to its header: sliding fades the given view and turns the arrow,
 * and reaching the expanded state logs an analytics event.
 */
package viewer;

import android.view.View;
import android.widget.ImageView;

import analytics.Analytics;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SimilarSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View view;
    public final ImageView arrowIcon;

    public SimilarSheetCallback(ActivityWallpaperDetail activity, View view, ImageView imageView) {
        this.view = view;
        this.arrowIcon = imageView;
    }

    @Override
    public void onSlide(View arg1, float f) {
        try {
            // Between collapsed (0) and expanded (1) the alpha follows the offset and the arrow
            // turns from 0 to 180 degrees, so at 0.5 the view is half faded and the arrow is at
            // 90.
            view.setAlpha(f);
            arrowIcon.setRotation(f * 180f);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // 3 = expanded
        if (newState == 3) {
            Analytics.logEvent("Detail_Page", "WallpaperDetails", "Similar_Expanded");
        }
    }
}
