/*
 * Tests the search screen against the test server. Typed queries page through results with no
 * repeats, a home tag chip opens search on its tag, a query with no match shows the empty state,
 * and category chips open a category list. signIn provides the user and cached categories that
 * both home's tag row and the search chips read.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Search;

import static com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.app.HDWallpaper.Live.Walls.Background.Models.*;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.hdwallpaper.live.walls.background.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import app.wallpaper.api.UserManager;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import json.JsonParser;
import org.robolectric.annotation.Config;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoWallpaperShadow.class)
public class ActivitySearchWallpaperTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    static ActivitySearchWallpaper search(Intent intent) {
        return Robolectric.buildActivity(ActivitySearchWallpaper.class, intent).setup().get();
    }

    /**
     * Typing the text and firing the search action does what the keyboard's search key would. The
     * wait also ends when the empty state shows, which is how a query with no match, such as
     * "zzzz", finishes.
     */
    static void type(ActivitySearchWallpaper screen, String text) throws Exception {
        EditText box = screen.searchBar.getSearchEditText();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> !screen.loading || screen.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void textSearchFindsMatchesAndPagesWithoutRepeats() throws Exception {
        ActivitySearchWallpaper screen = search(null);
        type(screen, "night");
        // "night" matches five items, stills and lives alike, all on one page, so the end is
        // reached at once.
        assertEquals(Set.of("106", "109", "202", "203", "303"), new HashSet<>(ids(screen.wallpapers)));
        assertTrue(screen.endReached);
        // A second word narrows the results to the one item matching "night drive".
        type(screen, "night drive");
        assertEquals(List.of("109"), ids(screen.wallpapers));
        // "e" matches most of the catalogue, so the loop scrolls page by page until endReached.
        type(screen, "e");
        while (!screen.endReached) {
            screen.recyclerView.scrollBy(0, 10000);
            TestServer.await(() -> !screen.loading || screen.endReached);
        }
        List<String> all = ids(screen.wallpapers);
        // The adapter count equals the id count, so search inserts no extra rows of its own.
        assertEquals(18, all.size());
        assertEquals(all.size(), new HashSet<>(all).size());
        assertEquals(all.size(), screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void homeTagChipAndCategoryChipsSearchAndNoMatchShowsEmptyState() throws Exception {
        String extra = JsonParser.getInstance().toJson(UserManager.instance.user.getExtra());
        // "}$" matches only the closing brace of the serialized extras, so
        // show_section_on_home_page is added as a last property and the rest is kept.
        UserManager.instance.user.setExtra(JsonParser.getInstance().fromJson(extra.replaceAll("}$", ",\"show_section_on_home_page\":\"tags\"}"), PkgExtras.class));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestServer.await(() -> home.popularFragment.wallpaperAdapter != null);
        ViewGroup tags = home.popularFragment.wallpaperAdapter.carouselHolder.topTagsParent.findViewById(R.id.flowLayoutSuggestion);
        // the server's home_page_tags: nature#space#cars#neon
        tags.getChildAt(1).findViewById(R.id.rlSuggestion).performClick();
        // The tag click's intent, taken through next(), is what opens search. It arrives with
        // "space" already in the bar and the results loaded.
        ActivitySearchWallpaper screen = search(next(home));
        TestServer.await(() -> screen.adapter != null && !screen.loading);
        assertEquals("space", screen.searchBar.getText());
        // Results for the tag come in the server's order, across kinds.
        assertEquals(List.of("202", "104", "302", "105", "106"), ids(screen.wallpapers));
        type(screen, "zzzz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals("No data available for this work. try something else.", ((TextView) screen.findViewById(R.id.txt_no)).getText().toString());
        // category chips: the cached categories from the second on
        ViewGroup chips = screen.findViewById(R.id.flowLayoutSuggestion);
        assertEquals(3, chips.getChildCount());
        chips.getChildAt(0).findViewById(R.id.rlSuggestion).performClick();
        // A category chip leaves search for the category list, carrying the category object.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Space", ((PkgCat) next.getSerializableExtra("category")).getCatName());
    }
}
