/*
 * Loads wallpapers page by page from one of three endpoints (newly added, one category, or random
 * by type) and shows them in a grid with native ad rows merged in. onCreate picks the source from
 * the arguments and may preload a list; onViewCreated then shows that list or calls loadFirstPage,
 * which calls fetchWalls. onSuccess and onFailure update walls and the views on the UI thread, and
 * the scroll listener requests the next page at the list's end. The shared fields page, isLoading
 * and isLastPage gate requests, and each response's availableIds is sent with the next request.
 */
package app.wallpaper.listing;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads2.NativeAdManager;
import app.category.adapters.HomeAdapter;
import app.home.ui.BaseWallsFragment;
import app.wallpaper.ItemSpacingDecoration;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.WallpaperRequests;
import network.ApiError;
import network.ApiRequest;
import prefs.AppPreferences;

public class CategoryListingFragment extends BaseWallsFragment implements ApiRequest.ListResultCallback {
    public View rootView;
    public AppPreferences dataStore;
    /**
     * Page size for category and random requests, read from the application extras in onCreate;
     * newly added requests use 200 instead.
     */
    public int paginationLimit;
    public HomeAdapter adapter;
    public boolean isRefreshing;
    public boolean isFirstLoad = true;
    public PkgCat category;
    /**
     * Set from the newly_added argument; it selects the trending endpoint in fetchWalls and keeps
     * large results in server order.
     */
    public boolean isNewlyAdded = false;
    /**
     * Copy of the latest response with more than 100 items, after any shuffle and before ads are
     * inserted.
     */
    public List<PkgHDWall> displayWalls = new ArrayList<PkgHDWall>();
    /**
     * Backing list of the adapter: every loaded page in order, with ad items added by
     * NativeAdManager; set to null in onDestroy.
     */
    public List<PkgHDWall> walls = new ArrayList<PkgHDWall>();
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    /**
     * Set when a response is shorter than the page size or the empty message is shown; the scroll
     * listener then stops fetching.
     */
    public boolean isLastPage = false;
    /**
     * Page number sent with each request, starting at 1; raised by the scroll listener and lowered
     * again on failure.
     */
    public int page = 1;
    /**
     * True while a request is in flight, so scroll callbacks do not start a second one; cleared in
     * showWalls, onFailure and on an error status.
     */
    public boolean isLoading = false;
    /**
     * Ids string sent with every request; replaced from each successful response and cleared on
     * refresh.
     */
    public String availableIds = "";
    /**
     * Set when a response has more than 100 items; together with page 1 it opens the host's sort
     * menu.
     */
    public boolean hasLargeResult = false;

/*======================================================================================================================*/
    @Override
    public void onLoadStart() {
        // Only the first request shows the full-screen spinner, and only for page 1; loadContent
        // clears isFirstLoad so refreshes skip it.
        if (isFirstLoad) {
            isFirstLoad = false;
            if(rootView !=null && page==1) rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSuccess(IModel model, int nCode) {
        // A response can arrive after the host activity is gone or finishing; it is dropped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        stopRefreshing();
        // The response is held in a final one-element array so the UI Runnable below can read it.
        final PkgHDWallInfoModel[] info_wall = new PkgHDWallInfoModel[1];
        info_wall[0] = (PkgHDWallInfoModel) model;
        if (info_wall[0] !=null && info_wall[0].getStatus() && info_wall[0].getData() !=null) {
            // Page 1 replaces the list (first load or refresh); later pages append to it.
            if (page == 1) {
                walls.clear();
            }
            // large results are shuffled (unless newly added) and kept aside
            List<PkgHDWall> list = info_wall[0].getData();
            // Only responses with more than 100 items count as large: 150 items are shuffled
            // unless newly added and copied into displayWalls, while 100 items are appended as
            // they arrive.
            if (list.size() > 0 && list.size()>100 ) {
                hasLargeResult = true;
                if (!isNewlyAdded) {
                    Collections.shuffle(list);
                }
                displayWalls = new ArrayList<>();
                displayWalls.addAll(new ArrayList<>(list));
            }
            walls.addAll(list);
            // Ads are inserted into the whole accumulated list after each page, using the
            // frequency from NativeAdManager.
            int frequency_value = NativeAdManager.getFrequencyCount();
            walls = NativeAdManager.insertHdWallAds(frequency_value, walls);
        }
        // View updates are posted to the UI thread; the activity is checked again because it may
        // finish before the Runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) return;

                // The spinner is hidden even when the model was null or had no data.
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View loadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (loadMore !=null) loadMore.setVisibility(View.GONE);
                    if(info_wall[0] !=null && info_wall[0].getStatus()) {
                        List<PkgHDWall> list = info_wall[0].getData();
                        // A full page means more may follow: with paginationLimit 30, a 30-item
                        // response leaves isLastPage false, while 12 items or null data set it
                        // true; newly added requests compare against 200.
                        isLastPage = (list!=null && (isNewlyAdded ? 200 : paginationLimit) == info_wall[0].getData().size())? false : true;
                        // The server's availableIds replaces the local value and is sent with the
                        // next fetchWalls request.
                        availableIds = info_wall[0].getAvailableIds();
                        // An empty later page skips showWalls, so it cannot replace walls already
                        // loaded with the empty message; the adapter is only notified.
                        if (page <= 1 || (info_wall[0].getData()!=null && info_wall[0].getData().size()!=0)) {
                            showWalls();
                        }else {
                            if (adapter !=null)  adapter.notifyDataSetChanged();
                        }
                        // The sort menu is offered only for a large first page of a category,
                        // inside WallpaperListActivity, and only when NativeAdManager has an
                        // instance.
                        if (hasLargeResult && page ==1 && NativeAdManager.instance !=null && !getActivity().isFinishing() && category !=null && (getActivity() instanceof WallpaperListActivity) ) {
                            ((WallpaperListActivity)getActivity()).showSortMenu();
                        }
                    }else if (info_wall[0] !=null && !info_wall[0].getStatus()) {
                        // A false status ends the load and shows the server's message in a dialog;
                        // walls and page stay as they were.
                        isLoading = false;
                        WallpaperUtils.showInfoDialog(getActivity(), getString(R.string.error_title), info_wall[0].getResponseMessage(), "Ok");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

        });
    }

    @Override
    public void loadContent() {
        // Waits two seconds on the calling thread's looper, then forces a reload; isRefreshing
        // makes loadFirstPage reset page, availableIds and isLastPage.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try{
                    isRefreshing = true;isFirstLoad = false;
                    availableIds = "";
                    isFirstLoad = false;
                    loadFirstPage();
                } catch( Exception ex ) {
                    ex.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public  void onAdsReady() {
        // Ads are merged only into a list already on screen, and the adapter is updated only when
        // insertion changed the list's size.
        if (adapter != null && adapter.getItemCount() > 0) {
            int frequency_value = NativeAdManager.getFrequencyCount();
            ArrayList<PkgHDWall> newList_copy = NativeAdManager.insertHdWallAds(frequency_value, walls);
            if (newList_copy.size() > 0 && newList_copy.size()!=walls.size()) {
                walls.clear();
                walls.addAll(newList_copy);
                adapter.setWalls(walls);
            }
        }//if
    }


/*======================================================================================================================*/
    /**
     * retrieve first page of wallpaper request.
     */
    public final void loadFirstPage() {
        // refresh data
        if( isRefreshing ) {
            // A refresh restarts paging at page 1 with no ids and allows scrolling to load again.
            availableIds = "";page = 1;
            isLoading = true;isLastPage = false;
            isRefreshing = false;
        }//if
        isLoading = true;
        // dataStore is nulled in onDestroy, so it is fetched again here if needed.
        if (dataStore== null){dataStore = AppPreferences.getInstance(getActivity().getApplicationContext());}
        // With no network the empty message is shown, which also sets isLastPage so scrolling does
        // not retry.
        if( WallpaperUtils.isNetworkAvailable(getActivity())) {
            fetchWalls();
        } else {
            String error_msg_no_network = getActivity().getResources().getString(R.string.error_msg_no_network);
            showEmptyMessage(error_msg_no_network);
        }//if
    }//loadFirstPage()

/*======================================================================================================================*/
    public final void showWalls() {
        stopRefreshing();
        // An empty or null list shows the empty message instead of the grid, which also ends
        // paging.
        if (this.walls == null || this.walls.size() <= 0) {
            showEmptyMessage("No data available. Pls try later.");
            return;
        }
        rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        // The first call on each view builds the layout and listeners (and the adapter once); later
        // calls only swap the data, so decorations are never added twice.
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            this.walls.size();
            // The adapter is created once and keeps this walls list; when the RecyclerView is new,
            // for example after the view is recreated, the layout, decoration and listener are
            // attached to it again.
            if (adapter == null) adapter = new HomeAdapter(getActivity(), this.walls);
            // The span count comes from ThemeConfig.gridSpanCount; an ad takes the full row,
            // and every wall takes one cell.
            layoutManager = new GridLayoutManager(getActivity(), ThemeConfig.gridSpanCount);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            if( layoutManager !=null ) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try {
                            // Spans are looked up by adapter position in walls, so positions must
                            // match list indices; with gridSpanCount 3 an ad returns 3 and a wall
                            // 1, and an out-of-range position falls back to 1.
                            if (walls !=null && walls.size()> 0 && walls.get(position).isAds) {
                                return ThemeConfig.gridSpanCount;
                            }else {
                                return 1;
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 1;
                    }
                });
            }

            recyclerView.setLayoutManager(layoutManager);
            // Spacing comes from the content_padding_recycle dimension, truncated to whole pixels.
            int padding = (int) getResources().getDimension(R.dimen.content_padding_recycle);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(padding));
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setAdapter(adapter);
            // Loading ends once the data is bound, letting the scroll listener request the next
            // page.
            isLoading = false;
        } else {
            adapter.setWalls(walls);
            this.walls.size();
            isLoading = false;
        }
    }//showWalls()

    /**
     * Fetches the next page once the last item is in view: with 10 children shown from position 50
     * of 60 items, 10 + 50 >= 60 starts a load; a first position of -1, meaning no visible item,
     * never does.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                if (!isLoading && !isLastPage) {
                    // isLoading is set before the request so further scroll events do not start a
                    // duplicate fetch.
                    isLoading = true;
                    page++;
                    View loadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (loadMore !=null) loadMore.setVisibility(View.VISIBLE);
                    fetchWalls();
                }//if
            }//if
        }//onScrolled()
        @Override
        public void onScrollStateChanged( final RecyclerView recyclerView, final int newState ) {}
    };


/*======================================================================================================================*/
    public final void fetchWalls() {
        // Picks the endpoint by source: newly added walls first, then a category, otherwise random
        // walls of type 1; each request sends page, page size and availableIds and reports back to
        // this fragment.
        isLoading = true;
        WallpaperRequests requests = new WallpaperRequests(getActivity());
        String req_type = "";
        if (isNewlyAdded) {
            req_type = "1";
            // Newly added walls always ask for 200 per page, and isLastPage compares against
            // that size.
            requests.loadEventWallpapers("https://api.example/wallpaper/api/v1/get_trending_wallpaper.php?filter=1", req_type,  page + "", "200", availableIds, "",  this);
        }else if (category !=null) {
            // Category requests pass the category id and use paginationLimit as the page size.
            String catId = category.getCatId();
            requests.loadPreDownloadWallpapers("https://api.example/wallpaper/api/v1/get_wallpaper_cat_wise.php", catId, page + "", paginationLimit + "", availableIds, false, this);
        }else {
            req_type = "1";
            requests.loadEventWallpapers("https://api.example/wallpaper/api/v1/get_random_wallpaper_type_wise.php", req_type, page + "", paginationLimit + "", availableIds, "",  this);
        }
    }//fetchWalls()

    @Override
    public void onFailure(final ApiError error) {
        // Failures are ignored once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    View loadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (loadMore !=null) loadMore.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    // Clearing isLoading lets a later scroll retry; page is rolled back, so that
                    // retry asks for the failed page again.
                    if (page > 1)
                        page--;
                    isLoading = false;
                }
            });
        }
    }

