/*
 * Builds an alert dialog in the holo light theme around an inflated custom layout. The setters
 * fill the title, title bar, icon and content views inside that layout, and setView installs the
 * layout as the dialog's view. The message and positive button still use the standard AlertDialog
 * calls. show resizes the button text after the dialog appears.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

public class CustomAlertDialog extends AlertDialog {
    public View rootView;

    public CustomAlertDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
        LayoutInflater inflater = 
            (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the dialog's view only when setView runs, even
        // with a null view.
        rootView = inflater.inflate(R.layout.myalert_dialog, null);
    }

    public void setTitleText(String titleText) {
        // Null keeps the layout's existing title.
        if (titleText != null) {
            TextView title = (TextView)rootView.findViewById(R.id.tv_alert_title);
            title.setText(titleText);
        }
    }

    public void setMessageText(String messageText) {
        setMessage(messageText);
    }

    public void addButton(String buttonText, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, buttonText, listener);
    }

    /**
     * The title bar and divider are made visible here, so they appear only after this call.
     */
    public void setTitleBar(String titleBarText) {
        TextView title = (TextView)rootView.findViewById(R.id.tv_title);
        title.setText(titleBarText);
        title.setIncludeFontPadding(false);
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.ll_title_view);
        layout.setVisibility(View.VISIBLE);
        View viewLine = (View)rootView.findViewById(R.id.view_divide);
        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIcon(int iconId) {
        // ThemeConfig.unsetIndex means no icon; the layout's image is left as it is.
        if (iconId != ThemeConfig.unsetIndex) {
            ImageView icon = (ImageView)rootView.findViewById(R.id.iv_icon);
            icon.setImageResource(iconId);
        }
    }

    @Override
    public void setIcon(Drawable Drawable) {
        if (Drawable != null) {
            ImageView icon = (ImageView)rootView.findViewById(R.id.iv_icon);
            icon.setImageDrawable(Drawable);
        }
    }

    @Override
    public void setView(View view) {
        if (view != null) {
            // Each call appends to the container, so repeated calls stack views.
            LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.ll_view_container);
            layout.addView(view);
        }

        super.setView(rootView);        
    }

    @Override
    public void show() {
        // The buttons are looked up after super.show because AlertDialog creates them when the
        // dialog is first shown.
        super.show();
        Resources resources = ForeverPicApplication.instance.getResources();
        // getDimension returns pixels; dividing by density gives a number applied as sp, e.g. 21px
        // at density 1.5 gives 14sp.
        float textSize = resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density;
        getButton(BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textSize = resources.getDimension(R.dimen.dialog_button_text_size) / resources.getDisplayMetrics().density;
        getButton(BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    
}
