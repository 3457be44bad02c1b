/*
 * Checks WallpaperListActivity for a normal category and for the newly-added list, and checks the
 * sort menu that appears only for large pages. Helpers signIn, ids, idle and pick come statically
 * from ActivityHomeTest. open builds the activity and waits for the list fragment's first page.
 * category builds the launching intent from the category list cached in preferences.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Category;

import static com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHomeTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.wallpaper.api.AutoWallpaperRequest;
import com.app.HDWallpaper.Live.Walls.Background.Models.*;
import com.app.hdwallpaper.live.walls.background.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    /**
     * The first page arrives asynchronously; the adapter being set and isLoading being false
     * together mark that it has landed in walls.
     */
    WallpaperListActivity open(Intent intent) throws Exception {
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        TestServer.await(() -> list.listFragment.adapter != null && !list.listFragment.isLoading);
        return list;
    }

    Intent category(int index) {
        // The category is taken from the JSON cached under preference key "104" and parsed with
        // parseCatInfo2. The intent carries the is_normal_cat flag, the display name and the
        // PkgCat object itself.
        PkgCat cat = AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getString("104")).getResult().get(index);
        return new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class)
                .putExtra("is_normal_cat", true).putExtra("category_name", cat.getCatName()).putExtra("category", cat);
    }

    @Test
    public void categoryListsMostDownloadedFirstAndNewlyAddedNewestFirst() throws Exception {
        WallpaperListActivity list = open(category(1));
        assertEquals("Space", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        List<String> ids = ids(list.listFragment.walls);
        assertEquals(List.of("202", "104", "105", "106"), ids);
        assertTrue(list.listFragment.isLastPage);
        // a page of 100 or fewer keeps the server order and shows no sort menu
        assertNull(list.sortMenu);
        // The newly-added list is opened by its flag alone, with no category extra.
        list = open(new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class).putExtra("newly_added", true));
        assertEquals("Newly Added", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        ids = ids(list.listFragment.walls);
        // The newly-added list holds 17 walls; only the first four are checked for the
        // newest-first order.
        assertEquals(17, ids.size());
        assertEquals(List.of("205", "112", "204", "111"), ids.subList(0, 4));
    }

    @Test
    public void largeCategoryPageGetsRandomDownloadsAndNewestSorts() throws Exception {
        WallpaperListActivity list = open(category(0));
        // the sort icon stays hidden until a large first page calls showSortMenu
        assertEquals(View.GONE, list.findViewById(R.id.ivFilter).getVisibility());
        List<PkgHDWall> page = new ArrayList<>();
        // Builds 101 walls, one more than the 100 that the earlier test leaves unsorted. Since 101
        // is prime and 37 is not a multiple of it, i*37 % 101 for i from 1 to 101 visits each
        // value 0 to 100 exactly once. For example, i=1 gives 37, i=11 gives 3 and i=101 gives 0,
        // so a downloads sort must put "100" first and "0" last.
        for (int i = 1; i <= 101; i++) {
            PkgHDWall wall = new PkgHDWall();
            wall.setImgId("" + i);
            wall.setImgTotalDwnld("" + (i * 37 % 101));
            page.add(wall);
        }
        PkgHDWallInfoModel model = new PkgHDWallInfoModel();
        model.setStatus(true);
        model.setData(page);
        // The synthetic page is fed straight into the fragment's success callback as a first page,
        // bypassing the server.
        list.listFragment.onSuccess(model, 0);
        idle(100);
        View filter = list.findViewById(R.id.ivFilter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        // Menu entry 1 orders by downloads, highest first.
        pick(list.sortMenu, 1);
        assertEquals("100", list.listFragment.walls.get(0).getImgTotalDwnld());
        assertEquals("0", list.listFragment.walls.get(100).getImgTotalDwnld());
        list.findViewById(R.id.ivFilter).performClick();
        // Menu entry 2 puts the largest id first, 101 before 1, since the synthetic walls carry no
        // other field to order by.
        pick(list.sortMenu, 2);
        assertEquals("101", list.listFragment.walls.get(0).getImgId());
        assertEquals("1", list.listFragment.walls.get(100).getImgId());
        // Sorting reorders the walls in place; the adapter still shows all 101.
        assertEquals(101, list.listFragment.adapter.getItemCount());
    }
}