/*======================================================================================================================*/
    public final void showEmptyMessage( final String message ) {
        // rootView is null before onCreateView and after onDestroy, so the message is skipped
        // then.
        if (rootView == null) return;
        String no_available_content_msg = message;
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.txt_no)).setText(no_available_content_msg);
        // Showing the message marks the last page, so scrolling stops requesting more.
        isLastPage = true;
    }//showEmptyMessage()

/*======================================================================================================================*/
    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments pick one source in this order: a preloaded you_may_like_list, the newly_added
        // flag, or a category; with a missing category, category stays null and fetchWalls uses
        // the random endpoint.
        if (args !=null) {
            // add the 'you may like' list into the current list
            if ( args.containsKey("you_may_like_list") ) {
                walls = new ArrayList<>((List<PkgHDWall>) getArguments().getSerializable("you_may_like_list"));
                if (walls.size() > 0) {
                    // The preloaded list counts as page 1, so the first fetch asks for page 2.
                    page = page + 1;
                    // availableIds is built from the preloaded walls on a separate thread.
                    new Thread(new AvailableIdsBuilder(this)).start();
                }
            } else if ( args.containsKey("newly_added") ) {
                isNewlyAdded = getArguments().getBoolean("newly_added", false);
            } else {
                category = (PkgCat) getArguments().getSerializable("category");
            }//if
        }
        dataStore = AppPreferences.getInstance(getActivity().getApplicationContext());
        paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
    }//onCreate()

/*======================================================================================================================*/
    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState ) {
        rootView = inflater.inflate(R.layout.frag_catgeroy_listing, container, false);
        return rootView;
    }//onCreateView()

/*======================================================================================================================*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter and drops the list, views and preferences; showEmptyMessage checks
        // rootView for this state.
        if (adapter!=null){
            adapter.releaseAdapter();
            adapter = null;}
        if (walls !=null){
            walls.clear();
            walls = null;}
        rootView = null;
        recyclerView = null;
        dataStore = null;
        layoutManager = null;
    }

/*======================================================================================================================*/
    @Override
    public void onHiddenChanged( boolean hidden ) {
        super.onHiddenChanged(hidden);
    }//onHiddenChanged()

/*======================================================================================================================*/
    @Override
    public void onViewCreated( final View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView is looked up on every new view, which makes showWalls attach the adapter to
        // it again.
        recyclerView = (RecyclerView)getView().findViewById(R.id.list);
        // A preloaded list is shown at once; otherwise the first page is requested.
        if( this.walls == null || this.walls.size() == 0 ) {
                loadFirstPage();
        } else showWalls();
    }//onViewCreated()

}//CategoryListingFragment
