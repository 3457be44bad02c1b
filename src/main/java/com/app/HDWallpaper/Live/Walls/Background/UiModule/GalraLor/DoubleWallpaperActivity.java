/*
 * Shows a swipeable pager of two-image wallpapers loaded from a remote list, reorders them by a
 * saved filter choice, and downloads both images of a chosen entry one after the other before they
 * are applied. onCreate either starts the list request, whose onSuccess fills the lists and builds
 * the pager, or restores lists and fragments from static fields that onPause filled. setupPager
 * builds a fresh adapter from displayedWalls and, on each page change, ends running shine
 * animations and schedules the new page's shine one second later. downloadWall and the Pump
 * listener in downloadFile share downloadStep and pendingIndex: step 0 fetches the first image,
 * step 1 the second, and then the images are loaded on the UI thread.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import rewarded.AdManager;
import ads.CustomAdsHelper;
import analytics.Analytics;
import network.ApiError;
import network.ApiRequest;
import app.ads.init.BaseWallpaperActivity;
import dialogs.PremiumUnlockDialog;
import app.galralor.ApplyWallpaperRunnable;
import app.galralor.GalraLorAdListener;
import galralor.GalraLorFragment;
import app.galralor.ImgIdComparator;
import app.galralor.LoadImagesRunnable;
import galralor.PendingSetRunnable;
import app.galralor.RefreshRunnable;
import app.prefs.PrefsHelper;
import app.wallpaper.api.WallpaperRequests;
import prefs.AppPreferences;
import app.wallpaper.WallpaperUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DoubleWallpaperActivity extends BaseWallpaperActivity
        implements ApiRequest.ListResultCallback {

    /**
     * Static snapshot of the lists and fragment cache: onPause writes it, a restored onCreate
     * copies it and nulls the lists, and onBackPressed nulls the lists so the next open makes a
     * fresh request.
     */
    public static List<PkgHDWall> savedWalls = new ArrayList<>();
    public static List<PkgHDWall> savedSourceWalls = new ArrayList<>();
    public static HashMap<Integer, Fragment> savedFragments = new HashMap<>();
    /**
     * When true, onBackPressed skips the exit ad; a restored onCreate sets it back to false.
     */
    public static boolean skipExitAd = false;
    /**
     * Set by downloadWall and cleared on every fresh or restored create; onBackPressed shows the
     * exit ad only while it is true.
     */
    public static boolean downloadInProgress = false;

    public ViewPager viewPager;
    public WallPagerAdapter pagerAdapter;
    /**
     * When true, applyWallpaperIfReady runs PendingSetRunnable instead of waiting for both
     * bitmaps.
     */
    public boolean wallpaperSetPending = false;
    public boolean restoredFromState = false;
    /**
     * Maps pager position to the fragment getItem created, so page-change code can reach each
     * fragment's shineAnimator.
     */
    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    public Handler handler = new Handler();
    /**
     * Holds the one scheduled shine start; each page selection cancels and replaces it.
     */
    public Runnable pendingPageRunnable;

    public Spinner filterSpinner;
    public AppPreferences prefsManager;

    /**
     * progressPercent runs 0 to 100 across both downloads; downloadStep is 0 while the first image
     * is fetched and 1 for the second.
     */
    public int progressPercent, downloadStep;
    public String firstImagePath, secondImagePath;
    public Bitmap firstBitmap, secondBitmap;
    public PkgHDWall currentWall;

    /**
     * displayedWalls is the order shown in the pager; allWalls keeps the order received and is the
     * source every filter copies.
     */
    public List<PkgHDWall> displayedWalls = new ArrayList<>();
    public List<PkgHDWall> allWalls = new ArrayList<>();
    public PkgHDWall postWall;
    public boolean newlyAdded = false;
    /**
     * Index of postWall in displayedWalls, or -1 until the scan in setupPager finds a matching
     * image id.
     */
    public int initialPosition = -1;
    public PremiumUnlockDialog adDialog;

    /**
     * Position of the entry being downloaded, reused when step 1 calls downloadWall again.
     */
    public int pendingIndex;

    // ================= ON CREATE =================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and the no-title feature are applied before super.onCreate and setContentView,
        // because the window has to be configured before content is added.
        applyTheme();
        WallpaperUtils.requestNoTitle(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.double_wallpaper_pager_act);
        WallpaperUtils.applySystemUiTheme(this);

        prefsManager = AppPreferences.getInstance(this);

        if(savedInstanceState !=null){
            restoredFromState = true;        }


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newly_added"))
            newlyAdded = extras.getBoolean("newly_added", false);
        if (extras != null && extras.containsKey("is_from_recent"))
            extras.getBoolean("is_from_recent", false);

        // A fresh launch clears the download flag that an earlier instance may have left set.
        if (savedInstanceState == null) downloadInProgress = false;

        // A fresh request is made when this is not a restore, or when the snapshot lists were
        // already nulled by onBackPressed or by an earlier restore.
        if (!restoredFromState
                || savedWalls == null || savedSourceWalls == null) {

            if (extras != null && extras.containsKey("post"))
                postWall = (PkgHDWall) extras.getSerializable("post");

            findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
            // The request is posted rather than run inline, so it starts after onCreate returns.
            // Results arrive through onSuccess.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    WallpaperRequests loader = new WallpaperRequests(DoubleWallpaperActivity.this);
                    WallpaperUtils.getApiUrl();
                    loader.loadEventWallpapers(
                                    "https://wallhost.example/wallpaper/api/v1/get_double_wallpaper.php", "", "1", "10", "", "", DoubleWallpaperActivity.this);
                }
            });


        } else {

            // Copies let the static snapshot be dropped. This path builds the pager directly and
            // makes no request.
            displayedWalls   = new ArrayList<>(savedWalls);
            allWalls         = new ArrayList<>(savedSourceWalls);
            fragmentCache    = new HashMap<>(savedFragments);

            // Each snapshot is used only once; the next onPause writes a new one.
            savedWalls       = null;
            savedSourceWalls = null;
            skipExitAd       = false;
            downloadInProgress = false;

            setupPager();

        }

        findViewById(R.id.ivBackArrow).setOnClickListener(v -> finish());

        Analytics.logEvent("Double_Wallpaper_Screen","Double_Wallpaper","Open");
        ((ForeverPicApplication) ForeverPicApplication.instance).ratingCounter++;


        filterSpinner = findViewById(R.id.powerSpinnerView);

        // 1. Options list mein define karein
        String[] items = {"Random", "Newest First"};

        // 2. Custom Adapter for the Selected View (Jo box mein dikhega)
        // 'android.R.layout.simple_spinner_item' ki jagah humara custom layout use karein
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_filter_spinner_dropdown_item1, items);

        // 3. Custom Adapter for the Dropdown list (Jo list khulne par dikhegi)
        adapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);

        filterSpinner.setAdapter(adapter);
        // Only a change from the stored filter stores the new index and re-sorts, so picking the
        // same option again does nothing. With nothing stored (-1), any first selection counts as
        // a change.
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int currentPos = prefsManager.preferences.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1);
                if (currentPos != position) {
                    PrefsHelper.setInt(prefsManager.preferences, "SELECTED_FILTER_TYPE_DOUBLE", position);
                    applyFilter(DoubleWallpaperActivity.this, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });



    }

    // ================= FILTER =================

    public static void applyFilter(DoubleWallpaperActivity activity, boolean force) {
        // Filter 0 shuffles, filter 1 sorts with ImgIdComparator, and any other value, such as -1,
        // keeps the received order. Each call starts from a copy of allWalls, so repeated shuffles
        // or sorts never build on an earlier result. With force false the sorted copy is thrown
        // away.
        if (activity.isFinishing()) return;

        int selectedFilter = activity.prefsManager.preferences.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1);
        ArrayList<PkgHDWall> tempList = new ArrayList<>(activity.allWalls);

        if (selectedFilter == 0) {
            Collections.shuffle(tempList);
        } else if (selectedFilter == 1) {
            Collections.sort(tempList, new ImgIdComparator(activity));
        }

        // The contents of displayedWalls are replaced in place, and the pager is then rebuilt so
        // the adapter's page count and cached fragments match the new order.
        if (force && !activity.isFinishing()) {
            activity.displayedWalls.clear();
            activity.displayedWalls.addAll(tempList);
            activity.setupPager(); // adapter recreate karega
        }
    }

    public static void refreshOnUiThread(DoubleWallpaperActivity activity) {
        activity.runOnUiThread(new RefreshRunnable(activity));
    }

    // Runs the pending set task, or applies the wallpaper once both images are loaded
    public static void applyWallpaperIfReady(DoubleWallpaperActivity activity) {
        // A pending set always wins. Otherwise the wallpaper is applied only when both bitmaps are
        // present, and with either missing nothing happens.
        if (activity.wallpaperSetPending) {
            activity.runOnUiThread(new PendingSetRunnable(activity));
        } else if (activity.firstBitmap != null && activity.secondBitmap != null) {
            activity.runOnUiThread(new ApplyWallpaperRunnable(activity));
        }
    }

    // ================= PAGER =================

    public void setupPager() {
        // The cache is cleared because the new adapter creates fresh fragments; old entries would
        // otherwise be returned by getItem for positions whose wall has changed.
        if (fragmentCache != null) fragmentCache.clear();
        else fragmentCache = new HashMap<>();

        viewPager = findViewById(R.id.viewpager);
        viewPager.setClipToPadding(false);

        // Next page ka kuch part screen pe dikhega
        int pageMargin = Math.round(20 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(pageMargin);

        // The adapter reads displayedWalls.size() only in its constructor, so every list change
        // must go through setupPager to change the page count.
        pagerAdapter = new WallPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(final int position) {
                // ✅ STEP 1: Purane sab animations instantly stop karo
                GalraLorFragment.selectedPosition = position;

                // Walks keys 0 to size-1 and ends any running shine. A missing key or a failed
                // cast throws inside the try and only skips that index.
                for (int i = 0; i < fragmentCache.size(); i++) {
                    try {
                        GalraLorFragment f = (GalraLorFragment) fragmentCache.get(i);
                        Objects.requireNonNull(f);
                        AnimatorSet shine = f.shineAnimator;
                        if (shine != null) {
                            shine.end();
                        }

                    } catch (Exception | Error e)
                    {

                    }
                }

                // ✅ STEP 2: Purana pending runnable cancel karo
                if (handler != null && pendingPageRunnable != null) {
                    handler.removeCallbacks(pendingPageRunnable);
                }

                // ✅ STEP 3: Naya runnable save karo
                pendingPageRunnable = new Runnable() {
                    @Override
                    public void run() {
                        GalraLorFragment f;
                        try {
                            // Agar page pehle se badal gaya to skip karo
                            if (GalraLorFragment.selectedPosition != position) return;
                            if (pagerAdapter == null) return;
                              f = (GalraLorFragment) fragmentCache.get(position);
                            Objects.requireNonNull(f);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            AnimatorSet shine = f.shineAnimator;
                            if (shine != null) {
                                shine.start();
                            }
                        } catch (Exception e) {}
                    }
                };

                // ✅ STEP 4: Current image ko thoda waqt do taaki user ko dikhe
                handler.postDelayed(pendingPageRunnable, 1000);
            }
        });

        // On restore, notifyDataSetChanged together with POSITION_NONE makes the pager recreate
        // every page. A fresh open with postWall scans for that wall's page.
        if (restoredFromState) {
            pagerAdapter.notifyDataSetChanged();
        } else if (postWall != null) {
            // The scan for the opened wall runs off the main thread, and setCurrentItem is posted
            // to the UI thread. initialPosition stays -1 when no matching image id is found, and
            // then the pager stays on page 0.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops at the first image id that matches, so duplicate ids open on the
                    // earliest one.
                    if (displayedWalls != null && displayedWalls.size() > 0) {
                        for (int i = 0; i < displayedWalls.size(); i++) {
                            if (displayedWalls.get(i).getImgId().equals(postWall.getImgId())) {
                                initialPosition = i;
                                break;
                            }
                        }
                    }

                    if (initialPosition >= 0) {
                        runOnUiThread(() -> viewPager.setCurrentItem(initialPosition));

                        // ✅ STEP 5: Opening animation bhi delay ke saath chalao
                        // Image thodi der dikhne do fir shine chalao
                        pendingPageRunnable = new Runnable() {
                            @Override
                            public void run() {
                                GalraLorFragment f;
                                try {
                                    if (pagerAdapter == null) return;
                                    f = (GalraLorFragment) fragmentCache.get(initialPosition);
                                    Objects.requireNonNull(f);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    AnimatorSet shine = f.shineAnimator;
                                    if (shine != null) {
                                        shine.start();
                                    }
                                } catch (Exception e) {}
                            }
                        };
                        handler.postDelayed(pendingPageRunnable, 1000);
                    }
                }
            });
            thread.start();
        }
    }

    // ================= DOWNLOAD =================

    public final void downloadFile(String downPath, String imgUrl) {
        // Library-wide settings: at most two downloads run at once, and the minimum usable storage
        // is set to 1024 × 10 in the units Pump defines.
        DownloadConfig.newBuilder()
                .setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(1024 * 10)
                .build();

        // Always downloads again even if the file exists, using three threads and up to three
        // retries spaced 200 apart.
        Pump.newRequest(imgUrl, downPath)
                .listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Step 0 finishing moves to step 1 and calls downloadWall for the same
                        // position; step 1 finishing loads both images on the UI thread.
                        try {
                            if (downloadStep == 0) {
                                downloadStep++;
                                downloadWall(pendingIndex);
                            } else {
                                DoubleWallpaperActivity.this
                                        .runOnUiThread(new LoadImagesRunnable(DoubleWallpaperActivity.this));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failure hides the progress dialog and shows a toast; downloadStep
                        // stays as it was.
                        try {
                            dismissProgress();
                            Toast.makeText(DoubleWallpaperActivity.this,
                                    "Unable to download", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) { e.printStackTrace(); }
                    }

                    @Override
                    public void onProgress(int progress) {
                        try {
                            // Each image gets half of the bar: step 0 maps 0 to 100 onto 0 to 50,
                            // and step 1 onto 50 to 100. For example, progress 45 in step 1 gives
                            // 45/2 = 22 + 50 = 72 with integer division.
                            progressPercent = progress / 2;
                            if (downloadStep == 1) {
                                progressPercent = (progress / 2) + 50;
                            }
                            if (progressBar != null) {
                                progressBar.setProgress(progressPercent);
                                messageView.setText(progressPercent + "%");
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                })
                .forceReDownload(true)
                .threadNum(3)
                .setRetry(3, 200)
                .submit();
    }

    /**
     * Begins a pair when downloadStep is 0 and moves to step 1 either through the listener or by
     * calling itself when the first file is already on disk.
     */
    public void downloadWall(int position) {
        downloadInProgress = true;
        pendingIndex = position;

        // The progress dialog is shown only once per pair, on step 0.
        if (downloadStep == 0) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            showDownloadProgress("Downloading...");
            messageView.setText("0%");
        }

        currentWall = displayedWalls.get(position);


        if (downloadStep == 0) {
            WallpaperUtils.getDefaultApiUrl();
            // A bare file name is appended to the fixed base endpoint. A value starting with
            // "http" is used as the full URL, and its file name is the text after the last slash,
            // so "a/b/pic.jpg" gives "pic.jpg".
            String imgUrl = "https://wallhost.example/wallpaper/api/v1/double_hd/" + currentWall.getImg1();

            String imgName = currentWall.getImg1();
            if (currentWall.getImg1().startsWith("http")) {
                imgUrl  = currentWall.getImg1();
                imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            }

            firstImagePath = resolveImagePath(WallpaperUtils.getDoubleDirPath(), imgName);
            // A null path means the name would resolve outside the download directory, so the pair
            // is abandoned.
            if (firstImagePath == null) {
                dismissProgress();
                Toast.makeText(this, "Unable to download", Toast.LENGTH_SHORT).show();
                return;
            }
            // An image already on disk skips its download and goes straight to step 1.
            if (new File(firstImagePath).exists()) {
                downloadStep++;
                downloadWall(pendingIndex);
            } else {
                downloadFile(firstImagePath, imgUrl);
            }

        } else {
            WallpaperUtils.getDefaultApiUrl();
            String imgUrl = "https://wallhost.example/wallpaper/api/v1/double_hd/" + currentWall.getImg2();

            String imgName = currentWall.getImg2();
            if (currentWall.getImg2().startsWith("http")) {
                imgUrl  = currentWall.getImg2();
                imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            }

            secondImagePath = resolveImagePath(WallpaperUtils.getDoubleDirPath(), imgName);
            if (secondImagePath == null) {
                dismissProgress();
                Toast.makeText(this, "Unable to download", Toast.LENGTH_SHORT).show();
                return;
            }
            // A second image already on disk is loaded at once with no download.
            if (new File(secondImagePath).exists()) {
                this.runOnUiThread(new LoadImagesRunnable(this));
            } else {
                downloadFile(secondImagePath, imgUrl);
            }
        }
    }

    /**
     * Compares canonical paths, so a name like "../x" that resolves outside dirPath gives null. An
     * empty name resolves to the directory itself, which also fails the check because of the
     * trailing separator.
     */
    private static String resolveImagePath(String dirPath, String imgName) {
        String path = dirPath + "/" + imgName;
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (!target.startsWith(base + File.separator)) return null;
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    // ================= AD DIALOG =================

    public void showAdDialog(PkgHDWall wall) {
        // The click handler removes itself before loading, so repeated taps cannot start more
        // rewarded-ad loads, and it hands the wall to GalraLorAdListener.
        adDialog = new PremiumUnlockDialog(this, view -> {

            PkgHDWall finalWall = wall;

            adDialog.actionButton.setOnClickListener(null);
            adDialog.actionButton.setText("Loading Ads...");

            AdManager.getInstance(this).loadRewardedAd(this,new GalraLorAdListener(this,finalWall));
        });

        adDialog.setCancelable(true);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.show();

        // Clearing the field on dismiss leaves adDialog null whenever no dialog is showing.
        adDialog.setOnDismissListener(dialog -> adDialog = null);
    }

    // ================= API CALLBACK =================

    @Override
    public void onSuccess(IModel model, int totalItems) {
        // Finishing is checked before and after posting because the activity can start finishing
        // while the runnable waits.
        if (isFinishing()) return;
        DoubleWallpaperActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                try {
                    findViewById(R.id.layout_loading).setVisibility(View.GONE);
                    PkgHDWallInfoModel infoModel = (PkgHDWallInfoModel) model;

                    if (infoModel != null && infoModel.getStatus()) {
                        // Results are appended to both lists without clearing them first.
                        displayedWalls.addAll(new ArrayList<PkgHDWall>(infoModel.getData()));
                        allWalls.addAll(new ArrayList<PkgHDWall>(infoModel.getData()));

                        // For newly added walls, filter 1 is written synchronously before
                        // setSelection. If the spinner reports the selection, the stored value
                        // already equals 1, so the listener does not filter a second time;
                        // applyFilter here builds the pager.
                        if (newlyAdded) {
                            prefsManager.preferences.edit()
                                    .putInt("SELECTED_FILTER_TYPE_DOUBLE", 1).commit();
                            filterSpinner.setSelection(1);
                            applyFilter(DoubleWallpaperActivity.this, true); // force=true
                        } else {
                            setupPager();
                        }

                    } else if (infoModel != null) {
                        infoModel.getStatus();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    @Override
    public void onFailure(ApiError apiError) {
        // A failed request only hides the loading view, and no pager is built.
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Nulling the snapshot makes the next open of this screen request the list again.
        savedWalls       = null;
        savedSourceWalls = null;

        try {
            boolean isAdEnabled = ForeverPicApplication.instance != null
                    && ForeverPicApplication.instance.getExtras().isDownloadAdEnableForDouble();

            // The exit ad is shown only when all four hold: not skipped, enabled for this screen,
            // a download started, and some ad already loaded.
            if (!skipExitAd && isAdEnabled && downloadInProgress
                    && CustomAdsHelper.getInstance(this).isAnyAdLoaded()) {
                // The close listener removes itself from the shared helper once the ad closes.
                CustomAdsHelper.getInstance(this).closeListener = new CustomAdsHelper.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        CustomAdsHelper.getInstance(DoubleWallpaperActivity.this).closeListener = null;
                    }
                };
                // The click state and the last-shown time are reset right before showAd runs.
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdShownTime = 0;
                CustomAdsHelper.showAd(this, null, -1, true, true);
                return;
            }
        } catch (Exception e) {}
        // Reached when no exit ad was shown, including when the check above throws.
        ForeverPicApplication.finishWithAd(this, null, true);
    }

    // ================= INNER CLASS =================

    public class WallPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The starting value of 3 is always replaced by the list size in the constructor.
         */
        public int pageCount = 3;

        // Page width 93% rakha hai taaki agla page thoda dikhe
        @Override
        public float getPageWidth(int position) {
            return 0.93f;
        }

        public WallPagerAdapter(FragmentManager fm) {
            // Passing 0 selects FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
            pageCount = displayedWalls.size();
        }



        // -2 (POSITION_NONE): pages are recreated on every refresh
        @Override
        public int getItemPosition(Object object) { return -2; }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for a position when there is one; setupPager clears the
            // cache so a new order gets new fragments.
            if (fragmentCache.get(position) != null)
                return fragmentCache.get(position);

            PkgHDWall wall = displayedWalls.get(position);
            Fragment fragment = new GalraLorFragment();
            Bundle args = new Bundle();
            // Each fragment gets its position and its wall entry as arguments.
            args.putInt("pos", position);
            args.putSerializable("post", wall);
            fragment.setArguments(args);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() { return pageCount; }

        @Override
        public CharSequence getPageTitle(int position) { return "Page " + position; }
    }

    // ================= LIFECYCLE =================

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pagerAdapter != null) {
            // The cache is cleared only when an adapter was built.
            fragmentCache.clear();
            pagerAdapter = null;
        }


        secondBitmap = null;
        firstBitmap  = null;


        // Clearing the lists here leaves the onPause snapshot untouched, because that snapshot
        // holds copies.
        if (displayedWalls != null) { displayedWalls.clear(); }
        if (allWalls       != null) { allWalls.clear();       }


        try {
            // Removing the runnable stops a delayed shine start from running after destroy.
            if (handler != null && pendingPageRunnable != null)
                handler.removeCallbacks(pendingPageRunnable);
        } catch (Exception e) { e.printStackTrace(); }
        pendingPageRunnable = null;
        handler     = null;
        viewPager   = null;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Copies are stored so that clearing the lists in onDestroy does not empty the snapshot a
        // restore will read.
        savedWalls       = new ArrayList<>(displayedWalls);
        savedSourceWalls = new ArrayList<>(allWalls);
        savedFragments   = new HashMap<>(fragmentCache);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError() {
    }
}
