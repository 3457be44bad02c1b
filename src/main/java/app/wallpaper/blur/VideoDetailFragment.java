/*
 * Downloads a live wallpaper's video to a local mp4 named after its image id, plays it muted and
 * looping in a phone-shaped preview, and lets the user favorite it, open a preview or install it
 * through the system chooser for VideoWallpaperService. onViewCreated wires the views and calls
 * startDownload, which plays a cached file or submits a Pump download whose listener calls
 * playVideo or, on failure, cleanupAndRetry. downloadComplete and videoPath link download,
 * playback and teardown. onActivityResult records an applied wallpaper, and onDestroy deletes the
 * file unless it is the stored live wallpaper path.
 */
package app.wallpaper.blur;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ads.CustomAdsHelper;
import analytics.Analytics;
import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoPreview;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;
import dialogs.PremiumUnlockDialog;
import prefs.AppPreferences;

import java.io.File;

public class VideoDetailFragment extends Fragment implements View.OnClickListener {
    //---- Variables Definitions
    public View rootView;
    public ImageView favoriteButton, bannerImage;
    public PkgHDWall wallpaper;
    /**
     * Set only in playVideo. rl_photos clicks do nothing until it is true, and while it is false
     * cleanupAndRetry and onDestroy cancel the "live" Pump task and delete the partial file.
     */
    public boolean downloadComplete;
    public CircleProgressBar progressBar;
    public AppPreferences prefs;
    public WallpaperInfo wallpaperInfo;
    /**
     * Created only when a premium item is locked and ads are required; its dismissal is handled by
     * DialogDismissListener.
     */
    public PremiumUnlockDialog premiumDialog;

    /**
     * Prefix joined in front of the wallpaper's relative video path to form the download URL.
     */
    public String folderPath;

    /**
     * Local mp4 target built as getDoubleDirPath() + "/" + imgId + ".mp4", so for id 42 it ends in
     * /42.mp4. The same string is saved as the live wallpaper path when the wallpaper is applied.
     */
    public String videoPath;
    /**
     * Counts failed downloads for this fragment: the first failure triggers one retry and the
     * second finishes the host activity. Example: fail (1, retry), then fail again (2, toast and
     * finish).
     */
    public int failureCount = 0;

    public static final int UNSET_INDEX = 0;

    public View loadingLayout;
    public VideoView videoView;

