/*
 * Handles a list request's result for a fragment: a success whose status flag is true finishes the
 * fragment's activity, and failures and errors are ignored.
 */
package app.wallpaper.blur;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import network.ApiError;
import network.ApiRequest.ListResultCallback;

public class ModelStatusListener implements ListResultCallback {

    public final Fragment fragment;

    public ModelStatusListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(ApiError apiError) {
    }

    @Override
    public void onError() {
    }


    @Override
    public void onSuccess(IModel iModel, int i) {
        IModelBase pkgStatus = (IModelBase) iModel;
        if (pkgStatus != null) {
            try {
                if (pkgStatus.getStatus()) {
                    // Any exception here, such as from a fragment no longer attached to an
                    // activity, is printed and dropped.
                    fragment.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
