/*
 * Checks CategoryPreferenceActivity. Tapping rows toggles categories and updates the count on the
 * go button. The button accepts at most eight picks. Pressing go sends the picks, stores them in
 * preferences and opens ActivityHome. Each test starts with TestServer running and fresh
 * AppPreferences and UserManager singletons, so state from earlier tests does not leak into the
 * screen.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import prefs.AppPreferences;
import testutil.TestServer;

/**
 * The very tall screen lets the RecyclerView lay out all nine rows, since
 * findViewHolderForAdapterPosition returns null for rows that were never laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CategoryPreferenceActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppPreferences.instance = null;
        UserManager.instance = null;
        prefs = AppPreferences.getInstance(app);
    }

    /**
     * Clicks each row's container in the given order, so a repeated position toggles that row
     * back. Returns the go button, whose label reports the current count.
     */
    private static Button pick(CategoryPreferenceActivity screen, int... positions) {
        for (int position : positions) {
            ((CategoryPreferenceActivity.CategoryAdapter.CategoryViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position)).container.performClick();
        }
        return screen.findViewById(R.id.btnSelectedCategory);
    }

    @Test
    public void picksAreSentToTheServerThenHomeOpens() throws Exception {
        UserManager.getInstance(app).refreshUser();
        new AutoWallpaperRequest(app, "https://api.example/wallpaper/api/v1/get_category_with_img_new.php", new WallpaperRequests(app)).execute();
        // Both the user refresh and the category request finish asynchronously. The screen builds
        // its rows from the cached "104" category JSON, so it is opened only after a user id
        // exists and that cache is filled.
        TestServer.await(() -> !prefs.getUserId().isEmpty() && !prefs.getString("104").isEmpty());
        CategoryPreferenceActivity screen = Robolectric.buildActivity(CategoryPreferenceActivity.class).setup().get();
        Button go = pick(screen, 0, 2);
        assertEquals("Let's go (2 Selected)", go.getText().toString());
        go.performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActivityHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The two picks are stored as quoted, comma-joined ids in getUsedCatIds1, while
        // getUsedCategoryIds stays empty.
        assertEquals("'3','1'", prefs.getUsedCatIds1());
        assertEquals("", prefs.getUsedCategoryIds());
        // The -1 default would show the key was never written; after one submission it holds 1.
        assertEquals(1, prefs.preferences.getInt("category_preference_called", -1));
    }

    @Test
    public void aNinthPickIsRefused() {
        // Writes nine categories, C1 to C9, straight into the "104" cache so the screen needs no
        // server call.
        StringBuilder cats = new StringBuilder("{\"result\":true,\"all_cat\":[");
        for (int i = 1; i <= 9; i++) cats.append(i > 1 ? "," : "").append("{\"cat_id\":\"").append(i).append("\",\"cat_name\":\"C").append(i).append("\"}");
        prefs.putString("104", cats.append("]}").toString());
        CategoryPreferenceActivity screen = Robolectric.buildActivity(CategoryPreferenceActivity.class).setup().get();
        // Nine taps select only eight; the ninth tap on position 8 is refused and that row stays
        // unselected.
        Button go = pick(screen, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        assertEquals("Let's go (8 Selected)", go.getText().toString());
        assertFalse(screen.categories.get(8).isSelected());
        // With rows 0 to 7 selected, tapping 0 drops the count to 7, tapping 8 raises it to 8 and
        // tapping 8 again drops it back to 7.
        assertEquals("Let's go (7 Selected)", pick(screen, 0, 8, 8).getText().toString());
    }
}
