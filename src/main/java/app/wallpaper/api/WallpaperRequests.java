/*
 * Gives the rest of the app one method per API call. Each method stores the listener, builds the
 * matching request with this object as callback, tags it with a requestType and executes it. All
 * callbacks are relayed to the single listener field. Each load call replaces that field, so a
 * reply arriving after a newer call goes to the newer listener. The requestID in onSuccess is
 * passed on unchanged.
 */
package app.wallpaper.api;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import network.ApiError;
import network.ApiRequest;
import network.ResponseCallback;

import java.util.Objects;

public class WallpaperRequests implements ResponseCallback {

    public Context context;
    public ApiRequest.ListResultCallback<IModel> listener;

    public WallpaperRequests(Context context) {
        this.context = context;
    }

    public void loadEventWallpapers(String url, String  text,String  index, String limit, String aviod_ids, String event_items_count, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // This is the mode 2 WallListRequest, and text is sent as "type".
        ApiRequest request = new WallListRequest(context, url, text, index, limit, aviod_ids,event_items_count,this);
        request.requestType = 106;
        request.execute();
    }

    public void loadAutoWallpapers(String cat_id, String avoid_ids, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // Mode 0 uses the fixed auto-wallpaper endpoint and only parses the reply, without caching
        // it.
        ApiRequest request = new AutoWallpaperRequest(context, cat_id, avoid_ids, this, 0);
        request.requestType = 119;
        request.execute();
    }

    public void loadRandomWallpapers(String url, String index, String limit, String is_from_pre_noti, boolean isDownloadPreNotiEnable, String aviod_ids, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // The argument order differs from the constructor's: aviod_ids fills its status slot,
        // which is sent as avoid_item_ids.
        ApiRequest request = new WallListRequest(context, url, index, limit, is_from_pre_noti, aviod_ids, isDownloadPreNotiEnable,this);
        request.requestType = 115;
        request.execute();
    }

    public void loadPreDownloadWallpapers(String url, String cat_id, String index, String limit, String avoid_ids, boolean is_recod, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        ApiRequest request = new ImageRequest(context, url, cat_id, index, limit, avoid_ids,is_recod, this);
        request.requestType = 103;
        request.execute();
    }

    public void loadUserWallpapers(String url, String user_id, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // Mode 2 treats url as the request URL and user_id as the user id, and caches the reply as
        // the favorite list.
        ApiRequest request = new AutoWallpaperRequest(context, url, user_id, this, 2);
        request.requestType = 114;
        request.execute();
    }

    public void sendUserData(String user_id, String cat_view_list, String img_view_list, String user_like, String user_dislike, String download_ids,ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // The parameter order matches UserDataRequest, which maps user_like to favorite_ids and
        // user_dislike to del_fav_ids.
        ApiRequest request = new UserDataRequest(context, user_id, cat_view_list, img_view_list, user_like,user_dislike,download_ids, this);
        request.requestType = 111;
        request.execute();
    }

    public void loadImageInfo(String img_id, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        ApiRequest request = new ImageInfoRequest(context, img_id, this);
        request.requestType = 118;
        request.execute();
    }

    public void setFavorite(String user_id, String img_id, String cat_id, String type, String Value, String img_full_path, String img_thump_path, ApiRequest.ListResultCallback<IModel> listener) {
        this.listener = listener;
        // This is the mode 1 FavoriteRequest, so the reply reaches the listener as a status model.
        ApiRequest request = new FavoriteRequest(context, user_id, img_id, cat_id,type,Value,img_full_path,img_thump_path, this);
        request.requestType = 117;
        request.execute();
    }

    @Override
    public void onLoadStart() {
        // Each relay checks for null, so a request can run with no listener and its callbacks are
        // simply dropped.
        if (listener != null)
            listener.onLoadStart();
    }

    @Override
    public void onSuccess(IModel result, int requestID) {
        if (listener != null)
            listener.onSuccess(result, requestID);
    }

    @Override
    public void onFailure(ApiError error) {
        Objects.toString(error);
        if (listener != null)
            listener.onFailure(error);
    }

    @Override
    public void onError() {
        if (listener != null)
            listener.onError();
    }
}
