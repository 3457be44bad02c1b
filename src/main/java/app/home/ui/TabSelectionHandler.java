/*
 * Handles bottom-navigation tab selection for ActivityHome. It reads the type string of the tab at
 * the selected position from homeActivity.tabMenus and switches on it to pick the matching
 * fragment. If that fragment exists, it may start a load, makes the fragment
 * homeActivity.currentFragment, and shows or hides filterImage. The header is then refreshed.
 * Every non-popular branch first resumes the popular fragment's adapter, and the popular branch
 * pauses it, so that adapter runs only while another tab is showing. Unknown types change nothing.
 */
package app.home.ui;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import app.prefs.PrefsHelper;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.listing.CategoryClickListener;
import app.wallpaper.listing.CategoryDelayedTask;
import app.wallpaper.listing.CategoryFragment;
import app.wallpaper.listing.CategoryUiUpdate;
import fourd.FourDFragment;
import prefs.AppPreferences;
import quotes.QuotesFragment;
import stock.StockFragment;

/**
 * Khi user chọn 1 tab trong bottom nav:
 * <ul>
 *   <li>Dispatch sang fragment tương ứng theo {@code TabMenuPkg.type}</li>
 *   <li>Hide/show filterImage tuỳ vào loại tab</li>
 * </ul>
 */
public class TabSelectionHandler implements TabLayout.OnTabSelectedListener {

    /**
     * Shared state changed by each selection: the fragment fields, currentFragment, filterImage
     * and the header colors and title.
     */
    public final ActivityHome homeActivity;
    public final ViewPager pager;

    public TabSelectionHandler(ActivityHome activity, ViewPager viewPager) {
        this.homeActivity = activity;
        this.pager = viewPager;
    }

