/*
 * Builds one of three kinds of wallpaper request and turns its JSON reply into a model, with the
 * behaviour chosen by the final mode field. The five-argument constructor picks the endpoint and
 * the parameters from the mode. The three-argument constructor always uses mode 1 and a caller
 * URL. parseResponse sends mode 1 to category parsing, which caches the raw reply under "104".
 * Every other mode goes through parseWallInfo: mode 0 only parses, while any other mode also
 * stores the reply as the favorite list. A parse failure is printed and an empty model is returned
 * instead of throwing.
 */
package app.wallpaper.api;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import prefs.AppPreferences;

import network.ApiRequest;
import network.ResponseCallback;

import app.wallpaper.WallpaperUtils;

import json.JsonParser;

import java.util.Observable;

public class AutoWallpaperRequest extends ApiRequest {

    // 0: automatic wallpapers, 1: category info, 2: user's favorite list
    public final int mode;
    public Context context;

    public AutoWallpaperRequest(Context context, String url, ResponseCallback callback) {
        super(context, url, callback);
        this.mode = 1;
        this.context = context;
        AppPreferences.getInstance(context);
    }

    // In mode 2 cat_ids carries the request url and avoid_ids the user id.
    public AutoWallpaperRequest(Context context, String cat_ids, String avoid_ids, ResponseCallback callback, int mode){
        // The URL has to be a single expression because it is built before super runs, which is
        // why endpoint is a static helper. In mode 2 the caller's cat_ids is the URL and endpoint
        // is never called.
        super(context, mode != 2 ? endpoint("https://backend.example/wallpaper/api/v1/get_auto_wallpaper_img.php") : cat_ids, callback);
        this.mode = mode;
        this.context = context;
        if (mode != 2) {
            String load_auto_festival = "0";
            // The "0" default is always overwritten. The preference key is read exactly as spelled
            // and defaults to true, so festival_enable is "1" unless the user has turned it off.
            load_auto_festival = AppPreferences.getInstance(context).preferences.getBoolean("auot_festival_enable", true) ? "1" : "0";
            try {
                params.put("festival_enable", load_auto_festival);
            } catch (Exception ignored) {
            }
            try {
                params.put("avoid_item_ids", avoid_ids);
            } catch (Exception ignored) {
            }
            try {
                params.put("cat_ids", cat_ids);
            } catch (Exception ignored) {
            }
        }else {
            try {
                // In mode 2 only the user id is sent, and the cat_ids and avoid_ids keys are never
                // set.
                params.put("user_id", avoid_ids);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * This constructor leaves context null, so nothing here that uses context has a context to
     * use.
     */
    public AutoWallpaperRequest() {
        super();
        this.mode = 1;
    }

    // Prepares the shared API settings before the fixed endpoint is used.
    private static String endpoint(String url) {
        WallpaperUtils.getApiUrl();
        return url;
    }

    @Override
    public IModel parseResponse(String response){
        // Only mode 1 has its own case. Modes 0, 2 and any other value all fall through to
        // parseWallInfo.
        switch (mode) {
            case 1:{
                AppPreferences appPreferences = AppPreferences.getInstance(context);
                PkgCatInfoModel result = new PkgCatInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgCatInfoModel.class);
                    // The raw text is saved only after fromJson returns. If fromJson throws,
                    // nothing is cached and the empty model from the line above is returned.
                    // commit() writes synchronously.
                    appPreferences.preferences.edit().putString("104", response).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }

        return parseWallInfo(response);
    }
    /**
     * When isFromFavoriteList is true, a successful parse also stores the raw reply under
     * "favorite_list_response".
     */
    public static PkgHDWallInfoModel parseWallInfo(Context context, String response, boolean isFromFavoriteList) {
        PkgHDWallInfoModel result = new PkgHDWallInfoModel();
        try {
            result = JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
            if (isFromFavoriteList){
                AppPreferences appPreferences = AppPreferences.getInstance(context);
                appPreferences.putString("favorite_list_response",response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public PkgHDWallInfoModel parseWallInfo(String response) {
        switch (mode){
            case 0: {
                PkgHDWallInfoModel result = new PkgHDWallInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            default: {
                // Every mode other than 0 arrives here, including mode 2, so those replies are
                // cached as the favorite list.
                return parseWallInfo(context,response,true);
            }
        }
    }

    /**
     * This parses the same way as mode 1, but it needs no instance and never caches the reply.
     */
    public static PkgCatInfoModel parseCatInfo2(String response) {
        PkgCatInfoModel result = new PkgCatInfoModel();
        try {
            result = JsonParser.getInstance().fromJson(response, PkgCatInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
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
