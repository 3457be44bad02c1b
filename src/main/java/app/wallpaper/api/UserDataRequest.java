/*
 * Posts the user's activity lists to a fixed endpoint as strings: category views, image views,
 * downloads, removed favorites and favorites. The reply is parsed into an IModelBase. The
 * parameter keys do not match the argument names one to one: user_like is sent as favorite_ids and
 * user_dislike as del_fav_ids. Only a JSON parse error is caught, and it produces a null result.
 */
package app.wallpaper.api;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import network.ApiRequest;
import network.ResponseCallback;

import app.wallpaper.WallpaperUtils;

import json.JsonParser;

import java.util.Observable;

import com.google.gson.JsonParseException;

public class UserDataRequest extends ApiRequest {

    public UserDataRequest(Context context, String user_id, String cat_view_list, String img_view_list, String user_like, String user_dislike, String download_ids, ResponseCallback callback){
        // endpoint runs while the super arguments are evaluated, before the parameters are put.
        super(context, endpoint("https://backend.example/wallpaper/api/v1/send_user_data.php"), callback);
        try {
            params.put("user_id", user_id);
        } catch (Exception ignored) {
        }
        try {
            params.put("cat_view_ids", cat_view_list);
        } catch (Exception ignored) {
        }
        try {
            params.put("download_ids", download_ids);
        } catch (Exception ignored) {
        }
        try {
            params.put("img_view_ids", img_view_list);
        } catch (Exception ignored) {
        }
        try {
            // The keys are named, so the order of these puts does not change the request.
            params.put("del_fav_ids", user_dislike);
        } catch (Exception ignored) {
        }
        try {
            params.put("favorite_ids", user_like);
        } catch (Exception ignored) {
        }

    }

    // Prepares the shared API settings before the fixed endpoint is used.
    private static String endpoint(String url) {
        WallpaperUtils.getApiUrl();
        return url;
    }

    @Override
    public IModel parseResponse(String response) throws Exception {
        // Only JsonParseException is caught, leaving null as the result; other exceptions reach the
        // caller.
        IModelBase result = null;
        try {
            result = JsonParser.getInstance().fromJson(response, IModelBase.class);
        } catch (JsonParseException e) {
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
