/*
 * Clears the fragment's unlockDialog reference when the dialog it is attached to is dismissed, so
 * the null checks in PremiumUnlockCallback treat it as gone.
 */
package fourd;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDDetailFragment;

public class PreviewDismissListener implements DialogInterface.OnDismissListener {
    public final FourDDetailFragment fragment;

    public PreviewDismissListener(FourDDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.unlockDialog = null;
    }
}
