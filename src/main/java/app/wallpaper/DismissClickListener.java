/*
 * Dialog click handler that dismisses the dialog, whichever button is pressed.
 */
package app.wallpaper;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(){}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
