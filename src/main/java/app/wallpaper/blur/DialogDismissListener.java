/*
 * Nulls the fragment's premiumDialog on dismissal; the rewarded-ad callbacks test it, so a closed
 * dialog stops a loaded ad from being shown.
 */
package app.wallpaper.blur;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final VideoDetailFragment fragment;

    public DialogDismissListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.premiumDialog = null;
    }
}
