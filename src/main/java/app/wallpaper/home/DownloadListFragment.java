/*
 * Shows wallpapers already saved on the device in a grid. onViewCreated shows the progress view
 * and requests permission. On grant, a background thread fills the shared wallpapers list from two
 * folders through scanLocalWallpapers. populateList then runs on the UI thread and either builds
 * or refreshes the grid, or shows an empty-state message. The adapter and the span lookup both
 * read that same list, so it is changed in place rather than replaced.
 */
package app.wallpaper.home;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;

import app.category.adapters.HomeAdapter;
import app.wallpaper.ItemSpacingDecoration;
import utils.PermissionRequester;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends Fragment
{

    public static final int DEFAULT_FLAG = 0;


    /**
     * Shared with HomeAdapter and AdSpanSizeLookup. The scan clears it and appends to it, and
     * never assigns a new list.
     */
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    public HomeAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public View rootView;


    /**
     * Must run on the UI thread after rootView exists, because it touches views. It chooses
     * between the grid and the empty state by list size alone.
     */
    public static void populateList(DownloadListFragment fragment)
    {

        int oldSize = fragment.wallpapers.size();
        int newSize = fragment.wallpapers.size();
        if (fragment.wallpapers != null && fragment.wallpapers.size() > 0)
        {
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // The grid is built on the first non-empty result for each view. The adapter holds the same
            // list the scan refills, so later calls only need to notify it.
            if (fragment.adapter == null || fragment.recyclerView.getAdapter() != fragment.adapter)
            {
                 // An existing adapter is reused so that it keeps pointing at the same list.
                 if (fragment.adapter == null)
                 {
                     fragment.adapter = new HomeAdapter(fragment.getActivity(), fragment.wallpapers);
                 }
                 fragment.recyclerView.setHasFixedSize(true);
                 fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), ThemeConfig.gridSpanCount);
                 fragment.gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                 // Ad items span the whole row, while every other item takes one of gridSpanCount
                 // columns.
                 fragment.gridLayoutManager.setSpanSizeLookup(new AdSpanSizeLookup(fragment));

                 fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
                int paddngInPx = (int) fragment.getResources().getDimension(R.dimen.content_padding_recycle);
                 // The decoration is added only in this branch, so repeated refreshes of the same
                 // view don't stack spacing.
                 fragment.recyclerView.addItemDecoration(new ItemSpacingDecoration(paddngInPx));
                 fragment.recyclerView.setAdapter(fragment.adapter);
            } else
            {

                fragment.adapter.notifyDataSetChanged();
            }
            // With more than 8 items, a hosting ActivityFavorite gets returnToHome set. With 8 or
            // fewer, the flag is left unchanged.
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 8)
            {
                if (fragment.getActivity() != null && fragment.getActivity() instanceof ActivityFavorite)
                {
                    ((ActivityFavorite) fragment.getActivity()).returnToHome = true;
                }
            }
        } else
        {
            String[] messages = {"No data available for download. let's download some awesome wallpaper"};

            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.txt_no)).setText(messages[0]);
        }

    }


    /**
     * Appends to wallpapers without clearing it first, and is called off the UI thread. The
     * pictures wallpaper folder is read before the app folder on external storage. An id already
     * taken from the first folder makes any later file with that id be skipped.
     */
    public void scanLocalWallpapers()
    {

        List<String> downloadedImageIDs = new ArrayList<>();

        try
        {
            File dir = new File(WallpaperUtils.getPicturesWallpaperDir());
            if (dir.exists())
            {
                String[] children = dir.list(); //XXX_CATID_uhd.jpg
                // A null listing throws here, and the outer catch ends the scan while keeping the
                // items added so far.
                for (int i = 0; i < children.length; i++)
                {
                    String filePath = children[i];
                    String imgId = extractImageId(filePath);
                    // Names without an id, such as xxx.jpg, are skipped, as are ids already seen.
                    // downloadedImageIDs tracks ids across both folders.
                    if (!WallpaperUtils.isBlank(imgId) && !downloadedImageIDs.contains(imgId))
                    {
                        String splitPath = filePath;
                        filePath = dir.getAbsolutePath() + "/" + splitPath;
                        // This value is kept as the category whenever the name gives none, for
                        // example for names containing _uhd.
                        String catId = "-10000";
                        try
                        {
                            // For abc_12.jpg, the .jpg is stripped to give abc_12, and the second
                            // part, 12, becomes the category. The ".jpg" pattern is a regex, so
                            // its dot matches any character.
                            if (!WallpaperUtils.isBlank(splitPath) && !splitPath.contains("_uhd") && splitPath.contains("_"))
                            {
                                catId = splitPath.replaceAll(".jpg", "");

                                try
                                {
                                    // For abc_.jpg, the split gives only abc, index 1 throws, and
                                    // catId stays abc.
                                    String metaSplit[] = catId.split("_");
                                    catId = metaSplit[1];
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                        }

                        PkgHDWall wall = new PkgHDWall();
                        wall.setCatId(catId);
                        wall.setImgId(imgId);
                        wall.setFromDownload(true);
                        wall.setImgPathThumbnail(filePath);
                        wall.setImgPathFull(filePath);
                        wallpapers.add(wall);
                        downloadedImageIDs.add(imgId);
                    }
                }

            }
            // No category is parsed for this folder, so every entry gets the default category.
            dir = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appFolderName);

            if (dir.exists())
            {
                String splitPath;
                String[] children = dir.list(); //XXX_CATID_uhd.jpg
                for (int i = 0; i < children.length; i++)
                {
                    String filePath = children[i];
                    String imgId = extractImageId(filePath);
                    if (!WallpaperUtils.isBlank(imgId) && !downloadedImageIDs.contains(imgId))
                    {
                        splitPath = filePath;
                        filePath = dir.getAbsolutePath() + "/" + splitPath;
                        PkgHDWall wall = new PkgHDWall();
                        wall.setCatId("-10000");
                        wall.setImgId(imgId);
                        wall.setFromDownload(true);
                        wall.setImgPathThumbnail(filePath);
                        wall.setImgPathFull(filePath);
                        wallpapers.add(wall);
                        downloadedImageIDs.add(imgId);
                    }
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Image id is the part before "_uhd.jpg" or before the first "_"; empty when neither is present
    public final String extractImageId(String fileName)
    {
        try
        {
            if (fileName.contains("_uhd"))
            {
                // abc_uhd.jpg yields abc. A name that contains _uhd but has another extension
                // comes back unchanged.
                return fileName.replaceAll("_uhd.jpg", "");
            }
            if (fileName.contains("_"))
            {
                // abc_12.jpg yields abc.
                return fileName.split("_")[0];
            }
        } catch (Exception | Error e) {
        }
        // Reached for names without an underscore and after any caught failure. The scan treats
        // this empty id as no id.
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.frag_home, container, false);
        // The view is kept so that the static populateList and the scan thread can look up views
        // through it.
        return this.rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // This is looked up again for each new view, so populateList sees a different RecyclerView
        // and rebuilds the grid for it.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Pull-to-refresh is disabled, so the list reloads only through the permission flow.
        swipeRefreshLayout.setEnabled(false);
        // Stays visible until the scan thread hides it on the UI thread.
        rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

        WallpaperUtils.migrateOldFiles();
        // The list is filled only through this permission callback.
        PermissionRequester.getInstance(getActivity())
                .request(getActivity(), null, new DownloadCallback(DownloadListFragment.this));

    }
}



/*
XXX_CATID_uhd.jpg
XXX_CATID.jpg
xxx.jpg
*/
