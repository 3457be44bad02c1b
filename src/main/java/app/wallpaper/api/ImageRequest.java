/*
 * A POST-style API request for a page of wallpapers. It fills the parameters from its arguments
 * and parses the reply into PkgHDWallInfoModel. A recorded request also saves its first page in
 * preferences.
 */
package app.wallpaper.api;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import json.JsonParser;
import network.ApiRequest;
import network.ResponseCallback;
import prefs.AppPreferences;

/**
 * One page of a category's (or the notification's) wallpapers.
 */
public class ImageRequest extends ApiRequest {
    public final Context context;
    public final String index;
    /**
     * When true, page "1" of the reply is written to preferences.
     */
    public final boolean isRecord;

    /**
     * index and limit are passed as strings, and the page check compares the string "1".
     */
    public ImageRequest(Context context, String url, String cat_id, String index, String limit, String avoid_ids, boolean isRecord, ResponseCallback callback) {
        super(context, url, callback);
        this.context = context;
        this.index = index;
        this.isRecord = isRecord;
        params.put("cat_id", cat_id);
        params.put("index", index);
        params.put("limit", limit);
        params.put("avoid_item_ids", avoid_ids);
    }

    /**
     * This variant adds from_to_time and is never recorded.
     */
    public ImageRequest(Context context, String url, String cat_id, String index, String limit, String avoid_ids, String from_to_time, ResponseCallback callback) {
        this(context, url, cat_id, index, limit, avoid_ids, false, callback);
        params.put("from_to_time", from_to_time);
    }

    @Override
    public IModel parseResponse(String response) {
        // A recorded first page is cached under "103", as WallListRequest does.
        if (isRecord && "1".equals(index)) AppPreferences.getInstance(context).putString("103", response);
        // Parsing happens after the cache write, so a reply is stored even when it does not parse.
        return JsonParser.getInstance().fromJson(response, PkgHDWallInfoModel.class);
    }
}
