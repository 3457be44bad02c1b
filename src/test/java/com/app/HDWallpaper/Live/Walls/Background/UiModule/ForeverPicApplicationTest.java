/*
 * Checks that ForeverPicApplication.setWallpaperOfType records recently used items that
 * HomeAdapter's carousel reads back in order. A plain HD wall and a 4D wall are set, then the HD
 * wall again. The adapter loads the list, newest first, with one entry per item.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import app.category.adapters.HomeAdapter;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.hdwallpaper.live.walls.background.R;
import java.util.ArrayList;
import json.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ForeverPicApplicationTest {
    @Test
    public void setWallpaperRecordsARecentItemThatHomeReadsBack() {
        // A fresh preferences singleton starts the recent list empty.
        AppPreferences.instance = null;
        JsonParser json = JsonParser.getInstance();
        PkgHDWall wall = json.fromJson("{\"img_id\":\"104\",\"img_name\":\"Blue Nebula\",\"img_path_thumbnail\":\"/t/104.png\"}", PkgHDWall.class);
        PkgFourDWalls fourD = json.fromJson("{\"img_id\":\"401\",\"thumb_img\":\"/t/401.png\",\"layers\":[\"a.png\"]}", PkgFourDWalls.class);
        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFirst, wall);
        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeThird, fourD);
        // Setting the same wall a second time must not add a third entry; it moves the existing
        // one to the front.
        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFirst, wall);

        Activity home = Robolectric.buildActivity(Activity.class).get();
        // The dark app theme is applied so the adapter can inflate its themed views on a bare
        // activity.
        home.setTheme(R.style.AppThemeDarkMode);
        HomeAdapter adapter = new HomeAdapter(home, new ArrayList<>());
        // Creating the holder for view type 8 is what gives the adapter a carouselHolder to call
        // loadRecentlyUsed on.
        adapter.onCreateViewHolder(new FrameLayout(adapter.context), 8);
        adapter.carouselHolder.loadRecentlyUsed();
        assertEquals(2, adapter.recentWalls.size());
        // Index 0 is the most recently set item, the HD wall; index 1 is the 4D wall.
        PkgRecent last = adapter.recentWalls.get(0), first = adapter.recentWalls.get(1);
        assertEquals(ForeverPicApplication.typeFirst, last.getRecent_type());
        assertEquals("Blue Nebula", ((PkgHDWall) last.object).getImgName());
        // The recent thumbnail comes from img_path_thumbnail for an HD wall and from thumb_img for
        // a 4D wall.
        assertEquals("/t/104.png", last.getThumb_img());
        assertEquals("a.png", ((PkgFourDWalls) first.object).getLayers()[0]);
        assertEquals("/t/401.png", first.getThumb_img());
    }
}
