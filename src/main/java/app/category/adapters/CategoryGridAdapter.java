/*
 * Shows wallpaper categories as a RecyclerView grid of square image tiles, with ad entries in the
 * same list rendered through AdsViewHelper. getItemViewType sorts each PkgCat into a category tile
 * (type 2) or an ad type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it. A tap on a tile, whether routed through attachClickEffect and onItemClick or through a
 * plain click listener, ends in openCategory, which checks connectivity and starts
 * WallpaperListActivity with the category. useLargeLayout must be set before holders are created,
 * because it picks the layout and tile size at creation time.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.List;

import analytics.Analytics;
import app.wallpaper.WallpaperUtils;
import app.ads2.AdsViewHelper;

public class CategoryGridAdapter extends AdsBaseAdapter implements ItemClickFromTouch {

    /**
     * Backing list held by reference, not copied, so the caller's changes show up on the next
     * bind; a null list shows as an empty grid.
     */
    public List<PkgCat> categories;
    public Activity activity;
    /**
     * Read in onCreateViewHolder and in the holder constructor, so changing it affects only
     * holders created afterwards.
     */
    public boolean useLargeLayout = false;

    public CategoryGridAdapter(Activity activity, List<PkgCat> categories) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad entries take their view type from their adsType via AdsViewHelper; every other entry
        // is a category tile of type 2.
        if (categories.get(position).isAds) {
            return AdsViewHelper.getViewType(categories.get(position).adsType);
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        final PkgCat cat = categories.get(position);

        switch (viewType) {
            case 2: {
                final CategoryGridViewHolder catHolder = (CategoryGridViewHolder) holder;
                catHolder.labelView.setVisibility(View.GONE);


                // Runs before the first image is read, so the banner shows whichever image is
                // first in the list once doShuffle has run.
                cat.doShuffle();
                if (cat.getImages() != null && cat.getImages().size() > 0) {
                    final String imgPath = cat.getFolderPath() + cat.getImages().get(0);
                    if (!TextUtils.isEmpty(imgPath)) {
                        WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, imgPath, catHolder.bannerImage);
                    }
                }
                if (cat.needToShowCatName()) {
                    catHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    catHolder.titleView.setVisibility(View.GONE);
                }
                catHolder.titleView.setText(cat.getCatName());
                catHolder.photosLayout.setTag("" + position);
                catHolder.cardView.setTag("" + position);
                View convertView = catHolder.cardView;
                // If attachClickEffect does not take over click handling, a plain click listener
                // opening the category is installed.
                if (!attachClickEffect(convertView, position, cat, this)) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCategory(cat);
                        }
                    });
                }
                break;
            }

            default:
                AdsViewHelper.bind(holder, cat, activity);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            // The three ad view types get their holders from AdsViewHelper; any type not listed
            // falls through to the final return of null.
            case 300:
            case 400:
            case 500:
                return AdsViewHelper.createViewHolder(parent, viewType);
            case 2: {
                v = LayoutInflater.from(parent.getContext()).inflate(useLargeLayout ? R.layout.item_stock_cat_wallpaper_new_main : R.layout.item_stock_cat_wallpaper_new, parent, false);
                return new CategoryGridViewHolder(v);
            }
        }
        return null;
    }

    /**
     * Without a connection only the internet dialog is shown. Otherwise the category itself goes
     * as an extra, with is_normal_cat false and its name, and the click is logged and counted only
     * after the activity has been started.
     */
    public void openCategory(PkgCat cat) {
        if (!WallpaperUtils.isNetworkAvailable(activity)) {
            WallpaperUtils.showInternetDialog(activity);
            return;
        }
        Intent intent = new Intent(activity, WallpaperListActivity.class);
        intent.putExtra("category", cat);
        intent.putExtra("is_normal_cat", false);
        intent.putExtra("category_name", cat.getCatName());
        activity.startActivity(intent);
        Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
        ForeverPicApplication.instance.incrementSendCounter();
    }

    /**
     * Opens a category only when both the view and the item are present and the item is a PkgCat;
     * other items are ignored.
     */
    @Override
    public void onItemClick(View v, int position, Object item) {
        if (v != null && item != null) {
            if (item instanceof PkgCat) {
                PkgCat cat = (PkgCat) item;
                openCategory(cat);
            }
        }
    }


    public class CategoryGridViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout photosLayout;
        public ImageView bannerImage;
        public TextView labelView, titleView;
        public View cardView;

        public CategoryGridViewHolder(View itemView) {
            super(itemView);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
            labelView = (TextView) itemView.findViewById(R.id.tvLbl);
            titleView = (TextView) itemView.findViewById(R.id.tvCatTitle);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout imgContainer = (RelativeLayout) itemView.findViewById(R.id.rlStockCat);
            int screenWidth = WallpaperUtils.getDisplayWidth(activity);
            int margin = ((int) (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp)) * 3);
            // Tile side is a fraction of screen width minus three margin units; for example 1080
            // px with a 3 px margin_1dp gives 1080 / 3.2 = 337.5, cast to 337, minus 9 = 328 px,
            // or 300 - 9 = 291 px with the large layout's 3.6 divisor.
            int layoutWidthCatSmall = (int) ((double) screenWidth / 3.2) - margin;
            if (useLargeLayout) {
                layoutWidthCatSmall = (int) ((double) screenWidth / 3.6) - margin;
            }
            // Height and width get the same value, keeping the container square; if the layout has
            // no rlStockCat view, the resulting exception is swallowed and the layout's own size
            // stays.
            try {
                if (imgContainer.getLayoutParams() != null) {
                    imgContainer.getLayoutParams().height = layoutWidthCatSmall;
                    imgContainer.getLayoutParams().width = layoutWidthCatSmall;
                }
            } catch (Exception e) {

            }
        }
    }
}
