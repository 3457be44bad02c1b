/*
 * Builds its white, centered layout in code inside the constructor, so the dialog is ready to show
 * as soon as it exists. Its only action is the listener handed in, which is attached to
 * actionButton. The button is public so the caller can rewire or relabel it, as
 * PremiumUnlockCallback does while an ad loads.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers a premium item for one rewarded ad; the caller's listener runs on the button.
 */
public class PremiumUnlockDialog extends Dialog {
    public Button actionButton;

    public PremiumUnlockDialog(Context context, View.OnClickListener listener) {
        super(context);
        // Requested before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp converted to pixels: at density 3.0 this is 72 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText("This is a premium wallpaper. Watch a short video ad to unlock it.");
        message.setTextColor(Color.BLACK);
        layout.addView(message);
        actionButton = new Button(context);
        actionButton.setText("Watch Ad");
        actionButton.setOnClickListener(listener);
        layout.addView(actionButton);
        setContentView(layout);
    }
}
