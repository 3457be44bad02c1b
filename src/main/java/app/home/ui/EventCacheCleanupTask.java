/*
 * Parses the category list cached in preferences under key "104", counts the categories whose
 * event flag is "1", and deletes the events directory with its contents when that count is zero. A
 * null parse result, a false response or a null result list all leave the count at zero, so they
 * also lead to the delete.
 */
package app.home.ui;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;

public class EventCacheCleanupTask implements Runnable
{
    public final ActivityHome home;

    public EventCacheCleanupTask(final ActivityHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        try {
            // An absent preference is read as the empty string and passed to the parser as is.
            // Whatever the parser throws, an Error included, goes to the outer catch, which does
            // nothing, so the delete is skipped in that case.
            final PkgCatInfoModel catInfo2 = AutoWallpaperRequest.parseCatInfo2(this.home.prefsHelper.preferences.getString("104", ""));
            final ArrayList<PkgCat> list = new ArrayList<PkgCat>();
            int length = 0;
            if (catInfo2 != null && catInfo2.getResponse() && catInfo2.getResult() != null) {
                list.addAll(catInfo2.getResult());
                length = 0;
                for (int i = 0; i < list.size(); ++i) {
                    // The flag is compared case-insensitively with "1". Any other value, such as
                    // "0", does not count, so a list with no flagged entry behaves like an empty
                    // list.
                    if (list.get(i).getIs_event().equalsIgnoreCase("1")) {
                        ++length;
                    }
                }
            }
            // A failure while deleting is caught and printed here instead of reaching the silent
            // outer catch.
            if (length <= 0) {
                try {
                    WallpaperUtils.deleteRecursively(new File(WallpaperUtils.getEventsDirPath()));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception | Error ex2) {}
    }
}
