/*
 * Shows a paged grid of wallpapers for one WallpaperType, or the user's favorites, and keeps it
 * filled as the user scrolls. onViewCreated calls loadWallpapers, which resets paging state after
 * a refresh and calls fetchWallpapers; that picks an endpoint and list type from wallpaperType and
 * sends the request with this fragment as the callback. onSuccess merges the page into wallpapers,
 * may add placeholder rows and native ad rows, and then, on the UI thread, updates noMoreData and
 * hands the list to showWallpapers. showWallpapers builds the HomeAdapter and grid on its first
 * call and later only swaps the adapter's data. The scroll listener calls showMoreWallpapers to
 * advance currentPage, and onFailure steps it back; isLoading is the shared flag that keeps the
 * listener from starting a second page request.
 */
package app.home.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.listeners.CarouselListener;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivitySetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.ads2.NativeAdManager;
import app.toast.ToastHelper;
import hd.HintOverlay;
import app.category.adapters.HomeAdapter;
import app.wallpaper.ItemSpacingDecoration;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperType;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.WallpaperRequests;
import prefs.AppPreferences;
import network.ApiError;
import network.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home screen fragment.
 */
public class WallpaperFragment extends BaseWallsFragment implements CarouselListener, ApiRequest.ListResultCallback {
    public static final int DEFAULT_POSITION = 0;
    public Activity activity;
    public PowerMenu powerMenu;
    public HintOverlay filterTutorial;
    public HomeAdapter wallpaperAdapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public WallpaperType wallpaperType;
    public boolean isFavScreen;
    public AppPreferences prefManager;
    public boolean isRefreshing;
    /**
     * Snapshot of the full favorites list, taken the first time filterByCategory runs. Filters are
     * applied to this copy, so switching categories can bring back rows that an earlier filter
     * removed. onSuccess empties it when a fresh favorites response arrives while a filter is
     * active.
     */
    public List<PkgHDWall> backupWallpapers = new ArrayList<>();
    /**
     * Set when the last response was not a full page, on the favorites screen, or when the
     * no-content view is shown. While it is true the scroll listener requests no more pages;
     * loadWallpapers clears it on refresh.
     */
    public boolean noMoreData = false;
    /**
     * Page number sent with each request, starting at 1. Page 1 replaces the list and higher pages
     * append to it.
     */
    public int currentPage = 1;
    public boolean isLoading = false;
    /**
     * Three states: null before the first page, then true if ad rows went into page 1 and false if
     * none did. Ads are inserted into later pages only while it is null or true, and onAdsReady
     * sets it to true.
     */
    public Boolean isAdLoadedFirstTime = null;
    /**
     * Index of the selected filter menu item: 0 for the first item (Trending or Random) and 1 for
     * Newly Added. It is sent as the filter value, and at 1 it makes large responses sort with
     * ImgIdComparator instead of shuffling.
     */
    public int sortFilter = 0;
    /**
     * Value the server returns with each response, sent back with the next request; reloads reset
     * it to an empty string.
     */
    public String availableIds="";
    public String eventItemsCount;
    /**
     * Categories for the POPULAR grid, read from the cached preference in onCreate and passed to
     * the adapter; one ad entry may be appended to its end.
     */
    public List<PkgCat> topCategories;
    /**
     * -1 means no category filter; otherwise it holds the tab index last passed to
     * filterByCategory, which is applied again after favorites reload.
     */
    public int filterType = -1;
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    /**
     * Sent with each request: 1 for POPULAR, 2 for TRENDING, 3 for PRO and empty for FOURK. LIVE,
     * FORU and a null type keep whatever value it already holds.
     */
    public String listType = "1";
    /**
     * Page size from the application extras. A response with exactly this many items means another
     * page may exist.
     */
    public int paginationLimit;

    public View rootView;
    /**
     * Set once the two placeholder rows are at the top of the POPULAR list, so later page-1
     * responses do not add them again until a refresh clears it.
     */
    public boolean adsInserted;
    public int lastColor;

