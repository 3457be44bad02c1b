/*
 * Receives the in-app review request's result and, when it worked and the activity is still open,
 * launches the review flow. A successful flow goes to ReviewSuccessListener.
 */
package app.push.notify;

import android.app.Activity;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.home.ui.ReviewSuccessListener;

/**
 * Launches the in-app review flow once its request completes; a finished review is recorded.
 */
public class MultiCallbackDispatcher implements OnCompleteListener<ReviewInfo> {
    /**
     * Must be an ActivityHome, because it is cast to one when the flow succeeds.
     */
    public final Activity activity;
    public final ReviewManager manager;

    /**
     * index is not stored.
     */
    public MultiCallbackDispatcher(Activity activity, ReviewManager manager, int index) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request or a finishing activity ends it here, with no review shown.
        if (task.isSuccessful() && !activity.isFinishing()) {
            // getResult is only read after isSuccessful is true.
            manager.launchReviewFlow(activity, task.getResult()).addOnSuccessListener(new ReviewSuccessListener((ActivityHome) activity));
        }
    }
}
