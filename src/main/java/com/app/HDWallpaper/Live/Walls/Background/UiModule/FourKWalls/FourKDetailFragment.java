/*
 * Shows one 4K wallpaper full-screen as a tilt-driven OpenGL parallax view and lets the user
 * favorite it, open its info dialog or set it as wallpaper. onViewCreated starts
 * downloadWallpaper, which either finds the image already in the 4K directory or fetches it with
 * Pump under the id "live". setLive then builds the GLSurfaceView and FourKRenderer and a
 * ParallaxController whose tilt callbacks reach the renderer through onTilt. setActive, called
 * from onResume and onPause, starts and stops that pair. onDestroy deletes the image unless it is
 * the active wallpaper, and deletes any unfinished download.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import android.content.res.Configuration;
import android.annotation.TargetApi;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;
import java.util.Objects;

import app.wallpaper.blur.FavoriteAddCallback;
import app.wallpaper.blur.FavoriteRemoveCallback;
import app.wallpaper.blur.ModelStatusListener;
import app.wallpaper.blur.ProgressHideListener;
import callbacks.SetWallpaperCallback;
import fourd.HideLottieRunnable;
import fourd.LottieClickListener;

import analytics.Analytics;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import viewer.WallpaperInfoDialog;
import parallax.ParallaxController;
import prefs.AppPreferences;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

public class FourKDetailFragment extends Fragment implements View.OnClickListener, ParallaxController.ScrollListener, FourKRenderer.RenderListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Base folder from the "wallpaperFolderPath" argument; the model's relative image path is
     * appended to it when building the download URL.
     */
    public String webCatFolderPath;
    public GLSurfaceView glSurfaceView;
    /**
     * Wallpaper that was active when the fragment was created, captured only when auto wallpaper
     * is enabled; onActivityResult compares it with the active wallpaper after the picker returns.
     */
    public WallpaperInfo wallpaperInfo1;
    public ParallaxController scrollController;
    public SharedPreferences mPreferences;
    public BroadcastReceiver broadcastReceiver;
    /**
     * Whether battery-saver handling is requested. The separate powerSaveMode holds the device's
     * current power-save state as last read from PowerManager.
     */
    public boolean powerSaverEnabled = false;
    public boolean powerSaveMode = false;
    public FourKRenderer renderer;
    public View rootView;
    public PkgHDWall wallModelList;
    public String imagePath;
    public ImageView img_fav;
    public CircleProgressBar pb;
    public View infoButton;
    public AppPreferences appData;
    /**
     * Becomes true once setLive runs. Until then onDestroy and onDownloadFailed treat the file at
     * imagePath as a partial download to cancel and delete, and taps on the photo area are
     * ignored.
     */
    public boolean wallpaperLoaded;

    public FourKDetailFragment() {
    }

    // Called when the download fails: closes the screen, and with the network up drops the partial file first.
    public static void onDownloadFailed(FourKDetailFragment fourKLiveDetailFragment) {
        Objects.requireNonNull(fourKLiveDetailFragment);
        try {
            if (!WallpaperUtils.isNetworkAvailable(fourKLiveDetailFragment.getActivity())) {
                Toast.makeText(fourKLiveDetailFragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fourKLiveDetailFragment.getActivity().finish();
                return;
            }
            // A loaded wallpaper's file is kept; only an unfinished "live" task and its file are
            // removed.
            if (!fourKLiveDetailFragment.wallpaperLoaded) {
                Pump.deleteById("live");
                File file = new File(fourKLiveDetailFragment.imagePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        // Reached after the cleanup attempt even if it threw, so a failed download always ends the
        // activity with this message.
        Toast.makeText(fourKLiveDetailFragment.getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
        fourKLiveDetailFragment.getActivity().finish();
    }

    /**
     * The surface uses render-when-dirty mode (set in setLive), so frames are drawn only when the
     * renderer asks through this callback.
     */
    @Override
    public void requestRedraw() {
        GLSurfaceView gLSurfaceView = this.glSurfaceView;
        if (gLSurfaceView != null) {
            gLSurfaceView.requestRender();
        }
    }

    /**
     * Called by ParallaxController with sensor values; it forwards only indices 1 and 2 to the
     * renderer as parallax targets.
     */
    @Override
    public void onTilt(float[] fArr) {
        // In portrait the two sensor axes are swapped
        // and one is negated, so tilt maps onto the same screen directions.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.renderer.updateTargets(fArr[1], fArr[2]);
        } else {
            this.renderer.updateTargets(-fArr[2], fArr[1]);
        }
    }

    /**
     * If a file named after the image id already exists in the 4K directory, it is shown at once
     * with no download or progress UI. Otherwise the download result decides what happens next:
     * success goes to setLive, failure goes to onDownloadFailed, and progress updates go to the
     * circular bar.
     */
    public void downloadWallpaper() {
        this.imagePath = WallpaperUtils.get4KDirPath() + "/" + this.wallModelList.getImgId();
        try {
            File file = new File(this.imagePath);
            if (file.exists()) {
                this.setLive();
                return;
            }
            this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            String downloadImgPath = this.webCatFolderPath + this.wallModelList.getImgPathFullWebP();
            // Absolute URLs are used as they are; any other value is treated as relative, so a
            // path p with folder F becomes F + p.
            if (this.wallModelList.getImgPathFullWebP().startsWith("http")) {
                downloadImgPath = this.wallModelList.getImgPathFullWebP();
            }
            DownloadConfig.newBuilder()
                    .setMaxRunningTaskNum(2).setMinUsableStorageSpace(10 * 1024L).build();
            // The fixed id "live" is what onDestroy and onDownloadFailed use to cancel this task.
            // forceReDownload makes the request overwrite rather than reuse an existing target.
            Pump.newRequest(downloadImgPath, this.imagePath).setId("live")
                    .listener(new DownloadListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                // The callback can arrive after the fragment has detached, and
                                // setLive needs the activity for its contexts and resources.
                                if (getActivity() != null) {
                                    setLive();
                                }
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed() {
                            try {
                                FourKDetailFragment.onDownloadFailed(FourKDetailFragment.this);
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgress(int i10) {
                            try {
                                FourKDetailFragment.this.pb.setProgress(i10);
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
                        }
                    })
                    .forceReDownload(true)
                    .threadNum(3)
                    .setRetry(3, 200)
                    .submit();
        } catch (Exception e11) {
            e11.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until setLive has created the scroll controller, so the onResume that runs
     * before the download finishes is a no-op. With battery saver both enabled and active, only
     * the renderer is toggled and the tilt controller stays stopped as the power receiver left it.
     * Otherwise both are started or stopped together.
     */
    public void setActive(boolean z10) {
        if (this.scrollController == null) {
            return;
        }
        if (this.powerSaverEnabled && this.powerSaveMode) {
            if (z10) {
                this.renderer.start();
            } else {
                this.renderer.cancelScheduled();
            }
        } else if (z10) {
            this.scrollController.start();
            this.renderer.start();
        } else {
            this.scrollController.stop();
            this.renderer.cancelScheduled();
        }
    }

    /**
     * Builds the live view once the image file exists, marks the wallpaper as loaded, reveals the
     * button row and fades out the progress overlay.
     */
    public final void setLive() {
        this.wallpaperLoaded = true;
        try {
            this.rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            updateInfoVisibility();
            // The application context keeps the GL view and renderer from holding the activity.
            this.glSurfaceView = new GLSurfaceView(getActivity().getApplicationContext());
            this.glSurfaceView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            // Fills in imagePath when it is empty, using the same directory-plus-id rule as
            // downloadWallpaper.
            if (TextUtils.isEmpty(this.imagePath)) {
                this.imagePath = WallpaperUtils.get4KDirPath() + "/" + this.wallModelList.getImgId();
            }
            // OpenGL ES 2.0 with an RGB888 surface and no alpha, depth or stencil buffer.
            this.glSurfaceView.setEGLContextClientVersion(2);
            this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            // The renderer receives a single-element array holding the image path, plus this
            // fragment as its RenderListener so it can call requestRedraw.
            this.renderer = new FourKRenderer(getActivity().getApplicationContext(), FourKRenderer.UP_VECTOR,
                    new String[]{this.imagePath}, FourKRenderer.PARALLAX_FACTORS, this, true);
            this.glSurfaceView.setRenderer(this.renderer);
            // Mode 0 is RENDERMODE_WHEN_DIRTY: nothing is drawn until requestRender is called.
            this.glSurfaceView.setRenderMode(0);
            this.scrollController = new ParallaxController(getActivity().getApplicationContext(), this, 60);
            this.mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // These settings are written and then read back at once, so the fixed values here are
            // what take effect and the read defaults are never used.
            SharedPreferences.Editor editor = this.mPreferences.edit();
            editor.putBoolean("scroll", false);
            editor.putBoolean("power_saver", false);
            editor.putInt("delay", 30);
            editor.putInt("range", 20);
            editor.putInt("default_picture", 1);
            editor.apply();
            // Traced with the values just written: default_picture 1 gives
            // setDefaultWallpaper(false), range gives parallax progress 20, scroll gives
            // setVisible(false), and the render delay is 31 − 30 = 1.
            this.renderer.setDefaultWallpaper(this.mPreferences.getInt("default_picture", 0) == 0);
            this.renderer.setParallaxProgress(this.mPreferences.getInt("range", 10));
            this.renderer.setVisible(this.mPreferences.getBoolean("scroll", true));
            this.renderer.setRenderDelay(31 - this.mPreferences.getInt("delay", 10));
            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_photos);
            relativeLayout.addView(this.glSurfaceView);
            // Posting defers the fade until the GL view has been added and laid out. The 700 ms
            // fade's end is handled by ProgressHideListener.
            relativeLayout.post(new Runnable() {
                @Override
                public void run() {
                    int i10 = FourKDetailFragment.ZERO_VALUE;
                    Objects.requireNonNull(FourKDetailFragment.this);
                    try {
                        FourKDetailFragment.this.rootView
                                .findViewById(R.id.rl_progress).animate().setDuration(700L).alpha(0.0f)
                                .setListener(new ProgressHideListener(FourKDetailFragment.this));
                    } catch (Exception | Error unused) {
                    }
                }
            });
            // power_saver was just written as false, so this call takes the branch that
            // unregisters any earlier receiver and starts the tilt controller before
            // setActive(true).
            registerPowerSaveListener(this.mPreferences.getBoolean("power_saver", true));
            setActive(true);
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        // The help overlay appears until it has been shown once. It is marked done with commit()
        // before it is shown, so it appears at most once.
        if (!this.appData.preferences.getBoolean("is_fourk_help_done", false)) {
            try {
                View findViewById = this.rootView.findViewById(R.id.rlFourkHelp);
                if (this.appData.preferences.getBoolean("is_fourk_help_done", false)) {
                    findViewById.setVisibility(View.GONE);
                } else {
                    findViewById.setVisibility(View.VISIBLE);
                    this.appData.preferences.edit().putBoolean("is_fourk_help_done", true).commit();
                    findViewById.postDelayed(new HideLottieRunnable(this, null, findViewById), 5000L);
                    findViewById.setOnClickListener(new LottieClickListener(this, null, findViewById));
                }
            } catch (Exception e11) {
                e11.printStackTrace();
            }
        }
    }

    /**
     * The info button appears only when author, source and description are all non-blank. Tapping
     * it opens WallpaperInfoDialog as a child fragment with the model under "post", the same key
     * the fragment's own arguments use.
     */
    public final void updateInfoVisibility() {
        String author = this.wallModelList.getImgAuther();
        String source = this.wallModelList.getImgSource();
        String desc = this.wallModelList.getImg_desc();
        this.wallModelList.getImgLicence();
        if (WallpaperUtils.isBlank(author) || WallpaperUtils.isBlank(source) ||
                WallpaperUtils.isBlank(desc)) {
            this.infoButton.setVisibility(View.GONE);
        } else {
            this.infoButton.setVisibility(View.VISIBLE);
            this.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i10 = FourKDetailFragment.ZERO_VALUE;
                    Objects.requireNonNull(FourKDetailFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("post", FourKDetailFragment.this.wallModelList);
                    FragmentManager childFragmentManager = FourKDetailFragment.this.getChildFragmentManager();
                    FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
                    beginTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    WallpaperInfoDialog displayItemInfo = new WallpaperInfoDialog();
                    displayItemInfo.setArguments(bundle);
                    displayItemInfo.show(beginTransaction, "DisplayItemInfo");
                }
            });
        }
    }

    /**
     * With the saver enabled, a receiver re-reads power-save mode on each change: entering it
     * stops tilt tracking and centres the parallax at (0, 0), and leaving it restarts tracking.
     * Both changes apply only while the fragment is visible. Needs scrollController and renderer
     * to exist, so it is called only from setLive.
     */
    public void registerPowerSaveListener(boolean z10) {
        this.powerSaverEnabled = z10;
        final PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (this.powerSaverEnabled) {
            this.broadcastReceiver = new BroadcastReceiver() {
                @Override
                @TargetApi(21)
                public void onReceive(Context context, Intent intent) {
                    FourKDetailFragment.this.powerSaveMode = powerManager.isPowerSaveMode();
                    if (FourKDetailFragment.this.powerSaveMode && FourKDetailFragment.this.isVisible()) {
                        FourKDetailFragment.this.scrollController.stop();
                        FourKDetailFragment.this.renderer.updateTargets(0.0f, 0.0f);
                    } else if (!FourKDetailFragment.this.powerSaveMode && FourKDetailFragment.this.isVisible()) {
                        FourKDetailFragment.this.scrollController.start();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.broadcastReceiver, intentFilter);
            // Applies the current state immediately rather than waiting for the first broadcast.
            this.powerSaveMode = powerManager.isPowerSaveMode();
            if (this.powerSaveMode && isVisible()) {
                this.scrollController.stop();
                this.renderer.updateTargets(0.0f, 0.0f);
                return;
            }
            return;
        }
        // Disabling removes the receiver created by an earlier enabled call, if any, and resumes
        // tilt tracking unconditionally.
        if (this.broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.broadcastReceiver);
        }
        this.powerSaveMode = powerManager.isPowerSaveMode();
        this.scrollController.start();
    }

    /**
     * Result of the set-wallpaper flow. RESULT_OK (−1) records this image as the current wallpaper
     * and flags ActivityFourKDetail that the wallpaper changed.
     */
    @Override
    public void onActivityResult(int i10, int i11, Intent intent) {
        super.onActivityResult(i10, i11, intent);
        getActivity();
        if (i11 == -1) {
            ActivityFourKDetail.wallpaperChanged = true;
            this.appData.setWallpaperPath(this.imagePath);
            ForeverPicApplication.setWallpaperOfType(
                    ForeverPicApplication.typeSecond, this.wallModelList);
        } else {
            getActivity();
            // With RESULT_CANCELED (0) and auto wallpaper on, the outcome is inferred by comparing
            // the wallpaper captured in onCreate with the one active now; if no live wallpaper is
            // active now, nothing is recorded.
            if (i11 == 0 && ThemeConfig.autoWallpaperEnabled) {
                WallpaperInfo wallpaperInfo = this.wallpaperInfo1;
                WallpaperInfo wallpaperInfo2 = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
                if (wallpaperInfo2 == null) {
                    return;
                }
                if (this.wallpaperInfo1 != null) {
                    this.wallpaperInfo1.getComponent().getClassName();
                }
                wallpaperInfo2.getComponent().getClassName();
                // Treat a cancelled picker as applied when our live wallpaper service became the active one.
                if (wallpaperInfo == null || (!wallpaperInfo.getComponent().getClassName().equals
                        (wallpaperInfo2.getComponent().getClassName()) && wallpaperInfo2.getComponent()
                        .getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName()))) {
                    String wallpaperPath = this.imagePath;
                    ActivityFourKDetail.wallpaperChanged = true;
                    this.appData.setWallpaperPath(wallpaperPath);
                    ForeverPicApplication.setWallpaperOfType(
                            ForeverPicApplication.typeSecond, this.wallModelList);
                }
            }
        }
    }

    /**
     * Each tap is handled by the view id: delete, favorite, set wallpaper or the photo area.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_delete:
                new WallpaperRequests(getActivity()).loadImageInfo(this.wallModelList.getImgId(), new ModelStatusListener(this));
                return;
            // Favoriting is a toggle checked against UserManager's like list. Local preferences,
            // the like list and the icon change first, then the server call sends "1" to add or
            // "0" to remove, with its result going to the matching callback.
            case R.id.fab_favorite:
                UserManager userManager = UserManager.getInstance(getActivity().getApplicationContext());
                boolean isLikedByUser = WallpaperUtils.isLikedByUser(userManager, this.wallModelList.getImgId());
                if (!isLikedByUser) {
                    WallpaperUtils.addWallToPrefs(this.appData, this.wallModelList);
                    userManager.addLike(this.wallModelList);
                    this.img_fav.setImageResource(R.mipmap.ic_fav_selected);
                    new WallpaperRequests(getActivity()).setFavorite(this.appData.getUserId(), this.wallModelList.getImgId(),
                            "", "4", "1", "", "", new FavoriteAddCallback(this));
                    return;
                }
                WallpaperUtils.removeWallFromPrefs(this.appData, this.wallModelList);
                userManager.removeLike(this.wallModelList);
                this.img_fav.setImageResource(R.mipmap.ic_fav_normal);
                // An open favorites screen is flagged to refresh, so it can drop this image when
                // the user returns.
                if (ActivityFavorite.current != null && !ActivityFavorite.current.isFinishing()) {
                    ActivityFavorite.current.pendingRefresh = true;
                }
                new WallpaperRequests(getActivity()).setFavorite(this.appData.getUserId(), this.wallModelList.getImgId(),
                        "", "4", "0", "", "", new FavoriteRemoveCallback(this));
                return;
            case R.id.fab_set_wallpaper:
                // Only ActivityFourKDetail can apply the wallpaper. The analytics event is logged
                // whether or not that request was made.
                if (getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof ActivityFourKDetail)) {
                    ((ActivityFourKDetail) getActivity()).requestSetWallpaper(new SetWallpaperCallback(this));
                }
                Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Set");
                return;
            // After loading, each tap on the photo area shows or hides the set-wallpaper button.
            case R.id.rl_photos:
                if (this.wallpaperLoaded) {
                    if (this.rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
                        this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
                        return;
                    } else {
                        this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Requires arguments containing the serialized PkgHDWall under "post"; getArguments() and
     * getActivity() must be non-null here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wallModelList = (PkgHDWall) getArguments().getSerializable("post");
        getArguments().getString("videoFolderPath");
        this.webCatFolderPath = getArguments().getString("wallpaperFolderPath");
        getArguments().getString("thumbimagepath");
        this.appData = AppPreferences.getInstance(getActivity().getApplicationContext());
        if (ThemeConfig.autoWallpaperEnabled) {
            this.wallpaperInfo1 = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
        }
        Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Open");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.frag_fourk_detail, viewGroup, false);
        return this.rootView;
    }

    /**
     * Deletes the cached image unless the saved wallpaper path contains "/" followed by this image
     * id, so the file behind the active wallpaper is kept.
     */
    @Override
    public void onDestroy() {
        String wallpaperDir;
        String imgId;
        this.infoButton = null;
        this.img_fav = null;
        if (this.appData != null) {
            try {
                ForeverPicApplication application = ForeverPicApplication.instance;
                String currentWallpaper = this.appData.getWallpaperPath();
                if (this.wallModelList != null) {
                    imgId = "/" + this.wallModelList.getImgId();
                    // Remove the cached image unless it is the wallpaper currently in use.
                    if (WallpaperUtils.isBlank(currentWallpaper) || !currentWallpaper.contains(imgId)) {
                        wallpaperDir = WallpaperUtils.get4KDirPath() + "/" + this.wallModelList.getImgId();
                        File file = new File(wallpaperDir);
                        if (file.exists()) {
                            file.delete();
                        }
                        ForeverPicApplication currentApplication = ForeverPicApplication.instance;
                    }
                } else {
                    ForeverPicApplication currentApplication = ForeverPicApplication.instance;
                }
            } catch (Exception | Error e10) {
            }
        }
        // appData and rootView are cleared before the download cleanup, which uses only imagePath
        // and wallpaperLoaded.
        this.appData = null;
        this.wallpaperInfo1 = null;
        this.rootView = null;
        try {
            // If the download never started, imagePath is null, the File constructor throws, and
            // the catch below absorbs it.
            if (!this.wallpaperLoaded) {
                Pump.deleteById("live");
                File file = new File(this.imagePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        this.imagePath = null;
        // Stops tilt input and the power receiver before releasing the renderer and detaching it
        // from the surface, then clears every reference.
        try {
            this.scrollController.stop();
            if (this.broadcastReceiver != null && this.powerSaverEnabled) {
                try {
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.broadcastReceiver);
                } catch (Exception e11) {
                }
            }
            if (this.renderer != null) {
                this.renderer.release();
            }
            if (this.glSurfaceView != null) {
                this.glSurfaceView.setRenderer(null);
            }
        } catch (Exception e12) {
            e12.printStackTrace();
        }
        this.glSurfaceView = null;
        this.wallpaperInfo1 = null;
        this.pb = null;
        this.renderer = null;
        this.mPreferences = null;
        this.broadcastReceiver = null;
        this.scrollController = null;
        super.onDestroy();
    }

    /**
     * The GL thread is paused first, then setActive(false) stops sensors and cancels scheduled
     * renderer frames.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.glSurfaceView != null) {
            this.glSurfaceView.onPause();
        }
        setActive(false);
    }

    /**
     * Resumes the GL thread before restarting the renderer and tilt controller, which setActive
     * skips until setLive has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.glSurfaceView != null) {
            this.glSurfaceView.onResume();
        }
        setActive(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) this.rootView.findViewById(R.id.title);
        this.pb = (CircleProgressBar) this.rootView.findViewById(R.id.pBar);
        this.rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        this.img_fav = (ImageView) this.rootView.findViewById(R.id.fab_favorite);
        this.img_fav.setOnClickListener(this);
        this.infoButton = this.rootView.findViewById(R.id.tvInfo);
        // The delete action is hidden in this screen, so its case in onClick is not reached
        // through this button.
        this.rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        boolean isLikedByUser = WallpaperUtils.isLikedByUser(UserManager.getInstance(getActivity().getApplicationContext()),
                this.wallModelList.getImgId());
        if (!isLikedByUser) {
            this.img_fav.setImageResource(R.mipmap.ic_fav_normal);
        } else {
            this.img_fav.setImageResource(R.mipmap.ic_fav_selected);
        }
        ForeverPicApplication.addLikeId(getActivity(), this.wallModelList.getImgId());
        if (this.wallModelList == null) {
            getActivity().finish();
            return;
        }
        // An empty image id skips the download, leaving the progress overlay and hidden buttons as
        // they are.
        if (!TextUtils.isEmpty(this.wallModelList.getImgId())) {
            downloadWallpaper();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float f10 = displayMetrics.density;
        // The listener returns true for every non-null event, so it consumes all touches on the
        // photo area.
        this.rootView.findViewById(R.id.rl_photos).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent == null) {
                    return false;
                }
                motionEvent.getX();
                motionEvent.getY();
                if (motionEvent.getAction() == 2) {
                }
                return true;
            }
        });
    }

}
