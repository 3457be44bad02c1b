/*
 * Shows wallpaper categories in a vertical list headed by a stock-category row, with a filter menu
 * that switches between arrival order and name order. API results reach onSuccess, which posts
 * CategoryUiUpdate to the UI thread; that fills the source lists and calls refreshCategories,
 * which rebuilds the displayed lists from copies of the sources, inserts placeholder and ad rows,
 * and may call populateList to bind or refresh the adapter. The chosen filter index lives in the
 * SELECTED_FILTER_TYPE preference, read both when the menu is built and on every refresh.
 */
package app.wallpaper.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ApiError;
import network.ApiRequest;
import app.prefs.PrefsHelper;
import app.category.adapters.CategoryListAdapter2;
import app.home.ui.BaseWallsFragment;
import app.wallpaper.WallpaperUtils;
import prefs.AppPreferences;
import quotes.QuotesFragment;

public class CategoryFragment extends BaseWallsFragment
        implements ApiRequest.ListResultCallback {

    /**
     * Stock categories as shown, rebuilt on each refresh from sourceStockCategories and handed to
     * the adapter.
     */
    public List<PkgCat> stockCategories = new ArrayList<>();
    /**
     * Rows bound to the main list: the stock placeholder, optional ad rows and the sorted
     * categories, cleared and refilled in place by refreshCategories.
     */
    public List<PkgCat> displayedCategories = new ArrayList<>();
    /**
     * Stock categories in arrival order; refreshCategories sorts only copies, so this order
     * survives filter changes.
     */
    public List<PkgCat> sourceStockCategories = new ArrayList<>();
    /**
     * Categories in arrival order, the starting point for every refresh whichever filter is
     * chosen.
     */
    public List<PkgCat> sourceCategories = new ArrayList<>();
    /**
     * Built in onViewCreated; CategoryClickListener and CategoryDelayedTask open it, so it must
     * exist before they run.
     */
    public PowerMenu powerMenu;
    public CategoryListAdapter2 adapter;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * The menu always closes, but the preference and the list change only when the picked position
     * differs from the current selection, so re-picking the same filter causes no rebuild.
     */
    public OnMenuItemClickListener<PowerMenuItem> filterSelectListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem powerMenuItem) {
            powerMenu.dismiss();
            if (powerMenu.getAdapter().getSelectedPosition() != position) {
                powerMenu.setSelectedPosition(position);
                PrefsHelper.setInt(AppPreferences.getInstance(getActivity()).preferences, "SELECTED_FILTER_TYPE", position);
                refreshCategories(CategoryFragment.this, true);
            }
        }
    };

    /**
     * Rebuilds displayedCategories and stockCategories from the source lists under the saved
     * filter and, when bPopulateList is true, pushes the result to the adapter; CategoryUiUpdate
     * passes false because it calls populateList itself.
     */
    public static void refreshCategories(CategoryFragment fragmentObject, boolean bPopulateList) {

        // -1 when no filter has been chosen; position 0 is Popular and 1 is A-Z, matching the menu
        // items added in onViewCreated.
        int iSelectedIndex = AppPreferences.getInstance(fragmentObject.getActivity()).preferences.getInt("SELECTED_FILTER_TYPE", -1);

        List<PkgCat> tempStockList = new ArrayList<>(fragmentObject.sourceStockCategories);
        List<PkgCat> tempCategories = new ArrayList<>(fragmentObject.sourceCategories);
        // Only index 1 sorts by name; 0, -1 and any other value keep arrival order before the
        // final sort.
        if (iSelectedIndex != 0) {
            if (iSelectedIndex == 1) {
                Collections.sort(tempCategories, new CategoryNameComparator2(fragmentObject));
                Collections.sort(tempStockList, new CategoryNameComparator(fragmentObject));
            }
        }
        // Applied for every filter and only to the main categories; Collections.sort is stable, so
        // entries this comparator ranks equal keep the name order from the A-Z step.
        Collections.sort(tempCategories, new CategoryEventComparator(fragmentObject));
        fragmentObject.displayedCategories.clear();
        fragmentObject.displayedCategories.addAll(tempCategories);
        fragmentObject.stockCategories.clear();
        fragmentObject.stockCategories.addAll(tempStockList);

        // The CustomAds row goes in at index 0 first; the stock placeholder inserted next pushes
        // it to index 1.
        try {
            CustomAds ads = ActivityHome.getCustomAds();
            if (ads != null) {
                PkgCat pkgCat = new PkgCat();
                pkgCat.setNativeAd(ads);
                pkgCat.isAds = true;
                fragmentObject.displayedCategories.add(0, pkgCat);
            }
        } catch (Exception e) {
        }

        try {
            // A bare PkgCat named StockCategory always ends up at index 0, ahead of any ad row.
            PkgCat stockCategory = new PkgCat();

            stockCategory.setCatName("StockCategory");

            fragmentObject.displayedCategories.add(0, stockCategory);


        } catch (Exception exception) {
        }
        // Add rectangle banner ad
        if (ForeverPicApplication.isRectangleAdEnabled() && fragmentObject.displayedCategories != null
                && fragmentObject.displayedCategories.size() > 8) {
            // Runs only when rectangle ads are enabled and more than eight rows exist; the first
            // non-blank unit id wins, checked in the order admob_rect_banner_id from the app
            // extras, adx_rectangle_banner_id1, then applovin_rect_banner_id.
            AppPreferences pref = AppPreferences.getInstance(fragmentObject.getActivity());
            String admobBannerAdUnitId = null;
            try {
                admobBannerAdUnitId  = ForeverPicApplication.instance.getExtras().getAdmob_rect_banner_id();
            } catch (Exception exception) {
            }
            String applovinBannerAdUnitId = pref.getString("applovin_rect_banner_id");
            String mopubBannerAdUnitId = pref.getString("adx_rectangle_banner_id1");
            if (!WallpaperUtils.isBlank(admobBannerAdUnitId)) {
                AdView bannerAdView = new AdView(fragmentObject.getActivity());
                bannerAdView.setAdUnitId(admobBannerAdUnitId);
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                PkgCat pkgCat = new PkgCat();
                pkgCat.adsType = 10;//Banner Ad = 10
                pkgCat.isAds = true;
                pkgCat.nativeAd = bannerAdView;
                // Index 6 leaves six rows before the banner: the placeholder, the CustomAds row
                // and four categories, or the placeholder and five categories when there is no
                // CustomAds row.
                fragmentObject.displayedCategories.add(6, pkgCat);
            } else if (!WallpaperUtils.isBlank(mopubBannerAdUnitId)) {
                AdView bannerAdView = new AdView(fragmentObject.getActivity());
                bannerAdView.setAdUnitId(mopubBannerAdUnitId);
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                PkgCat pkgCat = new PkgCat();
                pkgCat.adsType = 10;//Banner Ad = 10
                pkgCat.isAds = true;
                pkgCat.nativeAd = bannerAdView;
                fragmentObject.displayedCategories.add(6, pkgCat);
            } else if (!WallpaperUtils.isBlank(applovinBannerAdUnitId)) {
                // This path creates a MaxAdView in MREC format instead of a Google AdView; adsType
                // 10 is set the same way on all three paths.
                MaxAdView bannerAdView = new MaxAdView(applovinBannerAdUnitId, MaxAdFormat.MREC, fragmentObject.getActivity());
                PkgCat pkgCat = new PkgCat();
                pkgCat.adsType = 10;//Banner Ad = 10
                pkgCat.isAds = true;
                pkgCat.nativeAd = bannerAdView;
                fragmentObject.displayedCategories.add(6, pkgCat);
            }
        }

        if (bPopulateList) {
            fragmentObject.populateList();
        }
    }

    @Override
    public void onLoadStart() {
        // Guarded because a request may start before onCreateView or after onDestroy has nulled
        // rootView.
        if (rootView != null)
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(IModel bModel, int requestCode) {
        // stopRefreshing runs even when the fragment is detached; the list work is posted to the
        // UI thread only while getActivity() is non-null.
        stopRefreshing();
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new CategoryUiUpdate(CategoryFragment.this, bModel));
    }

    /**
     * An empty list shows the no-content view instead, for example when a successful response
     * carried no result and no refresh has run yet.
     */
    public final void populateList() {
        int listSize = displayedCategories.size();
        stopRefreshing();
        if (displayedCategories == null || displayedCategories.size() <= 0) {
            // Show the empty-state view
            String errorMessage = "No data available. pls try later.";

            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText(errorMessage);
        } else {
            // Hide the empty-state view
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

            // Created once, on the first non-empty call, with the fragment's current list
            // references and a vertical layout manager.
            if (adapter == null) {
                adapter = new CategoryListAdapter2(getActivity(), displayedCategories, stockCategories, true);

                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
            } else {
                // Points the adapter at the current stock list, then refreshes the nested stock
                // row and scrolls it to its first item, but only when that row has been bound with
                // both a layout manager and an adapter.
                adapter.stockCategories = this.stockCategories;
                CategoryListAdapter2.StockCategoryViewHolder stockCategoryViewHolder = adapter.stockHolder;
                if (stockCategoryViewHolder != null) {
                    if (stockCategoryViewHolder.stockList != null) {
                        if (stockCategoryViewHolder.stockList.getLayoutManager() != null
                                && stockCategoryViewHolder.stockList.getAdapter() != null) {
                            stockCategoryViewHolder.stockList.getAdapter().notifyDataSetChanged();
                            stockCategoryViewHolder.stockList.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_parent_category, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        refreshLayout.setEnabled(false);
        AppPreferences appPreferences = AppPreferences.getInstance(getActivity());

        // The selected row uses the dark placeholder colour as background with text colour -1,
        // which as an ARGB int is opaque white; unselected rows invert this.
        PowerMenu.Builder menuBuilder = new PowerMenu.Builder(getActivity()).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10.0F).setMenuShadow(10.0F).setTextColor(getResources().getColor(R.color.placeholder_color_dark))
                .setSelectedTextColor(-1).setMenuColor(-1).setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        menuBuilder.setOnMenuItemClickListener(filterSelectListener);
        powerMenu = menuBuilder.build();

        // Item order must match the indices refreshCategories checks: 0 Popular, 1 A-Z.
        powerMenu.addItem(new PowerMenuItem("Popular", true));
        powerMenu.addItem(new PowerMenuItem("A-Z", false));
        int lastSelectedFilterIndex = appPreferences.preferences.getInt("SELECTED_FILTER_TYPE", -1);
        // The default -1, zero and any index past the two items all fall back to Popular; for
        // example, a stored 5 selects item 0.
        if ((lastSelectedFilterIndex <= 0) || (lastSelectedFilterIndex >= powerMenu.getItemList().size()))
            lastSelectedFilterIndex = 0;
        powerMenu.setSelectedPosition(lastSelectedFilterIndex);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisiblePosition = lm.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops list and adapter references; refreshCategories and populateList must not run on
        // this fragment afterwards.
        if (displayedCategories != null) {
            displayedCategories.clear();
            displayedCategories = null;
        }
        recyclerView = null;
        if (adapter != null) {
            if (adapter.categories != null)
                adapter.categories.clear();
            adapter.categories = null;
            adapter.activity = null;
            adapter = null;
        }
        rootView = null;
        refreshLayout = null;
    }

    @Override
    public void onDestroyView() {
        // onDestroyView precedes onDestroy, so QuotesFragment receives the list before onDestroy
        // clears it; the codes passed are 1 on resume, 2 on pause and 3 here.
        QuotesFragment.onLifecycleEvent(3, displayedCategories);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        QuotesFragment.onLifecycleEvent(2, displayedCategories);
        super.onPause();
    }

    @Override
    public void onResume() {
        QuotesFragment.onLifecycleEvent(1, displayedCategories);
        super.onResume();
    }



    @Override
    public void loadContent() {


    }

    @Override
    public void onFailure(ApiError error) {
        if (getActivity() == null)
            return;

        // Only stops refreshing and hides the spinner; no error is shown and the lists stay as
        // they were.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
                if (rootView != null)
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdsReady() {
    }

}
