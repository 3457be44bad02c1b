/*
 * Reuses the quotes tab unchanged except for where the categories come from, which is the stock
 * list of the package info.
 */
package stock;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;

import java.util.List;

import quotes.QuotesFragment;

/**
 * Stock tab: the same grid as the quotes tab, over the stock categories.
 */
public class StockFragment extends QuotesFragment {
    @Override
    public List<PkgCat> getCategories(PkgCatInfoModel info) {
        return info.getStock_cat();
    }
}
