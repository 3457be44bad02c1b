// Stand-in for the rating dialog library (not served): asks for stars and hands the rating to the threshold listeners.
package app.rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class RatingDialog extends Dialog {
    public RatingDialog(Context context, final Builder builder) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding((int) (20 * density), (int) (20 * density), (int) (20 * density), (int) (12 * density));
        TextView title = new TextView(context);
        title.setText("How was your experience with us?");
        title.setTextSize(18);
        TextView description = new TextView(context);
        description.setText("Tap a star to rate it.");
        if (builder.titleTextColor != 0) {
            title.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));
        }
        if (builder.descriptionTextColor != 0) {
            description.setTextColor(ContextCompat.getColor(context, builder.descriptionTextColor));
        }
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(builder.defaultRating);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (!fromUser) {
                return;
            }
            if (rating >= builder.minimumStarCount) {
                if (builder.thresholdClearedListener != null) {
                    builder.thresholdClearedListener.onThresholdCleared(this, rating, true);
                } else {
                    openPlayStore(context, builder.playStoreUrl);
                    dismiss();
                }
            } else if (builder.thresholdFailedListener != null) {
                builder.thresholdFailedListener.onThresholdFailed(this, rating, false);
            }
        });
        Button later = new Button(context);
        later.setText("Not now");
        later.setOnClickListener(v -> dismiss());
        layout.addView(title);
        layout.addView(description);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(later);
        setContentView(layout);
    }

    public static void openPlayStore(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        public int defaultRating;
        public int minimumStarCount;
        public int titleTextColor;
        public int descriptionTextColor;
        public String playStoreUrl;
        public ThresholdClearedListener thresholdClearedListener;
        public ThresholdFailedListener thresholdFailedListener;

        /**
         * The context is ignored and the fields are set directly, whereas the library's builder
         * offers chained setters and a build() method.
         */
        public Builder(Context context) {
        }

        public interface ThresholdClearedListener {
            void onThresholdCleared(RatingDialog dialog, float rating, boolean thresholdCleared);
        }

        public interface ThresholdFailedListener {
            default void onThresholdFailed(RatingDialog dialog, float rating, boolean thresholdCleared) {
                dialog.dismiss();
            }
        }
    }
}
