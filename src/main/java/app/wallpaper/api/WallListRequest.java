/*
 * Builds three wallpaper-list requests, with the constructor chosen by its parameter list fixing
 * the mode. Mode 2 sends a type, an event item count, paging and avoid ids. Mode 1 sends the
 * pre-notification flags, and mode 0 sends only paging and avoid ids. In parseResponse, mode 0
 * becomes a 4D wallpaper model and the other modes go through parseWallInfo. parseWallInfo caches
 * the raw reply under "103" when index is "1" and then parses an HD wallpaper model. Parse
 * failures return an empty model rather than throwing.
 */
package app.wallpaper.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWallsInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import prefs.AppPreferences;

import network.ApiRequest;
import network.ResponseCallback;

import json.JsonParser;

import java.util.Observable;

public class WallListRequest extends ApiRequest {

    // 0: 4D wallpaper list, 1: pre-notification list, 2: typed list with event items
    public final int mode;
    public Context context;
    public String index;

    /**
     * The text argument is sent under the "type" key.
     */
    public WallListRequest(Context context, String apiUrl, String text,String index, String limit, String aviod_ids,String event_items_count, ResponseCallback callback) {
        super(context, apiUrl, callback);
        this.mode = 2;
        this.context = context;
        this.index = index;
        try {
            params.put("event_items_count", event_items_count);
        } catch (Exception ignored) {
        }
        try {
            params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            params.put("index", index);
        } catch (Exception ignored) {
        }
        try {
            params.put("type", text);
        } catch (Exception ignored) {
        }
        try {
            params.put("avoid_item_ids", aviod_ids);
        } catch (Exception ignored) {
        }
    }

    /**
     * The status argument is sent as avoid_item_ids.
     */
    public WallListRequest(Context context, String url,String index, String limit, String is_from_pre_notification, String status, boolean isDownloadPreNotiEnable, ResponseCallback callback){
        super(context, url, callback);
        this.mode = 1;
        this.context = context;
        this.index = index;
        try {
            params.put("is_from_pre_notification", is_from_pre_notification);
        } catch (Exception ignored) {
        }
        // noti_pre_download is added only when both the preference (default true) and the argument
        // are true. Otherwise the key is left out.
        if (AppPreferences.getInstance(context).preferences.getBoolean("pre_noti_download_enable", true) && isDownloadPreNotiEnable) {
            try {
                params.put("noti_pre_download", "1");
            } catch (Exception ignored) {
            }
        }
        try {
            params.put("avoid_item_ids", status);
        } catch (Exception ignored) {
        }
        try {
            params.put("index", index);
        } catch (Exception ignored) {
        }
        try {
            params.put("limit", limit);
        } catch (Exception ignored) {
        }
    }

    /**
     * This is mode 0, the only mode whose reply is parsed as a 4D wallpaper model. Here too status
     * is sent as avoid_item_ids.
     */
    public WallListRequest(Context context, String url,String index, String limit, String status, ResponseCallback callback) {
        super(context, url, callback);
        this.mode = 0;
        this.context = context;
        this.index = index;
        try {
            params.put("index", index);
        } catch (Exception ignored) {
        }
        try {
            params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            params.put("avoid_item_ids", status);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response){
        switch (mode) {
            case 0: {
                PkgFourDWallsInfoModel result = new PkgFourDWallsInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgFourDWallsInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 1:
                return parseWallInfo(response);
        }
        // Mode 2 reaches this line and is parsed the same way as mode 1.
        return parseWallInfo(response);
    }

    public PkgHDWallInfoModel parseWallInfo(String response) {
        switch (mode){
            case 1: {
                // An index of "1" (case is ignored) caches the reply, while null, empty or "2"
                // does not. The cache write happens before parsing, so text that fails to parse is
                // still stored.
                if (!TextUtils.isEmpty(index)) {
                    if (index.equalsIgnoreCase("1")) {
                        AppPreferences appPreferences = AppPreferences.getInstance(context);
                        SharedPreferences pref = appPreferences.preferences;
                        pref.edit().putString("103", response).commit();
                    }
                }

                PkgHDWallInfoModel result = new PkgHDWallInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            // This branch matches case 1 step for step, so every mode other than 1 gets the same
            // caching and parsing.
            default: {
                if (!TextUtils.isEmpty(index)) {
                    if (index.equalsIgnoreCase("1")) {
                        AppPreferences appPreferences = AppPreferences.getInstance(context);
                        SharedPreferences pref = appPreferences.preferences;
                        pref.edit().putString("103", response).commit();
                    }
                }

                PkgHDWallInfoModel result = new PkgHDWallInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }

    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }

    @Override
    public void onProgressUpdate(int value) {
    }
}
