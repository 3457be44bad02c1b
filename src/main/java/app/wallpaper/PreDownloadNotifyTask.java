/*
 * Runnable that serializes a wallpaper info model to JSON and stores the text under the
 * noti_pre_downloaded preference key.
 */
package app.wallpaper;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import prefs.AppPreferences;
import json.JsonParser;

public class PreDownloadNotifyTask implements Runnable {
    public final PkgHDWallInfoModel pkgHDWallInfoModel;
    public final Context context;

    public PreDownloadNotifyTask(PkgHDWallInfoModel pkgHDWallInfoModel, Context context) {
        this.pkgHDWallInfoModel=pkgHDWallInfoModel;
        this.context=context;
    }

    @Override
    public void run() {
        // Errors as well as exceptions are caught, so a failed serialization or store is only
        // printed and never reaches the thread running this task.
        try {
            String json = JsonParser.getInstance().toJson(this.pkgHDWallInfoModel);
            AppPreferences
                    .getInstance(this.context)
                    .putString("noti_pre_downloaded", json);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
