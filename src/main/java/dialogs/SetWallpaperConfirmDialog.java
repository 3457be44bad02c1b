/*
 * Assumes its host is ActivityWallpaperDetail: Set casts the activity and calls
 * applyAfterBlurOption, while Cancel only closes. Every dismissal, by either button or by backing
 * out, calls hideFabMain(false) on the host.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

/**
 * Asks before the wallpaper goes on both screens; "Set" applies it without blur.
 */
public class SetWallpaperConfirmDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("Set this wallpaper on the home and lock screens?")
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ActivityWallpaperDetail) getActivity()).applyAfterBlurOption();
                    }
                }).setNegativeButton("Cancel", null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is null once the fragment is detached; instanceof is then false and no
        // call is made.
        if (getActivity() instanceof ActivityWallpaperDetail) {
            ((ActivityWallpaperDetail) getActivity()).hideFabMain(false);
        }
    }
}
