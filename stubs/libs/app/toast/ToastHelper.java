// Stand-in for the Toasty toast library (not served): toasts with a coloured rounded background, an icon and a typeface.
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class ToastHelper {
    public static Typeface currentTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon) {
        return custom(context, message, icon, Color.parseColor("#353A3E"), Color.WHITE, duration, withIcon, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // The platform's notify-error icon stands in for Toasty's own white cross icon.
        return custom(context, message, ContextCompat.getDrawable(context, android.R.drawable.stat_notify_error),
                Color.parseColor("#D50000"), Color.WHITE, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        // A rounded shape stands in for Toasty's tinted nine-patch frame.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(shouldTint ? tintColor : Color.parseColor("#353A3E"));
        layout.setBackground(background);
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            icon = icon.mutate();
            icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            iconView.setImageDrawable(icon);
            layout.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTypeface(currentTypeface);
        text.setTextSize(16);
        text.setPadding((int) (8 * density), 0, 0, 0);
        layout.addView(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
