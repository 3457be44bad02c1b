/*
 * When the review flow succeeds, stores "1" under the "User_Already_Rated" preference key and
 * writes an info log. A success listener is not called on failure, so a failed flow leaves the key
 * unchanged.
 */
package app.home.ui;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import com.google.android.gms.tasks.OnSuccessListener;

public class ReviewSuccessListener implements OnSuccessListener<Void>
{
    public final ActivityHome home;

    public ReviewSuccessListener(final ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(final Void o) {
        this.home.prefsHelper.putString("User_Already_Rated", "1");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
