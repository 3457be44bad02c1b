/*
 * Checks the helpers that keep id lists in preferences as quoted, comma-joined strings. Each id
 * must be stored once, and the two used-category lists must keep different orders.
 */
package app.ads.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BaseWallpaperActivityTest {
    @Test
    public void quotedIdListsKeepEachIdOnceAndUsedCategoriesMoveToTheFront() {
        // Cleared so getInstance builds preferences for this application.
        AppPreferences.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // "1" lies inside "12", so these ids also catch a match on part of an id, and each one is
        // added twice to test duplicates.
        for (String id : new String[]{"12", "1", "12", "1"}) {
            BaseWallpaperActivity.addUnlockedItemId(app, id);
            BaseWallpaperActivity.addAutoWallpaperId(app, id);
            BaseWallpaperActivity.addCategoryId(app, id);
            ForeverPicApplication.addLikeId(app, id);
            ForeverPicApplication.addUnlikeId(app, id);
        }
        for (String ids : new String[]{prefs.getUnlockedItemIds(), prefs.getAutoWallpaperIds(), prefs.getCategoryIds(), prefs.getLikeIds(), prefs.getUnlikeIds()}) {
            assertEquals("'12','1'", ids);
        }
        // The recent-first list goes c; b,c; a,b,c; then b moves up to give b,a,c. The other list
        // keeps first-use order, c,b,a.
        for (String id : new String[]{"c", "b", "a", "b"}) {
            BaseWallpaperActivity.markCategoryUsed(app, id, false);
        }
        assertEquals("'b','a','c'", prefs.getUsedCatIds1());
        assertEquals("'c','b','a'", prefs.getUsedCategoryIds());
    }
}
