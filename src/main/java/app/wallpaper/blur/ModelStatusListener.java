package app.wallpaper.blur;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import api.ApiError;
import api.ApiRequest.ListResultCallback;

/**
 * Closes the fragment's activity when the status call reports true; errors and completion are
 * ignored.
 */
public class ModelStatusListener implements ListResultCallback {

    public final VideoDetailFragment fragment;

    public ModelStatusListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onResult(IModel iModel, int i) {
        // A null model, or a false status, leaves the screen open.
        IModelBase pkgStatus = (IModelBase) iModel;
        if (pkgStatus != null) {
            try {
                if (pkgStatus.getStatus()) {
                    fragment.wallpaper.getImgId();
                    fragment.wallpaper.getImg1();
                    fragment.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
