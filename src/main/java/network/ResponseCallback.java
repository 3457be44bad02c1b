/*
 * Outcome hooks for ApiRequest. onFailure covers transport or HTTP errors and onError covers
 * replies that cannot be parsed; implementers may skip onLoadStart and onError.
 */
package network;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

public interface ResponseCallback {
    default void onLoadStart() {
    }

    void onSuccess(IModel model, int requestType);

    void onFailure(ApiError error);

    default void onError() {
    }
}
