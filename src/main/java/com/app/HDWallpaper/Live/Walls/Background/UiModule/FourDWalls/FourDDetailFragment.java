/*
 * Shows a layered 4D wallpaper preview: it downloads each image layer, then draws the layers in a
 * GLSurfaceView that moves with device tilt. It also applies the wallpaper through the
 * live-wallpaper service. Layer loading is a chain: loadNextLayer fetches or skips one file, then
 * onLayerDone advances layerIndex and either loads the next layer or, after the last one, calls
 * setupWallpaperView. setupWallpaperView builds the renderer and the ParallaxController, and the
 * lifecycle methods start or stop both through setRenderingActive. The set button either opens a
 * premium unlock dialog or goes to applyWallpaper, and onActivityResult records the choice once
 * the system wallpaper screen returns.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.content.res.Configuration;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import analytics.Analytics;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.ads.init.BaseWallpaperActivity;
import dialogs.PremiumUnlockDialog;
import fourd.HideLottieRunnable;
import fourd.LottieClickListener;
import fourd.PremiumUnlockCallback;
import fourd.PreviewDismissListener;
import fourd.ProgressHideListener;
import json.JsonParser;
import parallax.ParallaxController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import prefs.AppPreferences;

import java.io.File;

public class FourDDetailFragment extends Fragment
        implements View.OnClickListener,
        ParallaxController.ScrollListener,
        FourDWallRenderer.RedrawListener {

    public static final int startIndex = 0;

    /**
     * Created only in setupWallpaperView, so it stays null until every layer is on disk; redraw,
     * onPause and onResume check it for null.
     */
    public GLSurfaceView glView;
    public FourDWallRenderer renderer;
    public ParallaxController parallaxController;
    public PkgFourDWalls pkgWall;
    public ImageView bannerImage;

    public WallpaperInfo wallpaperInfo;

    public View rootView;

    public TextView progressText;
    public CircleProgressBar progressBar;
    /**
     * Index of the layer being fetched; it also scales the progress bar, with 100 units per
     * finished layer.
     */
    public int layerIndex = 0;
    public boolean isLocked = false;
    public SharedPreferences prefs;
    public boolean powerSaveEnabled = false;
    public boolean isPowerSaveMode = false;
    public BroadcastReceiver powerSaveReceiver;
    /**
     * Set once the GL view is being built; until then, taps on the photo area do not toggle the
     * set button.
     */
    public boolean isRendererReady;

    public PremiumUnlockDialog unlockDialog;

    public AppPreferences appPrefs;
    /**
     * Separate object built by a Gson round trip in onCreate, handed to ForeverPicApplication when
     * a wallpaper is applied.
     */
    public PkgFourDWalls wallCopy;

    /**
     * True when the fragment is detached or its activity is finishing, so callbacks can tell that
     * the UI is no longer usable.
     */
    public static boolean isActivityUnavailable(FourDDetailFragment fragment) {
        return fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }

    /**
     * Called by the renderer through RedrawListener; since the view renders only on request, each
     * call queues exactly one frame.
     */
    @Override
    public void redraw() {
        if (this.glView != null) {
            this.glView.requestRender();
        }
    }

    /**
     * The sensor axes are mapped differently per orientation. Landscape passes components 1 and 2
     * as they are, while portrait passes the negated component 2 as the first target and component
     * 1 as the second.
     */
    @Override
    public void onTilt(float[] vector) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            renderer.updateTargets(vector[1], vector[2]);
        } else {
            renderer.updateTargets(-vector[2], vector[1]);
        }

    }

    /**
     * Handles the layer at layerIndex. If the file already sits in the wallpaper's own folder, it
     * moves straight on; otherwise it downloads the file with Pump and moves on in onSuccess.
     */
    public void loadNextLayer() {
        String layer = pkgWall.getLayers()[layerIndex];
        // Local layers are stored under a directory named after the wallpaper's image id, one file
        // per layer name.
        String localPath = WallpaperUtils.getNamedDirPath(pkgWall.getImgId()) + "/" + layer;
        try {
            File file = new File(localPath);
            if (file.exists()) {
                // An already downloaded layer counts as done without a network request, so a
                // repeat visit skips straight to rendering.
                onLayerDone();
                return;
            }

            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            // The remote URL is the package's folder path with the layer name appended directly,
            // so folder_path must already end with its separator.
            String remotePath = pkgWall.getFolder_path() + pkgWall.getLayers()[layerIndex];
            // The counter is 1-based for display, e.g. layerIndex 1 of three layers shows
            // "Downloading 2 of 3".
            progressText.setText("Downloading " + (layerIndex + 1) + " of " + pkgWall.getLayers().length);
            progressText.setVisibility(View.VISIBLE);
            DownloadConfig build = DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240).build();

            Pump.newRequest(remotePath, localPath).listener(new DownloadListener() {
                @Override
                public void onSuccess() {
                    FourDDetailFragment fourDDetailFragment = FourDDetailFragment.this;
                    fourDDetailFragment.onLayerDone();
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        FourDDetailFragment fourDDetailFragment = FourDDetailFragment.this;
                        // Each layer fills 100 units of the progress bar
                        CircleProgressBar cpb = fourDDetailFragment.progressBar;
                        // With the bar's maximum of 300 set in onViewCreated, layerIndex 1 at 40
                        // percent gives 140.
                        cpb.setProgress((fourDDetailFragment.layerIndex * 100) + progress);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    try {
                        FourDDetailFragment fourDDetailFragment = FourDDetailFragment.this;

                        try {
                            // Without a network connection the screen closes at once with its own
                            // message and does not reach the generic failure toast.
                            if (!WallpaperUtils.isNetworkAvailable(fourDDetailFragment.getActivity())) {
                                Toast.makeText(fourDDetailFragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                                fourDDetailFragment.getActivity().finish();
                                return;
                            }

                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        // On failure with the network still up, the per-request retry has already
                        // been used, so the download stops and the screen is closed.
                        Toast.makeText(fourDDetailFragment.getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
                        fourDDetailFragment.getActivity().finish();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();

        } catch (Exception err) {
            err.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception err2) {
                err2.printStackTrace();
            }
        }
    }

    /**
     * Advances the chain by one layer. For three layers, each of indexes 0, 1 and 2 passes through
     * here, and the third call finds 3 equal to the length and builds the view.
     */
    public final void onLayerDone() {
        try {
            // If the fragment has lost its activity, nothing happens and the chain ends here.
            if (this.getActivity() != null) {
                layerIndex++;
                if (layerIndex == pkgWall.getLayers().length) {
                    progressText.setVisibility(View.GONE);
                    setupWallpaperView();
                    return;
                }
                // The next load is posted to the UI thread because loadNextLayer changes views.
                this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNextLayer();
                    }
                });
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Does nothing before setupWallpaperView has created the controller. When the power-saver
     * setting and the system power-save mode are both on, only the renderer is started or stopped,
     * so tilt sensing stays off.
     */
    public void setRenderingActive(boolean isActive) {
        if (this.parallaxController == null) {
            return;
        }
        if (powerSaveEnabled && isPowerSaveMode) {
            if (isActive) {
                this.renderer.start();
            } else {
                this.renderer.cancelAnimation();
            }
        } else if (isActive) {
            this.parallaxController.start();
            this.renderer.start();
        } else {
            this.parallaxController.stop();
            this.renderer.cancelAnimation();
        }

    }

    public final void setupWallpaperView() {
        // Set before the try block, so taps toggle the button even if building the GL view fails
        // partway.
        isRendererReady = true;
        try {

            rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
            this.glView = new GLSurfaceView(this.getActivity().getApplicationContext());
            this.bannerImage.setVisibility(View.GONE);
            // OpenGL ES 2 context with 8-bit red, green and blue and no alpha, depth or stencil
            // buffers.
            this.glView.setEGLContextClientVersion(2);
            this.glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            this.renderer = new FourDWallRenderer(this.getActivity().getApplicationContext(), this.pkgWall, this, true);
            this.glView.setRenderer(this.renderer);
            // Render mode 0 draws only when requested. Frames come from redraw calling
            // requestRender.
            this.glView.setRenderMode(0);
            // The controller calls onTilt on this fragment, which feeds the renderer's targets.
            this.parallaxController = new ParallaxController(this.getActivity().getApplicationContext(), this, 60);

            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor prefEditor = prefs.edit();

            // These values are written just before they are read back, so the defaults in the get
            // calls below never apply here.
            prefEditor.putBoolean("power_saver", false);
            prefEditor.putInt("default_picture", 1);
            prefEditor.putInt("range", 15);
            prefEditor.putInt("delay", 9);
            prefEditor.putBoolean("scroll", false);
            prefEditor.apply();
            // Range 15 becomes strength 15, and delay 9 becomes 10 - 9 = 1. Scroll false stops
            // movement, and default_picture 1 is not 0, so setDefaultWallpaper gets false.
            this.renderer.setStrength(prefs.getInt("range", 10));
            this.renderer.setDelay(10 - prefs.getInt("delay", 10));
            this.renderer.setMoving(prefs.getBoolean("scroll", true));
            this.renderer.setDefaultWallpaper(prefs.getInt("default_picture", 0) == 0);
            ((RelativeLayout) rootView.findViewById(R.id.rl_photos)).addView(this.glView);
            try {
                // Fades the progress overlay out over 700 ms; ProgressHideListener receives the
                // animation's end events.
                rootView.findViewById(R.id.rl_progress).animate().setDuration(700).alpha(0).setListener(new ProgressHideListener(this));
            } catch (Exception err) {
            } catch (Error err2) {
            }
            // power_saver was just stored as false, so this call takes the disabled branch and
            // starts the parallax controller.
            setPowerSaverEnabled(this.prefs.getBoolean("power_saver", true));
            setRenderingActive(true);
        } catch (Exception err3) {
            err3.printStackTrace();
        }

        try {
            View rlFourK = rootView.findViewById(R.id.rlFourkHelp);
            // The key defaults to true, so the help animation appears on the first visit;
            // HideLottieRunnable is posted to hide it after 2000 ms, and a tap is handled by
            // LottieClickListener.
            if (appPrefs.preferences.getBoolean("need_to_show_four_k_help_done", true)) {
                LottieAnimationView animationView = rootView.findViewById(R.id.animationView);
                animationView.playAnimation();
                rlFourK.setVisibility(View.VISIBLE);

                rlFourK.postDelayed(new HideLottieRunnable(this, animationView, rlFourK), 2000);

                rlFourK.setOnClickListener(new LottieClickListener(this, animationView, rlFourK));
            } else {
                rlFourK.setVisibility(View.GONE);
            }
        } catch (Exception err) {
            err.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        // Written with commit and outside the try blocks, so the help is marked as shown even if
        // displaying it failed.
        appPrefs.preferences.edit().putBoolean("need_to_show_four_k_help_done", false).commit();
    }

    /**
     * Applies the wallpaper after the activity's battery-optimization check. isForPermission only
     * decides whether CustomAppOpenManager.skipNextShow is set after a picker is launched.
     */
    public final void applyWallpaper(boolean isForPermission) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() instanceof ActivityFourD_Detail) {
            ((ActivityFourD_Detail) getActivity()).checkBatteryOptimization(new BaseWallpaperActivity.BatteryCallback() {
                @Override
                public void onBatteryResult(boolean isOptimize) {
                    int i = 0;
                    boolean installLiveWallpaper;
                    // installLiveWallpaper is false only when the wallpaper captured in onCreate
                    // is already FourDWallpaperService.
                    if (wallpaperInfo != null
                            && wallpaperInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                        installLiveWallpaper = false;
                    } else {
                        installLiveWallpaper = true;
                    }

                    // i becomes 1 when a running service instance exists, which also counts as the
                    // service being active.
                    if (FourDWallpaperService.instance != null) {
                        i = 1;
                    }
                    // Our live wallpaper is already active: only confirm and store the new one
                    if (ThemeConfig.autoWallpaperEnabled
                            && (!installLiveWallpaper || i == 1)) {


                        // Here the service is already in place, so no system picker is needed:
                        // confirming only stores the new choice and shows a snackbar.
                        WallpaperUtils.showYesNoDialog(getActivity(),
                                "Info",
                                "Are you sure want to change 4D Wallpaper?",
                                new WallpaperUtils.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        ActivityFourD_Detail.wallpaperUpdated = true;
                                        appPrefs.setFourDWallpaper(pkgWall);
                                        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeThird, wallCopy);

                                        WallpaperUtils.showSuccessSnackbar(getActivity(), "Wallpaper Updated.", 0);
                                    }
                                });
                        return;
                    }

                    AppPreferences appPreferences = appPrefs;
                    PkgFourDWalls pkgFourDWalls = pkgWall;

                    // The chosen wallpaper is stored as JSON under a temporary key before the
                    // picker opens, so it is already saved when the service starts.
                    String json = JsonParser.getGson().toJson(pkgFourDWalls);
                    appPreferences.preferences.edit().putString("four_d_wallpaper_path_temp", json).commit();
                    try {
                        Intent wpIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        wpIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(getActivity(), FourDWallpaperService.class));
                        // Request code 200 brings the result back to onActivityResult, which does
                        // not check the code.
                        startActivityForResult(wpIntent, 200);
                        if (isForPermission) {
                            CustomAppOpenManager.skipNextShow = true;
                        }
                    } catch (Exception err2) {
                        try {
                            // The fallback opens the generic live-wallpaper chooser when the
                            // direct component intent cannot be started.
                            startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
                            if (isForPermission) {
                                CustomAppOpenManager.skipNextShow = true;
                            }
                        } catch (Exception err3) {
                            // Reached only when both the direct service intent and the general
                            // chooser fail to start.
                            Toast.makeText(getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                        }

                    }

                }
            });
        }


    }

    /**
     * Stores the setting and syncs isPowerSaveMode with PowerManager. When the setting is off, any
     * receiver is unregistered and the parallax controller starts at once.
     */
    public void setPowerSaverEnabled(boolean isEnabled) {
        this.powerSaveEnabled = isEnabled;
        boolean isPowerSaveModeEnabled;
        final PowerManager powerManager = (PowerManager) this.getActivity().getSystemService("power");
        if (!this.powerSaveEnabled) {
            if (powerSaveReceiver != null) {
                LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.powerSaveReceiver);
            }
            isPowerSaveModeEnabled = powerManager.isPowerSaveMode();
            this.isPowerSaveMode = isPowerSaveModeEnabled;
            this.parallaxController.start();
        } else {
            // While the setting is on, each power-save change stops tilt sensing and recenters the
            // layers, or restarts sensing when power-save ends; both only apply while the fragment
            // is visible.
            this.powerSaveReceiver = new BroadcastReceiver() {
                @Override
                @TargetApi(21)
                public void onReceive(Context context, Intent intent) {
                    FourDDetailFragment.this.isPowerSaveMode = powerManager.isPowerSaveMode();
                    if (isPowerSaveMode && isVisible()) {
                        FourDDetailFragment.this.parallaxController.stop();
                        FourDDetailFragment.this.renderer.updateTargets(0.0f, 0.0f);
                    } else if (!isPowerSaveMode && isVisible()) {
                        FourDDetailFragment.this.parallaxController.start();
                    }
                }
            };
            IntentFilter powerSaveFilter = new IntentFilter();
            powerSaveFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.powerSaveReceiver, powerSaveFilter);
            isPowerSaveModeEnabled = powerManager.isPowerSaveMode();
            this.isPowerSaveMode = isPowerSaveModeEnabled;
            // The current mode is checked right away too, so a device already in power-save mode
            // does not wait for the first change event.
            if (isPowerSaveMode && isVisible()) {
                this.parallaxController.stop();
                this.renderer.updateTargets(0.0f, 0.0f);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful picker result stores the wallpaper in preferences and in the application,
        // as the confirm dialog in applyWallpaper does.
        if (resultCode == Activity.RESULT_OK) {
            ActivityFourD_Detail.wallpaperUpdated = true;
            appPrefs.setFourDWallpaper(pkgWall);
            ForeverPicApplication.setWallpaperOfType(
                    ForeverPicApplication.typeThird,
                    wallCopy
            );
        }

        // Dialog cancelled → fetch current wallpaper
        else if (resultCode == Activity.RESULT_CANCELED && ThemeConfig.autoWallpaperEnabled) {

            // On a canceled result, the current system wallpaper is read again so that a change
            // made despite the cancel is still recorded.
            final WallpaperInfo wpi = WallpaperManager
                    .getInstance(getActivity())
                    .getWallpaperInfo();

            if (wpi == null) {
                return;
            }

            final String beforeClassName =
                    wallpaperInfo != null ? wallpaperInfo.getComponent().getClassName() : "";

            final String afterClassName =
                    wpi.getComponent().getClassName();

            // Because && binds tighter than ||, this is true when no wallpaper was captured in
            // onCreate, or when the class name differs from the captured one and is now
            // FourDWallpaperService.
            boolean wallpaperChanged = wallpaperInfo == null ||
                    !wallpaperInfo.getComponent().getClassName()
                            .equals(wpi.getComponent().getClassName()) &&
                            wpi.getComponent().getClassName()
                                    .equals(FourDWallpaperService.class.getCanonicalName());

            if (wallpaperChanged) {
                ActivityFourD_Detail.wallpaperUpdated = true;
                appPrefs.setFourDWallpaper(pkgWall);
                ForeverPicApplication.setWallpaperOfType(
                        ForeverPicApplication.typeThird,
                        wallCopy
                );
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_set_wallpaper:
                Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Set");

                boolean canUnlock = false;
                // A premium wallpaper goes through the unlock dialog only when the app's extras
                // ask for it and its id, prefixed with "3D_", is not yet in UNLOCK_ITEM_IDS; in
                // every other case it is applied directly.
                boolean isCoin = pkgWall.isPremium();
                try {
                    // If reading the extras throws, canUnlock stays false and the wallpaper is
                    // applied without the dialog.
                    canUnlock = ForeverPicApplication.instance.getExtras().needToShowAdsForPremium();
                } catch (Exception err) {
                }
                boolean isTemp = appPrefs.containsItem("UNLOCK_ITEM_IDS", "3D_" + pkgWall.getImgId());

                if (isCoin && canUnlock && !isTemp) {

                    final PkgFourDWalls finalPkgWall = pkgWall;

                    unlockDialog = new PremiumUnlockDialog(
                            getActivity(),
                            new PremiumUnlockCallback(this, finalPkgWall)
                    );

                    unlockDialog.setCancelable(true);
                    unlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    unlockDialog.show();

                    unlockDialog.setOnDismissListener(
                            new PreviewDismissListener(this)
                    );
                } else {
                    applyWallpaper(false);
                }
                return;
            case R.id.rl_photos:
                // Tapping the preview toggles the set button, but only once rendering has been set
                // up.
                if (!isRendererReady) {
                    return;
                }
                if (this.rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
                    return;
                }
                this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wallpaper comes from the "post" argument; the Gson round trip gives wallCopy as a
        // separate instance with the same field values.
        this.pkgWall = (PkgFourDWalls) this.getArguments().getSerializable("post");
        String json = JsonParser.getGson().toJson(pkgWall);
        this.wallCopy = JsonParser.getGson().fromJson(json, pkgWall.getClass());
        this.isLocked = this.getArguments().getBoolean("is_locked", false);
        this.pkgWall.getThumb_img();
        this.appPrefs = AppPreferences.getInstance(getActivity().getApplicationContext());
        Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Open");
        if (ThemeConfig.autoWallpaperEnabled) {
            // The current live wallpaper is captured only when auto wallpaper is enabled;
            // applyWallpaper and onActivityResult compare against this snapshot.
            this.wallpaperInfo = WallpaperManager.getInstance(this.getActivity()).getWallpaperInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.frag_fourd_detail, container, false);

        return this.rootView;
    }

    /**
     * Unless the screen was opened as locked, deletes layer files of a wallpaper that is not the
     * saved one, then releases the sensors, receiver, renderer and GL view, and clears fields.
     */
    @Override
    public void onDestroy() {
        if (appPrefs != null) {
            try {


                if (pkgWall != null && !isLocked) {
                    PkgHDWall wall = appPrefs.getSavedWallpaper();
                    // Keep the downloaded layers only while this wallpaper is the saved one
                    if (wall == null || WallpaperUtils.isBlank(wall.getImgId()) || WallpaperUtils.isBlank(pkgWall.getImgId()) || !wall.getImgId().equals(pkgWall.getImgId())) {
                        String[] layers = pkgWall.getLayers();
                        String folder = WallpaperUtils.getNamedDirPath(pkgWall.getImgId()) + "/";
                        for (String str : layers) {
                            // Only entries whose text contains this wallpaper's folder path are
                            // deleted, so files elsewhere are left untouched.
                            if (str.contains(folder) && !WallpaperUtils.isBlank(str)) {
                                File f = new File(str);
                                f.getAbsolutePath();
                                if (f.exists()) {
                                    f.delete();
                                }
                            }
                        }
                        ForeverPicApplication foreverPicApplication2 = ForeverPicApplication.instance;

                    }
                } else {
                    ForeverPicApplication foreverPicApplication2 = ForeverPicApplication.instance;
                }

            } catch (Exception | Error e) {
            }
        }


        this.bannerImage = null;
        this.wallpaperInfo = null;
        this.appPrefs = null;
        this.rootView = null;

        try {
            // Stopped inside the try block, since the controller is still null if the layers never
            // finished loading.
            this.parallaxController.stop();
            if (this.powerSaveReceiver != null && this.powerSaveEnabled) {
                try {
                    // Only unregistered while the setting is on, since the disabled branch of
                    // setPowerSaverEnabled already removed it.
                    LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.powerSaveReceiver);
                } catch (Exception err2) {
                }
            }
            if (this.renderer != null) {
                // Releases the renderer and detaches it from the view before the references are
                // dropped.
                this.renderer.release();
            }
            if (this.glView != null) {
                this.glView.setRenderer(null);
            }
        } catch (Exception err22) {
            err22.printStackTrace();
        }

        this.wallpaperInfo = null;
        this.renderer = null;
        this.glView = null;
        this.parallaxController = null;
        this.progressBar = null;
        this.powerSaveReceiver = null;
        this.prefs = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // GLSurfaceView needs onPause and onResume passed on to release and recreate its rendering
        // thread and context, and the sensors and animation stop here as well.
        super.onPause();

        if (this.glView != null) {
            this.glView.onPause();
        }
        setRenderingActive(false);
    }

    @Override
    public void onResume() {
        // Mirrors onPause; before setup, both calls do nothing because the view and controller are
        // still null.
        super.onResume();


        if (this.glView != null) {
            this.glView.onResume();
        }
        setRenderingActive(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.bannerImage = rootView.findViewById(R.id.img_banner);
        TextView tv = rootView.findViewById(androidx.palette.R.id.title);
        this.progressText = (TextView) rootView.findViewById(R.id.tView);
        this.progressBar = (CircleProgressBar) rootView.findViewById(R.id.pBar);
        // Maximum 300 gives 100 units per layer in onProgress, which fills the bar exactly for
        // three layers.
        this.progressBar.setMax(300);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        rootView.findViewById(R.id.rl_photos).setOnClickListener(this);

        // A missing wallpaper closes the screen at once.
        if (this.pkgWall == null) {
            getActivity().finish();
            return;
        } else if (this.pkgWall.isPremium()) {
            rootView.findViewById(R.id.tvPremium).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tvPremium).setVisibility(View.GONE);
        }

        // Downloading starts only when the wallpaper has an image id, which also names its local
        // layer folder.
        if (!TextUtils.isEmpty(this.pkgWall.getImgId())) {
            loadNextLayer();
        }
    }
}
