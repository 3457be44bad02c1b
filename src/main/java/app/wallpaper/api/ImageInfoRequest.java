/*
 * Sends a single img_id parameter and parses the reply into an IModelBase.
 */
package app.wallpaper.api;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import network.ApiRequest;
import network.ResponseCallback;

import java.util.Observable;

import json.JsonParser;

import org.json.JSONException;

public class ImageInfoRequest extends ApiRequest {

    public ImageInfoRequest(Context context, String img_id, ResponseCallback callback) {
        super(context, "", callback);
        try {
            params.put("img_id", img_id);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) throws JSONException, Exception {
        // There is no try/catch here, so any parse exception goes to the caller through the
        // declared throws clause.
        IModelBase result = JsonParser.getInstance().fromJson(response.toString(), IModelBase.class);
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
