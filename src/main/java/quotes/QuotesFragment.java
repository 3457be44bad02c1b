/*
 * Builds the quotes grid from the JSON cached under pref "104", with no network call. loadData
 * parses that cache, refills the categories list in place, and either shows a no-content message
 * or creates the grid adapter once and refreshes it afterwards. Only the tab at position 0, or one
 * with no arguments, loads when its view is created; other tabs load through loadContent. The
 * static helper forwards lifecycle events to the banner ads found in a category list.
 */
package quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.category.adapters.CategoryGridAdapter;
import app.home.ui.BaseWallsFragment;
import app.wallpaper.ThemeConfig;
import app.wallpaper.api.AutoWallpaperRequest;
import prefs.AppPreferences;

/**
 * Quotes tab: a grid of the quote categories cached under pref "104".
 */
public class QuotesFragment extends BaseWallsFragment {
    /**
     * Shared with the adapter, which gets this same list. That is why loads clear and refill it
     * instead of replacing it.
     */
    public List<PkgCat> categories = new ArrayList<>();
    public CategoryGridAdapter adapter;
    /**
     * Set only while loadData runs, which does all its work synchronously on the calling thread.
     */
    public boolean isLoading;
    public View rootView;

    /**
     * Passes a screen's resume (1), pause (2) or destroy (3) on to the banner ads in its list.
     */
    public static void onLifecycleEvent(int event, List<PkgCat> list) {
        if (list == null) return;
        for (PkgCat cat : list) {
            // Only rows flagged as ads and holding an ad object are touched; every other row gives
            // null and is skipped.
            Object ad = cat != null && cat.isAds ? cat.getNativeAd() : null;
            // An AdView gets resume, pause or destroy. A MaxAdView gets only destroy. Any other
            // event number does nothing. Exceptions and errors are swallowed, so one broken ad
            // does not stop the loop.
            try {
                if (ad instanceof AdView) {
                    if (event == 1) ((AdView) ad).resume();
                    else if (event == 2) ((AdView) ad).pause();
                    else if (event == 3) ((AdView) ad).destroy();
                } else if (ad instanceof MaxAdView && event == 3) {
                    ((MaxAdView) ad).destroy();
                }
            } catch (Exception | Error e) {
            }
        }
    }

    public List<PkgCat> getCategories(PkgCatInfoModel info) {
        return info.getQuote_cat();
    }

    public void loadData() {
        // Does nothing before onCreateView has inflated the layout or while the fragment is
        // detached.
        if (getActivity() == null || rootView == null) return;
        isLoading = true;
        // The cached reply is parsed again on every load. A null result leaves the list empty,
        // which shows the no-content message.
        PkgCatInfoModel info = AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(getActivity()).preferences.getString("104", ""));
        categories.clear();
        if (info != null) categories.addAll(getCategories(info));
        stopRefreshing();
        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        if (categories.size() == 0) {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText("No data available. pls try later.");
        } else {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // The adapter and layout manager are set up only on the first non-empty load. Later
            // loads only notify the adapter, because it already holds this list.
            if (adapter == null) {
                adapter = new CategoryGridAdapter(getActivity(), categories);
                adapter.useLargeLayout = true;
                RecyclerView list = rootView.findViewById(R.id.list);
                // The number of columns comes from ThemeConfig.gridSpanCount.
                list.setLayoutManager(new GridLayoutManager(getActivity(), ThemeConfig.gridSpanCount));
                list.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        isLoading = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_parent_category, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Like the wallpaper tabs, only the first tab loads as soon as its view exists.
        if (getArguments() == null || getArguments().getInt("position", 0) == 0) {
            loadData();
        }
    }

    @Override
    public void loadContent() {
        loadData();
    }

    @Override
    public void onAdsReady() {
    }
}
