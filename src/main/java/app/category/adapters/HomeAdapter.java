/*
 * Feeds the home screen's RecyclerView from a list of PkgHDWall rows and turns each row into one
 * of several view types: a carousel header at index 0, a "you may like" row at index 1, ad rows,
 * and three-column wallpaper cells. The carousel header holder is created once and cached, and its
 * bind builds the category pager, the stock categories from stored JSON, the tag chips and a
 * recently-used strip read from SQLite, each only on first need. A Handler timer advances the
 * carousel five seconds after the pager goes idle, and because every scroll ends in idle, each
 * scroll schedules the next. Taps on wallpaper cells find their row through the position stored in
 * the view tag and open a detail screen chosen by the wall's kind. releaseAdapter drops the rows,
 * stops the timer and nulls the carousel objects, so a later bind builds them again.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI.RecyclerViewPagerCustom;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.nex3z.flowlayout.FlowLayout;

import app.ads2.AdsViewHelper;
import app.category.listeners.CarouselListener;
import json.JsonParser;
import prefs.AppPreferences;
import app.database.DatabaseHelper;
import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeAdapter extends AdsBaseAdapter implements ItemClickFromTouch {
    /**
     * Rows shown by the list; index 0 and 1 may hold marker rows with image ids "-1" and "-2" that
     * become the carousel and "you may like" rows instead of wallpapers.
     */
    public List<PkgHDWall> walls;
    public Context context;
    /**
     * Carousel categories; while null or empty, the whole carousel block is hidden on bind.
     */
    public List<PkgCat> categories = null;
    /**
     * Filled once from stored JSON on the first carousel bind that finds it empty, then reused on
     * later binds.
     */
    public List<PkgCat> stockCategories = new ArrayList<PkgCat>();
    /**
     * Recently used items; the same list object is cleared and refilled in place by
     * CarouselHolder.loadRecentlyUsed and handed to the RecentAdapter.
     */
    public ArrayList<PkgRecent> recentWalls = new ArrayList<PkgRecent>();
    /**
     * Prefix joined to thumbnail paths that do not start with "http"; a blank value is reset to ""
     * on bind so a null is never joined into the path.
     */
    public String thumbPathPrefix;

    //Carousel
    public RecyclerViewPagerCustom carouselPager;
    public HomeCategoryAdapter carouselAdapter;
    public CarouselHolder carouselHolder;
    public CarouselListener carouselListener;
    /**
     * A no-argument Handler attaches to the looper of the thread that builds the adapter, so the
     * auto-scroll task runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Moves the carousel one page, or back to page 0 from the last page. It does not post itself
     * again; the next run is posted by startAutoScroll when the scroll it started reaches the idle
     * state.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Does nothing unless the carousel exists and the home screen is showing its
                // popular fragment; with no scroll, no idle state follows, so the cycle stops
                // until startAutoScroll is called again.
                if (carouselAdapter == null || carouselHolder == null || carouselHolder.pager == null
                        || ActivityHome.instance == null || ActivityHome.instance.currentFragment == null
                        || ActivityHome.instance.popularFragment == null || ActivityHome.instance.currentFragment != ActivityHome.instance.popularFragment) {
                    return;
                }
                // Wraps at the end: with 4 pages and current position 3, 3 + 1 equals 4, so it
                // scrolls back to 0.
                if (carouselAdapter.getItemCount() == carouselHolder.pager.getCurrentPosition() + 1) {
                    // A lower milliseconds-per-inch value makes the long scroll back to the first
                    // page fast; CarouselPageCallback sets 100 again once the page changes.
                    carouselHolder.pager.setMillisecondsPerInch(25.0F);
                    carouselHolder.pager.smoothScrollToPosition(0);
                } else {
                    carouselHolder.pager.smoothScrollToPosition(carouselHolder.pager.getCurrentPosition() + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the caller's list by reference, so releaseAdapter's clear also empties that list;
     * setWalls stores a copy instead.
     */
    public HomeAdapter(Context context, List<PkgHDWall> walls) {
        this.context = context;
        this.walls = walls;
    }

    /**
     * A 4K wall is marked only by category id "-5"; an empty or null id gives false.
     */
    public static boolean isFourKWall(PkgHDWall wall) {
        String catId = wall.getCatId();
        return !TextUtils.isEmpty(catId) && catId.equals("-5");
    }

    @Override
    public int getItemCount() {
        // Null after releaseAdapter, which makes the list show no rows.
        if (walls == null) {
            return 0;
        } else {
            return walls.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The marker checks look only at index 0 and 1, so a "-1" id at any other index is treated
        // as a normal row or an ad.
        if (position == 0 && walls.get(position).getImgId().equalsIgnoreCase("-1")) {
            // carousel header
            return 8;
        } else if (position == 1 && walls.get(position).getImgId().equalsIgnoreCase("-2")) {
            // "you may like" row
            return 9;
        } else if (walls.get(position).isAds) {
            // Ad rows take their type from AdsViewHelper; onCreateViewHolder passes 300, 400 and
            // 500 back to the same helper.
            return AdsViewHelper.getViewType(walls.get(position).adsType);
        } else {
            // regular wallpaper
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 8:
                // The carousel holder is built once and handed back on every later request, so its
                // pager, adapters and chips survive recycling.
                if (carouselHolder != null)
                    holder = carouselHolder;
                else {
                    // Inflated without a parent, so the layout params would be lost; they are set
                    // explicitly two lines later to fill the width.
                    View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category_carousal, null);
                    holder = new CarouselHolder(layoutView);
                    layoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    carouselHolder = (CarouselHolder) holder;
                }
                break;
            case 9:
                View youMay = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_you_may_like, viewGroup, false);
                holder = new YouMayLikeHolder(youMay);
                break;
            case 300:
            case 400:
            case 500:
                holder = AdsViewHelper.createViewHolder(viewGroup, viewType);
                break;
            case 2:
                // Wallpaper cells are sized in the WallpaperHolder constructor from the screen
                // width, not from the parent.
                holder = new WallpaperHolder(LayoutInflater.from(context).inflate(R.layout.list_wallpaper, null), context);
                break;
            case 7:
                // Types 7 and 4 build loading and no-data rows; their binds need no row data
                // beyond making the no-data layout visible.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading_home, viewGroup, false);
                holder = new LoadingHolder(view);
                break;
            case 4:
                View noDataView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_data_layout, viewGroup, false);
                holder = new NoDataHolder(noDataView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The view type is worked out again from the position, so it must agree with the type the
        // holder was created for.
        int viewType = getItemViewType(position);
        final PkgHDWall wall = walls.get(position);
        switch (viewType) {
            case 4:
                NoDataHolder noContentViewHolder = (NoDataHolder) viewHolder;
                noContentViewHolder.noContentLayout.setVisibility(View.VISIBLE);
                break;

            case 7:
                break;

            case 9:
                YouMayLikeHolder youMayLikeHolder = (YouMayLikeHolder) viewHolder;
                // The "you may like" content stays hidden on every bind; only the update tag set
                // up in its constructor can still show.
                youMayLikeHolder.youMayLikeParent.setVisibility(View.GONE);
                break;
            case 2:
                final WallpaperHolder wallHolder = (WallpaperHolder) viewHolder;
                String imagePath = wall.getImgPathThumbnail();
                boolean isVideo = !TextUtils.isEmpty(wall.getVideoPath());
                if (!TextUtils.isEmpty(imagePath)) {
                    if (WallpaperUtils.isBlank(thumbPathPrefix))
                        thumbPathPrefix = "";
                    // Relative paths get the prefix, e.g. prefix "thumbs/" and path "a.jpg" load
                    // "thumbs/a.jpg"; absolute "http..." paths load as they are.
                    if (!imagePath.startsWith("http"))
                        imagePath = thumbPathPrefix + imagePath;
                    WallpaperUtils.loadImageInto(context, R.drawable.placeholder, imagePath, wallHolder.bannerImage);
                }
                boolean showDownloadCount = false;
                try {
                    // Any failure reading the setting leaves the count hidden, as if the setting
                    // were off.
                    showDownloadCount = ForeverPicApplication.instance.getExtras().needToShowDownloadCount();
                } catch (Exception e) {

                }
                String download_count = wall.getImgTotalDwnld();
                if (!showDownloadCount)
                    download_count = "0";
                // The count must be a decimal integer string, since parseInt is not guarded here.
                // With the setting on, "25" shows the badge with "25" and "7" hides it; with the
                // setting off the value becomes "0", so the badge is always hidden.
                if (Integer.parseInt(download_count) > 10) {
                    wallHolder.downloadLayout.setVisibility(View.VISIBLE);
                    wallHolder.downloadsText.setText("" + download_count);
                } else
                    wallHolder.downloadLayout.setVisibility(View.INVISIBLE);

                // Holders are recycled, so every optional icon is reset here before the flags for
                // this row switch it on again.
                wallHolder.deleteButton.setVisibility(View.GONE);
                if (wallHolder.proButton != null)
                    wallHolder.proButton.setVisibility(View.GONE);

                if (wall.isPremium()) {
                    wallHolder.premiumIcon.setVisibility(View.VISIBLE);
                } else {
                    wallHolder.premiumIcon.setVisibility(View.INVISIBLE);
                }
                wallHolder.playIcon.setVisibility(View.GONE);
                if (isVideo) {
                    wallHolder.playIcon.setVisibility(View.VISIBLE);
                    wallHolder.playIcon.setImageResource(R.mipmap.ic_play);
                }
                // Checked after the video case, so a wall that has both a video path and category
                // "-5" shows the rotate icon.
                if (isFourKWall(wall)) {
                    wallHolder.playIcon.setVisibility(View.VISIBLE);
                    wallHolder.playIcon.setImageResource(R.mipmap.ic_rotate_degree);
                }
                // tagging position in coming data
                wallHolder.photosLayout.setTag("" + position);
                // onWallClick reads this string back with parseInt to find the row, so the tag
                // must hold the current position.
                wallHolder.cardView.setTag("" + position);
                // The adapter itself, as an ItemClickFromTouch, is passed along; only when this
                // returns false is a plain click listener attached here.
                if (!attachClickEffect(wallHolder.cardView, position, wall, this)) {
                    wallHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onWallClick(view, wall);
                        }
                    });
                }
                if (wallHolder.agoTimeText != null) {
                    if (!WallpaperUtils.isBlank(wall.getAgo_time())) {
                        wallHolder.agoTimeText.setText(wall.getAgo_time());
                        wallHolder.agoTimeText.setVisibility(View.VISIBLE);
                    } else {
                        wallHolder.agoTimeText.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 8:
                CarouselHolder holder = (CarouselHolder) viewHolder;
                // Everything in the header depends on a non-empty category list; otherwise the
                // whole carousel block is hidden.
                if (categories != null && categories.size() > 0) {
                    // With the stock section turned off the outer stock block is hidden; with it
                    // on but no data, only the inner block is hidden.
                    if (holder.stockParent != null && ThemeConfig.isSectionOnHomePage("stock")) {
                        if (stockCategories == null || stockCategories.size() == 0) {
                            // Stock categories come from JSON kept in shared preferences under key
                            // "104"; an empty or unparseable value leaves the list empty and the
                            // block hidden.
                            String cate_json = AppPreferences.getInstance(context).preferences.getString("104", "");
                            PkgCatInfoModel categoryModel = AutoWallpaperRequest.parseCatInfo2(cate_json);
                            if (categoryModel != null && categoryModel.getResponse() && categoryModel.getResult() != null) {
                                List<PkgCat> list = categoryModel.getStock_cat();
                                ArrayList<PkgCat> cats = new ArrayList<PkgCat>(list);
                                if (stockCategories == null)
                                    stockCategories = new ArrayList<PkgCat>();
                                stockCategories.addAll(cats);
                            }
                        }
                        if (stockCategories != null && stockCategories.size() > 0) {
                            holder.stockParent.setVisibility(View.VISIBLE);
                            // The layout manager and adapter are set only when missing, so
                            // rebinding the cached holder does not build a new list adapter each
                            // time.
                            if (holder.stockList.getLayoutManager() == null) {
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                holder.stockList.setLayoutManager(mLayoutManager);
                            }
                            if (holder.stockList.getAdapter() == null) {
                                CategoryGridAdapter adapter = new CategoryGridAdapter((Activity) context, stockCategories);
                                adapter.useLargeLayout = true;
                                holder.stockList.setAdapter(adapter);
                            }
                        } else
                            holder.stockParent.setVisibility(View.GONE);
                    } else
                        holder.stockMainParent.setVisibility(View.GONE);

                    //tags
                    try {
                        if (context != null && context instanceof Activity) {
                            if (!ThemeConfig.isSectionOnHomePage("tags")) {
                                holder.topTagsParent.setVisibility(View.GONE);
                            } else {
                                String tags = "";
                                if (ForeverPicApplication.instance != null) {
                                    try {
                                        tags = ForeverPicApplication.instance.getExtras().getHomePageTags();
                                    } catch (Exception e) {
                                    }
                                }
                                if (WallpaperUtils.isBlank(tags))
                                    holder.topTagsParent.setVisibility(View.GONE);
                                else {
                                    FlowLayout suggestionLayout = holder.topTagsParent.findViewById(R.id.flowLayoutSuggestion);
                                    // Chips are added only while the flow layout is empty, so
                                    // repeated binds of the cached holder do not add duplicates.
                                    if (suggestionLayout.getChildCount() <= 0) {
                                        // Tags are '#'-separated: "nature#cars" gives two chips. A
                                        // value such as "#" splits into an empty array, and the
                                        // tag row is then hidden.
                                        String[] array = tags.split("#");
                                        if (array != null && array.length > 0) {

                                            LayoutInflater mInflater = LayoutInflater.from(context);
                                            for (int i = 0; i < array.length; i++) {
                                                final String tag = array[i];
                                                View view = mInflater.inflate(R.layout.item_search_suggestion, null);
                                                TextView tvName = view.findViewById(R.id.tvSuggestionTitle);
                                                RelativeLayout rlSuggestionParent = view.findViewById(R.id.rlSuggestion);
                                                tvName.setText(tag);
                                                rlSuggestionParent.setOnClickListener(new SuggestionClickListener(tag));
                                                suggestionLayout.addView(view);
                                            }
                                        } else
                                            holder.topTagsParent.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building chips hides the tag row instead of leaving it
                        // half filled.
                        holder.topTagsParent.setVisibility(View.GONE);
                    }


                    holder.showRecentlyUsed();
                    holder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.VISIBLE);
                    // The pager is set up only once per adapter life; releaseAdapter nulls
                    // carouselAdapter, so the next bind sets it up again.
                    if (carouselAdapter == null) {
                        // PagerSnapHelper settles the horizontal list on one page after each
                        // fling, which the auto-scroll relies on for its current position.
                        SnapHelper snapHelper = new PagerSnapHelper();
                        carouselPager = holder.pager;
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        carouselPager.setLayoutManager(mLayoutManager);
                        snapHelper.attachToRecyclerView(carouselPager);
                        ((LinearLayoutManager) mLayoutManager).setRecycleChildrenOnDetach(true);

                        carouselAdapter = new HomeCategoryAdapter(context, categories);
                        carouselAdapter.listener = carouselListener;
                        carouselPager.setAdapter(carouselAdapter);
                        carouselPager.setHasFixedSize(true);
                        carouselPager.setLongClickable(true);
                        // The scroll listener is what keeps auto-scroll going, by posting the task
                        // again each time the pager comes to rest.
                        carouselPager.addOnScrollListener(new CarouselScrollListener());
                        CarouselPageCallback pageCallback = new CarouselPageCallback();
                        if (carouselPager.pageChangedListeners == null)
                            carouselPager.pageChangedListeners = new ArrayList<>();
                        carouselPager.pageChangedListeners.add(pageCallback);
                        // Starts the first five-second wait; later waits come from the scroll
                        // listener.
                        startAutoScroll();
                    }
                } else
                    holder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
                break;
            default:
                // Every other view type is an ad row here; the context must be an Activity for
                // this cast.
                AdsViewHelper.bind(viewHolder, wall, (Activity) context);
                break;
        }
    }

    public void onWallClick(View view, PkgHDWall wall) {
        // The network check comes first, so an offline tap shows a dialog and never opens a
        // screen.
        if (!WallpaperUtils.isNetworkAvailable(context)) {
            WallpaperUtils.showInternetDialog(context);
            return;
        }
        if (walls == null || walls.size() == 0)
            return;
        PkgHDWall post = null;
        try {
            // The row is found again from the tag set on bind; a missing or non-numeric tag, or a
            // stale index, is caught and the tap is ignored.
            int pos = Integer.parseInt(view.getTag().toString());
            post = walls.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null)
            return;
        // 4K walls open only on devices where the gyroscope check passes; otherwise the tap stops
        // here.
        if (isFourKWall(post) && !WallpaperUtils.checkGyroscopeAvailable(context, true)) {
            return;
        }
        Intent intent;
        // A video path takes priority, then the 4K category, then the plain detail screen; a 4K
        // wall with a video opens the video screen.
        if (!TextUtils.isEmpty(post.getVideoPath())) {
            intent = new Intent(context, ActivityLiveVideoDetail.class);
        } else if (isFourKWall(post)) {
            intent = new Intent(context, ActivityFourKDetail.class);
        } else
            intent = new Intent(context, ActivityWallpaperDetail.class);
        intent.putExtra("post", wall);
        intent.putExtra("wallpaperFolderPath", "");
        intent.putExtra("thumbimagepath", thumbPathPrefix);
        intent.putExtra("videoFolderPath", "");
        ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
        // Counted only after a detail screen has been started; every early return above skips it.
        ForeverPicApplication.instance.incrementSendCounter();
    }

    public void setWalls(List<PkgHDWall> walls) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter and
        // releaseAdapter's clear leaves the caller's list intact.
        this.walls = new ArrayList<PkgHDWall>(walls);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, Object selectedObject) {
        // Touch clicks arrive here; only PkgHDWall objects are handled and anything else is
        // ignored.
        if (view == null || selectedObject == null)
            return;
        if (selectedObject instanceof PkgHDWall)
            onWallClick(view, (PkgHDWall) selectedObject);
    }

    public class NoDataHolder extends RecyclerView.ViewHolder {
        public RelativeLayout noContentLayout;

        public NoDataHolder(View itemView) {
            super(itemView);
            noContentLayout = itemView.findViewById(R.id.rl_no_content);
        }
    }

    /**
     * Static, so it holds no reference to the adapter and takes the context it needs as an
     * argument.
     */
    public static class WallpaperHolder extends RecyclerView.ViewHolder {
        public View deleteButton, proButton, cardView;
        public RelativeLayout photosLayout;
        public ImageView bannerImage, playIcon;
        public TextView downloadsText, agoTimeText;
        public View premiumIcon, downloadLayout;

        public WallpaperHolder(View view, Context context) {
            super(view);
            deleteButton = view.findViewById(R.id.fab_delete);
            proButton = view.findViewById(R.id.fab_pro);
            // Hidden at creation and again on every bind, since recycled cells may have been
            // changed elsewhere.
            deleteButton.setVisibility(View.GONE);
            if (proButton != null)
                proButton.setVisibility(View.GONE);
            agoTimeText = (TextView) view.findViewById(R.id.tvAgoTime);
            cardView = view.findViewById(R.id.cardViewItem);
            photosLayout = (RelativeLayout) view.findViewById(R.id.rl_photos);
            bannerImage = (ImageView) view.findViewById(R.id.img_banner);
            downloadsText = (TextView) view.findViewById(R.id.tvDownloads);
            premiumIcon = view.findViewById(R.id.iv_premium);
            playIcon = (ImageView) view.findViewById(R.id.img_play);
            downloadLayout = view.findViewById(R.id.llDownload);

            int spanCount = 3; // 3 columns
            // Six 1dp margins are taken from each cell's width.
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 6;
            int screenWidth = WallpaperUtils.getDisplayWidth(context);
            int cellWidth = ((screenWidth / spanCount) - spacing);
            // Height follows a 0.54 width-to-height ratio. For a 1080 px screen and 3 px per
            // margin: spacing 18, cell 360 - 18 = 342, height 342 / 0.54 = 633 px.
            int image_ht = (int) (cellWidth / 0.54);
            try {
                if (bannerImage.getLayoutParams() != null)
                    bannerImage.getLayoutParams().height = image_ht;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Inner class so its binds can use the adapter's context, recentWalls and categories; only one
     * instance exists while it stays cached.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerViewPagerCustom pager;
        public RecyclerView stockList, recentList;
        public View stockParent, stockMainParent, topTagsParent, recentMainParent, recentParent;
        public TextView stockTitle;
        public RelativeLayout galraLorLayout;

        public CarouselHolder(View view) {
            super(view);
            pager = view.findViewById(R.id.vpRecyclerView);
            galraLorLayout = (RelativeLayout) view.findViewById(R.id.rl_double_wall);
            // The click opens the double wallpaper screen, but the layout is hidden right after
            // and nothing shown here makes it visible.
            galraLorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoubleWallpaperActivity.class);
                    ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
                }
            });
            galraLorLayout.setVisibility(View.GONE);
            // The carousel is 1 / 2.7 of the screen width tall, e.g. 400 px on a 1080 px wide
            // screen; the context must be an Activity for this cast.
            int ht = (int) (WallpaperUtils.getScreenWidth((Activity) context) / 2.7f);
            RelativeLayout carouselParent = (RelativeLayout) view.findViewById(R.id.llCarousalParent);
            carouselParent.getLayoutParams().height = ht;

            stockParent = view.findViewById(R.id.llStockCategoryParent);
            stockMainParent = view.findViewById(R.id.llStockCategoryMainParent);

            topTagsParent = view.findViewById(R.id.llTopTagsMain);

            // The stock views are looked up only when their parent exists in this layout, so
            // stockList can be null when stockParent is null.
            if (stockParent != null) {
                stockTitle = (TextView) view.findViewById(R.id.tvCatListName);
                stockList = (RecyclerView) view.findViewById(R.id.rvCatStockList);
                if (stockTitle != null)
                    stockTitle.setText("Stock Categories");
            }
            recentParent = view.findViewById(R.id.llRecentlyUsedParent);
            recentMainParent = view.findViewById(R.id.llRecentlyUsedMainParent);
            if (recentParent != null) {
                recentList = (RecyclerView) view.findViewById(R.id.rvRecentlyUsedList);
            }
        }

        /**
         * Reads every row of tbl_recently_used while holding DatabaseHelper.dbLock, builds
         * PkgRecent items by stored type, then replaces the contents of recentWalls with them in
         * reverse cursor order.
         */
        public final void loadRecentlyUsed() {
            DatabaseHelper db = new DatabaseHelper(context);
            ArrayList<PkgRecent> recents;
            synchronized (DatabaseHelper.dbLock) {
                SQLiteDatabase database = db.getReadableDatabase();
                Cursor mCursor = database.rawQuery("SELECT  * FROM tbl_recently_used", null);
                recents = new ArrayList<PkgRecent>();
                if (mCursor.getCount() > 0) {
                    final JsonParser gconverter = JsonParser.getInstance();
                    if (mCursor.moveToFirst()) {
                        do {
                            PkgRecent post = null;
                            String img_id = mCursor.getString(mCursor.getColumnIndexOrThrow("img_id"));
                            final String img_type = mCursor.getString(mCursor.getColumnIndexOrThrow("img_type"));
                            String img_json = mCursor.getString(mCursor.getColumnIndexOrThrow("object_json"));
                            String thumb_url = mCursor.getString(mCursor.getColumnIndexOrThrow("img_thumb"));
                            String create_time_in_milli = mCursor.getString(mCursor.getColumnIndexOrThrow("create_time_in_milli"));
                            // Rows with a blank type or blank JSON are skipped, even for types
                            // whose JSON is not parsed below.
                            if (!WallpaperUtils.isBlank(img_type) && !WallpaperUtils.isBlank(img_json)) {
                                // These types hold a PkgHDWall as JSON; a row whose JSON fails to
                                // parse is dropped without notice.
                                if (img_type.equals("" + ForeverPicApplication.typeFirst) || img_type.equals("0") || img_type.equals("" + ForeverPicApplication.typeSecond) || img_type.equals("" + ForeverPicApplication.typeSixth)) {
                                    try {
                                        PkgHDWall wall = gconverter.fromJson(img_json, PkgHDWall.class);
                                        post = new PkgRecent(img_type, thumb_url, wall);
                                        recents.add(post);
                                    } catch (Exception e) {

                                    }
                                } else if (img_type.equals("" + ForeverPicApplication.typeThird)) {
                                    try {
                                        PkgFourDWalls wall = gconverter.fromJson(img_json, PkgFourDWalls.class);
                                        post = new PkgRecent(img_type, thumb_url, wall);
                                        recents.add(post);
                                    } catch (Exception e) {

                                    }
                                } else if (img_type.equals("" + ForeverPicApplication.typeFourth) || img_type.equals("" + ForeverPicApplication.typeFifth)) {
                                    // For these two types no JSON is read; the type string stands
                                    // in as the item's object.
                                    post = new PkgRecent(img_type, thumb_url, img_type);
                                    recents.add(post);
                                }
                            }
                        } while (mCursor.moveToNext());
                    }
                }
                // The cursor and database are closed inside the lock, before any other thread can
                // take it.
                mCursor.close();
                database.close();
            }
            if (recentWalls != null && recentWalls.size() > 0)
                recentWalls.clear();
            // The result is the reverse of the order the cursor returned, so the last row read
            // comes first.
            Collections.reverse(recents);
            recentWalls.addAll(recents);
        }

        /**
         * Shows the recently-used strip, reading the database only while recentWalls is empty, so
         * after the first load later binds reuse the list in memory.
         */
        public void showRecentlyUsed() {
            try {
                if (recentParent == null) {
                    // If recentMainParent is also missing this throws, and the catch below checks
                    // for null before hiding it.
                    recentMainParent.setVisibility(View.GONE);
                    return;
                } else {
                    if (recentWalls == null || recentWalls.size() == 0)
                        loadRecentlyUsed();
                    if (recentWalls != null && recentWalls.size() > 0) {
                        recentMainParent.setVisibility(View.VISIBLE);
                        if (recentList.getLayoutManager() == null) {
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            recentList.setLayoutManager(mLayoutManager);
                        }
                        if (recentList.getAdapter() == null) {
                            RecentAdapter adapter = new RecentAdapter((Activity) context, recentWalls);
                            recentList.setAdapter(adapter);
                        } else {
                            RecentAdapter adapter = (RecentAdapter) recentList.getAdapter();
                            // An existing adapter gets a new copy of the list and a full refresh
                            // instead of a new adapter.
                            adapter.recents = new ArrayList<PkgRecent>(recentWalls);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        recentMainParent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while loading or binding hides the whole section.
                if (recentMainParent != null)
                    recentMainParent.setVisibility(View.GONE);
            }
        }
    }

    public class YouMayLikeHolder extends RecyclerView.ViewHolder {
        public View youMayLikeParent;

        public YouMayLikeHolder(View view) {
            super(view);
            RecyclerView youMayLikeList = (RecyclerView) view.findViewById(R.id.rvYouMayLike);
            View updateTag = view.findViewById(R.id.llUpdateTag);
            View viewAll = view.findViewById(R.id.tvViewAllYouMayLike);
            youMayLikeParent = view.findViewById(R.id.llYouMayLike);
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // no action for "view all"
                }
            });
            // The update state is read once, when the holder is built; a later change in
            // ActivityHome does not show up until a new holder is made.
            if (ActivityHome.instance != null && ActivityHome.instance.updateAvailable) {
                updateTag.setVisibility(View.VISIBLE);
                updateTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityHome home = ActivityHome.instance;
                        try {
                            // On any failure the link already held in home.updateLink is used
                            // unchanged.
                            home.updateLink = UserManager.getInstance(home.getApplicationContext()).user.getExtra().getUpdate_redirect_link();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseWallpaperActivity.openStoreLink(home, home.updateLink);
                    }
                });
            } else {
                updateTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A home tag chip: searches wallpapers for its tag.
     */
    public class SuggestionClickListener implements View.OnClickListener {
        public final String tag;

        public SuggestionClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ActivitySearchWallpaper.class);
            intent.putExtra("tag", tag);
            ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
        }
    }

    /**
     * Holds the auto-scroll while the user drags the carousel and starts it again once it rests.
     */
    public class CarouselScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle follows both drags and programmatic smooth scrolls, so this repost keeps
                // the auto-scroll cycle going.
                startAutoScroll();
            }
        }
    }

    /**
     * On a new carousel page: normal scroll speed again and the home top colour follows the page.
     */
    public class CarouselPageCallback implements RecyclerViewPagerCustom.OnPageChangedListener {
        @Override
        public void onPageChanged(int oldPosition, int newPosition) {
            // 100 ms per inch undoes the 25 set for the wrap to page 0, so later page steps scroll
            // at the slower speed.
            if (carouselPager != null) carouselPager.setMillisecondsPerInch(100f);
            if (ActivityHome.instance != null) ActivityHome.instance.refreshTopColor();
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    public void releaseAdapter() {
        // When walls came from the constructor this clears the caller's list too; after this
        // getItemCount returns 0.
        if (walls != null) {
            walls.clear();
            walls = null;
        }
        // Stopped before the carousel fields are nulled, so no pending run is left waiting for
        // this adapter.
        stopAutoScroll();
        if (carouselAdapter != null) {
            // The carousel adapter's categories are emptied and its references dropped, so its
            // count is 0 if it is still attached to the pager.
            if (carouselAdapter.categories != null)
                carouselAdapter.categories.clear();
            carouselAdapter.itemCount = 0;
            carouselAdapter.categories = null;
            carouselAdapter.context = null;
            carouselAdapter.listener = null;
        }

        thumbPathPrefix = null;
        carouselPager = null;
        carouselAdapter = null;
        carouselHolder = null;
    }

    public void startAutoScroll() {
        // Needs at least two carousel pages; with one or none there is nothing to scroll to and no
        // task is posted.
        if (carouselAdapter != null && carouselHolder != null && carouselHolder.pager != null && carouselAdapter.getItemCount() > 1) {
            // Any pending run is removed first, so at most one run is waiting at a time.
            stopAutoScroll();
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    public void stopAutoScroll() {
        // Removes only pending posts of this runnable; a run that has already started is not
        // affected.
        if (handler != null && autoScrollTask != null)
            handler.removeCallbacks(autoScrollTask);
    }
}