    /**
     * Fades the background over 250 ms by interpolating the ARGB channels on each frame. Equal
     * colors return at once, and if the animator cannot be built the target color is set directly.
     */
    public static void animateBackgroundColor(View view, int fromColor, int toColor) {
        if (fromColor == toColor) {
            return;
        }
        try {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            animator.start();
        } catch (Exception e) {
            view.setBackgroundColor(toColor);
        }
    }

    /**
     * Shows the full-screen progress only for the first load of page 1. reloadData clears
     * isFirstLoad, so later reloads never show it.
     */
    @Override
    public void onLoadStart() {
            if(isFirstLoad){
                isFirstLoad=false;
                if(rootView!=null && currentPage==1) {
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * True once onDestroy has set activity to null or the host is finishing; callbacks check it
     * before touching views.
     */
    public final boolean isActivityUnavailable() {
        return (this.activity == null || this.activity.isFinishing());
    }

    /**
     * List changes happen on the calling thread, and all view work is posted to the UI thread. A
     * null, failed or data-less response leaves the list untouched, but the posted block still
     * hides the progress views.
     */
    @Override
    public void onSuccess(IModel response,int responseCode) {
        if (isActivityUnavailable()) return;
        stopRefreshing();
        PkgHDWallInfoModel appsInfo = (PkgHDWallInfoModel) response;
        if (appsInfo != null && appsInfo.getStatus() && appsInfo.getData() != null) {
            if (wallpapers == null) {
                wallpapers = new ArrayList<>();
            }
            // Page 1 replaces the list, which covers both the first load and a refresh.
            if(currentPage==1) {
                wallpapers.clear();
            }
            int size=0;
            // On the first POPULAR page, two placeholder rows with image ids -1 and -2 go ahead of
            // the data, once per refresh cycle. They are added only when cached top categories
            // exist.
            if(currentPage==1 && topCategories!=null && topCategories.size()>0 && !adsInserted && wallpaperType != null && wallpaperType == WallpaperType.POPULAR ){
                topCategories = topCategories;
                // An ad entry is appended only if the last category is not already an ad, so
                // repeated loads add at most one.
                if(topCategories!=null && topCategories.size()>0 && !topCategories.get(topCategories.size() - 1).isAds){
                    try {
                        CustomAds customAds = ActivityHome.getCustomAds();
                        if (customAds != null) {
                            PkgCat adsCat = new PkgCat();
                            adsCat.setNativeAd(customAds);
                            adsCat.isAds=true;
                            topCategories.add(adsCat);
                        }
                    }catch (Exception e){}
                }
                PkgHDWall firstAds = new PkgHDWall();
                firstAds.setImgId("-1");
                wallpapers.add(firstAds);
                adsInserted=true;
                firstAds = new PkgHDWall();
                firstAds.setImgId("-2");
                wallpapers.add(firstAds);
            }
            List<PkgHDWall> postList=appsInfo.getData();
             // Only responses of more than 200 items are reordered. sortFilter 1 sorts with
             // ImgIdComparator and any other value shuffles, so smaller pages keep the server's
             // order.
             if(postList.size()>0 && postList.size() >200){
                if(sortFilter==1){
                    Collections.sort(postList, new ImgIdComparator(this));
                }else{
                    Collections.shuffle(postList);
                }
            }
            wallpapers.addAll(postList);
            // size holds the count before ads are inserted, so a larger size afterwards shows that
            // ad rows went in.
            size = wallpapers.size();
            Log.i("AdsType","Data Load isAdLoadedFirstTime::"+isAdLoadedFirstTime);
            if (isAdLoadedFirstTime == null || isAdLoadedFirstTime) {
                // The list returned by insertHdWallAds replaces the field, using the frequency
                // NativeAdManager reports.
                wallpapers = NativeAdManager.insertHdWallAds(NativeAdManager.getFrequencyCount(), wallpapers);
            }
            // Only page 1 sets isAdLoadedFirstTime. For example, 20 rows growing to 23 sets it
            // true, while 20 staying 20 sets it false, and then later pages get no ads until
            // onAdsReady.
            if(currentPage==1) {
                if (wallpapers.size() > size) {
                    isAdLoadedFirstTime = true;
                    Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                } else {
                    isAdLoadedFirstTime = false;
                    Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                }
            }
        }

        // The activity is checked again inside the runnable because the fragment may be destroyed
        // before the UI thread runs it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityUnavailable()) return;
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                isLoading = false;
                try {
                    View progressBar = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressBar != null) {progressBar.setVisibility(View.GONE);}
                    PkgHDWallInfoModel apkInfo = (PkgHDWallInfoModel) response;
                    if (apkInfo != null && apkInfo.getStatus()) {
                        WallpaperFragment homeFragment = WallpaperFragment.this;
                        if (homeFragment.currentPage == 1) {
                            // After the first POPULAR page, a task on the home activity is
                            // scheduled 3 seconds later, but only when it has no saved state and
                            // is not forcing an update. extraFlag makes the splash fetch run
                            // once per activity instance.
                            if (wallpaperType != null && wallpaperType == WallpaperType.POPULAR && ActivityHome.instance != null) {
                                if ((ActivityHome.instance.savedState == null) && !ActivityHome.instance.forceUpdate) {
                                    ActivityHome.instance.pendingRunnable = new RatingPromptTask(ActivityHome.instance);
                                    ForeverPicApplication.mainHandler.postDelayed(ActivityHome.instance.pendingRunnable, 3000);
                                }
                                if (!ActivityHome.instance.extraFlag) {
                                    ActivityHome.instance.extraFlag = true;
                                    WallpaperUtils.fetchSplash(ActivityHome.instance, true);
                                }
                            }
                        }
                        // 0 means a full page, for example 30 items with a limit of 30, so more
                        // may follow; any other count, including null data, marks the end. The
                        // favorites screen always counts as ended because it loads in one request.
                        int pageSize = (apkInfo.getData() != null && paginationLimit == apkInfo.getData().size()) ? 0 : 1;
                        if (isFavScreen) {
                            if (wallpapers != null && wallpapers.size() > 0 && activity != null && activity instanceof ActivityFavorite) {
                                ((ActivityFavorite) activity).returnToHome = true;
                            }
                            pageSize = 1;
                        }
                        if (pageSize == 0) {
                            noMoreData = false;
                        } else {
                            noMoreData = true;
                        }
                        // Both values are kept for the parameters of the next request.
                        eventItemsCount = apkInfo.getEvent_items_count();
                        availableIds=apkInfo.getAvailableIds();
                        // An empty later page only refreshes the adapter, so the grid stays
                        // visible. Every other case goes through showWallpapers, which shows the
                        // no-content view if the whole list is empty.
                        if(currentPage > 1 && (apkInfo.getData()==null || apkInfo.getData().size()==0)){
                            if(wallpaperAdapter!=null){
                                wallpaperAdapter.notifyDataSetChanged();
                            }
                        }else {
                            showWallpapers(apkInfo.getVideoFolderPath(), apkInfo.getThumbFolderPath(), apkInfo.getWallpaperFolderPath());
                        }
                        // After favorites reload, emptying backupWallpapers makes filterByCategory
                        // take a fresh snapshot of the new list before it applies the active
                        // filter again.
                        if(isFavScreen){
                            if(filterType!=-1){
                                if(backupWallpapers!=null){
                                    backupWallpapers.clear();
                                }
                                filterByCategory(filterType);
                            }
                        }
                    } else if (apkInfo != null && !apkInfo.getStatus()) {
                        // A response whose status is false shows the server's message in a dialog;
                        // a null response takes neither branch.
                        WallpaperUtils.showInfoDialog(activity, getString(R.string.error_title), apkInfo.getResponseMessage(), "Ok");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reloads after a 2 second delay, using a Handler on the current thread's looper; failures to
     * create it are ignored.
     */
    @Override
    public void loadContent() {
        try{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                reloadData();
                }
            }, 2000);
        }catch (Exception e){}
    }


    /**
     * Reruns ad insertion on the rows already shown and touches the adapter only if the count
     * changed, for example 40 rows growing to 44. It also sets isAdLoadedFirstTime, so later pages
     * get ads as well.
     */
    @Override
    public void onAdsReady() {
        if (wallpaperAdapter != null && wallpaperAdapter.getItemCount() > 0) {
            List<PkgHDWall> wallpapers = NativeAdManager.insertHdWallAds(NativeAdManager.getFrequencyCount(), this.wallpapers);
            isAdLoadedFirstTime=true;
            // An unchanged size means no ads were added, so the adapter is left as it is.
            if (wallpapers.size() > 0 && wallpapers.size() != this.wallpapers.size()) {
                this.wallpapers.clear();
                this.wallpapers.addAll(wallpapers);
                if (wallpaperType == WallpaperType.POPULAR) {
                    // POPULAR gets a copy of the list, and the whole adapter is refreshed because
                    // rows were inserted.
                    wallpaperAdapter.walls = new ArrayList<>(this.wallpapers);
                    wallpaperAdapter.notifyDataSetChanged();
                } else {
                    wallpaperAdapter.setWalls(this.wallpapers);
                }
            }
        }
    }


    /**
     * Reads the arguments and settings before the view exists. Without arguments wallpaperType
     * stays null, and fetchWallpapers then uses its default endpoint.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        //Getting type from bundle arguments
        if (getArguments() != null) {
            wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
            isFavScreen = getArguments().getBoolean("isFavScreen");
        }
        prefManager=AppPreferences.getInstance(activity.getApplicationContext());
        // Read once here, so the page size stays fixed for the fragment's lifetime.
        paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
        if(wallpaperType!=null && wallpaperType == WallpaperType.POPULAR ) {
            // For POPULAR, top categories come from the cached response stored under preference
            // key 104. If parsing yields null, topCategories stays null and onSuccess adds no
            // placeholder rows.
            PkgCatInfoModel cachedResponse = AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(activity).preferences.getString("104", ""));
            if (cachedResponse != null) {topCategories = cachedResponse.getTop_cat();}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }


    /**
     * Releases the adapter and drops the view and list references. With activity null,
     * isActivityUnavailable returns true and onFailure skips its work, so late callbacks return
     * early; onSuccess would replace the null wallpapers with a new list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        if (wallpaperAdapter != null) {
            wallpaperAdapter.releaseAdapter();
            wallpaperAdapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        recyclerView = null;
        rootView = null;
        gridLayoutManager = null;
        refreshLayout = null;
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Wires the header buttons, then starts loading only when this fragment is at position 0 or
     * has no position argument; others wait for loadIfNeeded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // The favorites screen hides the search bar, the status bar spacer and the header, and
        // turns off pull to refresh.
        if(isFavScreen){
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        }
        // The search bar and the trending search entry both open the search screen.
        getView().findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        getView().findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        getView().findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(activity, ActivitySetting.class);
                activity.startActivity(intent);
            }
        });

        getView().findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityHome.instance != null) {
                    ActivityHome.instance.openDrawer();
                }
            }
        });

        // The search bar is hidden on every screen, after its click listener has been set.
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);

        Bundle bundle = getArguments();
        boolean isExecutable=false;
        // A position argument of 0 allows loading, and so does having no position argument at all.
        if (bundle != null && bundle.containsKey("position")) {
            int position = bundle.getInt("position", 0);
            if (position == 0) {
                isExecutable = true;
            }
        }else{
            isExecutable = true;
        }

        if (isExecutable) {
            loadWallpapers();
            showFilterMenu();
         }

    }


    /**
     * Loads only when nothing is shown yet and no request is running, so repeated calls do not
     * fetch again. The filter menu is rebuilt on every call, which binds the shared filter icon to
     * this fragment.
     */
    public void loadIfNeeded() {
        if (wallpapers == null || wallpapers.size() == 0 || wallpaperAdapter == null) {
            if(!isLoading) {
                loadWallpapers();
            }
        }
        showFilterMenu();
    }


    /**
     * The first call with data builds the adapter, grid, spacing and scroll listener. Later calls
     * only pass the updated list to setWalls, so the decoration and listener are added once.
     */
    public void showWallpapers(String videoPath, String thumbPath, String wallpaperPath) {
        int size1 = wallpapers.size();
        int size2 = wallpapers.size();
        stopRefreshing();

        // An empty list shows the no-content view, which also sets noMoreData, so scrolling asks
        // for nothing more.
        if (wallpapers != null && wallpapers.size() > 0) {
            rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (wallpaperAdapter == null) {
                wallpaperAdapter = new HomeAdapter(activity,this.wallpapers);
                if(topCategories!=null && topCategories.size() > 0){
                    wallpaperAdapter.categories = topCategories;
                }
                wallpaperAdapter.carouselListener = this;
                size1 = wallpapers.size();
                // The column count comes from ThemeConfig.gridSpanCount, and
                // WallsSpanSizeLookup decides how many columns each row spans.
                gridLayoutManager = new GridLayoutManager(activity, ThemeConfig.gridSpanCount);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (gridLayoutManager != null) {
                    gridLayoutManager.setSpanSizeLookup(new WallsSpanSizeLookup(this));
                }
                recyclerView.setLayoutManager(gridLayoutManager);
                // The spacing dimension is truncated to whole pixels.
                int spacing = (int) getResources().getDimension(R.dimen.content_padding_recycle);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.setAdapter(wallpaperAdapter);
                isLoading = false;
            } else {
                wallpaperAdapter.setWalls(this.wallpapers);
                size1 = wallpapers.size();
                isLoading = false;
            }
        } else {
            showNoContent("No data available. Pls try later.");
        }
    }

    public int loadCounter = 0;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 2 = settling
            if (newState == 2) {
                HomeAdapter adapter = wallpaperAdapter;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // totalItemCount holds the number of attached child views, and pastVisiblesItems holds
            // the adapter's item count.
            int totalItemCount = gridLayoutManager.getChildCount();
            int pastVisiblesItems = gridLayoutManager.getItemCount();
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            // More data is requested while scrolling only when no load is in flight and the last
            // response was a full page. isLoading is cleared when a reply or a failure arrives.
            if (totalItemCount + firstVisibleItem >= pastVisiblesItems && firstVisibleItem >= 0) {
                if (!isLoading && !noMoreData)
                {
                    showMoreWallpapers();
                }
            }
        }
    };


    /**
     * Rebuilds the sort menu on every call, marking the item that matches sortFilter, and binds
     * the home activity's filter icon to this menu. Choosing a different item stores it, shows
     * refreshing, reloads from page 1 and rebuilds the menu so the mark moves to the new item.
     */
    public final void showFilterMenu() {
        if (isActivityUnavailable()) return;
        PowerMenu.Builder ab = new PowerMenu.Builder(activity).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10).setMenuShadow(10).setTextColor(getResources().getColor(R.color.placeholder_color_dark))
                .setSelectedTextColor(Color.WHITE).setMenuColor(Color.WHITE).setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        ab.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem menuItem) {
                powerMenu.dismiss();
                if (position != sortFilter) {
                    sortFilter = position;
                    try {
                        if (refreshLayout != null) {
                            refreshLayout.post(new SetRefreshingTask(WallpaperFragment.this));
                        }
                    } catch (Exception e) {
                    }
                    reloadData();
                    showFilterMenu();
                }
            }
        });
        powerMenu = ab.build();

        boolean isSelected = false;
        // FOURK labels position 0 Random and every other type labels it Trending; position 1 is
        // Newly Added in both cases.
        if(wallpaperType == WallpaperType.FOURK){
            isSelected = false;
            if (this.sortFilter == 0) {
                isSelected = true;
            }
            powerMenu.addItem(new PowerMenuItem("Random", isSelected));
        }else{
            isSelected = false;
            if (this.sortFilter == 0) {
                isSelected = true;
            }
            powerMenu.addItem(new PowerMenuItem("Trending", isSelected));
        }

        isSelected = false;
        if (this.sortFilter == 1) {
            isSelected = true;
        }
        powerMenu.addItem(new PowerMenuItem("Newly Added", isSelected));
        // Without a live home activity, the menu is built but not attached to any view.
        if (ActivityHome.instance != null) {
            final View filterImage = ActivityHome.instance.filterImage;
            filterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While a load runs, a tap shows a toast instead of the menu, so the sort
                    // cannot change in the middle of a request.
                    if (isLoading) {
                        WallpaperUtils.showShortToast(activity, "Loading Wallpapers\nPlease wait...");
                    } else {
                        powerMenu.showAsDropDown(view);
                    }
                }
            });
            final AppPreferences prefs= AppPreferences.getInstance(activity);
            // -1 means the hint has never been shown. The flag is written as 1 just before the
            // hint is built, so the hint is not attempted again even if showing it fails.
            int displayFlag = prefs.preferences.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1);

            if (displayFlag == -1) {
                try {
                    // The hint is shown 700 ms later, and the activity is checked again at that
                    // point because it may have gone away in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Both exceptions and Errors from building the overlay are logged and
                            // swallowed.
                            try{
                                if (isActivityUnavailable()) return;
                                prefs.preferences.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
                                Context context = activity;
                                HintOverlay tutorial = new HintOverlay(context, filterImage, null);
                                float density = context.getResources().getDisplayMetrics().density;
                                tutorial.setTitle("Filter");
                                tutorial.setContentText("Trending and Newly Added Option available.");
                                tutorial.setTitleTextSize(16);
                                tutorial.setContentTextSize(12);
                                filterTutorial = tutorial;
                                filterTutorial.show();
                            }catch(Exception e){
                                e.printStackTrace();
                            } catch (Error error){
                                error.printStackTrace();
                            }
                        }
                    }, 700);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Marks a refresh, so loadWallpapers resets the page, ids, end flag and ad placement before it
     * fetches.
     */
    public void reloadData() {
            try {
                isRefreshing = true;
                isFirstLoad = false;
                availableIds = "";
                this.isFirstLoad = false;
                loadWallpapers();
            }catch(Exception e){
                e.printStackTrace();
            }
    }


    /**
     * Sets isLoading first so further scroll events do not ask for the same page, then advances
     * currentPage; onFailure steps it back so the page is retried on the next scroll.
     */
    private void showMoreWallpapers() {
        isLoading = true;
        currentPage += 1;
        View progressBar = rootView.findViewById(R.id.progressBarLoadMore);
        if (progressBar != null) {progressBar.setVisibility(View.VISIBLE);}
        this.fetchWallpapers();
    }

    public boolean headerStyled = false;

    /**
     * Swaps the grid for the message view, and returns quietly once the view is gone.
     */
    public final void showNoContent(String noResultMgs2) {
        if (rootView == null) return;
        String noResultMgs = noResultMgs2;
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(noResultMgs);
        noMoreData = true;
    }

    /**
     * True until the first onLoadStart or reloadData.
     */
    public boolean isFirstLoad = true;

    /**
     * Chooses the endpoint and listType from wallpaperType, restyles the header once for
     * non-POPULAR types, and sends page, limit, availableIds and eventItemsCount as strings. The
     * favorites screen skips all of this and asks for the user's list by user id.
     */
    public final void fetchWallpapers() {
        isLoading = true;
        WallpaperRequests wallpaperRequest = new WallpaperRequests(activity);
        if (!isFavScreen) {
            // POPULAR, TRENDING and a null type use the trending endpoint. Every endpoint except
            // the FORU one carries sortFilter in its query.
            String dataUrl = "https://content-host.example/wallpaper/api/v1/get_trending_wallpaper.php?filter="+sortFilter;
            if (wallpaperType == WallpaperType.TRENDING) {
                        dataUrl = "https://content-host.example/wallpaper/api/v1/get_trending_wallpaper.php?filter="+sortFilter;
            } else if (wallpaperType == WallpaperType.FOURK) {
                dataUrl = "https://content-host.example/wallpaper/api/v1/get_fourk_wallpaper.php?filter="+sortFilter;
                listType = "";
                // headerStyled makes this run once. It makes the status bar spacer transparent,
                // hides the label row and halves the header height with integer division, for
                // example 201 px to 100; running it again would halve the height again.
                if (!this.headerStyled) {
                    this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                    int height = rlHeader.getLayoutParams().height;
                    rlHeader.getLayoutParams().height = height / 2;
                    this.headerStyled = true;
                    ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("4K Wallpaper");
                }
            }

            if (wallpaperType == WallpaperType.POPULAR) {
                listType = "1";
            } else if (wallpaperType == WallpaperType.TRENDING && currentPage == 1) {
                // Page 1 sets 2 for TRENDING, and later pages keep it because nothing else changes
                // listType for this type.
                listType = "2";
                if (!this.headerStyled) {
                    this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                    int height = rlHeader.getLayoutParams().height;
                    rlHeader.getLayoutParams().height = height / 2;
                    this.headerStyled = true;
                }
            } else if (wallpaperType == WallpaperType.PRO) {
                listType = "3";
                dataUrl = "https://content-host.example/wallpaper/api/v1/get_pro_wallpaper.php?filter="+sortFilter;
                if (!this.headerStyled) {
                    this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                    int height = rlHeader.getLayoutParams().height;
                    rlHeader.getLayoutParams().height = height / 2;
                    this.headerStyled = true;
                }
            } else if (wallpaperType == WallpaperType.LIVE) {
                dataUrl = "https://content-host.example/wallpaper/api/v1/get_live_wallpaper.php?filter="+sortFilter;
                if (!this.headerStyled) {
                    this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                    int height = rlHeader.getLayoutParams().height;
                    rlHeader.getLayoutParams().height = height / 2;
                    this.headerStyled = true;
                    ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("Live Wallpaper");
                }
            } else if (wallpaperType == WallpaperType.FORU) {
                if (!this.headerStyled) {
                    this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                    int height = rlHeader.getLayoutParams().height;
                    rlHeader.getLayoutParams().height = height / 2;
                    this.headerStyled = true;
                    ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("Live Wallpaper");
                }
                dataUrl = "https://content-host.example/wallpaper/api/v1/get_random_wallpaper_type_wise.php";
            }
            // A null or empty eventItemsCount is sent as an empty string.
            if(TextUtils.isEmpty(eventItemsCount)){
                eventItemsCount="";
            }
            wallpaperRequest.loadEventWallpapers(dataUrl, listType, currentPage + "", paginationLimit + "", availableIds, eventItemsCount, this);
        } else {
            String dataUrl = "https://content-host.example/wallpaper/api/v1/get_favorite_wallpaper.php";
            wallpaperRequest.loadUserWallpapers(dataUrl,prefManager.getUserId(), this);
        }
    }

    /**
     * Hides both progress views, clears isLoading and steps currentPage back so the failed page is
     * asked for again, while page 1 stays at 1. Nothing happens if the fragment was already
     * destroyed.
     */
    @Override
    public void onFailure(ApiError error) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    View progressBar = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                    isLoading = false;
                }
            });
        }
    }

    /**
     * After reloadData, this resets paging to page 1 and clears availableIds, the end flag and the
     * ad placement flag. It then fetches if a network is available and otherwise shows the
     * no-network message, which also sets noMoreData.
     */
    public final void loadWallpapers() {

        if (this.isRefreshing) {
            this.availableIds="";
            currentPage = 1;
            isLoading = false;
            noMoreData = false;
            adsInserted=false;
            this.isRefreshing = false;
        }
        // The favorites request reads the user id from prefManager, so it is created here if
        // missing.
        if (this.prefManager == null) {
            this.prefManager = AppPreferences.getInstance(activity.getApplicationContext());
        }
        if (WallpaperUtils.isNetworkAvailable(activity)) {
            this.fetchWallpapers();
        } else {
            showNoContent(activity.getResources().getString(R.string.error_msg_no_network));
        }
    }

    /**
     * Calls startAutoScroll on the adapter, while resumeAdapter calls stopAutoScroll; both do
     * nothing before the adapter exists.
     */
    public void pauseAdapter() {

        if (this.wallpaperAdapter != null) {
            this.wallpaperAdapter.startAutoScroll();
        }
    }

    public void resumeAdapter() {
        if (this.wallpaperAdapter != null) {
            wallpaperAdapter.stopAutoScroll();
        }
    }

    /**
     * Filters only on the favorites screen, building a new list from the backup snapshot; on other
     * screens it just records filterType. Category 0 keeps every row, 4 keeps rows in category -5,
     * 2 keeps rows with a video path, and 1 keeps rows with no video path outside -5. Any other
     * category keeps nothing, and ad rows are dropped by every category except 0.
     */
    public void filterByCategory(int tabPos) {
        filterType=tabPos;
        // tabPos must be a valid index into ThemeConfig.tabTypes, or the array access throws.
        String catId=ThemeConfig.tabTypes[tabPos]+"";
        catId = catId+"";

        if (isFavScreen) {
            // The snapshot is taken only while backupWallpapers is empty, so a later filter starts
            // from the full list and not from an earlier result.
            if (backupWallpapers.size() == 0) {
                backupWallpapers = new ArrayList<>(this.wallpapers);
            }
            List<PkgHDWall> fftList = new ArrayList<>();

             if (!WallpaperUtils.isBlank(catId) && catId.equals("0")) {
                fftList = new ArrayList<>(backupWallpapers);
            } else {
                for (int i = 0; i < backupWallpapers.size(); ++i) {
                    PkgHDWall original = backupWallpapers.get(i);
                    PkgHDWall wp = original;
                    if (!WallpaperUtils.isBlank(catId) && !wp.isAds) {
                        // For categories 4 and 1, equals is called on the category id, so a
                        // favorite with a null id would throw.
                        String wpCatId = wp.getCatId();
                        String videoPath = wp.getVideoPath();
                        String wpImgId = wp.getImgId();
                        if (catId.equals("4") && wpCatId.equals("-5")) {
                            fftList.add(wp);
                        } else if (catId.equals("2") && !WallpaperUtils.isBlank(videoPath)) {
                            fftList.add(wp);
                        } else if (catId.equals("1") && WallpaperUtils.isBlank(videoPath) && !wpCatId.equals("-5")) {
                            fftList.add(wp);
                        }
                    }
                }
            }
            wallpapers.clear();
            // wallpapers becomes a fresh copy of fftList, so the two lists change independently.
            this.wallpapers = new ArrayList<>(fftList);
            if (wallpaperAdapter != null) {
                wallpaperAdapter.setWalls(this.wallpapers);
                // An empty result shows an error toast that names the filter from
                // ThemeConfig.filterNames. If the name is blank or filterType has no entry there,
                // it shows a general message instead.
                if (wallpapers.size() == 0) {
                    String catName =null;
                    try{
                        catName=ThemeConfig.filterNames[filterType];
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if(!WallpaperUtils.isBlank(catName)) {
                        try {
                            ToastHelper.error(activity, "Data not available for " + catName, Toast.LENGTH_SHORT, true).show();
                        } catch (Exception | Error e) {
                        }
                    }else{
                        try {
                            ToastHelper.error(activity, "Data not available for your selection.", Toast.LENGTH_SHORT, true).show();
                        } catch (Exception | Error e) {
                        }
                    }
                }
            }
        }

    }



}
