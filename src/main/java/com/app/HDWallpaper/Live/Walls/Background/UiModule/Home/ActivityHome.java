/*
 * Runs the home screen. onCreate themes the window, wires the toolbar, drawer and ad loaders, then
 * calls initHome, which applies server update and maintenance flags and builds the tab pager.
 * setupTabs filters a theme-specific ordered map of tab descriptors into tabMenus.
 * HomePagerAdapter turns each entry into a fragment cached in this activity's fields, so tabMenus
 * must be complete before the adapter is created. Intent extras, at launch and through
 * onNewIntent, can open a detail screen or switch tab after a delay. onDestroy removes the cached
 * fragments, unregisters listeners and releases ads and image memory.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Home;

import ac.Interpolators;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomTheme;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightWallService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.ironsource.mediationsdk.IronSource;
import com.karumi.dexter.Dexter;
import com.skydoves.powermenu.AbstractPowerMenu;

import com.bumptech.glide.request.RequestOptions;

import ads.CustomAdsHelper;


import tracking.ActivityTracker;

import app.ads2.NativeAdManager;

import app.category.adapters.HomeAdapter;

import prefs.AppPreferences;

import h.BubbleAdTask;

import hd.HintOverlay;

import app.wallpaper.api.UserManager;

import app.ads.init.BaseWallpaperActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import handlers.AdLoaderManager;
import handlers.Handler2;

import app.wallpaper.listing.CategoryFragment;

import dialog.WallpaperIssueDialog;

import fourd.FourDFragment;

import app.home.ui.BaseWallsFragment;
import app.home.ui.DelayedRefreshTask;
import app.home.ui.EventCacheCleanupTask;
import app.home.ui.GlideCacheClearer;
import app.home.ui.HomeFinishCallback;
import app.home.ui.HomeLoadCallback;
import app.home.ui.HomeMenuClickListener;
import app.home.ui.SlideInFromBottom;
import app.home.ui.SlideOutToTop;
import app.home.ui.SlideOutToTopAlt;
import app.home.ui.TabMenuBinder;
import app.home.ui.TabSelectionHandler;
import app.home.ui.WallpaperFragment;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import quotes.QuotesFragment;

import analytics.Analytics;

import stock.StockFragment;

import app.wallpaper.CustomAlertDialog;
import app.wallpaper.EmptyDownloadListener;
import app.wallpaper.PathChangeAlertListener;
import utils.PermissionRequester;
import app.wallpaper.PermissionsListener;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperType;
import app.wallpaper.WallpaperUtils;

import yb.BottomNavBinder;
import yb.TransitionBuilder;
import yb.TransitionSet;

public class ActivityHome extends BaseWallpaperActivity implements Handler2, View.OnClickListener {
    /**
     * Read in onCreate to decide whether the fresh-launch ad and permission block runs; onCreate
     * itself sets it back to false after that check.
     */
    public static boolean adsShown;
    /**
     * Assigned the running activity in onCreate; refreshTopColor reaches the activity through this
     * static field rather than through its caller.
     */
    public static ActivityHome instance;
    public ImageView filterImage;
    public WallpaperFragment liveFragment;
    public WallpaperFragment forYouFragment;
    public FragmentManager fragmentManager;
    public WallpaperFragment popularFragment;
    public StockFragment stockFragment;
    public QuotesFragment quotesFragment;
    /**
     * The bundle passed to onCreate. initHome treats null as a fresh start and otherwise re-binds
     * the fragments the fragment manager restored; onDestroy clears it.
     */
    public Bundle savedState;
    public CategoryFragment categoryFragment;
    public AppPreferences prefsHelper;
    public WallpaperFragment fourKFragment;
    public WallpaperFragment proFragment;
    /**
     * The fragment that back-press, pause and resume logic treat as visible; getItem sets it to
     * the popular fragment when that fragment is first created and nothing else is set.
     */
    public Fragment currentFragment;
    public FourDFragment fourDFragment;
    /**
     * Store link read from the server extras by showUpdateDialog and opened by that dialog's
     * Update button.
     */
    public String updateLink;
    /**
     * Removed from the main handler in onDestroy, so a callback stored here cannot run after the
     * activity is torn down.
     */
    public Runnable pendingRunnable;
    public NavigationView navigationView;
    public ViewPager viewPager;
    /**
     * Last non-zero color that setTopColor received with save set, while currentColor below tracks
     * every non-zero color it applied.
     */
    public int savedColor;
    public int currentColor;
    public HomePagerAdapter pagerAdapter;
    public ArrayList<TabMenuPkg> tabMenus;
    /**
     * Set together with updateBlocking when the server demands a forced update.
     */
    public boolean forceUpdate = false;
    /**
     * True only when a newer version exists and the update is optional; a forced update leaves
     * this false.
     */
    public boolean updateAvailable = false;
    /**
     * While true, initHome skips intent extras and the rate prompt so the forced-update dialog is
     * the only thing shown.
     */
    public boolean updateBlocking = false;
    /**
     * Set by the first exit back press and cleared by a callback posted 2000 ms later; a press
     * while it is true finishes the activity.
     */
    public boolean backPressedOnce = false;
    public boolean extraFlag = false;

    /**
     * Builds a CustomAds from the application's server extras only when the custom ad is enabled.
     * Returns null when the application instance or extras are missing, when the ad is disabled,
     * or when reading throws any Exception or Error.
     */
    public static CustomAds getCustomAds() {
        try {
            ForeverPicApplication app = ForeverPicApplication.instance;
            if (app != null && app.getExtras() != null && ForeverPicApplication.instance.getExtras().isCustom_ad_enable()) {
                String custom_ad_img_url = ForeverPicApplication.instance.getExtras().getCustom_ad_img_url();
                String custom_ad_redirect = ForeverPicApplication.instance.getExtras().getCustom_ad_redirect();
                String custom_ad_title = ForeverPicApplication.instance.getExtras().getCustom_ad_title();
                String custom_ad_video_url = ForeverPicApplication.instance.getExtras().getCustom_ad_video_url();
                String custom_ad_icon_url = ForeverPicApplication.instance.getExtras().getCustom_ad_icon_url();
                CustomAds ads = new CustomAds();
                ads.setAd_img_url(custom_ad_img_url);
                ads.setAd_title(custom_ad_title);
                ads.setAd_icon(custom_ad_icon_url);
                ads.setAd_redirect(custom_ad_redirect);
                ads.setAd_video_url(custom_ad_video_url);
                return ads;
            }
        } catch (Exception | Error e) {}
        return null;
    }

    /**
     * True only when the custom ad is enabled and its video URL is non-blank; an exception yields
     * false. Unlike getCustomAds, an Error is not caught here.
     */
    public static boolean hasCustomAdVideo() {
        try {
            ForeverPicApplication app = ForeverPicApplication.instance;
            if (app != null && app.getExtras() != null && ForeverPicApplication.instance.getExtras().isCustom_ad_enable()
                    && !WallpaperUtils.isBlank(ForeverPicApplication.instance.getExtras().getCustom_ad_video_url())) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Builds tabMenus from the theme's tab map, attaches a BottomNavBinder that animates the tab
     * items, then installs HomePagerAdapter. The adapter reads tabMenus.size() once when
     * constructed, so the list has to be final first. A second call, for example when handle
     * re-runs initHome, rebuilds tabMenus and replaces the adapter.
     */
    public final void setupTabs() {
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        viewPager = pager;
        TabLayout layout = (TabLayout) findViewById(R.id.tab_indicator);
        String disabledTabs = prefsHelper.getString("disable_tabs");
        tabMenus = new ArrayList<>();
        // The black theme picks the dark tab map and every other theme the light one; both map tab
        // type keys such as NEWLY_PARALLAX to TabMenuPkg entries.
        LinkedHashMap map = WallpaperUtils.getCurrentTheme(this).getThemeId().equals(CustomTheme.TYPE_THEME_BLACK_ID)
                ? ThemeConfig.tabMenuDark : ThemeConfig.tabMenuLight;
        // Copied so the removals below never change the shared ThemeConfig map; LinkedHashMap
        // keeps insertion order, and that order becomes the tab order.
        LinkedHashMap tabs = new LinkedHashMap<>(map);
        if (!WallpaperUtils.isBlank(disabledTabs)) {
            // disable_tabs is a '#'-separated list of tab keys; for example
            // 'NEWLY_STOCK#NEWLY_QUOTES' drops those two tabs, and a key that is not present is
            // simply not removed.
            String[] keys = disabledTabs.split("#");
            for (int i = 0; i < keys.length; i++) {
                tabs.remove(keys[i]);
            }
        }
        // Without a gyroscope the parallax and 4K tabs are always dropped, whatever disable_tabs
        // says.
        if (!WallpaperUtils.checkGyroscopeAvailable(this, false)) {
            tabs.remove("NEWLY_PARALLAX");
            tabs.remove("NEWLY_FOURK");
        }
        for (String key : (Set<String>) tabs.keySet()) {
            System.out.println("key : " + key);
            System.out.println("value : " + tabs.get(key));
            TabMenuPkg pkg = (TabMenuPkg) tabs.get(key);
            tabMenus.add(pkg);
        }
        // With the limit equal to the tab count, the pager keeps every tab's fragment attached
        // instead of detaching distant ones while the user switches tabs.
        pager.setOffscreenPageLimit(tabMenus.size());
        ArrayList<TabMenuPkg> menus = tabMenus;
        // On selection each tab item animates three child views: the image slides in from the
        // bottom while the normal image and the label slide out to the top, all using the
        // builder's duration and interpolator.
        TransitionBuilder builder = new TransitionBuilder();
        builder.add(R.id.image, SlideInFromBottom.INSTANCE);
        builder.add(R.id.imageNormal, SlideOutToTop.INSTANCE);
        builder.add(R.id.textTab, SlideOutToTopAlt.INSTANCE);
        List transitions = builder.transitions;
        long duration = builder.duration;
        Interpolator interpolator = builder.interpolator;
        TransitionSet transitionSet = new TransitionSet(transitions, duration, interpolator);
        // Binds each TabMenuPkg of tabMenus into one layout_bottom_navigation_item view.
        TabMenuBinder menuBinder = new TabMenuBinder(menus, this);
        BottomNavBinder navBinder = new BottomNavBinder(transitionSet, R.layout.layout_bottom_navigation_item, menuBinder);
        // Detach the binder from any previous tab layout and pager before attaching the new ones
        WeakReference<TabLayout> oldLayoutRef = navBinder.tabLayoutRef;
        if (oldLayoutRef != null) {
            TabLayout oldLayout = oldLayoutRef.get();
            if (oldLayout != null) {
                BottomNavBinder.TabListener listener = navBinder.tabSelectedListener;
                oldLayout.removeOnTabSelectedListener(listener);
                oldLayout.setupWithViewPager(null);
            }
        }
        WeakReference<ViewPager> oldPagerRef = navBinder.viewPagerRef;
        if (oldPagerRef != null) {
            ViewPager oldPager = oldPagerRef.get();
            if (oldPager != null) {
                oldPager.removeOnPageChangeListener(navBinder.pageChangeListener);
                oldPager.removeOnPageChangeListener(navBinder.pageScrollListener);
                oldPager.removeOnAdapterChangeListener(navBinder.adapterChangeListener);
                PagerAdapter adapter = oldPager.getAdapter();
                if (adapter != null) {
                    adapter.unregisterDataSetObserver(navBinder.dataSetObserver);
                }
            }
        }
        // Both weak references are cleared and nulled before new ones are made, so the binder
        // never keeps pointing at the previous layout or pager.
        WeakReference<TabLayout> layoutRef = navBinder.tabLayoutRef;
        if (layoutRef != null) {
            layoutRef.clear();
        }
        navBinder.tabLayoutRef = null;
        WeakReference<ViewPager> pagerRef = navBinder.viewPagerRef;
        if (pagerRef != null) {
            pagerRef.clear();
        }
        navBinder.viewPagerRef = null;
        navBinder.callback = Interpolators.DEFAULT;
        navBinder.tabLayoutRef = new WeakReference<>(layout);
        navBinder.viewPagerRef = new WeakReference<>(pager);
        pager.addOnPageChangeListener(navBinder.pageScrollListener);
        // On the first setup the pager has no adapter yet, so no data set observer is registered
        // here; the adapter-change listener added below is in place before setAdapter runs.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(navBinder.dataSetObserver);
        }
        // setupWithViewPager before an adapter exists is fine because the TabLayout watches for
        // the adapter change and populates its tabs when setAdapter is called below.
        layout.setupWithViewPager(pager);
        BottomNavBinder.TabListener listener = navBinder.tabSelectedListener;
        layout.addOnTabSelectedListener(listener);
        pager.addOnPageChangeListener(navBinder.pageChangeListener);
        pager.addOnAdapterChangeListener(navBinder.adapterChangeListener);
        navBinder.refresh();
        FragmentManager manager = getSupportFragmentManager();
        // Created only now, after tabMenus is final, because tabCount is captured in the adapter's
        // field initializer and never updated.
        pager.setAdapter(pagerAdapter = new HomePagerAdapter(manager));
        TabSelectionHandler selectionHandler = new TabSelectionHandler(this, pager);
        // TabSelectionHandler gets tab selections for this pager in addition to the binder's own
        // listener.
        layout.addOnTabSelectedListener(selectionHandler);
        // The app name is split by setTitleText across the two title views.
        setTitleText(getResources().getString(R.string.splash_title_name));
    }

    /**
     * Acts on extras from the launching intent or from onNewIntent. A 'post' extra wins over
     * 'newly_added_tag'; either action runs later on the application's main handler, and any
     * failure is swallowed.
     */
    public final void handleIntentExtras(Bundle bundle) {
        try {
            if (bundle != null && bundle.containsKey("post")) {
                PkgHDWall wall = (PkgHDWall) bundle.getSerializable("post");
                if (wall != null) {
                    // The detail screen opens 250 ms later, on top of the home screen; the
                    // wallpaper is checked again inside the runnable.
                    ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent;
                                // A non-empty video path selects the live video detail screen,
                                // anything else the static wallpaper detail screen; the folder
                                // path extras are always passed as empty strings.
                                if (wall != null && !TextUtils.isEmpty(wall.getVideoPath())) {
                                    intent = new Intent(ActivityHome.this, ActivityLiveVideoDetail.class);
                                } else {
                                    intent = new Intent(ActivityHome.this, ActivityWallpaperDetail.class);
                                }
                                intent.putExtra("post", wall);
                                intent.putExtra("wallpaperFolderPath", "");
                                intent.putExtra("thumbimagepath", "");
                                intent.putExtra("videoFolderPath", "");
                                ActivityHome.this.startActivity(intent);
                            } catch (Exception e) {}
                        }
                    }, 250L);
                }
            } else if (bundle != null && bundle.containsKey("newly_added_tag")) {
                // The toast appears at once, while the navigation itself waits 1000 ms.
                WallpaperUtils.showShortToast(this, "Please wait...");
                ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Read inside the runnable from the captured bundle; a blank tag ends
                            // the runnable without doing anything.
                            String string = bundle.getString("newly_added_tag", "");
                            if (WallpaperUtils.isBlank(string)) {
                                return;
                            }
                            // NEWLY_STATIC and NEWLY_DOUBLE open their own list screens with
                            // newly_added set, whereas the tab types below switch the home pager
                            // instead.
                            if (string.equals("NEWLY_STATIC")) {
                                Intent intent = new Intent(ActivityHome.this, WallpaperListActivity.class);
                                intent.putExtra("newly_added", true);
                                ActivityHome.this.startActivity(intent);
                            } else if (string.equals("NEWLY_DOUBLE")) {
                                Intent intent = new Intent(ActivityHome.this, DoubleWallpaperActivity.class);
                                intent.putExtra("newly_added", true);
                                ActivityHome.this.startActivity(intent);
                            } else if (string.equals("NEWLY_FOURK") || string.equals("NEWLY_PARALLAX")
                                    || string.equals("NEWLY_STOCK") || string.equals("NEWLY_CATEGORY")
                                    || string.equals("NEWLY_FORU") || string.equals("NEWLY_LIVE")) {
                                ArrayList<TabMenuPkg> menus = ActivityHome.this.tabMenus;
                                // The pager is only switched once setupTabs has produced tabs and
                                // an adapter with at least one page; otherwise the tag is ignored.
                                if (menus != null && menus.size() > 0) {
                                    ActivityHome home = ActivityHome.this;
                                    if (home.viewPager != null) {
                                        HomePagerAdapter adapter = home.pagerAdapter;
                                        if (adapter != null && adapter.tabCount > 0) {
                                            // If no tab has this type, for example because
                                            // disable_tabs or the gyroscope check removed it,
                                            // position stays 0 and the first tab is shown. With
                                            // tabs [NEWLY_POPULAR, NEWLY_LIVE], the tag NEWLY_LIVE
                                            // selects position 1.
                                            int position = 0;
                                            for (int i = 0; i < ActivityHome.this.tabMenus.size(); i++) {
                                                if (ActivityHome.this.tabMenus.get(i).type.equals(string)) {
                                                    position = i;
                                                    break;
                                                }
                                            }
                                            ActivityHome.this.viewPager.setCurrentItem(position, true);
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {}
                    }
                }, 1000L);
            }
        } catch (Exception e) {}
    }

    /**
     * Applies server extras, then builds the tabs. Called from onCreate and again for event 3 in
     * handle. A failure reading the user extras is logged and only that step is skipped, so the
     * tabs are still built.
     */
    public final void initHome() {
        try {
            updateAvailable = false;
            // Compares this build's version code with the server's as integers; 41 < 42 means an
            // update exists. A non-numeric value throws, and updateAvailable stays false.
            if (Integer.parseInt(WallpaperUtils.getVersionCode(this))
                    < Integer.parseInt(UserManager.getInstance(getApplicationContext()).user.getExtra().getVersionCode())) {
                // Only a force flag of exactly '1' blocks; any other value makes the update
                // optional, which is only recorded in updateAvailable and shows no dialog here.
                if (!TextUtils.isEmpty(UserManager.getInstance(getApplicationContext()).user.getExtra().getNeedToForceUpdate())
                        && UserManager.getInstance(this).user.getExtra().getNeedToForceUpdate().equals("1")) {
                    showUpdateDialog(true);
                    forceUpdate = true;
                    updateBlocking = true;
                    updateAvailable = false;
                } else {
                    updateAvailable = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any non-empty value other than '0', compared ignoring case, is taken as a
            // maintenance message and becomes the dialog text; HomeFinishCallback handles the
            // dialog's button.
            if (!TextUtils.isEmpty(UserManager.getInstance(getApplicationContext()).user.getExtra().getUnderMaintenance())
                    && !UserManager.getInstance(getApplicationContext()).user.getExtra().getUnderMaintenance().equalsIgnoreCase("0")) {
                WallpaperUtils.showCallbackDialog(this,
                        getResources().getString(R.string.error_title),
                        UserManager.getInstance(getApplicationContext()).user.getExtra().getUnderMaintenance(), "Ok",
                        new HomeFinishCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ForeverPicApplication.instance.getExtras().isNeedToUninstallPreviousApp();
        } catch (Exception e) {}
        // When savedState is set, the fragment manager has already recreated the tab fragments;
        // binding them to the fields before setupTabs lets getItem return them rather than build
        // duplicates.
        if (savedState == null) {
            setupTabs();
        } else {
            // Re-attach the fragments restored by the fragment manager
            List<Fragment> list = fragmentManager.getFragments();
            // Order matters: wallpaper fragments are matched by type first, and the final branch
            // puts any WallpaperFragment of another type, such as FOURK, into fourKFragment.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof WallpaperFragment && ((WallpaperFragment) list.get(i)).wallpaperType == WallpaperType.POPULAR) {
                    popularFragment = (WallpaperFragment) list.get(i);
                } else if (list.get(i) instanceof WallpaperFragment && ((WallpaperFragment) list.get(i)).wallpaperType == WallpaperType.LIVE) {
                    liveFragment = (WallpaperFragment) list.get(i);
                } else if (list.get(i) instanceof WallpaperFragment && ((WallpaperFragment) list.get(i)).wallpaperType == WallpaperType.FORU) {
                    forYouFragment = (WallpaperFragment) list.get(i);
                } else if (list.get(i) instanceof WallpaperFragment && ((WallpaperFragment) list.get(i)).wallpaperType == WallpaperType.PRO) {
                    proFragment = (WallpaperFragment) list.get(i);
                } else if (list.get(i) instanceof FourDFragment) {
                    fourDFragment = (FourDFragment) list.get(i);
                } else if (list.get(i) instanceof CategoryFragment) {
                    categoryFragment = (CategoryFragment) list.get(i);
                } else if (list.get(i) instanceof StockFragment) {
                    stockFragment = (StockFragment) list.get(i);
                } else if (list.get(i) instanceof QuotesFragment) {
                    quotesFragment = (QuotesFragment) list.get(i);
                } else if (list.get(i) instanceof WallpaperFragment) {
                    fourKFragment = (WallpaperFragment) list.get(i);
                }
            }
            setupTabs();
        }
        // While a forced update is blocking, neither the intent extras nor the rate prompt are
        // handled.
        if (!updateBlocking) {
            handleIntentExtras(getIntent().getExtras());
            boolean is_from_fmr;
            // is_from_fmr falls back to false whenever the user manager, its user or the call
            // itself is unavailable.
            try {
                UserManager manager = UserManager.instance;
                if (manager != null) {
                    UserInfoModel userInfo = manager.user;
                    if (userInfo != null) {
                        is_from_fmr = userInfo.is_from_fmr();
                    } else {
                        is_from_fmr = false;
                    }
                } else {
                    is_from_fmr = false;
                }
            } catch (Exception e) {
                is_from_fmr = false;
            }
            if (is_from_fmr) {
                WallpaperUtils.showRateDialog(this, false);
            }
        }
    }

    /**
     * Opens the drawer with animation only when it is not already open; a missing drawer layout is
     * ignored.
     */
    public void openDrawer() {
        try {
            DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (!layout.isDrawerOpen(8388611)) {
                layout.openDrawer(8388611, true);
                return;
            }
        } catch (Exception e) {}
    }

    /**
     * A transparent window background means only the dialog's own layout is drawn;
     * setCancelable(true) lets back dismiss it.
     */
    public final void showWallpaperIssueDialog() {
        Dialog dialog = new WallpaperIssueDialog(this);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * Seeds the edge-light preferences once, guarded by default_edge_value_set. If the edge-light
     * service is already the active live wallpaper, only the flag is written so its current
     * settings are kept. commit writes synchronously, which is acceptable because onCreate calls
     * this on a background thread.
     */
    public final void setDefaultEdgeLightValues() {
        try {
            if (isFinishing()) {
                return;
            }
            AppPreferences prefs = AppPreferences.getInstance(this);
            if (prefs.preferences.getInt("default_edge_value_set", 0) == 0) {
                try {
                    WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
                    if (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName()
                            .equals(EdgeLightWallService.class.getCanonicalName())) {
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putInt("default_edge_value_set", 1);
                        editor.commit();
                        return;
                    }
                } catch (Exception e) {}
                // Also reached when reading the current wallpaper throws, in which case the
                // defaults are written.
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putInt("cyclespeed", 10);
                editor.putInt("bordersize", 50);
                editor.putInt("bordersizelockscreen", 50);
                editor.putInt("radiusbottom", 76);
                editor.putInt("radiustop", 76);
                editor.putBoolean("enablenotch", false);
                editor.putBoolean("enableimage", false);
                editor.putInt("notchwidth", 158);
                editor.putInt("notchheight", 80);
                editor.putInt("notchradiustop", 28);
                editor.putInt("notchradiusbottom", 50);
                editor.putInt("notchfullnessbottom", 82);
                editor.putInt("imagevisibilitylocked", 50);
                editor.putInt("imagevisibilityunlocked", 100);
                editor.putInt("imagedesaturationlocked", 0);
                editor.putInt("imagedesaturationunlocked", 50);
                editor.putInt("selected_color", 0);
                // The flag goes into the same commit as the values, so every later call finds it
                // set and returns without writing.
                editor.putInt("default_edge_value_set", 1);
                editor.commit();
            }
        } catch (Exception e) {}
    }

    /**
     * Copies each edge-light preference into a key with a '_temp' suffix, using 0 or false when
     * the source key is absent. onCreate runs it right after setDefaultEdgeLightValues on the same
     * thread, so on a first launch the copies hold the defaults. apply writes asynchronously.
     */
    public void backupEdgeLightValues() {
        try {
            SharedPreferences prefs = AppPreferences.getInstance(this).preferences;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("bordersize_temp", prefs.getInt("bordersize", 0));
            editor.putInt("bordersizelockscreen_temp", prefs.getInt("bordersizelockscreen", 0));
            editor.putInt("notchradiusbottom_temp", prefs.getInt("notchradiusbottom", 0));
            editor.putInt("cyclespeed_temp", prefs.getInt("cyclespeed", 0));
            editor.putInt("imagevisibilitylocked_temp", prefs.getInt("imagevisibilitylocked", 0));
            editor.putInt("radiusbottom_temp", prefs.getInt("radiusbottom", 0));
            editor.putInt("selected_color_temp", prefs.getInt("selected_color", 0));
            editor.putInt("imagedesaturationlocked_temp", prefs.getInt("imagedesaturationlocked", 0));
            editor.putInt("imagedesaturationunlocked_temp", prefs.getInt("imagedesaturationunlocked", 0));
            editor.putBoolean("enablenotch_temp", prefs.getBoolean("enablenotch", false));
            editor.putInt("notchwidth_temp", prefs.getInt("notchwidth", 0));
            editor.putInt("notchheight_temp", prefs.getInt("notchheight", 0));
            editor.putInt("notchradiustop_temp", prefs.getInt("notchradiustop", 0));
            editor.putInt("radiustop_temp", prefs.getInt("radiustop", 0));
            editor.putInt("notchfullnessbottom_temp", prefs.getInt("notchfullnessbottom", 0));
            editor.putInt("imagevisibilityunlocked_temp", prefs.getInt("imagevisibilityunlocked", 0));
            editor.putBoolean("enableimage_temp", prefs.getBoolean("enableimage", false));
            editor.putInt("selected_color_temp", prefs.getInt("selected_color", 0));
            editor.apply();
        } catch (Exception e) {}
    }

    /**
     * Splits on single spaces: the first word goes to tvTitle, the second to tvTitle1, and any
     * further words are dropped. 'HD Wallpapers' shows 'HD' and 'Wallpapers'; a one-word title
     * hides tvTitle1.
     */
    public final void setTitleText(String title) {
        String[] parts = title.split(" ");
        ((TextView) findViewById(R.id.tvTitle)).setText(parts[0]);
        TextView view = (TextView) findViewById(R.id.tvTitle1);
        if (parts.length > 1) {
            view.setText(parts[1]);
            // 0 makes the second title view visible and 8 removes it from the layout.
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }

    /**
     * force selects the blocking variant: no Later button, not cancellable, and the server's
     * message when one is set. In both variants a touch outside does not close it.
     */
    public final void showUpdateDialog(boolean force) {
        try {
            updateLink = UserManager.getInstance(getApplicationContext()).user.getExtra().getUpdate_redirect_link();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitleText("Update Available");
        if (!force) {
            dialog.setMessageText("There is a new Update of "
                    + getString(R.string.splash_title_name)
                    + " available on the Store.");
        } else {
            String message = "";
            try {
                message = UserManager.getInstance(getApplicationContext()).user.getExtra().getForce_update_msg();
            } catch (Exception e) {}
            // A blank or unreadable server message falls back to the built-in text that asks the
            // user to update to continue.
            dialog.setMessageText(WallpaperUtils.isBlank(message)
                    ? "There is a new Update of "
                    + getResources().getString(R.string.splash_title_name)
                    + " available on the Store. Please update to continue using the application." : message);
        }
        // -1 is the positive button. In forced mode the activity finishes only when openStoreLink
        // reports success, so a failed store launch keeps the activity running.
        dialog.setButton(-1, "Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                ActivityHome home = ActivityHome.this;
                if (BaseWallpaperActivity.openStoreLink(home, home.updateLink) && force) {
                    ActivityHome.this.finish();
                }
            }
        });
        // -2 is the negative button, offered only for optional updates.
        if (!force) {
            dialog.setButton(-2, "Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    di.dismiss();
                }
            });
        } else {
            dialog.setCancelable(false);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(null);
        dialog.show();
    }

    /**
     * Colors the activity's top strip. If the server flag needToChangeColorOnCarousal is false or
     * cannot be read, the strip is white. Otherwise a toColor of 0 is ignored, save also stores it
     * in savedColor, and a non-zero fromColor animates from it; (0, red, true) sets red at once
     * and saves it.
     */
    public void setTopColor(int fromColor, int toColor, boolean save) {
        View view = findViewById(R.id.viewTopColor);
        boolean changeColor = false;
        try {
            changeColor = UserManager.getInstance(getApplication()).user.getExtra().needToChangeColorOnCarousal();
        } catch (Exception e) {}
        try {
            if (!changeColor) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if (view != null && toColor != 0) {
                    currentColor = toColor;
                    if (save) {
                        savedColor = toColor;
                    }
                    if (fromColor != 0) {
                        WallpaperFragment.animateBackgroundColor(view, fromColor, toColor);
                    } else {
                        view.setBackgroundColor(toColor);
                    }
                }
                // The system UI theme is re-applied after every color change on this path, even
                // when toColor was 0.
                WallpaperUtils.applySystemUiTheme(this);
            }
        } catch (Exception e) {
            // Any failure while coloring falls back to a white strip.
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Re-applies the color of the carousel page the popular fragment currently shows, to both the
     * fragment's own top view and the activity strip. fragment.lastColor then becomes the new
     * color so the next change animates from it. Does nothing until that fragment has an adapter
     * and at least one top category.
     */
    public void refreshTopColor() {
        WallpaperFragment fragment = popularFragment;
        if (fragment != null && fragment.wallpaperAdapter != null) {
            List<PkgCat> list = fragment.topCategories;
            if (list != null && list.size() > 0) {
                int position = 0;
                try {
                    // Falls back to page 0 when the carousel position cannot be read.
                    position = fragment.wallpaperAdapter.carouselPager.getCurrentPosition();
                } catch (Exception e) {}
                int darkColor = fragment.topCategories.get(position).getDarkColor();
                View view = fragment.rootView.findViewById(R.id.viewTopColor);
                if (view != null) {
                    // Set directly first, then animated from lastColor when that is known; a dark
                    // color of 0 gets only this direct set.
                    view.setBackgroundColor(darkColor);
                }
                if (darkColor != 0) {
                    int lastColor = fragment.lastColor;
                    if (lastColor != 0) {
                        WallpaperFragment.animateBackgroundColor(view, lastColor, darkColor);
                    } else {
                        view.setBackgroundColor(darkColor);
                    }
                }
                ActivityHome home = ActivityHome.instance;
                if (home != null) {
                    // lastColor is passed before it is overwritten below, so setTopColor animates
                    // from the previous color to the new one.
                    home.setTopColor(fragment.lastColor, darkColor, true);
                }
                fragment.lastColor = darkColor;
            }
        }
    }

    /**
     * Handles event 3 by re-running initHome and event 5 by scheduling a DelayedRefreshTask with a
     * value of 200. Both run on the UI thread. Event 7 and other events return 3 instead of 2.
     */
    @Override
    public int handle(int event, Object data) {
        // Only events other than 3, 5 and 7 return this value; those three each post work to the
        // UI thread and return 2.
        int result = 3;
        if (event != 3) {
            if (event != 5) {
                if (event != 7) {
                    return result;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Integer.parseInt((String) data);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityHome home = ActivityHome.this;
                        // runOnUiThread called from the UI thread runs the task immediately, so
                        // DelayedRefreshTask starts inside this runnable.
                        home.runOnUiThread(new DelayedRefreshTask(home, 200));
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityHome home = ActivityHome.this;
                    // Re-running initHome repeats the version and maintenance checks and calls
                    // setupTabs again.
                    home.initHome();
                }
            });
        }
        return 2;
    }

    @Override
    public void onBackPressed() {
        try {
            DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (layout.isDrawerOpen(8388611)) {
                layout.closeDrawer(8388611);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment fragment = currentFragment;
        int hintDismissed = 0;
        if (fragment != null && fragment instanceof CategoryFragment) {
            AbstractPowerMenu menu = ((CategoryFragment) fragment).powerMenu;
            int dismissed;
            if (menu != null && menu.isShowing()) {
                menu.dismiss();
                dismissed = 1;
            } else {
                dismissed = 0;
            }
            if (dismissed != 0) {
                return;
            }
        }
        Fragment fragment1 = currentFragment;
        if (fragment1 != null && fragment1 instanceof WallpaperFragment) {
            AbstractPowerMenu menu = ((WallpaperFragment) fragment1).powerMenu;
            int dismissed;
            if (menu != null && menu.isShowing()) {
                menu.dismiss();
                dismissed = 1;
            } else {
                dismissed = 0;
            }
            if (dismissed != 0) {
                return;
            }
        }
        ViewPager pager = viewPager;
        // Any tab other than the first returns to the first tab with a smooth scroll instead of
        // starting the exit.
        if (pager != null && pager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }
        WallpaperFragment popular = popularFragment;
        // The filter tutorial is only checked when the popular fragment is the current one.
        if (popular != null && popular == currentFragment) {
            try {
                HintOverlay hint = popular.filterTutorial;
                if (hint != null && hint.isShowing) {
                    hint.dismiss();
                    hintDismissed = 1;
                }
            } catch (Exception e) {}
            if (hintDismissed != 0) {
                return;
            }
        }
        // A second press while the flag is still set logs the exit and finishes the activity.
        if (backPressedOnce) {
            Analytics.logEvent("Home_Screen", "Destroy", "Backpress");
            finish();
            return;
        }
        backPressedOnce = true;
        WallpaperUtils.showShortToast(this, "Please click BACK again to exit");
        // Clears the flag after 2000 ms, so presses further apart than that only show the toast
        // again.
        ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityHome.this.backPressedOnce = false;
            }
        }, 2000L);
    }

    @Override
    public void onClick(View view) {
        try {
            DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (layout.isDrawerOpen(8388611)) {
                layout.closeDrawer(8388611);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForeverPicApplication.mainHandler.postDelayed(new HomeMenuClickListener(this, view), 500L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        applyTheme();
        super.onCreate(bundle);
        setContentView(R.layout.home_act);
        // A still-running CategoryPreferenceActivity is finished so it does not stay behind the
        // home screen.
        Activity activity = CategoryPreferenceActivity.instance;
        if (activity != null && !activity.isFinishing()) {
            CategoryPreferenceActivity.instance.finish();
        }
        WallpaperUtils.applySystemUiTheme(this);
        WallpaperUtils.getDeviceId();
        String alertDisplayed = AppPreferences.getInstance(this).getString("path_change_alert_displayed");
        String alertFlag = WallpaperUtils.isBlank(alertDisplayed) ? "0" : alertDisplayed;
        File oldFolder = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appFolderName);
        boolean exists = oldFolder.exists();
        int notWorking = 0;
        // Tell the user once that the save directory has moved
        if (exists && !alertFlag.equals("1") && oldFolder.list() != null && oldFolder.list().length > 0) {
            // These paths are display text for the message, not the paths used for the checks
            // above.
            String newPath = "/Storage/" + Environment.DIRECTORY_PICTURES + "/" + WallpaperUtils.appFolderName;
            String oldPath = "/Storage/" + WallpaperUtils.appFolderName;
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitleText("Alert");
            dialog.setMessageText("We are informing to you that Wallpaper Save directory has been changed.\n\nNew Directory path is '"
                    + newPath
                    + "/'\n\nPlease take a note and delete old Directory, If it's available.\n\nOld Directory path was '"
                    + oldPath + "/'");
            dialog.setButton(-1, "OK", new PathChangeAlertListener(this));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setView(null);
            dialog.show();
        }
        View roundAdsView = findViewById(R.id.rlMainRoundAds);
        ImageView bubbleAdsView = (ImageView) findViewById(R.id.ivBubbleAds);
        // View.post runs the bubble ad task on the UI thread once the view is attached.
        bubbleAdsView.post(new BubbleAdTask(this, null, bubbleAdsView, roundAdsView, "APP_LISTING"));
        instance = this;
        // isHomeActive is reset to false in onDestroy.
        ForeverPicApplication.isHomeActive = true;
        filterImage = (ImageView) findViewById(R.id.ivFilter);
        prefsHelper = AppPreferences.getInstance(this);
        // Stored before initHome runs, because initHome chooses between a fresh build and
        // re-binding restored fragments from it.
        savedState = bundle;
        fragmentManager = getSupportFragmentManager();
        navigationView = (NavigationView) findViewById(R.id.left_nav_view);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_launcher_new);
        getSupportActionBar().setTitle("");
        ForeverPicApplication.instance.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        View headerView = navigationView.getHeaderView(0);
        if (!WallpaperUtils.isBlank("")) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(ActivityHome.this, Class.forName(""));
                        ActivityHome.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        TextView rateUsView = (TextView) headerView.findViewById(R.id.tvRateUsMenu);
        try {
            // A positive rating threshold from the server relabels the drawer's rate item;
            // otherwise the layout's own label stays.
            if (ForeverPicApplication.instance.getExtras().getRatingThreshold() > 0) {
                rateUsView.setText("Rate us");
            }
        } catch (Exception | Error e) {}
        TextView versionView = (TextView) headerView.findViewById(R.id.tvVersion);
        try {
            // The version name comes from the package manager; if it cannot be read the view is
            // hidden.
            versionView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
            versionView.setVisibility(8);
        }
        findViewById(R.id.iv_menu)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHome.this.openDrawer();
            }
        });
        findViewById(R.id.trending_search)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityHome.this, ActivitySearchWallpaper.class);
                ActivityHome.this.startActivity(intent);
            }
        });
        findViewById(R.id.rlSearch)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityHome.this, ActivitySearchWallpaper.class);
                ActivityHome.this.startActivity(intent);
            }
        });
        ForeverPicApplication app = ForeverPicApplication.instance;
        // Resets the application's rating counter and shown flag for this home session; onResume
        // compares the counter with the threshold.
        app.ratingCounter = 0;
        app.ratingShown = false;
        app.onHomeStarted();
        // Registers this activity as the Handler2 of loaders 3 and 4, whose events reach handle;
        // onDestroy unregisters both.
        AdLoaderManager.getInstance().getOrCreate(3).register(this, 1000);
        AdLoaderManager.getInstance().getOrCreate(4).register(this, 1000);
        initHome();
        FCMService.initToken(this);
        try {
            // EventCacheCleanupTask runs on its own thread so creation is not held up by it.
            new Thread(new EventCacheCleanupTask(this)).start();
        } catch (Exception | Error e) {}
        // Runs only on a fresh launch, not when the activity is recreated from saved state.
        if (!adsShown && bundle == null) {
            NativeAdManager.loadAds();
            CustomAds ads = getCustomAds();
            if (ads != null) {
                String ad_Video_url = ads.getAd_Video_url();
                if (!WallpaperUtils.isBlank(ad_Video_url)) {
                    String fileName = WallpaperUtils.getFileNameFromPath(ad_Video_url);
                    // The target is the videos directory joined with the file name that
                    // getFileNameFromPath takes from the URL; the download starts only when that
                    // file is missing.
                    String filePath = WallpaperUtils.getVideosDirPath() + "/" + fileName;
                    try {
                        if (!new File(filePath).exists()) {
                            // Allows 2 concurrent tasks with a minimum usable storage of 10240;
                            // the request uses 3 threads, 3 retries 200 apart and forces a fresh
                            // download.
                            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240L).build();
                            Pump.newRequest(ad_Video_url, filePath).listener(new EmptyDownloadListener("DownloadCustomAds ", ad_Video_url))
                                    .forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            CustomAdsHelper.clearObjects();
            CustomAdsHelper.getInstance(this).adsTypeList = prefsHelper.getString("interstitial_ads_type");
            // After a splash ad the ad click counter is simply reset; otherwise the server's
            // starting click value decides.
            if (ForeverPicApplication.splashAdShown) {
                CustomAdsHelper.resetAdClick();
            } else {
                int startClicks = 0;
                try {
                    startClicks = Integer.parseInt(ForeverPicApplication.instance.getExtras().getDefault_start_click_for_ads());
                } catch (Exception e) {}
                // A server value such as 2 resets the counter and then sets clickCount to 2; zero,
                // negative or unparsable values leave the counter untouched.
                if (startClicks > 0) {
                    CustomAdsHelper.resetAdClick();
                    CustomAdsHelper.clickCount = startClicks;
                }
            }
            CustomAdsHelper.getInstance(this).loadAd(this);
            // Stored on every fresh launch, including devices below API 33 where no permission
            // request is made.
            prefsHelper.putString("notification_permission_asked", "1");
            PermissionRequester requester = PermissionRequester.getInstance(this);
            HomeLoadCallback callback = new HomeLoadCallback(this);
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so the Dexter check
            // runs only there.
            if (Build.VERSION.SDK_INT >= 33) {
                String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                Dexter.withContext(this).withPermissions(permissions).withListener(new PermissionsListener(requester, callback, null)).check();
            }
        }
        // All drawer items below share this activity's onClick, which dispatches on the clicked
        // view.
        headerView.findViewById(R.id.llEdgeLighting).setOnClickListener(this);
        headerView.findViewById(R.id.llDoubleWallpaper)
                .setOnClickListener(this);
        headerView.findViewById(R.id.llAutoWallpaperChanger)
                .setOnClickListener(this);
        headerView.findViewById(R.id.llMyFavorite).setOnClickListener(this);
        headerView.findViewById(R.id.llThemes).setOnClickListener(this);
        headerView.findViewById(R.id.llMyDownloads).setOnClickListener(this);
        // The quiz item is visible, and clickable, only when the custom_ads preference is
        // non-blank.
        if (WallpaperUtils.isBlank(prefsHelper.getString("custom_ads"))) {
            headerView.findViewById(R.id.llPlayQuiz).setVisibility(8);
        } else {
            headerView.findViewById(R.id.llPlayQuiz).setVisibility(0);
            headerView.findViewById(R.id.llPlayQuiz).setOnClickListener(this);
        }
        headerView.findViewById(R.id.llSettings).setOnClickListener(this);
        headerView.findViewById(R.id.llWallpaperNotWorking)
                .setOnClickListener(this);
        headerView.findViewById(R.id.llShareApp).setOnClickListener(this);
        headerView.findViewById(R.id.llRateUs).setOnClickListener(this);
        try {
            ImageView quizIcon = (ImageView) headerView.findViewById(R.id.ivPlayQuizMenu);
            // Loads the quiz icon as a circle-cropped drawable with no transition; any failure
            // leaves the view as the layout set it.
            RequestBuilder<Drawable> request = Glide.with(this).asDrawable()
                    .load(R.drawable.quiz_round_icon);
            request.transition(GenericTransitionOptions.withNoTransition());
            request.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(quizIcon);
        } catch (Exception | Error e) {}
        try {
            // The defaults must be seeded before the backup copies them, so both run in order on
            // one background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActivityHome home = ActivityHome.this;
                        home.setDefaultEdgeLightValues();
                        ActivityHome.this.backupEdgeLightValues();
                    } catch (Exception e) {}
                }
            }).start();
        } catch (Exception e) {}
        adsShown = false;
        // The not-working dialog is shown at most once across launches, guarded by this stored
        // flag.
        boolean dialogDisplayed = prefsHelper.preferences.getBoolean("Wallpaper_NotWorkingDialog_Displayed", false);
        ForeverPicApplication application = ForeverPicApplication.instance;
        // Detect whether the wallpaper last set by the app is no longer running
        if (application != null) {
            try {
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(application).getWallpaperInfo();
                // current_wallpaper_set_type records which kind of wallpaper the app last set; 0
                // skips the check, and the default -1 for an unset value is compared like any
                // other value.
                int setType = AppPreferences.getInstance(ForeverPicApplication.instance).preferences.getInt("current_wallpaper_set_type", -1);
                if (setType != 0) {
                    // For each recorded type the wallpaper counts as not working when that
                    // service's static instance is null and the system's current live wallpaper is
                    // absent or a different component. The fifth type checks only the system
                    // wallpaper.
                    if (setType == ForeverPicApplication.typeFirst) {
                        if (VideoWallpaperService.instance == null && (wallpaperInfo == null || !wallpaperInfo.getComponent()
                                .getClassName().equals(VideoWallpaperService.class.getCanonicalName()))) {
                            notWorking = 1;
                        }
                    } else if (setType == ForeverPicApplication.typeSecond) {
                        if (FourKLiveWallpaperService.instance == null && (wallpaperInfo == null
                                || !wallpaperInfo.getComponent().getClassName()
                                .equals(FourKLiveWallpaperService.class.getCanonicalName()))) {
                            notWorking = 1;
                        }
                    } else if (setType == ForeverPicApplication.typeThird) {
                        if (FourDWallpaperService.instance == null && (wallpaperInfo == null || !wallpaperInfo.getComponent()
                                .getClassName().equals(FourDWallpaperService.class.getCanonicalName()))) {
                            notWorking = 1;
                        }
                    } else if (setType == ForeverPicApplication.typeFourth) {
                        if (AutoWallService.instance == null && (wallpaperInfo == null || !wallpaperInfo.getComponent()
                                .getClassName().equals(AutoWallService.class.getCanonicalName()))) {
                            notWorking = 1;
                        }
                    } else if (setType == ForeverPicApplication.typeFifth && (wallpaperInfo == null || !wallpaperInfo.getComponent()
                            .getClassName().equals(EdgeLightWallService.class.getCanonicalName()))) {
                        notWorking = 1;
                    }
                }
            } catch (Exception e) {}
        }
        // The flag is committed before the dialog is shown, so it is recorded even if the dialog
        // is never answered.
        if (notWorking != 0 && !dialogDisplayed) {
            SharedPreferences.Editor editor = prefsHelper.preferences.edit();
            editor.putBoolean("Wallpaper_NotWorkingDialog_Displayed", true);
            editor.commit();
            showWallpaperIssueDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when a tracker exists is the interstitial listener removed and the tracker's
        // listener dropped before the static reference is cleared.
        if (ActivityTracker.instance != null) {
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error e) {}
            try {
                ActivityTracker helper = ActivityTracker.instance;
                if (helper != null) {
                    helper.listener = null;
                }
            } catch (Exception | Error e) {}
            ActivityTracker.instance = null;
        }
        Analytics.logEvent("Home_Screen", "Destroy", "Destroyed");
        Handler handler = ForeverPicApplication.mainHandler;
        if (handler != null) {
            Runnable runnable = pendingRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        Application application = ForeverPicApplication.instance;
        if (application != null && application.getApplicationContext() != null) {
            try {
                // GlideCacheClearer runs on its own thread, separate from the main-thread memory
                // clear at the end.
                new Thread(new GlideCacheClearer(this)).start();
            } catch (Exception | Error e) {}
        }
        // Unregisters from the same loaders 3 and 4 that onCreate registered with.
        AdLoaderManager.getInstance().getOrCreate(3).unregister(this);
        AdLoaderManager.getInstance().getOrCreate(4).unregister(this);
        int i = 0;
        ForeverPicApplication.isHomeActive = false;
        ForeverPicApplication app = ForeverPicApplication.instance;
        app.ratingShown = false;
        app.onHomeDestroyed();
        try {
            // commitAllowingStateLoss is used because onDestroy can run after the state has been
            // saved, when a plain commit would throw.
            if (popularFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(popularFragment).commitAllowingStateLoss();
            }
            if (fourDFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(fourDFragment).commitAllowingStateLoss();
            }
            if (forYouFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(forYouFragment).commitAllowingStateLoss();
            }
            if (liveFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(liveFragment).commitAllowingStateLoss();
            }
            if (categoryFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(categoryFragment).commitAllowingStateLoss();
            }
            if (stockFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(stockFragment).commitAllowingStateLoss();
            }
            if (quotesFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(quotesFragment).commitAllowingStateLoss();
            }
            if (fourKFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(fourKFragment).commitAllowingStateLoss();
            }
            if (proFragment != null) {
                FragmentManager manager = fragmentManager;
                manager.beginTransaction().remove(proFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NativeAdManager adManager = NativeAdManager.instance;
        if (adManager != null) {
            try {
                if (adManager.admobAds != null) {
                    // Destroys each loaded native ad, then empties the list so the manager holds
                    // none; i starts at 0 from its declaration above.
                    for (; i < adManager.admobAds.size(); i++) {
                        adManager.admobAds.get(i).destroy();
                    }
                    adManager.admobAds.clear();
                }
            } catch (Exception | Error e) {}
        }
        // Nulling the fields drops this activity's references to its fragments, manager and saved
        // bundle.
        popularFragment = null;
        fourDFragment = null;
        categoryFragment = null;
        stockFragment = null;
        quotesFragment = null;
        fourKFragment = null;
        proFragment = null;
        liveFragment = null;
        forYouFragment = null;
        currentFragment = null;
        fragmentManager = null;
        savedState = null;
        // Glide's clearMemory must run on the main thread, which onDestroy does.
        Glide.get(ForeverPicApplication.appContext).clearMemory();
        WallpaperUtils.forceGarbageCollection(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntentExtras(intent.getExtras());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
        Fragment fragment = currentFragment;
        if (fragment != null) {
            WallpaperFragment popular = popularFragment;
            if (popular != null && fragment == popular) {
                popular.resumeAdapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
        try {
            // Posted to the main handler, so the rating check runs after onResume has returned.
            ForeverPicApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ForeverPicApplication app = ForeverPicApplication.instance;
                        // A non-blank User_Already_Rated marks the prompt as already shown, so a
                        // user who rated never sees it.
                        boolean notRated = WallpaperUtils.isBlank(app.prefs.getString("User_Already_Rated"));
                        int showRating = 1;
                        if (!notRated) {
                            app.ratingShown = true;
                        }
                        // The prompt appears when the counter has reached the threshold and it has
                        // not been shown. With threshold 3 and counter 3 it shows once and resets
                        // the counter to 0; later resumes skip it while ratingShown stays true.
                        if (app.ratingCounter >= app.ratingThreshold && !app.ratingShown) {
                            app.ratingShown = true;
                            app.ratingCounter = 0;
                        } else {
                            showRating = 0;
                        }
                        if (showRating != 0) {
                            WallpaperUtils.showRateDialog(ActivityHome.this, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {}
        Fragment fragment = currentFragment;
        if (fragment != null) {
            WallpaperFragment popular = popularFragment;
            if (popular != null && fragment == popular) {
                popular.pauseAdapter();
            }
        }
        // A pending carousel refresh restarts auto-scroll. The flag is cleared only when the
        // popular fragment exists, so otherwise it stays pending for a later resume.
        if (ForeverPicApplication.refreshCarousel) {
            WallpaperFragment popular = popularFragment;
            if (popular != null) {
                HomeAdapter adapter = popular.wallpaperAdapter;
                if (adapter != null) {
                    try {
                        adapter.stopAutoScroll();
                        adapter.startAutoScroll();
                    } catch (Exception e) {}
                }
                ForeverPicApplication.refreshCarousel = false;
            }
        }
    }

    /**
     * Maps each tab position to a fragment by the type of tabMenus at that position. Fragments
     * live in ActivityHome's fields, so a tab type yields the same instance for as long as its
     * field is set.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Captured once from tabMenus when the adapter is built; later changes to tabMenus do not
         * change the page count.
         */
        public int tabCount = ActivityHome.this.tabMenus.size();

        public HomePagerAdapter(FragmentManager manager) {
            super(manager, 0);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            ActivityHome home = ActivityHome.this;
            String type = home.tabMenus.get(position).type;
            BaseWallsFragment selected;
            switch (type) {
                case "NEWLY_PRO":
                    if (home.proFragment == null) {
                        try {
                            // A lookup failure is only logged and leads to creating a new
                            // fragment.
                            Fragment fragment = home.fragmentManager.findFragmentByTag("ProWallFragment");
                            if (fragment != null && fragment instanceof WallpaperFragment) {
                                home.proFragment = (WallpaperFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.proFragment == null) {
                            home.proFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.PRO);
                            home.proFragment.setArguments(bundle);
                        }
                    }
                    selected = home.proFragment;
                    break;
                // Quotes tabs get only the position in their arguments, no wallpaperType.
                case "NEWLY_QUOTES":
                    if (home.quotesFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("QuotesCatListFragment");
                            if (fragment != null && fragment instanceof QuotesFragment) {
                                home.quotesFragment = (QuotesFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.quotesFragment == null) {
                            home.quotesFragment = new QuotesFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            home.quotesFragment.setArguments(bundle);
                        }
                    }
                    selected = home.quotesFragment;
                    break;
                case "NEWLY_FORU":
                    if (home.forYouFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("ForYouWallFragment");
                            if (fragment != null && fragment instanceof WallpaperFragment) {
                                home.forYouFragment = (WallpaperFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.forYouFragment == null) {
                            home.forYouFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FORU);
                            home.forYouFragment.setArguments(bundle);
                        }
                    }
                    selected = home.forYouFragment;
                    break;
                // Live tabs use a WallpaperFragment configured with WallpaperType.LIVE, the same
                // type initHome matches when re-binding.
                case "NEWLY_LIVE":
                    if (home.liveFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("LiveWallFragment");
                            if (fragment != null && fragment instanceof WallpaperFragment) {
                                home.liveFragment = (WallpaperFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.liveFragment == null) {
                            home.liveFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.LIVE);
                            home.liveFragment.setArguments(bundle);
                        }
                    }
                    selected = home.liveFragment;
                    break;
                case "NEWLY_POPULAR":
                    {
                        WallpaperFragment popular = home.popularFragment;
                        if (popular == null) {
                            try {
                                Fragment fragment = home.fragmentManager.findFragmentByTag("HomeFragment");
                                if (fragment != null && fragment instanceof WallpaperFragment) {
                                    home.popularFragment = (WallpaperFragment) fragment;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (home.popularFragment == null) {
                                home.popularFragment = new WallpaperFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putSerializable("wallpaperType", WallpaperType.POPULAR);
                                home.popularFragment.setArguments(bundle);
                            }
                            // The first time the popular fragment is made it becomes
                            // currentFragment if none is set, which back-press, pause and resume
                            // logic rely on.
                            if (home.currentFragment == null) {
                                home.currentFragment = home.popularFragment;
                            }
                        } else {
                            // When already cached, pauseAdapter is called on it before it is
                            // returned.
                            popular.pauseAdapter();
                        }
                        selected = home.popularFragment;
                        break;
                    }
                // Category tabs, like quotes and stock, carry only the position in their
                // arguments.
                case "NEWLY_CATEGORY":
                    if (home.categoryFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("CategoryHomeFragment");
                            if (fragment != null && fragment instanceof CategoryFragment) {
                                home.categoryFragment = (CategoryFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.categoryFragment == null) {
                            home.categoryFragment = new CategoryFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            home.categoryFragment.setArguments(bundle);
                        }
                    }
                    selected = home.categoryFragment;
                    break;
                case "NEWLY_PARALLAX":
                    if (home.fourDFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("FourDListFragment");
                            if (fragment != null && fragment instanceof WallpaperFragment) {
                                home.fourDFragment = (FourDFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When none is cached or found under its tag, a new FourDFragment is made
                        // with wallpaperType FOURD.
                        if (home.fourDFragment == null) {
                            home.fourDFragment = new FourDFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FOURD);
                            home.fourDFragment.setArguments(bundle);
                        }
                    }
                    selected = home.fourDFragment;
                    break;
                // 4K tabs use WallpaperType.FOURK; initHome's final catch-all branch puts such a
                // restored fragment back into fourKFragment.
                case "NEWLY_FOURK":
                    if (home.fourKFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("4KFragment");
                            if (fragment != null && fragment instanceof WallpaperFragment) {
                                home.fourKFragment = (WallpaperFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.fourKFragment == null) {
                            home.fourKFragment = new WallpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FOURK);
                            home.fourKFragment.setArguments(bundle);
                        }
                    }
                    selected = home.fourKFragment;
                    break;
                case "NEWLY_STOCK":
                    if (home.stockFragment == null) {
                        try {
                            Fragment fragment = home.fragmentManager.findFragmentByTag("StockWallpaperListFragment");
                            if (fragment != null && fragment instanceof StockFragment) {
                                home.stockFragment = (StockFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (home.stockFragment == null) {
                            home.stockFragment = new StockFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            home.stockFragment.setArguments(bundle);
                        }
                    }
                    selected = home.stockFragment;
                    break;
                // A type with no matching case yields no fragment.
                default:
                    selected = null;
                    break;
            }
            return selected;
        }
    }
}