    /**
     * Reselecting the current tab does nothing, so it triggers no reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Nothing happens on leaving a tab. The switch is handled in the newly selected tab's branch.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int currentItem = pager.getCurrentItem();
        // Assumes tabMenus has an entry at the tab position; an out-of-range position throws here before any
        // branch runs.
        String type = homeActivity.tabMenus.get(tab.getPosition()).type;
        // Type strings are matched exactly and are case-sensitive. A null type makes the String
        // switch throw NullPointerException.
        switch (type) {
            case "NEWLY_PRO": {
                // If the fragment is not created yet, only the header changes, and currentFragment
                // and filterImage keep the previous tab's values.
                if (homeActivity.proFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    homeActivity.proFragment.loadIfNeeded();
                    homeActivity.currentFragment = homeActivity.proFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                // Runs whether or not the fragment exists, using the activity's current color with
                // the tab's title resource.
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_pro);
                break;
            }
            case "NEWLY_QUOTES": {
                if (homeActivity.quotesFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    QuotesFragment qf = homeActivity.quotesFragment;
                    // A load starts only when data is missing (no categories, an empty list or no
                    // adapter) and no load is already running, so repeated taps do not start
                    // duplicate requests.
                    if (qf.categories == null || qf.categories.size() == 0 || qf.adapter == null) {
                        if (!qf.isLoading) qf.loadData();
                    }
                    homeActivity.currentFragment = homeActivity.quotesFragment;
                    // The quotes, for-you and stock tabs hide the filter button. All other handled
                    // tabs show it.
                    homeActivity.filterImage.setVisibility(View.GONE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_quotes);
                break;
            }
            case "NEWLY_FORU": {
                if (homeActivity.forYouFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    // loadIfNeeded is called on every selection and decides for itself whether a
                    // fetch is needed.
                    homeActivity.forYouFragment.loadIfNeeded();
                    homeActivity.currentFragment = homeActivity.forYouFragment;
                    homeActivity.filterImage.setVisibility(View.GONE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_for_you);
                break;
            }
            case "NEWLY_LIVE": {
                if (homeActivity.liveFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    homeActivity.liveFragment.loadIfNeeded();
                    homeActivity.currentFragment = homeActivity.liveFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_live);
                break;
            }
            case "NEWLY_POPULAR": {
                if (homeActivity.popularFragment != null) {
                    // The popular tab pauses its own adapter where every other tab resumes it.
                    homeActivity.popularFragment.pauseAdapter();
                    homeActivity.popularFragment.showFilterMenu();
                    homeActivity.currentFragment = homeActivity.popularFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                // Unlike the other branches, the header here is set directly from savedColor with
                // the splash title, not through PrefsHelper.updateHeader with currentColor.
                homeActivity.setTitleText(homeActivity.getResources().getString(R.string.splash_title_name));
                homeActivity.setTopColor(homeActivity.getResources().getColor(R.color.white), homeActivity.savedColor, true);
                // The application counter goes up on every selection of this tab, even when
                // popularFragment is null.
                ForeverPicApplication.instance.incrementActivityCount();
                break;
            }
            case "NEWLY_CATEGORY": {
                if (homeActivity.categoryFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    CategoryFragment cf = homeActivity.categoryFragment;
                    AppPreferences prefs = AppPreferences.getInstance(cf.getActivity());
                    // A stored value of -1 (the default) means the first-time filter key has never
                    // been written, which triggers the delayed task below.
                    int filterPrefs = prefs.preferences.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1);
                    ActivityHome home = ActivityHome.instance;
                    // The filter button is taken from the static ActivityHome.instance. If that is
                    // null, no click listener is installed and no delayed task is posted.
                    if (home != null) {
                        View fi = home.filterImage;
                        // A new click listener replaces the button's previous one on every
                        // category selection.
                        fi.setOnClickListener(new CategoryClickListener(cf));
                        if (filterPrefs == -1) {
                            try {
                                // The task runs 700 ms after selection. A Handler created without
                                // an explicit looper throws on a thread without one, and the catch
                                // below logs that.
                                new Handler().postDelayed(new CategoryDelayedTask(cf, prefs, fi), 700L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // With no categories loaded, the list is rebuilt from the string cached under
                    // preference key "104" (empty if absent), the spinner is stopped, and the
                    // parsed result is posted to the UI thread.
                    if (cf.sourceCategories == null || cf.sourceCategories.size() <= 0) {
                        PkgCatInfoModel catInfo = AutoWallpaperRequest.parseCatInfo2(prefs.preferences.getString("104", ""));
                        cf.stopRefreshing();
                        if (cf.getActivity() != null) {
                            // If the fragment is detached (no activity), the parsed data is not
                            // applied.
                            cf.getActivity().runOnUiThread(new CategoryUiUpdate(cf, catInfo));
                        }
                    }
                    homeActivity.currentFragment = homeActivity.categoryFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_category);
                break;
            }
            case "NEWLY_PARALLAX": {
                if (homeActivity.fourDFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    FourDFragment fd = homeActivity.fourDFragment;
                    // With no data and no load in progress, this loads and shows the filter menu.
                    // With data present, it only shows the menu. With no data while isLoadingMore
                    // is true, it does neither.
                    if (fd.wallpapers == null || fd.wallpapers.size() == 0 || fd.adapter == null) {
                        if (!fd.isLoadingMore) {
                            fd.loadData();
                            fd.showFilterMenu();
                        }
                    } else {
                        fd.showFilterMenu();
                    }
                    homeActivity.currentFragment = homeActivity.fourDFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_fourd);
                break;
            }
            case "NEWLY_FOURK": {
                if (homeActivity.fourKFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    homeActivity.fourKFragment.loadIfNeeded();
                    homeActivity.currentFragment = homeActivity.fourKFragment;
                    homeActivity.filterImage.setVisibility(View.VISIBLE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_fourk);
                break;
            }
            case "NEWLY_STOCK": {
                if (homeActivity.stockFragment != null) {
                    if (homeActivity.popularFragment != null) {
                        homeActivity.popularFragment.resumeAdapter();
                    }
                    StockFragment sf = homeActivity.stockFragment;
                    if (sf.categories == null || sf.categories.size() == 0 || sf.adapter == null) {
                        // Uses the same missing-data and not-already-loading check as the quotes
                        // tab.
                        if (!sf.isLoading) sf.loadData();
                    }
                    homeActivity.currentFragment = homeActivity.stockFragment;
                    homeActivity.filterImage.setVisibility(View.GONE);
                }
                PrefsHelper.updateHeader(homeActivity, R.color.white, homeActivity.currentColor, false, R.string.title_stock);
                break;
            }
            // No fragment switch and no header update happen for an unrecognized type.
            default:
                // Unknown tab type → silently ignore.
                break;
        }
    }
}
