/*
 * Builds three favorite-related requests, with the constructor chosen by its parameter list fixing
 * the mode. Mode 1 posts a favorite change to a fixed endpoint. Mode 2 posts the device token,
 * referrer and ad id. Mode 0 asks a caller URL for a wallpaper list. In parseResponse, mode 0
 * becomes a wallpaper-list model and every other mode becomes a status model read from the
 * "result" and "msg" fields.
 */
package app.wallpaper.api;

import android.content.Context;
import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import prefs.AppPreferences;

import network.ApiRequest;
import network.ResponseCallback;

import app.wallpaper.WallpaperUtils;

import json.JsonParser;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRequest extends ApiRequest {

    // 0: favorite list, 1: set favorite, 2: device token update
    public final int mode;

    public FavoriteRequest(Context context, String user_id, String img_id, String cat_id, String type, String Value, String img_full_path, String img_thump_path, ResponseCallback callback) {
        // endpoint runs while the super arguments are evaluated, before any parameter is put.
        super(context, endpoint("https://backend.example/wallpaper/api/v1/set_favorite.php"), callback);
        this.mode = 1;
        try {
            params.put("type", type);
        } catch (Exception ignored) {
        }
        try {
            params.put("img_full_path", img_full_path);
        } catch (Exception ignored) {
        }
        try {
            params.put("user_id", user_id);
        } catch (Exception ignored) {
        }
        try {
            params.put("value", Value);
        } catch (Exception ignored) {
        }
        try {
            params.put("img_id", img_id);
        } catch (Exception ignored) {
        }
        try {
            params.put("cat_id", cat_id);
        } catch (Exception ignored) {
        }
        try {
            params.put("img_thump_path", img_thump_path);
        } catch (Exception ignored) {
        }
    }

    public FavoriteRequest(Context context, String user_id, String token, ResponseCallback callback){
        super(context, endpoint("https://backend.example/wallpaper/api/v1/update_device_token.php"), callback);
        this.mode = 2;
        // aid starts empty and is replaced only by a non-empty advertising id. Because of that,
        // google_aid is sent as a string even when no id is stored.
        String aid = "";
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        if (!TextUtils.isEmpty(appPreferences.getAdvertisingId())) {
            aid = appPreferences.getAdvertisingId();
        }

        String referrer = appPreferences.getReferrer();
        try {
            params.put("referrer", referrer);
        } catch (Exception ignored) {
        }
        try {
            params.put("u_device_token", token);
        } catch (Exception ignored) {
        }
        try {
            params.put("user_id", user_id);
        } catch (Exception ignored) {
        }

        // Any value that WallpaperUtils.isBlank reports as blank is sent as an empty string.
        if (WallpaperUtils.isBlank(aid)) {
            aid = "";
        }
        try {
            params.put("google_aid", aid);
        } catch (Exception ignored) {
        }
    }

    public FavoriteRequest(Context context, String url, String text, String limit, String avoid_ids, ResponseCallback callback){
        // The caller decides the URL, so this list request can be aimed at any list endpoint.
        super(context, url, callback);
        this.mode = 0;
        try {
            params.put("avoid_item_ids", avoid_ids);
        } catch (Exception ignored) {
        }
        try {
            params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            params.put("text", text);
        } catch (Exception ignored) {
        }
    }

    // Prepares the shared API settings before the fixed endpoint is used.
    private static String endpoint(String url) {
        WallpaperUtils.getApiUrl();
        return url;
    }

    @Override
    public IModel parseResponse(String response) throws JSONException {
        // Mode 1 and mode 2, which has no case of its own, both reach parseStatusResult.
        switch (mode) {
            case 0:{
                PkgHDWallInfoModel result = new PkgHDWallInfoModel();
                try {
                    result = JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 1:
                return parseStatusResult(response);
        }
        return parseStatusResult(response);
    }

    /**
     * This has a single path whatever the mode. A malformed reply makes the JSONObject constructor
     * throw JSONException, which propagates to the caller. optBoolean and optString default to
     * false and "". For example, {"result":true,"msg":"ok"} gives status true and message "ok",
     * while {} gives false and "".
     */
    public IModelBase parseStatusResult(String response) throws JSONException {
        switch (mode){
            case 1:
            default: {
                JSONObject jResult = new JSONObject(response);
                IModelBase info = new IModelBase();
                boolean st = jResult.optBoolean("result");
                info.setStatus(st);
                info.setMsg(jResult.optString("msg"));
                return info;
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
