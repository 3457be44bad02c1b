/*
 * Runs a wallpaper search screen with category suggestion chips and a paged grid of results.
 * Confirming a query resets the paging state and calls requestSearch, which sends the query, the
 * page limit and the availableIds from the previous page. Responses come back through onLoadStart,
 * onSuccess and onFailure. onSuccess moves to the UI thread, where handleResponse merges the page
 * into the shared wallpapers list and showWallpapers either builds the grid or notifies the
 * adapter. The scroll listener asks for further pages, and the loading and endReached flags keep
 * requests from overlapping or running past the end. The static sharedModel keeps the first page's
 * response so that a recreated activity can show it again without a new request.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.adapters.CategoryListAdapter2;
import app.category.adapters.HomeAdapter;

import network.ApiError;
import network.ApiRequest;

import app.ads.init.BaseWallpaperActivity;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.nex3z.flowlayout.FlowLayout;

import prefs.AppPreferences;

import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.FavoriteRequest;
import app.wallpaper.api.WallpaperRequests;

import tracking.ActivityTracker;

import app.wallpaper.ItemSpacingDecoration;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySearchWallpaper extends BaseWallpaperActivity implements MaterialSearchBar.OnSearchActionListener, ApiRequest.ListResultCallback {

    /**
     * Static, so it outlives a single activity instance. handleResponse sets it only for page 1,
     * and requestSearch and onBackPressed clear it.
     */
    public static IModel sharedModel;
    /**
     * Taken from each response and sent with the next request. resetState empties it so a new
     * query starts from scratch.
     */
    public String availableIds = "";
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public HomeAdapter adapter;
    public AppPreferences settings;
    /**
     * Starts at 30 and is replaced in onCreate by the app's pagination setting. A page with a
     * different number of items marks the end of the results.
     */
    public int pageLimit = 30;
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    public MaterialSearchBar searchBar;
    public String query = "";
    /**
     * Lets onLoadStart show the full-screen progress view only once per query.
     */
    public boolean firstLoad = true;
    public boolean endReached = false;
    /**
     * List index where the next page's items begin, used for notifyItemRangeInserted.
     */
    public int insertStart = 0;
    public int page = 1;
    public boolean loading = false;
    /**
     * Number of items in the most recent page.
     */
    public int loadedCount;
    public View suggestionsView;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A new page loads when the number of children on screen plus the first visible
            // position reaches the total. For example, 6 on screen, first at 24 and total 30 gives
            // 30, which is not below 30, so the next page loads.
            int firstVisibleItem = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisible = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem + lastVisible < totalItemCount || lastVisible < 0 || ActivitySearchWallpaper.this.loading || ActivitySearchWallpaper.this.endReached) {
                return;
            }
            // The flag is set before the request so scroll events that arrive before the response
            // return early. The page number is incremented here.
            ActivitySearchWallpaper.this.loading = true;
            ActivitySearchWallpaper.this.page = ActivitySearchWallpaper.this.page + 1;
            View loadmore = ActivitySearchWallpaper.this.findViewById(R.id.progressBarLoadMore);
            if (loadmore != null) {
                loadmore.setVisibility(View.VISIBLE);
            }
            ActivitySearchWallpaper.this.requestSearch();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    /**
     * Runs after every text change. When the bar is blank it empties the results and shows the
     * suggestions again, but it leaves the paging fields and sharedModel unchanged.
     */
    public static void resetIfEmpty(ActivitySearchWallpaper activity) {
        if (activity.searchBar != null && WallpaperUtils.isBlank(activity.searchBar.getText().trim())) {
            if (activity.wallpapers != null) {
                activity.wallpapers.clear();
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.suggestionsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard and both progress indicators, then handles the response. A true status
     * merges the data and a false status shows the server's message in a dialog. A null model only
     * hides the indicators, and any exception, including a failed cast, is caught and printed.
     */
    public static void handleResponse(ActivitySearchWallpaper activity, IModel model) {
        try {
            WallpaperUtils.hideKeyboard(activity);
            activity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
            View loadmore = activity.findViewById(R.id.progressBarLoadMore);
            if (loadmore != null) {
                loadmore.setVisibility(View.GONE);
            }

            PkgHDWallInfoModel wallpayperModel = (PkgHDWallInfoModel) model;
            if (wallpayperModel != null && wallpayperModel.getStatus()) {
                // Page 1 replaces the list and later pages append to it, which is why resetState
                // sets page back to 1.
                if (activity.page == 1) {
                    activity.wallpapers.clear();
                }
                int wallpaperCountBeforeLoad = wallpayperModel.getData().size();
                activity.wallpapers.addAll(wallpayperModel.getData());
                int pagePerCount = activity.pageLimit;
                // A page shorter than the limit means there is nothing more to load
                boolean isEndReached = pagePerCount != wallpaperCountBeforeLoad;
                activity.loadedCount = wallpayperModel.getData().size();
                activity.endReached = isEndReached;
                activity.availableIds = wallpayperModel.getAvailableIds();

                // Page 1 always goes through showWallpapers, even when empty, so the no-content
                // message can appear. A later page is passed on only if it holds items, and an
                // empty later page just refreshes the adapter.
                if (activity.page <= 1 || (wallpayperModel.getData() != null && wallpayperModel.getData().size() != 0)) {
                    activity.showWallpapers(wallpayperModel.getVideoFolderPath(), wallpayperModel.getThumbFolderPath(), wallpayperModel.getWallpaperFolderPath());
                } else if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                if (activity.page == 1) {
                    // Only the first page is cached, which is what onCreate replays after
                    // recreation.
                    sharedModel = model;
                }
            } else if (wallpayperModel != null && !wallpayperModel.getStatus()) {
                WallpaperUtils.showInfoDialog(activity, activity.getString(R.string.error_title), wallpayperModel.getResponseMessage(), "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the categories cached in preferences under key "104" and inflates one clickable chip
     * per category into the flow layout. Tapping a chip opens that category. If the cache is
     * missing or fails to parse, the exception is swallowed and no chips appear.
     */
    public final void loadSuggestions() {
        try {
            ArrayList<PkgCat> itemsModel = new ArrayList<>();
            PkgCatInfoModel categoriesModel = AutoWallpaperRequest.parseCatInfo2(this.settings.preferences.getString("104", ""));
            if (categoriesModel != null && categoriesModel.getResponse() && categoriesModel.getResult() != null) {
                itemsModel.addAll(categoriesModel.getResult());
            }
            if (itemsModel.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                FlowLayout flSuggestions = (FlowLayout) findViewById(R.id.flowLayoutSuggestion);
                // The first category is skipped
                for (int i = 1; i < itemsModel.size(); i++) {
                    final PkgCat category = (PkgCat) itemsModel.get(i);
                    View relativeLayout = inflater.inflate(R.layout.item_search_suggestion, null);
                    RelativeLayout container = (RelativeLayout) relativeLayout.findViewById(R.id.rlSuggestion);
                    TextView tvName = (TextView) relativeLayout.findViewById(R.id.tvSuggestionTitle);
                    tvName.setText(category.getCatName());
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryListAdapter2.openCategory(ActivitySearchWallpaper.this, category);
                        }
                    });
                    flSuggestions.addView(relativeLayout);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty list shows the no-content message, hides the grid and sets endReached so scrolling
     * stops asking for pages. Otherwise the first results create the grid, and later results
     * notify the existing adapter.
     */
    public final void showWallpapers(String dataPath, String thumbsPath, String fullPath) {
        wallpapers.size();
        this.wallpapers.size();
        if (this.wallpapers == null || this.wallpapers.size() <= 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            String msg = "No data available for this work. try something else.";
            findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.txt_no)).setText(msg);
            this.endReached = true;

        } else {
            findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (adapter == null) {
                // The start index is the list size, where the next page's items are inserted.
                insertStart = wallpapers.size();
                // The adapter receives the same list object that handleResponse fills, so items
                // added later are visible to it after a notify call.
                adapter = new HomeAdapter(this, wallpapers);
                layoutManager = new GridLayoutManager(this, ThemeConfig.gridSpanCount);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (layoutManager != null) {
                    // Native ads and "-111" placeholder items take the full row
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            try {
                                if (wallpapers != null && wallpapers.size() > 0 && wallpapers.get(position).getNativeAd() != null) {
                                    return ThemeConfig.gridSpanCount;
                                }
                                if (wallpapers != null && wallpapers.size() > 0 && wallpapers.get(position).getImgId().equalsIgnoreCase("-111")) {
                                    return ThemeConfig.gridSpanCount;
                                }
                                return 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return 1;
                            }
                        }
                    });
                }
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.content_padding_recycle)));
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.setAdapter(adapter);

                // loading is cleared only here and in onFailure. Until then the scroll listener
                // will not request another page.
                loading = false;
            } else {
                if (page == 1) {
                    // With an existing adapter, page 1 means a new query replaced the whole list,
                    // so a full refresh is needed.
                    adapter.notifyDataSetChanged();
                } else {
                    // For example, with insertStart 30 and loadedCount 30, positions 30 to 59 are
                    // inserted, and insertStart then moves to 60.
                    adapter.notifyItemRangeInserted(insertStart, loadedCount);
                }
                insertStart = wallpapers.size();
                loading = false;
            }
        }
    }

    /**
     * Hides the no-content view and marks loading before sending. sharedModel is cleared so an
     * older cached page cannot be replayed for this query.
     */
    public final void requestSearch() {
        findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        loading = true;
        sharedModel = null;
        WallpaperRequests wallpaperReq = new WallpaperRequests(this);
        // Only spaces are encoded, as %20, and every other character is sent as typed.
        String searchText = this.query.replace(" ", "%20");
        String limit = "" + this.pageLimit;
        String ids = this.availableIds;
        // Registers this activity as the request's listener, since it implements the result
        // callbacks.
        wallpaperReq.listener = this;
        ApiRequest request = new FavoriteRequest(wallpaperReq.context, "https://api.example/wallpaper/api/v1/search_wallpaper.php", searchText, limit, ids, wallpaperReq);
        request.requestType = 113;
        request.execute();
    }

    /**
     * Button code 3 hides the keyboard and closes the screen, and every other code is ignored.
     */
    public void onButtonClicked(int buttonCode) {
        if (buttonCode == 3) {
            WallpaperUtils.hideKeyboard(this);
            finish();
        }
    }

    /**
     * Empty text is ignored. Otherwise paging is reset before the trimmed query is stored and
     * sent, and the suggestions are hidden while results show. onCreate also calls this for a
     * "tag" extra.
     */
    public void onSearchConfirmed(CharSequence text) {
        Objects.toString(text);
        if (!TextUtils.isEmpty(text)) {
            resetState();
            this.query = text.toString().trim();
            WallpaperUtils.hideKeyboard(this);
            suggestionsView.setVisibility(View.GONE);
            requestSearch();
        }
    }

    /**
     * Does not empty the wallpapers list. Instead it sets page to 1 so handleResponse clears the
     * list when the first page arrives. Setting loading to true keeps the scroll listener quiet
     * until then.
     */
    public void resetState() {
        this.availableIds = "";
        this.page = 1;
        this.firstLoad = true;
        this.loading = true;
        this.endReached = false;
        this.insertStart = 0;
        this.loadedCount = 0;
    }

    @Override
    public void onLoadStart() {
        // Only the first request of a query, on page 1, shows the full-screen progress view. Later
        // pages use the load-more bar shown by the scroll listener.
        if (this.firstLoad) {
            this.firstLoad = false;
            if (this.page == 1) {
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(final IModel model, int source) {
        // isFinishing is checked both before posting and inside the runnable, because the activity
        // may finish in between.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ActivitySearchWallpaper.this.isFinishing()) {
                        ActivitySearchWallpaper.handleResponse(ActivitySearchWallpaper.this, model);
                    }
                }
            });
        }
    }

    /**
     * Any touch while a view has focus hides the soft keyboard. The event is then dispatched as
     * usual, and errors from hiding the keyboard are ignored so touches still arrive.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onFailure(ApiError errorModel) {
        // Hides both progress indicators and clears loading so a later scroll can try again, with
        // no message to the user.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View loadmore = ActivitySearchWallpaper.this.findViewById(R.id.progressBarLoadMore);
                if (loadmore != null) {
                    loadmore.setVisibility(View.GONE);
                }
                ActivitySearchWallpaper.this.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                ActivitySearchWallpaper.this.loading = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        WallpaperUtils.hideKeyboard(this);
        // Clearing the cache means a later visit does not restore these results.
        sharedModel = null;
        ForeverPicApplication.finishWithAd(this, null, true);
    }

    @Override
    public void onCreate(Bundle instanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        applyTheme();
        super.onCreate(instanceState);
        setContentView(R.layout.search_act);
        WallpaperUtils.applySystemUiTheme(this);
        this.settings = AppPreferences.getInstance(this);
        View suggestionsView = findViewById(R.id.llSearchSuggestions);
        this.suggestionsView = suggestionsView;
        suggestionsView.setVisibility(View.VISIBLE);
        MaterialSearchBar searchBar = findViewById(R.id.searchBar);
        this.searchBar = searchBar;
        searchBar.setOnSearchActionListener(this);


        try {
            this.searchBar.setRoundedSearchBarEnabled(true);

            EditText editText2 = this.searchBar.getSearchEditText();
            EditText editText = editText2;
            editText.setCursorVisible(true);

            // Custom cursor drawable is set through the hidden TextView field
            Field setCursorDrawableResId = TextView.class.getDeclaredField("mCursorDrawableRes");

            setCursorDrawableResId.setAccessible(true);

            setCursorDrawableResId.set(editText, R.drawable.search_cursor);
        } catch (Exception e) {
        }
        searchBar.setHint("Search by text");

        Log.d("LOG_TAG", getClass().getSimpleName() + ": text " + this.searchBar.getText());
        this.searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ActivitySearchWallpaper.this.searchBar.getText();
                ActivitySearchWallpaper.resetIfEmpty(ActivitySearchWallpaper.this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ActivitySearchWallpaper.this.searchBar.getText();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ActivitySearchWallpaper.this.searchBar.getText();
            }
        });
        this.searchBar.enableSearch();
        searchBar.disableSearch();
        this.recyclerView = findViewById(R.id.list);
        // Replaces the default limit of 30 before any request is sent.
        this.pageLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
        // A restore happens only when the activity is recreated and a first page is cached. The
        // runnable runs 500 ms later.
        if (instanceState != null && sharedModel != null) {
            // Restore the last results after recreation
            ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivitySearchWallpaper.this.loadSuggestions();
                    String c = ActivitySearchWallpaper.this.searchBar.getText();
                    if (!WallpaperUtils.isBlank(c)) {
                        // With text still in the bar, paging is reset to page 1 and the cached
                        // model is replayed through handleResponse, which rebuilds the list
                        // without a network request. A blank bar drops the cache instead.
                        ActivitySearchWallpaper.this.resetState();
                        ActivitySearchWallpaper.this.query = c;
                        WallpaperUtils.hideKeyboard(ActivitySearchWallpaper.this);
                        ActivitySearchWallpaper.this.suggestionsView.setVisibility(View.GONE);
                        ActivitySearchWallpaper.handleResponse(ActivitySearchWallpaper.this, ActivitySearchWallpaper.sharedModel);
                    } else {
                        ActivitySearchWallpaper.sharedModel = null;
                        ActivitySearchWallpaper.resetIfEmpty(ActivitySearchWallpaper.this);
                    }
                    ActivitySearchWallpaper.this.searchBar.disableSearch();
                }
            }, 500);
        } else {
            loadSuggestions();
        }

        Bundle b = getIntent().getExtras();
        // A non-blank "tag" extra is put into the bar and searched at once.
        if (b != null && b.containsKey("tag")) {
            String tag = b.getString("tag");
            if (!WallpaperUtils.isBlank(tag)) {
                this.searchBar.setText(tag);
                onSearchConfirmed(tag);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter, empties the list and drops the references the activity holds.
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAdapter();
            adapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        recyclerView = null;
        layoutManager = null;
        searchBar = null;
        availableIds = null;
        layoutManager = null;
        query = null;
        settings = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }
}
