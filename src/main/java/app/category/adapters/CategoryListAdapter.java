/*
 * Shows wallpaper categories as a RecyclerView list of tall image cards, interleaved with banner
 * ad entries. getItemViewType marks every ad entry as type 10 and every other entry as a category
 * card of type 2. onCreateViewHolder inflates the banner or card layout, and onBindViewHolder
 * either moves the entry's stored ad view into the banner container and loads it, or fills the
 * card. Card taps reach openCategory through attachClickEffect and onItemClick or through a plain
 * click listener, and openCategory checks connectivity before starting WallpaperListActivity.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import holders.AdBannerHolder;
import prefs.AppPreferences;
import app.ads2.AdsViewHelper;
import app.wallpaper.WallpaperUtils;
import analytics.Analytics;

public class CategoryListAdapter extends AdsBaseAdapter implements ItemClickFromTouch {
    public List<PkgCat> categories;
    public Activity activity;

    public CategoryListAdapter(Activity activity, List<PkgCat> list) {
        // Preferences are initialised with the given activity as soon as the adapter is built,
        // before any binding.
        AppPreferences.init(activity);
        this.categories = list;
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
        if (categories.get(position).isAds) {
            // Every ad entry, whatever its adsType, uses the banner holder type 10.
            return 10;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final PkgCat cat = categories.get(position);

        switch (viewType) {
            case 10: {
                // Type 10 holders are created as AdBannerHolder in onCreateViewHolder, which is
                // what this cast relies on.
                AdBannerHolder admobHolder = (AdBannerHolder) holder;
                // The ad is only attached and loaded when the holder's container does not already
                // hold this entry's ad view. An ad view still held by another container is moved here.
                Object adData = cat.getNativeAd();
                if (!(adData instanceof View) || ((View) adData).getParent() != admobHolder.container) {
                    // Clears whatever ad an earlier entry left in this recycled container before
                    // the new one is added.
                    admobHolder.container.removeAllViews();
                    if (adData instanceof AdView) {
                        AdView adView = (AdView) adData;
                        admobHolder.container.removeAllViews();
                        // A view that still has a parent cannot be added to another ViewGroup, so
                        // the ad is detached from its old container first.
                        detachFromParent(adView);
                        admobHolder.container.addView(adView);

                        // A fresh request is built each time the ad view is reattached, so binding
                        // the same entry into a new container loads the ad again.
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Start loading the ad in the background.
                        adView.loadAd(adRequest);
                    } else if (adData instanceof AdView) {
                        AdView adView = (AdView) adData;
                        admobHolder.container.removeAllViews();
                        detachFromParent(adView);
                        admobHolder.container.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    } else if (adData instanceof MaxAdView) {
                        MaxAdView apld = (MaxAdView) adData;
                        // The AppLovin view is given a fixed 300 by 250 dp frame converted to
                        // pixels; at a density of 2.0 that is 600 by 500 px.
                        int width = AppLovinSdkUtils.dpToPx(activity, 300);
                        int height = AppLovinSdkUtils.dpToPx(activity, 250);
                        FrameLayout.LayoutParams rel_btn = new FrameLayout.LayoutParams(width, height);
                        apld.setLayoutParams(rel_btn);
                        admobHolder.container.removeAllViews();
                        detachFromParent(apld);
                        admobHolder.container.addView(apld);
                        apld.loadAd();
                    }
                }
                break;
            }
            case 2: {
                final CategoryListViewHolder catHolder = (CategoryListViewHolder) holder;
                catHolder.labelView.setVisibility(View.GONE);
                if (cat.needToShowCatName()) {
                    catHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    catHolder.titleView.setVisibility(View.GONE);
                }
                // Runs before the first image is read, so the card shows whichever image is first
                // in the list once doShuffle has run.
                cat.doShuffle();
                if (cat.getImages() != null && cat.getImages().size() > 0) {
                    final String imgPath = cat.getFolderPath() + cat.getImages().get(0);
                    if (!TextUtils.isEmpty(imgPath)) {
                        WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, imgPath, catHolder.bannerImage);
                    }
                }
                catHolder.cardView.setTag("" + position);
                catHolder.photosLayout.setTag("" + position);
                catHolder.titleView.setText(cat.getCatName());
                View convertView =catHolder.cardView;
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
            case 10:
                // Inflated against the parent without attaching, so RecyclerView adds it later and
                // the layout's parameters still apply.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_rectangle_banner_ads, parent, false);
                return new AdBannerHolder(v);
            case 300:
            case 400:
            case 500:
                return AdsViewHelper.createViewHolder(parent, viewType);
            case 2: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_cat_wallpaper, parent, false);
                return new CategoryListViewHolder(v);
            }
        }
        return null;
    }

    /**
     * Removes the view from its current parent only when that parent is a ViewGroup; a view with
     * no parent is left as it is, so it can be called on a fresh ad view.
     */
    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * With no connection only the internet dialog is shown and nothing starts. Otherwise the
     * category and its name go as extras with is_normal_cat false, and the click is logged and
     * counted after the activity start.
     */
    public void openCategory(PkgCat cat) {
        if (!WallpaperUtils.isNetworkAvailable(activity)) {
            WallpaperUtils.showInternetDialog(activity);
            return;
        }
        Intent intent = new Intent(activity, WallpaperListActivity.class);
        intent.putExtra("category_name", cat.getCatName());
        intent.putExtra("is_normal_cat", false);
        intent.putExtra("category", cat);
        activity.startActivity(intent);

        Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
        ForeverPicApplication.instance.incrementSendCounter();
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        // Only a non-null view together with a PkgCat item opens a category; anything else is
        // ignored.
        if (v != null && item != null) {
            if (item instanceof PkgCat) {
                PkgCat cat = (PkgCat) item;
                openCategory(cat);
            }
        }
    }

    /**
     * Inner class because its sizing reads the adapter's activity.
     */
    public class CategoryListViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout photosLayout;
        public ImageView bannerImage;
        public TextView labelView, titleView;
        public View cardView;


        public CategoryListViewHolder(View itemView) {
            super(itemView);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
            labelView = (TextView) itemView.findViewById(R.id.tvLbl);
            cardView = itemView.findViewById(R.id.cardViewItem);
            ImageView imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            titleView = (TextView) itemView.findViewById(R.id.tvCatTitle);

            // Only the banner height is set; its width comes from the layout.
            int screenWidth = WallpaperUtils.getDisplayWidth(activity);
            int margin = ((int) (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp)) * 4);
            // Height is half the screen width minus four margin units, divided by 0.714; for
            // example 1080 px with a 3 px margin_1dp gives 540 - 12 = 528, then 528 / 0.714 ≈
            // 739.5, cast to 739 px. screenWidth / 2 is integer division, so an odd width such as
            // 1081 also starts from 540.
            int layoutWidthCatSmall = (int) (((double) (screenWidth / 2) - margin) / 0.714);
            // If bannerImage was not found, the resulting exception is swallowed and the layout's
            // own height stays.
            try {
                if (bannerImage.getLayoutParams() != null) {
                    bannerImage.getLayoutParams().height = layoutWidthCatSmall;
                }
            } catch (Exception e) {

            }
        }
    }
}