    /**
     * True when the fragment has no activity or its activity is finishing.
     */
    public static boolean isActivityUnavailable(VideoDetailFragment fragment) {
        return fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A missing "post" argument leaves wallpaper null; onViewCreated then finishes the activity.
        wallpaper = (PkgHDWall) getArguments().getSerializable("post");
        folderPath = getArguments().getString("wallpaperFolderPath");
        prefs = AppPreferences.getInstance(getActivity().getApplicationContext());
        // wallpaperInfo is captured only when auto wallpaper is enabled. It records the wallpaper
        // that was active before anything is set here and stays null otherwise, which
        // setAsLiveWallpaper and onActivityResult read as no prior live wallpaper.
        if (ThemeConfig.autoWallpaperEnabled) {
            try {
                // getWallpaperInfo is null when a static image is the current wallpaper, and any
                // exception also leaves the field null.
                wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view itself;
        // rootView is the view that later lookups use.
        rootView = inflater.inflate(R.layout.frag_video_detail, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerImage = rootView.findViewById(R.id.img_banner);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        TextView txtTitle = rootView.findViewById(R.id.title);
        progressBar = rootView.findViewById(R.id.pBar);
        View fabDelete = rootView.findViewById(R.id.fab_delete);
        fabDelete.setVisibility(View.GONE);
        favoriteButton = rootView.findViewById(R.id.fab_favorite);
        favoriteButton.setOnClickListener(this);
        View btnPreview = rootView.findViewById(R.id.fab_preview);
        btnPreview.setOnClickListener(this);
        // Action buttons stay hidden until playVideo shows them once the video can play.
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        UserManager manager = UserManager.getInstance(getActivity().getApplicationContext());
        // The heart icon reflects whether UserManager already lists this image as liked.
        if (wallpaper != null && WallpaperUtils.isLikedByUser(manager, wallpaper.getImgId())) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
        }

        RelativeLayout appflow = rootView.findViewById(R.id.rlDetailMain);
        int width = WallpaperUtils.getScreenWidth(getActivity());
        if (width > 0) {
            // The preview frame is sized like a phone: its width keeps 60% of the screen and its
            // height is 2.4 times that width minus the navigation bar. Example: a 1080 px screen
            // gives 1080 - 432 = 648, and 648 * 2.4 = 1555 before the bar is subtracted. This is
            // skipped when the width is not positive.
            int w2 = (int) (width - (((double) width) / 2.5d));
            appflow.getLayoutParams().width = w2;
            appflow.getLayoutParams().height = ((int) (((double) w2) * 2.4d)) - WallpaperUtils.getNavigationBarHeight(getActivity());
        }
        try {
            TextView battery = rootView.findViewById(R.id.tvBetteryPercentage);
            BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            int percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Only positive capacities are shown; otherwise, or if the battery service throws, the
            // label keeps its layout text.
            if (percentage > 0)
                battery.setText(percentage + "%");

        } catch (Exception ex) {
        }
        View btnApply = rootView.findViewById(R.id.fab_set_wallpaper);
        btnApply.setOnClickListener(this);

        if (getActivity() != null) {
            // The host must be ActivityLiveVideoDetail; the cast fails otherwise.
            ActivityLiveVideoDetail activity = (ActivityLiveVideoDetail) getActivity();
            // Load the thumbnail for the blurred background of the host activity
            if (!TextUtils.isEmpty(wallpaper.getImgPathThumbnail())) {
                ImageView blurImage = activity.findViewById(R.id.img_blurre);
                String imgPathThumbnail = wallpaper.getImgPathThumbnail();
                // Loaded through the application context so the request is not bound to this
                // fragment's lifecycle. BlurImageListener receives the bitmap along with the host
                // and its img_blurre view.
                Glide.with(activity.getApplicationContext()).asBitmap().load(imgPathThumbnail)
                        .listener(new BlurImageListener(activity, blurImage)).submit();
            }
        }

        rootView.findViewById(R.id.img_download).setOnClickListener(this);
        rootView.findViewById(R.id.rl_photos).setOnClickListener(this);

        // Checked after the listeners are set; with no wallpaper the host is closed and nothing is
        // downloaded.
        if (wallpaper == null) {
            getActivity().finish();
            return;
        }
        ForeverPicApplication.addLikeId(getActivity(), wallpaper.getImgId());
        {
            if (wallpaper.isPremium()) {
                rootView.findViewById(R.id.tvPremium).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.tvPremium).setVisibility(View.GONE);
            }
        }

        // The download needs an image id because the id names the local file; an empty id leaves
        // the banner shown with no video.
        if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            startDownload();
        }


    }

