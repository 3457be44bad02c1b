/*
 * Applies a category API response to CategoryFragment on the UI thread. It hides the progress view
 * first; a successful response with a result is appended to the fragment's lists and refreshed,
 * and a response that reports failure shows an info dialog with the server message.
 */
package app.wallpaper.listing;

import android.view.View;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.hdwallpaper.live.walls.background.R;

import app.wallpaper.WallpaperUtils;

public class CategoryUiUpdate implements Runnable {
    public final IModel model;
    public final CategoryFragment fragment;

    public CategoryUiUpdate(CategoryFragment fragment, IModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        try {
            // A model of another type throws ClassCastException, which the catch prints; a null
            // model does nothing beyond hiding the progress view.
            PkgCatInfoModel pkgCatInfoModel2 = (PkgCatInfoModel) model;
            if (pkgCatInfoModel2 != null && pkgCatInfoModel2.getResponse()) {
                if (pkgCatInfoModel2.getResult() != null) {
                    fragment.sourceCategories.addAll(pkgCatInfoModel2.getResult());
                    fragment.displayedCategories.addAll(pkgCatInfoModel2.getResult());
                    fragment.stockCategories.addAll(pkgCatInfoModel2.getStock_cat());
                    fragment.sourceStockCategories.addAll(pkgCatInfoModel2.getStock_cat());
                    // refreshCategories clears and refills the displayed lists from the source
                    // lists, replacing the additions made just above.
                    CategoryFragment.refreshCategories(fragment, false);
                }
                // Runs for every successful response, so a null result still shows the current
                // lists or the empty-state view.
                fragment.populateList();

                ImageView viewTopColor = (ImageView) fragment.rootView.findViewById(R.id.viewTopColor);
            } else if (pkgCatInfoModel2 != null && !pkgCatInfoModel2.getResponse()) {
                WallpaperUtils.showInfoDialog(fragment.getActivity(), fragment.getString(R.string.error_title), pkgCatInfoModel2.getResponseMessage(), "Ok");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
