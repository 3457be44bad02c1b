/*
 * Click handler for one tag on the detail screen. It opens the search activity with the tag as the
 * "tag" extra, launches it through startActivityWithAd with false as the last argument, and then
 * calls incrementSendCounter on the application instance.
 */
package app.wallpaper.detail;

import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class SearchTagClickListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;
    public final String tag;

    public SearchTagClickListener(ActivityWallpaperDetail activity, String tag) {
        this.detail = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detail, ActivitySearchWallpaper.class);
        intent.putExtra("tag", tag);
        ForeverPicApplication.startActivityWithAd(detail, intent, false);
        ForeverPicApplication.instance.incrementSendCounter();
    }
}
