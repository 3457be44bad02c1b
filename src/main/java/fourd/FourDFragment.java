/*
 * Shows a paged grid of 4D wallpapers. loadData or a scroll near the end calls requestPage, the
 * response arrives in onSuccess or onFailure, and updateList pushes the result into FourDAdapter.
 * Paging state lives in shared fields (page, noMoreData, isLoadingMore, availableIds).
 * isLoadingMore is set before each request and cleared once it is handled, so the scroll listener
 * does not start another page while one is pending. Native ads are mixed into the wallpapers list
 * itself, which FourDSpanLookup reads to give ads and headers a full row. A filter menu switches
 * filterType and reloads from page one, and tapping a tile opens the detail screen.
 */
package fourd;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWallsInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.prefs.PrefsHelper;
import app.ads2.AdsViewHelper;
import app.ads2.NativeAdManager;
import app.category.adapters.AdsBaseAdapter;
import app.home.ui.BaseWallsFragment;
import app.home.ui.SetRefreshingTask;
import app.wallpaper.ItemSpacingDecoration;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperType;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.WallListRequest;
import app.wallpaper.api.WallpaperRequests;
import prefs.AppPreferences;
import network.ApiError;
import network.ApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FourDFragment extends BaseWallsFragment implements ApiRequest.ListResultCallback {

    public View rootView;
    public RecyclerView recyclerView;
    public PowerMenu powerMenu;
    /**
     * Cleared by the first onLoadStart and by every reload, so the full-screen progress appears
     * once, and only for page one.
     */
    public boolean isFirstLoad = true;
    /**
     * Holds wallpapers and any inserted ad entries in display order. onSuccess may replace this
     * list object when ads are inserted, and FourDSpanLookup reads it by adapter position.
     */
    public List<PkgFourDWalls> wallpapers = new ArrayList<PkgFourDWalls>();
    public FourDAdapter adapter;
    public AppPreferences dataManager;
    /**
     * Three states: null before the first page, true if ads were inserted into page one, and false
     * if none were. False stops ad insertion for later pages.
     */
    public Boolean isAdLoadedFirstTime = null;
    public GridLayoutManager layoutManager;
    /**
     * Index of the selected filter menu entry (0 Random, 1 Newly Added), sent as the filter query
     * parameter.
     */
    public int filterType = 0;
    /**
     * Value returned by the last response and sent back with the next page request. It is reset to
     * empty whenever paging restarts at page one.
     */
    public String availableIds = "";
    /**
     * Guards the one-time header restyle in requestPage, which halves the action bar height and
     * must not run for every page.
     */
    public boolean isHeaderStyled = false;
    /**
     * Set from the isFavScreen argument. On that screen the header is hidden and paging stops
     * after the first response.
     */
    public boolean isFavScreen;
    /**
     * Page size taken from the application extras. A response whose item count differs from it
     * marks the end of the data.
     */
    public int pageLimit;

    /**
     * Set by loadContent and by the filter menu so that the next loadData restarts paging at page
     * one; loadData then clears it.
     */
    public boolean isRefreshing;

    /**
     * Shows the full-screen progress only for the first load and only when page one is requested.
     * Later pages use the load-more bar shown by the scroll listener.
     */
    @Override
    public void onLoadStart() {
        if (isFirstLoad) {
            isFirstLoad = false;
            if (rootView != null && page == 1)
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Waits 2000 ms on the calling thread's looper, then reloads from page one. isRefreshing makes
     * loadData reset page, noMoreData and availableIds. Exceptions thrown by the reload are
     * printed and dropped.
     */
    @Override
    public void loadContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isRefreshing = true;
                    isFirstLoad = false;
                    availableIds = "";
                    isFirstLoad = false;
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * Inserts ads into a list that is already shown when the ads become ready later. The list is
     * replaced only when insertion returns a non-empty list of a different size, so a call that
     * adds nothing leaves it untouched. The adapter gets its own copy before notifying.
     */
    @Override
    public void onAdsReady() {
        if (adapter != null && adapter.getItemCount() > 0) {
            int ads_frequency = NativeAdManager.getFrequencyCount();
            ArrayList<PkgFourDWalls> mList = NativeAdManager.insertFourDWallAds(ads_frequency, wallpapers);
            if (mList.size() > 0 && mList.size() != wallpapers.size()) {
                wallpapers.clear();
                wallpapers.addAll(mList);
                adapter.items = new ArrayList<PkgFourDWalls>(wallpapers);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds wallpaper tiles (view type 2) and ad rows (types from AdsViewHelper) from its own
     * items list. updateList and onAdsReady replace items with a copy of the fragment's wallpapers
     * and then notify. As an inner class it needs a fragment instance, hence fragmentFourD.new in
     * updateList.
     */
    public class FourDAdapter extends AdsBaseAdapter implements ItemClickFromTouch {
        public List<PkgFourDWalls> items;
        public Context context;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public View lockView;
            public View cardView;
            public TextView labelText;
            public TextView agoTimeText;
            public ImageView bannerImage;
            public ImageView premiumIcon;
            public ImageView playIcon;
            public RelativeLayout photosLayout;

            public ItemViewHolder(View view) {
                super(view);
                lockView = view.findViewById(R.id.rlLock);
                cardView = view.findViewById(R.id.cardViewItem);

                labelText = view.findViewById(R.id.tvLbl);
                agoTimeText = view.findViewById(R.id.tvAgoTime);
                bannerImage = view.findViewById(R.id.img_banner);
                playIcon = view.findViewById(R.id.img_play);
                premiumIcon = view.findViewById(R.id.iv_premium);

                photosLayout = view.findViewById(R.id.rl_photos);

                // three columns, height derived from the cell width
                int displayWidth = WallpaperUtils.getDisplayWidth(context);
                // The cell width is a third of the display minus six 1dp margins. On a 1080 px
                // display with a 3 px dp margin that is 360 - 18 = 342 px, and the height 342 /
                // 0.54 truncates to 633 px.
                int remaining_width = (displayWidth / 3) - (6 * (int) context.getResources().getDimensionPixelSize(R.dimen.margin_1dp));
                int new_width = remaining_width;
                int int_height = (int) (new_width / 0.54);
                // Any failure while setting the height is ignored, which leaves the height from
                // the layout in place.
                try {
                    if (bannerImage.getLayoutParams() != null)
                        bannerImage.getLayoutParams().height = int_height;
                } catch (Exception e) {
                }
            }
        }

        /**
         * Keeps the given list without copying it. When updateList first creates the adapter, the
         * adapter and the fragment share the wallpapers list until a later update hands the
         * adapter a copy.
         */
        public FourDAdapter(Context context, List<PkgFourDWalls> items) {
            AppPreferences.getInstance(context);
            this.items = items;
            this.context = context;
        }

        /**
         * Ad entries take their view type from AdsViewHelper by adsType; every wallpaper tile is
         * type 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position).isAds) {
                return AdsViewHelper.getViewType(items.get(position).adsType);
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Only types 2, 300, 400 and 500 get a holder, and any other type returns null. Ad
            // types from AdsViewHelper must therefore be among those three values.
            switch (viewType) {
                case 2:
                    return new ItemViewHolder(PrefsHelper.inflate(viewGroup, R.layout.list_wallpaper, viewGroup, false));
                case 300:
                case 400:
                case 500:
                    return AdsViewHelper.createViewHolder(viewGroup, viewType);
                default:
                    return null;
            }
        }

        /**
         * Positions that are not type 2 go to AdsViewHelper with the context cast to Activity, so
         * the adapter must be built with an Activity context.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            int type = getItemViewType(position);
            final PkgFourDWalls item = items.get(position);
            if (type != 2) {
                AdsViewHelper.bind(viewHolder, item, (Activity) context);
            } else {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.labelText.setVisibility(View.GONE);
                // A blank thumbnail URL skips image loading entirely.
                String grideImageUrl = item.getThumb_img();
                if (!TextUtils.isEmpty(grideImageUrl)) {
                    WallpaperUtils.loadImageInto(context, R.drawable.placeholder, grideImageUrl, holder.bannerImage);
                }
                holder.photosLayout.setTag("" + position);
                holder.cardView.setTag("" + position);
                // The adapter itself is passed as the ItemClickFromTouch callback. When
                // attachClickEffect reports it handled the card, taps arrive through onItemClick
                // instead of the listener below.
                boolean isAdded = attachClickEffect(holder.cardView, position, item, this);
                // The plain click listener is attached only when attachClickEffect does not take
                // over the card.
                if (!isAdded) {
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetail(v, item);
                        }
                    });
                }
                // Wallpaper tiles never show the lock overlay here, and the detail intent likewise
                // passes is_locked as false.
                holder.lockView.setVisibility(View.GONE);

                // Premium items show ic_premium_bw once the local 4D folder for their image id
                // exists, and ic_premium otherwise.
                if (item.isPremium()) {
                    holder.premiumIcon.setVisibility(View.VISIBLE);
                    File folder = new File(WallpaperUtils.getFourDFolder(item.getImgId()));
                    if (folder.exists() && folder != null) {
                        holder.premiumIcon.setImageResource(R.mipmap.ic_premium_bw);
                    } else {
                        holder.premiumIcon.setImageResource(R.mipmap.ic_premium);
                    }
                } else {
                    holder.premiumIcon.setVisibility(View.GONE);
                }
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.mipmap.ic_fourd___);
                // The age text view is optional in the layout. When the text is blank it becomes
                // INVISIBLE, which keeps its space in the layout rather than collapsing it.
                if (holder.agoTimeText != null) {
                    if (!WallpaperUtils.isBlank(item.getAgo_time())) {
                        holder.agoTimeText.setText(item.getAgo_time());
                        holder.agoTimeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.agoTimeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Callback for the click effect set up in attachClickEffect. Only PkgFourDWalls objects
         * open the detail screen; null views, null objects and other types are ignored.
         */
        @Override
        public void onItemClick(View v, int adapterId, Object object) {
            if (v != null && object != null) {
                if (object instanceof PkgFourDWalls) {
                    openDetail(v, (PkgFourDWalls) object);
                }
            }
        }

        /**
         * Without a network connection only the internet dialog is shown. Otherwise the gyroscope
         * check decides. When it passes, the wallpaper goes in the post extra with is_locked
         * false, the detail activity starts through startActivityWithAd, and the application's
         * send counter is incremented.
         */
        public void openDetail(View view, PkgFourDWalls wallpaper) {
            if (!WallpaperUtils.isNetworkAvailable(context)) {
                WallpaperUtils.showInternetDialog(context);
                return;
            }
            boolean isReady = WallpaperUtils.checkGyroscopeAvailable(context, true);
            if (isReady) {
                Intent intentDetail = new Intent(context, ActivityFourD_Detail.class);
                intentDetail.putExtra("post", wallpaper);
                intentDetail.putExtra("is_locked", false);
                ForeverPicApplication.startActivityWithAd(((Activity) context), intentDetail, false);
                ForeverPicApplication.instance.incrementSendCounter();
            }
        }
    }

    /**
     * Entry point for every full reload. When isRefreshing is set, it resets paging to page one
     * with empty availableIds and noMoreData cleared, then consumes the flag. isLoadingMore is set
     * before the request so the scroll listener does not add a page in the meantime. Without a
     * network connection the empty message replaces the list and no request is sent.
     */
    public final void loadData() {
        if (isRefreshing) {
            isLoadingMore = true;
            availableIds = "";
            page = 1;
            noMoreData = false;
            isRefreshing = false;
        }
        isLoadingMore = true;
        if (dataManager == null)
            dataManager = AppPreferences.getInstance(getActivity().getApplicationContext());

        if (WallpaperUtils.isNetworkAvailable(getActivity()))
            requestPage();
        else {
            showEmptyMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
        }
    }

    /**
     * Sends the request for the current page with filterType, page, pageLimit and availableIds.
     * The fragment is the listener, so the result comes back in onSuccess or onFailure. Callers
     * set page first: loadData sets page one, and the scroll listener increments it.
     */
    public final void requestPage() {
        isLoadingMore = true;
        WallpaperRequests wallpaperRequests = new WallpaperRequests(getActivity());
        String url = "https://wallhost.example/wallpaper/api/v1/get_4d_list.php?filter=" + filterType;
        // Runs once per fragment: the status bar becomes transparent, the label is hidden, the
        // action bar is halved (for example 112 px becomes 56 px) and the title is set. Repeating
        // this would halve the bar again on every page.
        if (!isHeaderStyled) {
            rootView.findViewById(R.id.statusBarView).setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
            RelativeLayout relActionBar = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
            int actionbar_height = relActionBar.getLayoutParams().height;
            relActionBar.getLayoutParams().height = actionbar_height / 2;
            isHeaderStyled = true;
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            tvTitle.setText("4D Wallpaper");
        }
        // Page and limit travel as strings, and request type 120 marks this as the 4D list
        // request.
        String pageStr = "" + page;
        String limitStr = "" + pageLimit;
        wallpaperRequests.listener = this;
        ApiRequest request = new WallListRequest(wallpaperRequests.context, url, pageStr, limitStr, availableIds, wallpaperRequests);
        request.requestType = 120;
        request.execute();
    }

    /**
     * Merges a page into wallpapers before switching to the UI thread, then updates the paging
     * flags and the grid there. Page one replaces the list and later pages append to it. Ads are
     * inserted while isAdLoadedFirstTime is null or true, and the returned list becomes the new
     * wallpapers object.
     */
    @Override
    public void onSuccess(IModel r, int c_id) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        stopRefreshing();
        // The result is cast without a type check, so this request must deliver a
        // PkgFourDWallsInfoModel or the cast throws.
        final PkgFourDWallsInfoModel info = (PkgFourDWallsInfoModel) r;
        if (info != null && info.getStatus()) {
            if (info.get4dItems() != null) {
                if (wallpapers == null)
                    wallpapers = new ArrayList<PkgFourDWalls>();
                if (page == 1) {
                    wallpapers.clear();
                }
                wallpapers.addAll(info.get4dItems());
                // before_ads is the size after appending but before insertion; comparing against
                // it afterwards shows whether any ad was added.
                int before_ads = wallpapers.size();
                if (isAdLoadedFirstTime == null || isAdLoadedFirstTime) {
                    int ads_frequency = NativeAdManager.getFrequencyCount();
                    wallpapers = NativeAdManager.insertFourDWallAds(ads_frequency, wallpapers);
                }

                // on the first page, remember whether any ads were inserted
                if (page == 1) {
                    // Once false, the flag stays false on later reloads: without insertion the
                    // size cannot grow past before_ads.
                    if (wallpapers.size() > before_ads) {
                        isAdLoadedFirstTime = true;
                        Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                    } else {
                        isAdLoadedFirstTime = false;
                        Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                    }
                }
            }
        }

        // View work is posted to the UI thread. The finished-activity check is repeated there
        // because the activity can go away between the callback and the posted run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressBarLoadMore != null) {
                        progressBarLoadMore.setVisibility(View.GONE);
                    }
                    if (info != null && info.getStatus()) {
                        // An item count other than pageLimit, or no item list at all, ends paging.
                        // With pageLimit 30, a page of 30 keeps paging on and a page of 12 stops
                        // it.
                        boolean isNoMorePage = info.get4dItems() == null || pageLimit != info.get4dItems().size();
                        // The favourites screen shows a single page. When it has content,
                        // returnToHome is also set on ActivityFavorite.
                        if (isFavScreen) {
                            isNoMorePage = true;
                            if (wallpapers != null && wallpapers.size() > 0) {
                                if (getActivity() != null && getActivity() instanceof ActivityFavorite)
                                    ((ActivityFavorite) getActivity()).returnToHome = true;
                            }
                        }
                        if (isNoMorePage) {
                            noMoreData = true;
                        } else
                            noMoreData = false;
                        // availableIds from this response is sent with the next page request.
                        availableIds = info.getAvailableIds();
                        // An empty later page skips updateList and only refreshes the adapter and
                        // frees the loading flag. noMoreData is already true here unless pageLimit
                        // is 0, so scrolling stops requesting more.
                        if (page > 1 && (info.get4dItems() == null || info.get4dItems().size() == 0)) {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            isLoadingMore = false;
                        } else {
                            updateList(FourDFragment.this);
                        }

                        ImageView viewTopColor = (ImageView) rootView.findViewById(R.id.viewTopColor);

                    } else {
                        // A false status clears isLoadingMore but leaves page, noMoreData and the
                        // shown list as they were.
                        isLoadingMore = false;
                        if (info != null && !info.getStatus()) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first call for each list view creates the adapter, grid, spacing and scroll listener. Later calls only pass
     * a new copy of the list to the adapter.
     */
    public static void updateList(FourDFragment fragmentFourD) {
        int list_size = fragmentFourD.wallpapers.size();
        int pagination_limit = fragmentFourD.wallpapers.size();
        // stopRefreshing also runs here, so any caller of updateList ends the refresh indicator
        // too.
        fragmentFourD.stopRefreshing();
        if (fragmentFourD.wallpapers != null && fragmentFourD.wallpapers.size() > 0) {
            fragmentFourD.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            fragmentFourD.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // A RecyclerView without an adapter also triggers the setup branch. The decoration and
            // scroll listener are therefore added once per RecyclerView rather than once per page.
            if (fragmentFourD.adapter == null || fragmentFourD.recyclerView.getAdapter() == null) {
                // The adapter is built on the wallpapers list itself, with the activity as
                // context, which onBindViewHolder later casts to Activity.
                fragmentFourD.adapter = fragmentFourD.new FourDAdapter(fragmentFourD.getActivity(), fragmentFourD.wallpapers);
                list_size = fragmentFourD.wallpapers.size();
                // The span count comes from ThemeConfig, and FourDSpanLookup widens headers and
                // ads to the full row.
                int span_count = ThemeConfig.gridSpanCount;
                fragmentFourD.layoutManager = new GridLayoutManager(fragmentFourD.getActivity(), span_count);
                fragmentFourD.layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (fragmentFourD.layoutManager != null)
                    fragmentFourD.layoutManager.setSpanSizeLookup(new FourDSpanLookup(fragmentFourD));
                fragmentFourD.recyclerView.setLayoutManager(fragmentFourD.layoutManager);
                int contentPadding = (int) fragmentFourD.getResources().getDimension(R.dimen.content_padding_recycle);
                fragmentFourD.recyclerView.addItemDecoration(new ItemSpacingDecoration(contentPadding));
                // scrollListener reads the fragment's layoutManager, which was assigned just
                // above, and drives further paging.
                fragmentFourD.recyclerView.addOnScrollListener(fragmentFourD.scrollListener);
                fragmentFourD.recyclerView.setAdapter(fragmentFourD.adapter);

                // The first page never reaches the copy branch, so isLoadingMore is cleared here
                // as well.
                fragmentFourD.isLoadingMore = false;
            } else {
                // The adapter gets a copy, so when onSuccess later clears or replaces wallpapers,
                // the adapter's list is unaffected until the next update.
                fragmentFourD.adapter.items = new ArrayList<PkgFourDWalls>(fragmentFourD.wallpapers);
                fragmentFourD.adapter.notifyDataSetChanged();
                int cnt = fragmentFourD.wallpapers.size();
                fragmentFourD.isLoadingMore = false;
            }
        } else {
            // An empty result shows the message and sets noMoreData, so scrolling requests nothing
            // until a refreshing loadData clears it.
            fragmentFourD.showEmptyMessage("No data available. Pls try later.");
        }
    }

    /**
     * Returns quietly when the fragment is detached. Otherwise it hides both progress indicators
     * on the UI thread. For example, a failed page 3 sets page back to 2, so the next scroll
     * increments it to 3 and asks again.
     */
    @Override
    public void onFailure(ApiError error) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
                View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                if (progressBarLoadMore != null) {
                    progressBarLoadMore.setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // Clearing the flag lets the next scroll or refresh try again. A failed later page
                // is requested again.
                if (page > 1)
                    page--;
                isLoadingMore = false;
            }
        });
    }

    /**
     * Swaps the list for the no-content view with the given text and sets noMoreData. It does
     * nothing once the root view is gone.
     */
    public final void showEmptyMessage(String msg) {
        if (rootView == null)
            return;
        String[] arrMSG = new String[3];
        arrMSG[0] = msg;

        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        TextView txtNo = (TextView) rootView.findViewById(R.id.txt_no);
        txtNo.setText(arrMSG[0]);
        noMoreData = true;
    }

    /**
     * Attached to the RecyclerView by updateList. It reads the fragment's layoutManager rather
     * than the view passed in.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = 0;
            int totalItemCount = 0;
            int firstVisibleItemCount = 0;
            // Here firstVisibleItemCount holds the attached child count and visibleItemCount the
            // first visible position. With 30 items, 9 attached children and position 21 first
            // visible, 9 + 21 = 30 reaches the total and a page is requested.
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItemCount = layoutManager.getChildCount();
            visibleItemCount = layoutManager.findFirstVisibleItemPosition();
            // request the next page once the end of the list is reached
            if (firstVisibleItemCount + visibleItemCount >= totalItemCount && visibleItemCount >= 0) {
                // The flag is set and page incremented before the request, so further scroll
                // events do nothing until onSuccess or onFailure clears the flag.
                if (!isLoadingMore && !noMoreData) {
                    isLoadingMore = true;
                    page++;
                    View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressBarLoadMore != null) {
                        progressBarLoadMore.setVisibility(View.VISIBLE);
                    }
                    requestPage();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    /**
     * Set by a short page, by the favourites screen and by the empty message. It is cleared by
     * onSuccess on a full page and by a refreshing loadData.
     */
    public boolean noMoreData = false;
    /**
     * One-based number of the last requested page. The scroll listener increments it, a refreshing
     * loadData resets it to 1, and onFailure steps it back.
     */
    public int page = 1;
    /**
     * True from the start of a request until its result is handled. While true, it blocks the
     * scroll listener and makes the filter button show a toast instead of the menu.
     */
    public boolean isLoadingMore = false;

    /**
     * Builds a fresh two-entry menu whose checked entry matches filterType, and binds the home
     * activity's filter button to show it. Menu positions equal filter values: 0 for Random, 1 for
     * Newly Added.
     */
    public final void showFilterMenu() {
        boolean isDetached = (getActivity() == null || getActivity().isFinishing()) ? true : false;
        if (isDetached) {
            return;
        }
        PowerMenu.Builder builder = new PowerMenu.Builder(getActivity()).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10f).setMenuShadow(10f).setTextColor(getResources().getColor(R.color.placeholder_color_dark))
                .setSelectedTextColor(Color.WHITE).setMenuColor(Color.WHITE).setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        builder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem menuItem) {
                powerMenu.dismiss();
                // Choosing the filter that is already active only dismisses the menu.
                if (position != filterType) {
                    filterType = position;
                    try {
                        // The refresh indicator is started by posting SetRefreshingTask on the
                        // refresh layout; a failure there does not stop the reload below.
                        if (refreshLayout != null)
                            refreshLayout.post(new SetRefreshingTask(FourDFragment.this));
                    } catch (Exception e) {
                    }
                    // reload from the first page right away
                    try {
                        isRefreshing = true;
                        isFirstLoad = false;
                        availableIds = "";
                        isFirstLoad = false;
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rebuilding the menu moves the checked mark to the new filter and rebinds the
                    // filter button to the new menu.
                    showFilterMenu();
                }
            }
        });
        powerMenu = builder.build();
        powerMenu.addItem(new PowerMenuItem("Random", filterType == 0));
        powerMenu.addItem(new PowerMenuItem("Newly Added", filterType == 1));

        // When the home activity instance is null nothing is bound, so the menu cannot be opened
        // from there.
        ActivityHome homeActivity = ActivityHome.instance;
        if (homeActivity != null)
            homeActivity.filterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLoadingMore) {
                        WallpaperUtils.showShortToast(getActivity(), "Loading Wallpapers\nPlease wait...");
                    } else
                        powerMenu.showAsDropDown(v);
                }
            });
    }

    /**
     * Reads isFavScreen from the arguments and the page size from the application extras.
     * pageLimit must be set before the first requestPage, because onSuccess compares each page
     * size against it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            WallpaperType wallpaperType = (WallpaperType) getArguments().getSerializable(
                    "wallpaperType");
            isFavScreen = getArguments().getBoolean("isFavScreen");
        }
        this.dataManager = AppPreferences.getInstance(getActivity()
                .getApplicationContext());
        this.pageLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
    }

    /**
     * Inflates the shared frag_home layout; requestPage later restyles its header for this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }

    /**
     * Clears the adapter's list and the wallpapers and drops the view references. After first
     * creation in updateList these two lists can be the same object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            List<PkgFourDWalls> items = adapter.items;
            if (items != null) {
                items.clear();
                adapter.items = null;
            }
            adapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        this.refreshLayout = null;
        this.rootView = null;
        this.recyclerView = null;
        this.layoutManager = null;
    }

    /**
     * Hides the header on the favourites screen and the search entries on every screen, though
     * their click handlers are still set. Only a page at position 0, or one without a position
     * argument, loads at once; others load when loadContent or loadData is called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);

        if (isFavScreen) {
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        }
        getView().findViewById(R.id.trending_search).setVisibility(View.GONE);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        getView().findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });
        getView().findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        // For example, no arguments or position 0 loads now, while position 2 does not.
        Bundle extras = getArguments();
        boolean isPositionZero = extras == null || !extras
                .containsKey("position")
                || extras.getInt("position", 0) == 0 ? true : false;
        if (isPositionZero) {
            loadData();
        }
    }
}
