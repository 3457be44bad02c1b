/*
 * Drives a vertical category list whose rows are plain category cards, two horizontal strips of
 * stock and quote categories, and two kinds of ad row. getItemViewType maps each PkgCat to a
 * numeric row type, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it,
 * so all three must agree on the type numbers. Category cards open WallpaperListActivity through
 * openCategory, either from the tap callback set up by attachClickEffect (onItemClick) or from a
 * plain click listener. The strip rows fill their category lists on bind, from data parsed out of
 * app preferences, when those lists are empty.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;

import holders.AdBannerHolder;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import prefs.AppPreferences;

import ads.CustomAdHolder;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

//---------------------------------------------------------------------------------------------------------------------
public class CategoryListAdapter2 extends AdsBaseAdapter implements ItemClickFromTouch {

    /**
     * Optional local images indexed by adapter position; when non-empty they replace the remote
     * first image for positions within range. Positions count every row, ad and strip rows
     * included.
     */
    public static int[] imageResIds = new int[0];

    public Activity activity;
    public List<PkgCat> categories;
    /**
     * Starts as an empty list. It is filled from the constructor argument or on the first bind of
     * the stock row, then handed to that strip's CategoryGridAdapter.
     */
    public List<PkgCat> stockCategories = new ArrayList<>();
    /**
     * Filled only when the quote row is bound.
     */
    public List<PkgCat> quoteCategories = new ArrayList<>();
    /**
     * Holder most recently bound for the stock row; overwritten on every bind of that row.
     */
    public StockCategoryViewHolder stockHolder;

    public CategoryListAdapter2(Activity activity, List<PkgCat> categories, List<PkgCat> stockCategoriesParam, boolean fromNotification) {
        super();

        // The field is initialised to an empty list, so a non-empty stockCategoriesParam is
        // adopted as given, and an empty or null one keeps the empty list.
        if (stockCategories == null || stockCategories.size() == 0) {
            if (stockCategoriesParam != null && stockCategoriesParam.size() > 0)
                this.stockCategories = stockCategoriesParam;
        }

        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter.
        if (categories != null)
            return categories.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type numbers: 3 custom ad, 10 banner ad, 4 stock strip, 5 quote strip, 2 ordinary card.
        // An ad item matching neither ad test falls through to the name checks and usually ends up
        // as type 2.
        if (categories.get(position) != null && categories.get(position).isAds){
            if (categories.get(position).getNativeAd() != null && categories.get(position).getNativeAd() instanceof CustomAds){
                return 3;
            }else if (categories.get(position).getAdsType() == 10){
                return 10;
            }
        }

        // Strip rows are marker entries recognised only by their category name.
        if (categories.get(position) != null && categories.get(position).getCatName().equals("StockCategory")){
            return 4;
        }

        if (categories.get(position) != null && categories.get(position).getCatName().equals("QuotesCategory")){
            return 5;
        }

        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case must match a number returned by getItemViewType; any other value makes this
        // return null.
        switch (viewType) {
            case 2:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_new_blur, null);
                return new CategoryViewHolder(view);
            case 4:
                View vCategoryStock = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_stocks_new, null);
                return new StockCategoryViewHolder(vCategoryStock);
            case 5:
                View vCategoryQuotes = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_stocks_new, null);
                return new QuoteCategoryViewHolder(vCategoryQuotes);
            case 10:
                View viewBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_rectangle_banner_ads, null);
                return new AdBannerHolder(viewBanner);
            case 3:
                View viewCustom = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_advertise, null);
                CustomAdHolder customAdHolder = new CustomAdHolder(viewCustom);
                customAdHolder.setFullWidth(true);
                return customAdHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int position) {

        // The type is recomputed from the position, and the holder is cast to the class
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);

        PkgCat cat = categories.get(position);

        switch (viewType) {
            case 2:
                cat.doShuffle();
                CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                // An is_event value of "1" shows the feature tag; INVISIBLE rather than GONE keeps
                // its space in the layout.
                if (!WallpaperUtils.isBlank(cat.getIs_event()) && cat.getIs_event().equals("1")) {
                    holder.featureTag.setVisibility(View.VISIBLE);
                } else {
                    holder.featureTag.setVisibility(View.INVISIBLE);
                }

                if (cat.getImages() != null && cat.getImages().size() > 0) {
                    // Example: with five local ids, positions 0 to 4 use them, while position 5
                    // loads folder path plus first image name, passing R.drawable.placeholder to
                    // the loader.
                    if (imageResIds.length > 0 && position < imageResIds.length) {
                        holder.image.setImageResource(imageResIds[position]);
                    } else {
                        WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, cat.getFolderPath() + cat.getImages().get(0), holder.image);
                    }
                } else {
                    holder.image.setImageResource(R.drawable.placeholder);
                }

                // If the tap effect was installed, clicks arrive through onItemClick; otherwise a
                // plain listener opens the category directly.
                boolean animationClick = attachClickEffect(holder.cardView, position, cat, this);
                if (!animationClick) {
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCategory(activity, cat);
                        }
                    });
                }
                break;
            case 10:
                AdBannerHolder holderBanner = (AdBannerHolder) viewHolder;
                // A container that already holds a view is left unchanged, so rebinding does not
                // reload the ad.
                if (holderBanner.container.getChildCount() == 0) {

                    Object adView = cat.getNativeAd();

                    // A View can have only one parent, so the ad view is detached from its
                    // previous container before being added here.
                    if (adView instanceof View && ((View) adView).getParent() instanceof ViewGroup) {
                        ((ViewGroup) ((View) adView).getParent()).removeView((View) adView);
                    }

                    if (adView instanceof AdView) {
                        com.google.android.gms.ads.BaseAdView adView1 = (com.google.android.gms.ads.AdView) adView;
                        holderBanner.container.removeAllViews();
                        holderBanner.container.addView(adView1);
                        // Builds a new request and loads it into the Google banner once it is in
                        // the container.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView1.loadAd(adRequest);

                    }else if(adView instanceof AdView){
                        com.google.android.gms.ads.BaseAdView adView1 = (com.google.android.gms.ads.AdView) adView;
                        holderBanner.container.removeAllViews();
                        holderBanner.container.addView(adView1);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView1.loadAd(adRequest);
                    } else if (adView instanceof MaxAdView) {
                        com.applovin.mediation.ads.MaxAdView adView1 = (com.applovin.mediation.ads.MaxAdView) adView;

                        // Fixes the AppLovin view at 300 by 250 dp converted to pixels; at density
                        // 2.0 that is 600 by 500 px.
                        int width1 = AppLovinSdkUtils.dpToPx(activity, 300);
                        int height = AppLovinSdkUtils.dpToPx(activity, 250);

                        adView1.setLayoutParams(new FrameLayout.LayoutParams(width1, height));

                        holderBanner.container.removeAllViews();
                        holderBanner.container.addView(adView1);
                        // Load the ad.
                        adView1.loadAd();
                    }
                }
                break;

            case 3:
                CustomAdHolder customAdHolder = (CustomAdHolder) viewHolder;
                // getItemViewType returns 3 only when the native ad is a CustomAds, so this cast
                // matches the row type.
                CustomAds customAds = (CustomAds) cat.getNativeAd();
                customAdHolder.bind(activity, customAds);
                break;

            case 4:
                StockCategoryViewHolder comboViewHolder = (StockCategoryViewHolder) viewHolder;
                stockHolder = comboViewHolder;

                // When no stock list is held yet, the string stored under preference key "104"
                // (empty default) is parsed and its stock categories appended. A failed parse, a
                // false response or a null result leaves the list empty.
                if (stockCategories == null || stockCategories.size() == 0){
                    PkgCatInfoModel pkgCatInfoModel = AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(activity).preferences.getString("104", ""));
                    if (pkgCatInfoModel != null && pkgCatInfoModel.getResponse() && pkgCatInfoModel.getResult() != null){
                        List<PkgCat> stockCatTemp = pkgCatInfoModel.getStock_cat();
                        List<PkgCat> copiedStockCategories = new ArrayList<>(stockCatTemp);

                        if (stockCategories == null) {
                            stockCategories = new ArrayList<>();
                        }

                        stockCategories.addAll(copiedStockCategories);
                    }
                }

                // An empty list hides the whole strip with GONE.
                if (stockCategories != null && stockCategories.size() > 0) {
                    comboViewHolder.parent.setVisibility(View.VISIBLE);

                    // The layout manager and adapter are set only on a holder's first bind, so a
                    // reused holder keeps the adapter it already has.
                    if (comboViewHolder.stockList.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        comboViewHolder.stockList.setLayoutManager(linearLayoutManager);
                    }
                    if(comboViewHolder.stockList.getAdapter() == null){
                        CategoryGridAdapter adapter = new CategoryGridAdapter(activity, stockCategories);
                        comboViewHolder.stockList.setAdapter(adapter);
                    }
                } else {
                    comboViewHolder.parent.setVisibility(View.GONE);
                }
                break;

            case 5:
                QuoteCategoryViewHolder quoteViewHolder = (QuoteCategoryViewHolder) viewHolder;

                // Same lazy fill as the stock row, taking the quote categories from the same
                // stored data.
                if (quoteCategories == null || quoteCategories.size() == 0){
                    PkgCatInfoModel pkgCatInfoModel = AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(activity).preferences.getString("104", ""));
                    if (pkgCatInfoModel != null && pkgCatInfoModel.getResponse() && pkgCatInfoModel.getResult() != null){
                        List<PkgCat> quoteCatTemp = pkgCatInfoModel.getQuote_cat();
                        List<PkgCat> copiedQuoteCategories = new ArrayList<>(quoteCatTemp);

                        if (quoteCategories == null) {
                            quoteCategories = new ArrayList<>();
                        }

                        quoteCategories.addAll(copiedQuoteCategories);
                    }
                }

                // Unlike the stock strip, a new layout manager and adapter are created on every
                // bind, and visibility is never changed when the list is empty.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                quoteViewHolder.quoteList.setLayoutManager(linearLayoutManager);
                CategoryGridAdapter adapter = new CategoryGridAdapter(activity, quoteCategories);
                quoteViewHolder.quoteList.setAdapter(adapter);
                break;


        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public static void openCategory(Activity activity, PkgCat cat) {
        // Passes the name and the PkgCat itself as extras, which putExtra accepts only if PkgCat
        // is Serializable or Parcelable. It then bumps the application's send counter and logs an
        // analytics event with the category name.
        Intent visitCategory = new Intent(activity, WallpaperListActivity.class);
        visitCategory.putExtra("is_normal_cat", true);
        visitCategory.putExtra("category_name", cat.getCatName());
        visitCategory.putExtra("category", cat);
        activity.startActivity(visitCategory);
        ForeverPicApplication.instance.incrementSendCounter();
        Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
    }

    @Override
    public void onItemClick(View ban, int position, Object catItem) {
        // Ignores the call unless both the view and a PkgCat item are present; the position is not
        // used.
        if (ban != null && catItem != null) {
            if (catItem instanceof PkgCat) {
                openCategory(activity, (PkgCat) catItem);
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public class StockCategoryViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public RecyclerView stockList;

        public StockCategoryViewHolder(View itemView) {
            super(itemView);

            // The stock and quote strips share one layout; only the title text set here tells them
            // apart.
            TextView categoryTitle = itemView.findViewById(R.id.tvCatListName);
            categoryTitle.setText("Stock Categories");

            stockList = itemView.findViewById(R.id.rvCatStockList);
            parent = itemView.findViewById(R.id.llStockCategoryParent);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public class QuoteCategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView quoteList;

        public QuoteCategoryViewHolder(View itemView) {
            super(itemView);

            TextView categoryTitle = itemView.findViewById(R.id.tvCatListName);
            categoryTitle.setText("Quotes Categories");

            // Uses the same list id as the stock strip, but holds no parent view, so this strip's
            // visibility is never toggled.
            quoteList = itemView.findViewById(R.id.rvCatStockList);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public View featureTag;
        public View cardView;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_cat);
            featureTag = itemView.findViewById(R.id.cardTagFeature);
            container = itemView.findViewById(R.id.ll_category);
            cardView = itemView.findViewById(R.id.cardViewItem);

            image.setPadding(0, 0, 0, 0);

            // The row height is the screen width minus padding on both sides, divided by 2.7.
            // Example: a 1080 px screen with 16 px padding gives (1080 - 32) / 2.7 = 388 px.
            int totalPadding = activity.getResources().getDimensionPixelSize(R.dimen.content_padding_category) * 2;
            int containerWidth = (int) ((WallpaperUtils.getScreenWidth(activity) - totalPadding) / 2.7f);
            container.getLayoutParams().height = containerWidth;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Every detached holder goes to CustomAdHolder.release, whatever its row type, before the
        // default handling runs.
        CustomAdHolder.release(holder);
        super.onViewDetachedFromWindow(holder);
    }
}
