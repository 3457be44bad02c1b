/*
 * Shows a titled wallpaper listing screen. onCreate reads intent extras to pick a header image and
 * title, then hosts a CategoryListingFragment. The extras select one of three modes: a serialized
 * you-may-like list, a named category with an optional PkgCat, or a newly-added flag. showSortMenu
 * attaches a PowerMenu to the filter icon; choosing an item reorders the fragment's wallpapers,
 * passes them through NativeAdManager and pushes the result into its adapter.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.ads2.NativeAdManager;

import app.ads.init.BaseWallpaperActivity;

import app.wallpaper.WallpaperUtils;

import app.wallpaper.listing.CategoryListingFragment;
import app.wallpaper.listing.DownloadCountComparator;
import app.wallpaper.listing.ImageIdComparator;

import tracking.ActivityTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class WallpaperListActivity extends BaseWallpaperActivity {
    /**
     * Set only when onCreate runs with no saved state, and cleared in onDestroy; while it is null,
     * showSortMenu and its click handler do nothing.
     */
    public CategoryListingFragment listFragment;
    public FragmentManager fragmentManager;
    public boolean newlyAddedOnly = false;
    /**
     * Set from the is_normal_cat extra; showSortMenu returns at once unless this is true.
     */
    public boolean normalCategory = false;

    public void showSortMenu() {
        if (normalCategory == false) {
            return;
        }
        if (isFinishing()) return;
        if (listFragment == null) return;

        final int clr = getResources().getColor(R.color.placeholder_color_dark);
        // Unselected items use the placeholder colour on white, and the checked item is white text
        // on that colour (-1 is opaque white as an ARGB int).
        PowerMenu.Builder builder = new PowerMenu.Builder(this).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10).setMenuShadow(10).setTextColor(clr).setSelectedTextColor(-1).setMenuColor(-1).setSelectedMenuColor(clr);
        builder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem pmitem) {
                sortMenu.dismiss();
                if (listFragment == null) {
                    return;
                }
                // Picking the order that is already active is ignored, so tapping Random again
                // does not reshuffle.
                if (position == sortMode) {
                    return;
                }
                sortMode = position;

                final List<PkgHDWall> origlist = listFragment.displayWalls;
                // Sorting works on a copy, so displayWalls keeps its existing order; positions 0,
                // 1 and 2 match the order the items are added below.
                final ArrayList<PkgHDWall> sorted = new ArrayList<>(origlist);
                if (position == 0) {
                    Collections.shuffle(sorted);
                } else if (position == 1) {
                    Collections.sort(sorted, new DownloadCountComparator(listFragment));
                } else {
                    Collections.sort(sorted, new ImageIdComparator(listFragment));
                }
                final int freq = NativeAdManager.getFrequencyCount();
                listFragment.getActivity();
                // The frequency count and the sorted list go to insertHdWallAds, and its result,
                // not the plain sorted list, becomes the fragment's walls.
                final ArrayList<PkgHDWall> sortedwithAds = NativeAdManager.insertHdWallAds(freq, sorted);

                // An empty result leaves the list currently on screen untouched.
                if (sortedwithAds.size() > 0) {
                    listFragment.walls.clear();
                    listFragment.walls.addAll(sortedwithAds);
                    listFragment.adapter.setWalls(listFragment.walls);
                }
                // Rebuilds the menu so the check mark follows the new sortMode; for example, after
                // choosing Most Downloaded, item 1 is the checked one.
                showSortMenu();
            }
        });
        sortMenu = builder.build();
        sortMenu.addItem(new PowerMenuItem("Random", sortMode == 0));
        sortMenu.addItem(new PowerMenuItem("Most Downloaded", sortMode == 1));
        sortMenu.addItem(new PowerMenuItem("Newly Added", sortMode == 2));

        // Each call replaces the icon's click listener, so it always opens the most recently built
        // menu.
        final View ivFilter = findViewById(R.id.ivFilter);
        ivFilter.setVisibility(View.VISIBLE);
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortMenu.showAsDropDown(v);
            }
        });
    }

    public PowerMenu sortMenu;
    /**
     * Index of the active order: 0 Random, 1 Most Downloaded, 2 Newly Added. It starts at 0, so
     * Random is checked first.
     */
    public int sortMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        WallpaperUtils.requestNoTitle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_listing_act);
        WallpaperUtils.applySystemUiTheme(this);
        Bundle extras = getIntent().getExtras();
        String imgUri = "";
        String catName = null;
        if (extras != null) {
            // The branches are exclusive and checked in this order, so a you_may_like_list extra
            // wins over category_name and newly_added.
            if (extras.containsKey("you_may_like_list")) {
                catName = getResources().getString(R.string.txt_you_may_like);
                final java.util.List<PkgHDWall> rlist = (java.util.List<PkgHDWall>) extras.getSerializable("you_may_like_list");
                try {
                    int size = rlist.size();
                    // Picks an index from 1 to size-1 and never uses the first item; with 5 items,
                    // nextInt(4) gives 0 to 3, plus 1 gives 1 to 4. A one-item or null list
                    // throws, the exception is caught, and imgUri stays empty.
                    final int ridx = new java.util.Random().nextInt(size - 1) + 1;
                    final PkgHDWall rw = rlist.get(ridx);
                    imgUri = rw.getImgPathThumbnail();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (extras.containsKey("category_name")) {
                if (extras.containsKey("category_name"))
                    catName = extras.getString("category_name");

                try {
                    if (extras.containsKey("category")) {
                        PkgCat pc = (PkgCat) extras.getSerializable("category");
                        try {
                            // The header image is the folder path joined with the first image
                            // path; an empty image list throws, is caught and leaves no header
                            // image.
                            String imgPath = pc.getImages().get(0);
                            imgUri = pc.getFolderPath() + imgPath;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            } else if (extras.containsKey("newly_added")) {
                if (extras.containsKey("newly_added")) {
                    newlyAddedOnly = extras.getBoolean("newly_added", false);
                }
            }
            // This extra is read after every branch, so sorting can be enabled in any mode.
            if (extras.containsKey("is_normal_cat"))
                normalCategory = extras.getBoolean("is_normal_cat", false);
        }
        ImageView ivTop = (ImageView) findViewById(R.id.ivTop);
        try {
            if (!WallpaperUtils.isBlank(imgUri)) {
                WallpaperUtils.loadImageInto(this, -1, imgUri, ivTop);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The title is chosen in this order: the newly-added flag, then the app name when no
        // category name arrived, else the name in title case.
        if (newlyAddedOnly) {
            catName = "Newly Added";
        } else if (TextUtils.isEmpty(catName)) {
            catName = getResources().getString(R.string.splash_title_name);
        } else {
            catName = WallpaperUtils.toTitleCase(catName);
        }
        tvTitle.setText(catName);

        View ivBack = findViewById(R.id.ivBackArrow);
        findViewById(R.id.rlTitle).setVisibility(View.VISIBLE);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        fragmentManager = this.getSupportFragmentManager();
         View statusBarView = findViewById(R.id.statusBarView);
        statusBarView.setVisibility(View.VISIBLE);
        // After recreation, the FragmentManager restores the earlier fragment itself, so a new one
        // is added only on first creation and listFragment stays null.
        if (savedInstanceState == null) {
            listFragment = new CategoryListingFragment();
            listFragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.frame_layout, listFragment).commit();
        }
        ForeverPicApplication.instance.incrementActivityCount();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception is printed and ignored; the fields are cleared only if remove and
            // commit return normally.
            fragmentManager.beginTransaction().remove(listFragment).commit();
            fragmentManager = null;
            listFragment = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        final boolean bsr = true;
        // Closing goes through finishWithAd instead of the default back handling; the back arrow
        // and the toolbar home item both end up here.
        ForeverPicApplication.finishWithAd(this, null, bsr);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
