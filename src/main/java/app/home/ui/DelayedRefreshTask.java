/*
 * When run, posts a second task through a new Handler that, after delayMillis, tells the adapter
 * of each existing wallpaper fragment on the home activity that its data changed, so each list
 * redraws from what its fragment now holds. The home activity and its fragments are only read when
 * the delayed task runs, not when this object is built or run.
 */
package app.home.ui;

import android.os.Handler;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class DelayedRefreshTask implements Runnable
{
    public final ActivityHome home;
    /**
     * Delay handed to postDelayed. A delay of 0 queues the refresh for the next turn of the looper
     * rather than running it inside run.
     */
    public final int delayMillis;

    public DelayedRefreshTask(ActivityHome home, int delayMillis) {
        this.home = home;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // The no-argument Handler binds to the Looper of the thread that calls run, so run must be
        // called on a thread that has one, such as the main thread, or the constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each fragment and each adapter is null-checked, because a fragment may not
                    // exist yet. All three blocks share one try, so an exception thrown in an
                    // earlier block skips the refresh of the later fragments.
                    if (home.fourDFragment != null) {
                        if (home.fourDFragment.adapter != null) {
                            home.fourDFragment.adapter.notifyDataSetChanged();
                        }
                        home.fourDFragment.wallpapers.size();
                    }
                    if (home.liveFragment != null) {
                        if (home.liveFragment.wallpaperAdapter != null) {
                            home.liveFragment.wallpaperAdapter.notifyDataSetChanged();
                        }
                        home.liveFragment.wallpapers.size();
                    }
                    if (home.popularFragment != null) {
                        if (home.popularFragment.wallpaperAdapter != null) {
                            home.popularFragment.wallpaperAdapter.notifyDataSetChanged();
                        }
                        home.popularFragment.wallpapers.size();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
}
