/*
 * Reports a negative result to the battery callback when the dialog is cancelled, for example by
 * the back key; with a null callback, cancelling does nothing.
 */
package app.ads.init;

import android.content.DialogInterface;

public class CancelCallbackListener implements DialogInterface.OnCancelListener {
    public final BaseWallpaperActivity.BatteryCallback callback;

    public CancelCallbackListener(BaseWallpaperActivity host, BaseWallpaperActivity.BatteryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (callback != null) {
            callback.onBatteryResult(false);
        }
    }
}
