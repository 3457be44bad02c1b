/*
 * Shows an update prompt that cannot be cancelled, with its title text and button actions supplied
 * by the caller. onCreate fills a custom layout, wires the Update button, the Cancel button and
 * the close icon to the two listeners, and may show a row comparing this app with another app
 * described by a stored user setting. Any failure while reading or parsing that setting hides the
 * row rather than stopping the dialog.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallpaper.api.UserManager;

import com.app.hdwallpaper.live.walls.background.R;

public class ForceUpdateDialog extends Dialog {

    public Activity activity;
    public String message;
    public View.OnClickListener updateListener;
    public View.OnClickListener cancelListener;

    public ForceUpdateDialog(final Activity a, String message, View.OnClickListener updateListener, View.OnClickListener cancelListener) {
        super(a);
        this.activity = a;
        this.message = message;
        this.updateListener = updateListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_dialog_force_update);
        // Stays null when any step of the lookup throws, because the exception is only printed.
        String new_app_details_for_force_update = null;
        try {
            new_app_details_for_force_update = UserManager.getInstance(this.activity).user.getExtra().getNew_app_details_for_force_update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) this.findViewById(R.id.tv_alert_title)).setText(this.message);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((Button) this.findViewById(R.id.btnUpdateNow)).setOnClickListener(this.updateListener);
        ((Button) this.findViewById(R.id.btnCancel)).setOnClickListener(this.cancelListener);
        // The close icon shares the cancel listener. The dialog never dismisses itself here, so
        // closing it is left to the listeners.
        this.findViewById(R.id.ivClose).setOnClickListener(this.cancelListener);
        // show old and new app side by side unless the details refer to this app
        if (!WallpaperUtils.isBlank(new_app_details_for_force_update) && !new_app_details_for_force_update.contains("#" + this.activity.getPackageName() + "#")) {
            try {
                TextView tvOldAppName = ((TextView) this.findViewById(R.id.tvOldAppName));
                ImageView ivOldIcon = ((ImageView) this.findViewById(R.id.ivOldIcon));
                tvOldAppName.setText(com.karumi.dexter.R.string.app_name);
                ivOldIcon.setImageResource(R.mipmap.ic_launcher_new);
                // Needs at least three fields split on "##": for "A##B##C", details[0] is "A" and
                // details[2] is "C". Fewer fields throw ArrayIndexOutOfBoundsException, which is
                // caught below and hides the row. The package check above also matches a field
                // bounded by single #, so "A##pkg##C" contains "#pkg#" and the row stays hidden.
                String[] details = new_app_details_for_force_update.split("##");
                String appName = details[0];
                String appIcon = details[2];
                ((TextView) this.findViewById(R.id.tvNewAppName)).setText(appName);
                ImageView ivNewIcon = ((ImageView) this.findViewById(R.id.ivNewIcon));
                WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, appIcon, ivNewIcon);
                this.findViewById(R.id.llImg).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                this.findViewById(R.id.llImg).setVisibility(View.GONE);
            }
        } else {
            this.findViewById(R.id.llImg).setVisibility(View.GONE);
        }
        // Back presses and taps outside cannot close the dialog, so only the supplied listeners
        // decide what happens next.
        this.setCancelable(false);
    }
}
