/*
 * Dialog click handler that stores "1" under the path_change_alert_displayed preference and then
 * dismisses the dialog, whichever button was pressed.
 */
package app.wallpaper;

import android.content.Context;
import android.content.DialogInterface;

import prefs.AppPreferences;

public class PathChangeAlertListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PathChangeAlertListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences
                .getInstance(this.context)
                .putString("path_change_alert_displayed", "1");
        dialog.dismiss();
    }
}
