/*
 * Shows a two-column grid of categories parsed from a cached preference string, lets the user tick
 * up to eight, and moves on to the home screen. Tapping a tile toggles the PkgCat's selected flag,
 * recounts selectedCount across the whole list and updates the continue button's text and enabled
 * state. Continue marks each selected category as used and sends the stored like, unlike, wall and
 * category ids with a CategoryInterestListener; Skip goes through showAdThenProceed, which either
 * shows a loaded interstitial first or opens ActivityHome directly. The static instance is set in
 * onCreate and cleared on destroy or back press.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.CustomAdsHelper;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.WallpaperRequests;
import app.ads.init.BaseWallpaperActivity;
import app.ads.init.CategoryAdListener;
import app.ads.init.CategoryInterestListener;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import prefs.AppPreferences;
import app.prefs.PrefsHelper;
import app.wallpaper.WallpaperUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/*
 * Displays categories preference activity.
 */
public class CategoryPreferenceActivity extends BaseWallpaperActivity {

    public static CategoryPreferenceActivity instance;
    public RecyclerView recyclerView;
    public ArrayList<PkgCat> categories = new ArrayList<>();
    public AppPreferences prefs;
    /**
     * Number of categories with the selected flag set; it is rebuilt from the list on every tap
     * rather than adjusted by one.
     */
    public int selectedCount = 0;
    public Button continueButton = null;
    public CategoryAdapter adapter;
    public KProgressHUD progressHud;


    /**
     * Throws NullPointerException for a null instance. When the ad helper reports a loaded ad, a
     * CategoryAdListener is installed as its close listener before the ad is shown; otherwise the
     * home screen opens at once.
     */
    public static void showAdThenProceed(final CategoryPreferenceActivity _instance) {
        Objects.requireNonNull(_instance);
        if (CustomAdsHelper.getInstance(_instance) != null && CustomAdsHelper.getInstance(_instance).isAnyAdLoaded()) {
            CustomAdsHelper.getInstance(_instance).closeListener = new CategoryAdListener(_instance);
            CustomAdsHelper.getInstance(_instance).showLoadedAd(_instance);
        } else {
            _instance.openHomeActivity();
        }


    }

    /**
     * Dismisses only while the base class's activity reference still points to a live activity,
     * and nulls the field so a second call does nothing.
     */
    public final void dismissProgressHud() {
        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef != null && activityRef.get() != null) {
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
                progressHud = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.AppThemeWhiteMode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_preference_activity);
        WallpaperUtils.applySystemUiTheme(CategoryPreferenceActivity.this);

