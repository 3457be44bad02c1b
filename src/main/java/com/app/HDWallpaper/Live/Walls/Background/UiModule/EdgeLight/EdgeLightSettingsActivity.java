/*
 * Edits edge-lighting live wallpaper settings as draft values under keys ending in "_temp" in the
 * shared AppPreferences store, and copies them to the live keys only once the wallpaper is
 * confirmed as set. onCreate loads each draft into seek bars, switches and a five-column color
 * grid, and wires the apply and image buttons. Apply opens the system live wallpaper picker with
 * request code 200. onActivityResult then calls applySettings on an OK result, or on a cancel when
 * a before/after check of the active wallpaper shows this service was set. Picking a background
 * image uses request code 1 and passes the chosen URI to ActivityImageEdit, while settingsApplied
 * later decides which back-press path runs.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgEdgeColor;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import prefs.AppPreferences;

import app.ads.init.BaseWallpaperActivity;
import app.prefs.PrefsHelper;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import ads.CustomAdsHelper;
import analytics.Analytics;
import listeners.SeekBarListener;

import java.io.File;
import java.util.ArrayList;

public class EdgeLightSettingsActivity extends BaseWallpaperActivity {

    /**
     * Static, so it outlives the activity instance. Only applySettings sets it to true, and it is
     * reset only when onCreate runs with no saved state, so a recreated screen (for example after
     * rotation) keeps an earlier apply.
     */
    public static boolean settingsApplied;
    public AppPreferences preferences;
    public TextView applyButton;
    public LinearLayout notchSettingsLayout;
    public LinearLayout bgImageSettingsLayout;
    /**
     * Active wallpaper captured near the end of onCreate, before the picker opens. It stays null
     * if no live wallpaper is active or the lookup threw, and it serves as the "before" side of
     * the cancel check in onActivityResult.
     */
    public WallpaperInfo currentWallpaperInfo;
    public TextView setBgImageButton;
    public RecyclerView colorListView;
    public AdView adView2;
    /**
     * Position in ThemeConfig.edgeColorSetsShort whose swatch gets the ring; it is read from the
     * draft key, not the live one.
     */
    public int selectedColorIndex = 0;

    /**
     * Builds the screen purely from draft keys, so reopening it shows unapplied edits as they were
     * left. The switches write back only to draft keys, and each seek bar listener is given its
     * draft key; nothing reaches the live keys until applySettings runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView, so it is already in place
        // when the layout is inflated.
        setTheme(R.style.AppThemeFullLight);
        super.onCreate(bundle);
        setContentView(R.layout.edge_settings_act);

        // A null bundle means a fresh launch rather than a restore, so only then is the static
        // flag cleared.
        if (bundle == null) {
            settingsApplied = false;
        }
        preferences = AppPreferences.getInstance(this);

        applyButton = (TextView) findViewById(R.id.btn_apply);
        notchSettingsLayout = (LinearLayout) findViewById(R.id.ll_notch_setting);
        bgImageSettingsLayout = (LinearLayout) findViewById(R.id.ll_bg_img_setting);
        setBgImageButton = (TextView) findViewById(R.id.setBgImage);
        colorListView = (RecyclerView) findViewById(R.id.rv_color_list);
        // A stored negative index is clamped to 0 so the first swatch is ringed. An index past the
        // end of the list rings nothing, since no position equals it.
        selectedColorIndex = preferences.preferences.getInt("selected_color_temp", 0);
        if (selectedColorIndex < 0) {
            selectedColorIndex = 0;
        }
        colorListView.setHasFixedSize(true);
        colorListView.setLayoutManager(new GridLayoutManager(this, 5));
        colorListView.setAdapter(new ColorAdapter(this, ThemeConfig.edgeColorSetsShort));

        // Each call binds a bar to its draft key. These keys must match the ones applySettings
        // copies, or an edit would never reach its live value.
        bindSeekBar(R.id.seekBarBorderSize, "bordersize_temp");
        bindSeekBar(R.id.seekBarSpeed, "cyclespeed_temp");
        bindSeekBar(R.id.seekBarRadiusBottom, "radiusbottom_temp");
        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "bordersizelockscreen_temp");
        bindSeekBar(R.id.seekBarNotchFullness, "notchfullnessbottom_temp");

        bindSeekBar(R.id.seekBarVisibilityUnlocked, "imagevisibilityunlocked_temp");
        bindSeekBar(R.id.seekBarVisibilityLocked, "imagevisibilitylocked_temp");
        bindSeekBar(R.id.seekBarDesaturationUnlocked, "imagedesaturationunlocked_temp");
        bindSeekBar(R.id.seekBarDesaturationLocked, "imagedesaturationlocked_temp");

        bindSeekBar(R.id.seekBarRadiusTop, "radiustop_temp");
        bindSeekBar(R.id.seekBarNotchHeight, "notchheight_temp");
        bindSeekBar(R.id.seekBarNotchWidth, "notchwidth_temp");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "notchradiusbottom_temp");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "notchradiustop_temp");

        final SwitchCompat notchSwitch = (SwitchCompat) findViewById(R.id.switchNotch);
        // Visibility is synced to the saved state before the listener is attached, so this initial
        // setChecked triggers no write.
        notchSwitch.setChecked(preferences.preferences.getBoolean("enablenotch_temp", false));
        if (notchSwitch.isChecked()) {
            notchSettingsLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            notchSettingsLayout.setVisibility(LinearLayout.GONE);
        }
        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                SharedPreferences.Editor edit = EdgeLightSettingsActivity.this.preferences.preferences.edit();
                edit.putBoolean("enablenotch_temp", z);
                // commit writes synchronously, so the draft is stored before any later read on
                // this screen.
                edit.commit();
                if (z) {
                    notchSettingsLayout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    notchSettingsLayout.setVisibility(LinearLayout.GONE);
                }
            }
        });

        final SwitchCompat imageSwitch = (SwitchCompat) findViewById(R.id.switchImage);
        imageSwitch.setChecked(preferences.preferences.getBoolean("enableimage_temp", false));
        if (imageSwitch.isChecked()) {
            bgImageSettingsLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            bgImageSettingsLayout.setVisibility(LinearLayout.GONE);
        }
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignores a click that arrives while the activity is already closing.
                if (isFinishing()) {
                    return;
                }
                // The wallpaper picker is launched only from inside the battery callback, and the
                // callback's boolean argument is not consulted.
                checkBatteryOptimization(new BaseWallpaperActivity.BatteryCallback() {
                    @Override
                    public void onBatteryResult(boolean startPreview) {
                        try {
                            // Request code 200 routes the result to the OK/cancel handling in
                            // onActivityResult. Any Exception or Error while launching, such as no
                            // activity handling this action, ends in a toast rather than a crash.
                            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(EdgeLightSettingsActivity.this, EdgeLightWallService.class));
                            EdgeLightSettingsActivity.this.startActivityForResult(intent, 200);
                            Analytics.logEvent("EdgeLighting", "Action", "Open");
                            CustomAdsHelper.increaseClick();
                        } catch (Exception | Error e) {
                            WallpaperUtils.showShortToast(EdgeLightSettingsActivity.this, "Error in opening preview page.");
                        }
                    }
                });
            }
        });

        setBgImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // Request code 1 routes the picked image to ActivityImageEdit in onActivityResult.
                EdgeLightSettingsActivity.this.startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
            }
        });
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    bgImageSettingsLayout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    bgImageSettingsLayout.setVisibility(LinearLayout.GONE);
                }
                // Turning the image on with no bg.png in the files directory opens the picker and
                // returns before saving. The draft flag therefore keeps its earlier value even
                // though the switch shows checked. Turning the switch off always saves false.
                if (z) {
                    if (!new File(getFilesDir() + File.separator + "bg.png").exists()) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.GET_CONTENT");
                        EdgeLightSettingsActivity.this.startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
                        Toast.makeText(EdgeLightSettingsActivity.this, "Please select an image first.", 1).show();
                        return;
                    }
                }
                SharedPreferences.Editor edit = EdgeLightSettingsActivity.this.preferences.preferences.edit();
                edit.putBoolean("enableimage_temp", z);
                edit.commit();
            }
        });
        // Any failure leaves currentWallpaperInfo null, which onActivityResult treats the same as
        // having no live wallpaper before.
        try {
            currentWallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        } catch (Exception unused) {
        }
        Analytics.logEvent("EdgeLighting", "Action", "OpenScreen");
        // Lets the window extend past the screen decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Sets the bar from its key, defaulting to 0 when the key is unset, and hands the same key to
     * SeekBarListener. When rectangle ads are enabled, each call also destroys any previous
     * adView2 and puts a fresh medium rectangle into AdContainer, so after onCreate's calls the
     * last one created is the one shown. Otherwise the rlNativeAdsRect block is hidden.
     */
    public final void bindSeekBar(int id, final String prefKey) {
        SeekBar bar = (SeekBar) findViewById(id);
        bar.setProgress(preferences.preferences.getInt(prefKey, 0));
        bar.setOnSeekBarChangeListener(new SeekBarListener(this, prefKey));
        if (ForeverPicApplication.isRectangleAdEnabled()) {
            TextView loadingText = (TextView) findViewById(R.id.tvLoadingText);
            loadingText.setTextColor(getResources().getColor(R.color.white));
            ViewGroup container = (FrameLayout) findViewById(R.id.AdContainer);
            String adUnitId = AppPreferences.getInstance(this).getString("adx_rectangle_banner_id");

            if (adView2 != null) {
                adView2.destroy();
            }
            adView2 = new AdView(this);
            adView2.setAdUnitId(adUnitId);
            adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // Clearing the container first leaves only the new view in it, since the old one was
            // already destroyed.
            container.removeAllViews();
            container.addView(adView2);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView2.loadAd(adRequest);
        } else {
            findViewById(R.id.rlNativeAdsRect).setVisibility(View.GONE);
        }
    }

    /**
     * The ad is paused before super.onPause and resumed before super.onResume. onDestroy also
     * nulls the field so that no later call touches a destroyed view.
     */
    @Override
    public void onPause() {
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView2 != null) {
            adView2.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView2 != null) {
            adView2.destroy();
            adView2 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a confirmed apply, or when the back-press-after-set option is off, the screen
        // closes through finishWithAd. The custom ad path runs only after an apply with that
        // option on.
        if (!settingsApplied || !ForeverPicApplication.instance.getExtras().isBackPressAdsAfterSetEdge()) {
            ForeverPicApplication.finishWithAd(this, null, true);
        } else {
            // With an ad loaded, this method hands off to showAd and does not call finish itself;
            // with no ad loaded, it finishes directly.
            if (CustomAdsHelper.getInstance(this).isAnyAdLoaded()) {
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdShownTime = 0L;
                CustomAdsHelper.showAd(this, null, -1, true, true);
            } else {
                if (CustomAdsHelper.getInstance(this).isAnyAdLoaded())
                    CustomAdsHelper.increaseClick();
                finish();
            }
        }
    }

    /**
     * Request code 200 comes from the wallpaper picker and 1 from the image chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                applySettings();
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel alone is not taken as failure; instead the active wallpaper is compared
                // with the one captured in onCreate. If it was null before and is
                // EdgeLightWallService after, settings apply. If another live wallpaper was active
                // before and EdgeLightWallService is active after, settings apply. If
                // EdgeLightWallService was already active before, the class names match and
                // nothing is applied.
                try {
                    WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
                    // No live wallpaper now means this one was not set, so nothing is applied.
                    if (info == null) {
                        return;
                    }
                    if (this.currentWallpaperInfo == null) {
                        if (info.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                            applySettings();
                        }
                        return;
                    }
                    if (this.currentWallpaperInfo == null) {
                        return;
                    }
                    if (!this.currentWallpaperInfo.getComponent().getClassName().equals(info.getComponent().getClassName()) && info.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                        applySettings();
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The URI travels through the static field, so it must be set before the edit screen
            // starts. This branch runs only for RESULT_OK, where the chooser supplies the data
            // intent.
            ActivityImageEdit.imageUri = intent.getData();
            startActivity(new Intent(this, ActivityImageEdit.class));
        }
    }

    /**
     * Copies each draft key to its live counterpart, using 0 or false as the default for a missing
     * draft, then sets the wallpaper type. The flag is set first, so onBackPressed sees the apply
     * even if a later step throws.
     */
    public void applySettings() {
        settingsApplied = true;
        PrefsHelper.setInt(this.preferences.preferences, "bordersize", this.preferences.preferences.getInt("bordersize_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "cyclespeed", this.preferences.preferences.getInt("cyclespeed_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "radiusbottom", this.preferences.preferences.getInt("radiusbottom_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "radiustop", this.preferences.preferences.getInt("radiustop_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "bordersizelockscreen", this.preferences.preferences.getInt("bordersizelockscreen_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "notchfullnessbottom", this.preferences.preferences.getInt("notchfullnessbottom_temp", 0));

        PrefsHelper.setInt(this.preferences.preferences, "notchheight", this.preferences.preferences.getInt("notchheight_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "notchwidth", this.preferences.preferences.getInt("notchwidth_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "notchradiusbottom", this.preferences.preferences.getInt("notchradiusbottom_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "notchradiustop", this.preferences.preferences.getInt("notchradiustop_temp", 0));

        SharedPreferences.Editor edit = this.preferences.preferences.edit();
        // Booleans go through an editor with commit, so each write is stored before the next read.
        edit.putBoolean("enablenotch", this.preferences.preferences.getBoolean("enablenotch_temp", false));
        edit.commit();
        PrefsHelper.setInt(this.preferences.preferences, "selected_color", this.preferences.preferences.getInt("selected_color_temp", 0));

        PrefsHelper.setInt(this.preferences.preferences, "imagevisibilityunlocked", this.preferences.preferences.getInt("imagevisibilityunlocked_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "imagevisibilitylocked", this.preferences.preferences.getInt("imagevisibilitylocked_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "imagedesaturationunlocked", this.preferences.preferences.getInt("imagedesaturationunlocked_temp", 0));
        PrefsHelper.setInt(this.preferences.preferences, "imagedesaturationlocked", this.preferences.preferences.getInt("imagedesaturationlocked_temp", 0));

        SharedPreferences.Editor edit2 = this.preferences.preferences.edit();
        boolean enableImage = this.preferences.preferences.getBoolean("enableimage_temp", false);
        edit2.putBoolean("enableimage", enableImage);
        edit2.commit();

        // hasnewimage is only ever set to true here and is never cleared in this class.
        if (enableImage) {
            SharedPreferences.Editor edit3 = this.preferences.preferences.edit();
            edit3.putBoolean("hasnewimage", enableImage);
            edit3.commit();
        }

        Analytics.logEvent("EdgeLighting", "Action", "Set");
        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFifth, ForeverPicApplication.typeFifth);
    }

    /**
     * Draws one round gradient swatch per PkgEdgeColor and rings the one at selectedColorIndex.
     * Taps go to a ColorItemClickListener built with the adapter and the item's position.
     */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<PkgEdgeColor> colors;
        public final EdgeLightSettingsActivity activity = EdgeLightSettingsActivity.this;

        public ColorAdapter(Context context, ArrayList<PkgEdgeColor> arrayList) {
            this.colors = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ColorViewHolder(PrefsHelper.inflate(viewGroup, R.layout.edge_item_color, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
            View view = colorViewHolder.itemView;
            final ArrayList<PkgEdgeColor> arrayList = this.colors;
            view.setTag(arrayList.get(i));
            PkgEdgeColor pkgEdgeColor = (PkgEdgeColor) arrayList.get(i);
            // The gradient runs top to bottom through colorList. A corner radius of 140 px rounds
            // it, which makes a circle on a square item up to 280 px wide.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pkgEdgeColor.colorList);
            gradientDrawable.setCornerRadius(140.0f);
            colorViewHolder.colorImage.setImageDrawable(gradientDrawable);
            if (selectedColorIndex == i) {
                colorViewHolder.colorImage.setBackground(EdgeLightSettingsActivity.this.getResources().getDrawable(R.drawable.ic_circle));
            } else {
                // Recycled holders may still carry the ring from an earlier position, so every
                // non-selected item clears its background explicitly.
                colorViewHolder.colorImage.setBackgroundColor(0);
            }

            colorViewHolder.colorImage.setOnClickListener(new ColorItemClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        /**
         * Keeps the imv_color ImageView so that binding needs no lookup on each call.
         */
        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView colorImage;

            public ColorViewHolder(View view) {
                super(view);
                this.colorImage = (ImageView) view.findViewById(R.id.imv_color);
            }
        }
    }


}
