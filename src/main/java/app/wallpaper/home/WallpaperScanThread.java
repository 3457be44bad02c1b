/*
 * Rebuilds the fragment's download list. It clears the shared wallpapers list and rescans storage
 * off the UI thread. It then posts to the UI thread to hide the progress view and call
 * populateList.
 */
package app.wallpaper.home;

import android.app.Activity;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.List;

public class WallpaperScanThread extends Thread
{

    public final DownloadListFragment fragment;

    public WallpaperScanThread(DownloadListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            // A missing or finishing activity stops the work before the list is touched.
            if (fragment.getActivity() == null || this.fragment.getActivity().isFinishing())
            {
                return;
            }
            List<PkgHDWall> wallpapers = fragment.wallpapers;
            if (wallpapers != null)
            {
                wallpapers.clear();
            }
            fragment.scanLocalWallpapers();


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Read again after the scan because the fragment may have detached meanwhile. Without an
        // activity, the UI update is dropped.
        final Activity activity = this.fragment.getActivity();
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Progress is hidden before populating, so it also disappears when the list is
                    // empty.
                    fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    DownloadListFragment.populateList(fragment);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
