/*
 * Fills the shared dialog layout's title, text and two buttons in onCreate. The dialog itself is
 * the single listener for both buttons and tells them apart by view id. Either button closes the
 * dialog, and only the positive one then opens ActivityWallpaperNotWorking from the activity
 * passed in.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityWallpaperNotWorking;
import com.app.hdwallpaper.live.walls.background.R;

/**
 * Help for a live wallpaper that stopped: leads to the battery optimisation screen.
 */
public class WallpaperIssueDialog extends Dialog implements View.OnClickListener {
    /**
     * The next screen is started from this activity after the dialog is gone.
     */
    public final Activity activity;

    public WallpaperIssueDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.txt_dialog_title)).setText("Wallpaper not working?");
        ((TextView) findViewById(R.id.txt_dialog_description)).setText("The system may stop the live wallpaper to save battery. Allow the app to run without battery optimisation to keep it working.");
        TextView fix = findViewById(R.id.btn_dialog_positive);
        fix.setText("Fix it");
        fix.setOnClickListener(this);
        TextView cancel = findViewById(R.id.btn_dialog_negative);
        cancel.setText("Cancel");
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // Compared by id, so the negative button only dismisses.
        if (view.getId() == R.id.btn_dialog_positive) {
            activity.startActivity(new Intent(activity, ActivityWallpaperNotWorking.class));
        }
    }
}
