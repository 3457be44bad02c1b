/*
 * Handles the permission result for the downloads screen. A denial shows a short toast. A grant
 * starts a WallpaperScanThread, which refills the fragment's list and then displays it.
 */
package app.wallpaper.home;

import android.widget.Toast;

import utils.PermissionRequester;

public class DownloadCallback implements PermissionRequester.PermissionCallback
{

    public final DownloadListFragment fragment;


    public DownloadCallback(DownloadListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDenied()
    {
        Toast.makeText(fragment.getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted(Object targetObject)
    {
        new WallpaperScanThread(this.fragment).start();

    }
}