    /**
     * Retry step used after a failed download. Without a network it shows a toast, closes the host
     * and does not retry. Otherwise, while the download is incomplete, it cancels the "live" Pump
     * task and deletes the partial file, then calls startDownload again. An exception during
     * cleanup is printed and the retry still runs.
     */
    public static void cleanupAndRetry(VideoDetailFragment fragment) {
        try {
            if (!WallpaperUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            }
            if (!fragment.downloadComplete) {
                Pump.deleteById("live");
                File file = new File(fragment.videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.startDownload();
    }

    /**
     * Expects wallpaper to be set and the view to be created. It plays an existing file at once;
     * otherwise it shows the progress overlay and submits a Pump request under the fixed id "live"
     * with forced re-download, three threads and setRetry(3, 200). Progress, success and failure
     * are reported back to this fragment.
     */
    public void startDownload() {

        // Stops early when two failures have already been counted, so a late retry cannot start a
        // third download.
        if (failureCount >= 2) {
            WallpaperUtils.showShortToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        }

        // The path depends only on the image id, so a video downloaded earlier is found again here
        // and reused without network access.
        videoPath = WallpaperUtils.getDoubleDirPath() + "/" + wallpaper.getImgId() + ".mp4";

        try {
            File file = new File(videoPath);
            if (file.exists()) {
                playVideo();
                return;
            }
            ((View) rootView.findViewById(R.id.rl_progress)).setVisibility(View.VISIBLE);

            // Setup the download request
            String url = folderPath + wallpaper.getVideoPath();
            // The URL is folderPath plus the video path, unless the video path already starts with
            // http, in which case it is used alone. Example: folderPath "F/" and path "v.mp4" give
            // "F/v.mp4".
            if (wallpaper.getVideoPath().startsWith("http")) {
                url = wallpaper.getVideoPath();
            }
            DownloadConfig downloadConfig = DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(1024 * 10).build();
            // Create the download request and pass it to the download manager


            Pump.newRequest(url, videoPath).setId("live").listener(new DownloadListener() {
                // Completion may arrive after the fragment is detached, so playback starts only
                // while an activity is attached.
                @Override
                public void onSuccess() {
                    try {
                        if (getActivity() != null)
                            playVideo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        // Progress values go straight to the circle; errors such as a cleared view
                        // are printed and ignored.
                        progressBar.setProgress(progress);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                    try {
                        // The count is raised before the check; see failureCount for the one-retry
                        // sequence.
                        failureCount++;
                        if (failureCount >= 2) {
                            WallpaperUtils.showShortToast(getActivity(), "Error in downloading Live Wallpaper");
                            getActivity().finish();
                        } else
                            cleanupAndRetry(VideoDetailFragment.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Marks the download complete, swaps the banner for the VideoView and plays the local file
     * muted and looping. It is called on download success, for an already cached file, and from
     * onResume, so it runs more than once; the path is also saved under "video_wallpaper_temp".
     */
    public final void playVideo() {
        // Set before any view work, so even if the setup below throws, onDestroy and
        // cleanupAndRetry treat the file as finished.
        downloadComplete = true;

        try {

            rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);

            videoView = rootView.findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            // videoPath can be empty if playback is reached without startDownload having built it;
            // in that case the same id-based path is rebuilt.
            if (TextUtils.isEmpty(videoPath))
                videoPath = WallpaperUtils.getDoubleDirPath() + "/" + wallpaper.getImgId() + ".mp4";
            Uri video = Uri.parse(videoPath);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= 26) {
                // AUDIOFOCUS_NONE keeps this silent preview from taking audio focus; the setter
                // exists only from API 26.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0.0f, 0.0f);
                    mp.setLooping(true);
                    try {
                        // Scales the view to fill the frame by comparing aspect ratios, which
                        // crops the longer side. Example: a 1080x1920 video (0.5625) in a 648x1429
                        // view (0.4535) takes the first branch with scaleX about 1.24. Zero video
                        // sizes skip scaling.
                        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                            float videoProportion = ((float) mp.getVideoWidth()) / ((float) mp.getVideoHeight());
                            float screenProportion = ((float) videoView.getWidth()) / ((float) videoView.getHeight());
                            if (videoProportion >= screenProportion) {
                                videoView.setScaleX(videoProportion / screenProportion);
                            } else {
                                videoView.setScaleY(screenProportion / videoProportion);
                            }
                        }
                    } catch (Exception | Error ignored) {
                    }


                    try {
                        // Fades the progress overlay over 500 ms; ProgressHideListener then sets
                        // it to GONE.
                        rootView.findViewById(R.id.rl_progress).animate().setDuration(500L).alpha(0.0f).setListener(new ProgressHideListener(VideoDetailFragment.this));
                    } catch (Exception | Error ignored) {
                    }

                }
            });
            videoView.start();
            // commit writes synchronously, so the path is stored before this method returns.
            prefs.preferences.edit().putString("video_wallpaper_temp", videoPath).commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the host is an ActivityLiveVideoDetail that is not finishing. It runs the
     * host's battery optimization check first. After that it either updates the path directly,
     * when VideoWallpaperService is already the live wallpaper and auto wallpaper is on, or opens
     * the system chooser. The flag only feeds CustomAppOpenManager.skipNextShow, and the plain
     * onClick path always passes false.
     */
    public final void setAsLiveWallpaper(boolean shouldStartWallpaperService) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof ActivityLiveVideoDetail) {
                ((ActivityLiveVideoDetail) getActivity()).checkBatteryOptimization(new BaseWallpaperActivity.BatteryCallback() {
                    @Override
                    public void onBatteryResult(boolean allowed) {
                        Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");

                        // The service counts as active when the wallpaper info saved in onCreate
                        // names VideoWallpaperService or when a service instance exists.
                        boolean isThisServiceWallpaper = false;
                        if (wallpaperInfo == null) {
                            isThisServiceWallpaper = false;
                        } else if (wallpaperInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                            isThisServiceWallpaper = true;
                        }
                        if (VideoWallpaperService.instance != null) {
                            isThisServiceWallpaper = true;
                        }
                        if (ThemeConfig.autoWallpaperEnabled && isThisServiceWallpaper) {
                            WallpaperUtils.showYesNoDialog(getActivity(), "Info", "Are you sure want to change Live Wallpaper?", new WallpaperUtils.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // After confirmation no chooser opens; the path and flags are
                                    // updated in place and a snackbar confirms the change.
                                    ActivityLiveVideoDetail.wallpaperChanged = true;
                                    prefs.setLiveWallpaperPath(videoPath);
                                    ForeverPicApplication.addUnlikeId(getActivity(), wallpaper.getImgId());
                                    WallpaperUtils.showSuccessSnackbar(getActivity(), "Wallpaper Updated.", 0);
                                    ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFirst, wallpaper);
                                }
                            });

                        } else {
                            try {
                                // Opens the system live-wallpaper chooser with
                                // VideoWallpaperService preselected. Request code 200 returns to
                                // onActivityResult, which acts on the result code alone.
                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getActivity(), VideoWallpaperService.class));
                                startActivityForResult(intent, 200);
                                CustomAdsHelper.increaseClick();
                                if (shouldStartWallpaperService)
                                    CustomAppOpenManager.skipNextShow = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Records a wallpaper that was applied through the chooser: it stores videoPath as the live
     * wallpaper path, sets wallpaperChanged and tracks the category.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = this.getActivity();
        if (resultCode == Activity.RESULT_OK) //-1
        {
            // Category ids are kept as a comma list of quoted ids without duplicates. Example: an
            // empty list gives "'7'", then category 9 gives "'7','9'", and 7 again leaves it
            // unchanged because "'7'" is already contained.
            if (prefs.getCategoryIds().equalsIgnoreCase(""))
                prefs.setCategoryIds("'" + wallpaper.getCatId() + "'");
            else if (!prefs.getCategoryIds().contains("'" + wallpaper.getCatId() + "'"))
                prefs.setCategoryIds((prefs.getCategoryIds() + ",'" + wallpaper.getCatId() + "'"));
            ActivityLiveVideoDetail.wallpaperChanged = true;
            prefs.setLiveWallpaperPath(videoPath);
            ForeverPicApplication.addUnlikeId(getActivity(), wallpaper.getImgId());
            ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFirst, wallpaper);
        } else {
            // A cancel result is still treated as applied when auto wallpaper is on and the
            // current live wallpaper shows a change.
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    if (ThemeConfig.autoWallpaperEnabled) {
                        boolean isValidate = false;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                        WallpaperInfo wipinfo = wallpaperManager.getWallpaperInfo();
                        if (wipinfo != null) {
                            isValidate = true;

                            String classname1 = "";
                            String classname2 = "";
                            if (wallpaperInfo != null)
                                classname1 = wallpaperInfo.getComponent().getClassName();

                            classname2 = wipinfo.getComponent().getClassName();
                            // Works together with the next check. When no wallpaper was recorded
                            // in onCreate, any live wallpaper now active counts. When one was
                            // recorded, the current one must differ from it and be
                            // VideoWallpaperService.
                            if (wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(wipinfo.getComponent().getClassName())) {
                            } else isValidate = false;

                            if (wallpaperInfo != null && !wipinfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                                isValidate = false;
                            }
                            if (isValidate) {
                                prefs.setLiveWallpaperPath(videoPath);
                                ActivityLiveVideoDetail.wallpaperChanged = true;
                                ForeverPicApplication.addUnlikeId(getActivity(), wallpaper.getImgId());
                                ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFirst, wallpaper);
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fab_preview:
                WallpaperUtils.showShortToast(getActivity(), "Showing Preview");
                // Opens the preview activity with the wallpaper and empty folder and thumbnail
                // extras.
                Intent i = new Intent(getActivity(), ActivityLiveVideoPreview.class);
                i.putExtra("post", wallpaper);
                i.putExtra("wallpaperFolderPath", "");
                i.putExtra("thumbimagepath", "");
                i.putExtra("videoFolderPath", "");
                startActivity(i);

                break;

            case R.id.fab_favorite:

                UserManager manager = UserManager.getInstance(getActivity().getApplicationContext());
                // Toggles the like: local prefs, UserManager and the icon change at once, then the
                // server is told with "1" for add or "0" for remove. The callbacks leave local
                // state as it is.
                if (!WallpaperUtils.isLikedByUser(manager, wallpaper.getImgId())) {
                    WallpaperUtils.addWallToPrefs(prefs, wallpaper);
                    manager.addLike(wallpaper);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
                    new WallpaperRequests(getActivity()).setFavorite(prefs.getUserId(), wallpaper.getImgId(), "", "2", "1", "", "", new FavoriteAddCallback(this));
                } else {
                    WallpaperUtils.removeWallFromPrefs(prefs, wallpaper);
                    manager.removeLike(wallpaper);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
                    // An open favorites screen that is not finishing is flagged to refresh.
                    if (ActivityFavorite.current != null && !ActivityFavorite.current.isFinishing()) {
                        ActivityFavorite.current.pendingRefresh = true;
                    }
                    new WallpaperRequests(getActivity()).setFavorite(prefs.getUserId(), wallpaper.getImgId(), "", "2", "0", "", "", new FavoriteRemoveCallback(this));

                }
                break;
            case R.id.fab_delete:
                //Load image detail
                new WallpaperRequests(getActivity()).loadImageInfo(wallpaper.getImgId(), new ModelStatusListener(this));
                break;
            case R.id.fab_set_wallpaper:
                String key = "";
                // The unlock key is "live_" plus the image id, for example "live_42", looked up in
                // the UNLOCK_ITEM_IDS list.
                key = "live_" + wallpaper.getImgId();
                boolean shouldStartWallpaperService = false;
                boolean shouldShowAds = false;
                try {
                    // If the extras lookup throws, shouldShowAds stays false and the item is set
                    // without the dialog.
                    shouldShowAds = ForeverPicApplication.instance.getExtras().needToShowAdsForPremium();
                } catch (Exception ignore) {
                }
                // The unlock dialog appears only for premium items when ads are required and the
                // key is not yet unlocked; otherwise the wallpaper is set directly with the flag
                // still false.
                if (wallpaper.isPremium() && shouldShowAds && !prefs.containsItem("UNLOCK_ITEM_IDS", key)) {
                    shouldStartWallpaperService = true;
                    premiumDialog = new PremiumUnlockDialog(getActivity(), new AdButtonClickListener(this, wallpaper));
                    premiumDialog.setCancelable(true);
                    premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    premiumDialog.show();
                    premiumDialog.setOnDismissListener(new DialogDismissListener(this));
                } else {
                    setAsLiveWallpaper(shouldStartWallpaperService);
                }

                break;
            case R.id.img_download:
                try {
                    Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");
                    // Goes straight to the chooser without the battery check or the premium
                    // dialog, and passes the local path as a "path" extra.
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("path", videoPath);
                    intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getActivity(), VideoWallpaperService.class));
                    CustomAdsHelper.increaseClick();
                    startActivityForResult(intent, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_photos:
                // Before the video is ready, taps do nothing. After playVideo, img_download is
                // already hidden, so a tap shows llButtons; both are hidden only when img_download
                // is visible.
                if (!downloadComplete) {
                    return;
                }
                if (rootView.findViewById(R.id.img_download).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                    rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                    rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
                }
                break;
        }


    }


    /**
     * Deletes the downloaded file unless the stored live wallpaper path contains "/<id>.mp4", then
     * drops view references, cancels an unfinished download and stops playback. Example: for id 42
     * and a stored path ending in /42.mp4, the file is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prefs != null) {
            try {
                String currentpath = prefs.getLiveWallpaperPath();
                if (wallpaper != null) {
                    String query = "/" + wallpaper.getImgId() + ".mp4";
                    if (WallpaperUtils.isBlank(currentpath) || !currentpath.contains(query)) {
                        String videoPathTemp = WallpaperUtils.getDoubleDirPath() + "/" + wallpaper.getImgId() + ".mp4";
                        File file = new File(videoPathTemp);
                        if (file.exists()) file.delete();
                    }
                }
            } catch (Exception | Error ignored) {
            }
        }
        prefs = null;
        favoriteButton = null;
        bannerImage = null;
        progressBar = null;
        rootView = null;
        try {
            // Only an unfinished download is cancelled and its partial file removed. If
            // startDownload never set videoPath, new File(null) throws and the catch absorbs it.
            if (!downloadComplete) {
                Pump.deleteById("live");
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPath = null;

        // stopPlayback releases the player before the reference is dropped.
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        wallpaperInfo = null;
    }

    /**
     * Pauses playback while hidden; an IllegalStateException from the player is printed and
     * ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resumes by rerunning playVideo, which sets the URI again and restarts the video and the
     * overlay fade; this happens only once a VideoView exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                playVideo();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
