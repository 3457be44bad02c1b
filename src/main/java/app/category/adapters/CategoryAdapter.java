/*
 * Fills a RecyclerView grid with category tiles and ad cells, and opens a wallpaper list screen
 * when a category tile is tapped. Each PkgCat in the list decides its own cell. Ad entries get
 * their view type from AdsViewHelper and are created and bound there. All other entries use type 2
 * and a CategoryViewHolder. Taps reach openCategory through either the card's listener or
 * onItemClick.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;
import app.ads2.AdsViewHelper;
import app.wallpaper.WallpaperUtils;
import prefs.AppPreferences;
import analytics.Analytics;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.List;

public class CategoryAdapter extends AdsBaseAdapter implements ItemClickFromTouch {

    /**
     * The caller's list is held without copying. getItemCount treats null as empty, but view types
     * and binding index it directly.
     */
    public List<PkgCat> categories;
    public Activity activity;

    public CategoryAdapter(Activity activity, List<PkgCat> categories) {
        AppPreferences.init(activity);
        this.categories = categories;
        this.activity = activity;
    }

    /**
     * When offline it only shows the internet dialog. Otherwise it passes the whole category and
     * its name to WallpaperListActivity, with is_normal_cat set to false. Once the activity is
     * started, it logs the click and increments the app-wide send counter.
     */
    public void openCategory(PkgCat cat) {
        if (WallpaperUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, WallpaperListActivity.class);
            intent.putExtra("category", cat);
            intent.putExtra("is_normal_cat", false);
            intent.putExtra("category_name", cat.getCatName());
            activity.startActivity(intent);
            Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
            ForeverPicApplication.instance.incrementSendCounter();
        } else {
            WallpaperUtils.showInternetDialog(activity);
        }
    }

    @Override
    public int getItemCount() {
        return (categories == null) ? 0 : categories.size();
    }

    // 2: category tile, anything else: ad
    @Override
    public int getItemViewType(int i) {
        // Entries flagged isAds map their adsType through AdsViewHelper. onCreateViewHolder builds
        // ad holders only for 300, 400 and 500.
        if (categories.get(i).isAds) {
            return AdsViewHelper.getViewType(categories.get(i).adsType);
        } else return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int itemType = getItemViewType(position);
        final PkgCat cat = categories.get(position);
        switch (itemType) {
            case 2: {
                CategoryViewHolder normalViewHolder = (CategoryViewHolder) holder;
                // The label is always hidden. The title text is set even when the title is hidden,
                // so a recycled holder never keeps an old name.
                normalViewHolder.label.setVisibility(View.GONE);
                if (cat.needToShowCatName())
                    normalViewHolder.title.setVisibility(View.VISIBLE);
                else
                    normalViewHolder.title.setVisibility(View.GONE);
                normalViewHolder.title.setText(cat.getCatName());
                normalViewHolder.cardView.setTag(position + "");
                normalViewHolder.photosLayout.setTag(position + "");
                // doShuffle runs before the first image is picked, so the order it leaves decides
                // which image the banner shows. The URL joins the folder path and the file name
                // directly, with no separator added.
                cat.doShuffle();
                if (cat.getImages() != null && cat.getImages().size() > 0) {
                    String url = cat.getFolderPath() + cat.getImages().get(0);
                    if (!TextUtils.isEmpty(url))
                        WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, url, normalViewHolder.banner);
                }
                // The adapter itself is passed as the ItemClickFromTouch target. Its onItemClick
                // also ends in openCategory, so a tap opens the same category whichever path
                // handles it.
                if (!attachClickEffect(normalViewHolder.cardView, position, cat, this))
                    normalViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCategory(cat);
                        }
                    });


            }
            break;
            default:
                AdsViewHelper.bind(holder, cat ,activity);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 2, 300, 400 or 500 returns a null holder.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 2: {
                View v = PrefsHelper.inflate(parent, R.layout.item_stock_cat_wallpaper, parent, false);
                vh = new CategoryViewHolder(v);
            }
            break;
            case 300:
            case 400:
            case 500:
                vh = AdsViewHelper.createViewHolder(parent, viewType);
                break;

        }
        return vh;
    }

    @Override
    public void onItemClick(View v, int position, Object model) {
        // The call is ignored unless a view and a PkgCat model are both given.
        if (v == null || model == null || !(model instanceof PkgCat)) return;
        PkgCat cat = (PkgCat) model;
        openCategory(cat);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner;
        public RelativeLayout photosLayout;
        public View cardView;
        public TextView title, label;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.img_banner);
            title = (TextView) itemView.findViewById(R.id.tvCatTitle);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            label = (TextView) itemView.findViewById(R.id.tvLbl);
            ImageView img_play = (ImageView) itemView.findViewById(R.id.img_play);
            cardView = itemView.findViewById(R.id.cardViewItem);
            // For example, a 1080 px display with margin_1dp at 3 px gives a padding of 6, so each
            // banner is 540 - 6 = 534 px tall. Only the height is changed.
            int wid = WallpaperUtils.getDisplayWidth(activity);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 2;

            // square tiles, two per row
            int with = (wid / 2) - padding;
            int height = (int) (with);
            try {
                if (banner.getLayoutParams() != null) {
                    banner.getLayoutParams().height = height;
                }
            } catch (Exception e) {
                // keep the layout's default size
            }
        }
    }

}