        instance = this;
        new WeakReference<Activity>(this);
        recyclerView = findViewById(R.id.idRecyclerViewHorizontalList);
        prefs = AppPreferences.getInstance(this.getApplicationContext());
        // Stores 1 under category_preference_called each time this screen is created.
        PrefsHelper.setInt(prefs.preferences, "category_preference_called", 1);
        // Parses the category data cached under preference key "104"; an absent entry reads as an
        // empty string, and a null parse result leads to the error toast and finish below.
        PkgCatInfoModel info = AutoWallpaperRequest.parseCatInfo2(prefs.preferences.getString("104", ""));
        if (info != null) {
            categories.addAll(info.getResult());
            adapter = new CategoryAdapter();
            RecyclerView.LayoutManager recyce_list = new GridLayoutManager(this, 2);

            recyclerView.setLayoutManager(recyce_list);
            float padding = getResources().getDimension(R.dimen.value_4);
            recyclerView.setAdapter(adapter);
        } else {
            WallpaperUtils.showLongToast(this, "Error in getting category list. Please try again later.");
            // finish() does not stop this method, so the buttons and banner below are still set up
            // before the activity closes.
            finish();
        }
        continueButton = (Button) findViewById(R.id.btnSelectedCategory);
        // The button starts at zero selected and disabled; the tile click handler keeps its text,
        // background and enabled state in step with selectedCount.
        continueButton.setText("Let's go (0 Selected)");
        continueButton.setBackgroundResource(R.drawable.category_pref_btn_background_unselected);
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against clicks with nothing selected, even though the button is disabled
                // at zero. Each selected category is passed to markCategoryUsed with false before
                // sendUserData reads the stored id lists.
                if (selectedCount > 0) {
                    if (categories != null && categories.size() > 0)
                        for (int counter = 0; counter < categories.size(); counter++)
                            if (categories.get(counter).isSelected())
                                BaseWallpaperActivity.markCategoryUsed(CategoryPreferenceActivity.this, categories.get(counter).getCatId(), false);

                    new WallpaperRequests(CategoryPreferenceActivity.this).sendUserData(prefs.getUserId(), prefs.getUsedCategoryIds(), prefs.getLikeIds(), prefs.getWallIds(), prefs.preferences.getString("IS_UNLIKE_COUNT", ""), prefs.getUnlikeIds(), new CategoryInterestListener(CategoryPreferenceActivity.this));
                }

            }
        });
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenProceed(CategoryPreferenceActivity.this);
            }
        });
        // A blank google_intro_banner_id hides the banner container instead of loading an ad.
        final String google_intro_banner = prefs.getString("google_intro_banner_id");
        if (!WallpaperUtils.isBlank(google_intro_banner)) {
            loadBanner(google_intro_banner);
        }
        else
            findViewById(R.id.rlBannerAds).setVisibility(View.GONE);

    }

    public final void openHomeActivity() {
        // Clears the ad helper's listener and shared objects, and finishes a still-running splash
        // screen so back navigation from home cannot return to it. The incoming intent extras are
        // copied to ActivityHome; this activity is not finished here.
        CustomAdsHelper.getInstance(this).listener = null;
        CustomAdsHelper.clearObjects();
        if (SplashScreenActivity.instance != null && !SplashScreenActivity.instance.isFinishing())
            SplashScreenActivity.instance.finish();
        Intent intent = new Intent(this, ActivityHome.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // instance is cleared first so static callers stop reaching a destroyed activity; then any
        // open progress HUD is dismissed before the base class runs.
        instance = null;
        dismissProgressHud();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        instance = null;
        // Finishes a live splash screen as well, so leaving this screen does not land back on it.
        if (SplashScreenActivity.instance != null && !SplashScreenActivity.instance.isFinishing())
            SplashScreenActivity.instance.finish();
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     *Display list of categories from AutoWallpaperRequest
     * */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Every row uses view type 1, so the default branch in onCreateViewHolder is never
            // taken.
            return 1;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            View v;
            switch (viewType) {
                case 1:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_cat, null);
                    vh = new CategoryViewHolder(v);
                    break;
                default:
                    vh = null;
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PkgCat item = categories.get(position);
            switch (holder.getItemViewType()) {
                case 1:
                default:
                    final CategoryViewHolder holder1 = (CategoryViewHolder) holder;
                    holder1.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With eight already selected, only unchecked tiles are blocked, and a
                            // checked tile can still be cleared. Example: at 8 selected, tapping
                            // an unchecked tile shows "Already 8 Categories selected." and leaves
                            // everything unchanged.
                            if (!holder1.checkBox.isChecked() && selectedCount >= 8) {
                                WallpaperUtils.showShortToast(CategoryPreferenceActivity.this, "Already " + selectedCount + " Categories selected.");
                                return;
                            }
                            // The checkbox is toggled first, then its new state is copied into the
                            // model's selected flag.
                            holder1.checkBox.setChecked(!holder1.checkBox.isChecked());
                            if (holder1.checkBox.isChecked()) {
                                holder1.checkBox.setChecked(true);
                                item.setSelected(true);
                            }
                            else {
                                holder1.checkBox.setChecked(false);
                                item.setSelected(false);
                            }
                            // Rebinding this row reapplies the checkbox and gradient overlay from
                            // the model.
                            notifyItemChanged(position);

                            // Recount the selected categories
                            selectedCount = 0;
                            // Example: with 3 tiles selected, checking a fourth recounts to 4 and
                            // the button reads "Let's go (4 Selected)"; clearing the last selected
                            // tile recounts to 0 and disables the button.
                            if (categories != null && categories.size() > 0)
                                for (int counter = 0; counter < categories.size(); counter++)
                                    if (categories.get(counter).isSelected())
                                        selectedCount++;

                            continueButton.setText("Let's go (" + selectedCount + " Selected)");
                            if (selectedCount > 0) {
                                continueButton.setBackgroundResource(R.drawable.category_pref_btn_background);
                                continueButton.setEnabled(true);
                            } else {
                                continueButton.setBackgroundResource(R.drawable.category_pref_btn_background_unselected);
                                continueButton.setEnabled(false);
                            }
                        }
                    });
                    holder1.titleView.setText(item.getCatName());
                    // The checkbox and gradient overlay are set from the model on every bind, so
                    // recycled holders show the state of their new category.
                    if (item.isSelected()) {
                        holder1.checkBox.setChecked(true);
                        holder1.gradientView.setVisibility(View.VISIBLE);
                    } else {
                        holder1.checkBox.setChecked(false);
                        holder1.gradientView.setVisibility(View.GONE);
                    }
                    holder1.disableView.setVisibility(View.GONE);

                    // Loads only the first image, addressed as folder path plus file name, with no
                    // transition and a placeholder while loading; a category without images leaves
                    // the ImageView untouched.
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(CategoryPreferenceActivity.this).load(item.getFolderPath() + item.getImages().get(0));
                        request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
                        request.apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder)).into(holder1.imageView);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return categories != null ? categories.size() : 0;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public View gradientView, disableView;
            public TextView titleView;
            public ImageView imageView;
            public CheckBox checkBox;
            public RelativeLayout container;

            public CategoryViewHolder(View view) {
                super(view);
                disableView = view.findViewById(R.id.viewDisable);
                gradientView = view.findViewById(R.id.view_gradiant);
                titleView = (TextView) view.findViewById(R.id.tvTitle);
                imageView = view.findViewById(R.id.img_cat);
                checkBox = view.findViewById(R.id.checkBox);
                // The checkbox does not take clicks itself, so taps reach the container's handler,
                // which enforces the eight-item limit.
                checkBox.setClickable(false);
                container = (RelativeLayout) view.findViewById(R.id.ll_category);

            }
        }
    }
}
