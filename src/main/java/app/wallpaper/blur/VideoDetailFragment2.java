/*
 * Previews one live wallpaper video taken from the fragment arguments. onViewCreated prepares the
 * screen and calls startDownload. That method plays a cached mp4 from the videos directory, or
 * downloads it with Pump while a progress overlay shows the percentage. A failed download
 * increments retryCount and retries through handleDownloadError, and the second failure closes the
 * activity. playVideo plays the file muted and looping in a VideoView scaled to fill the view,
 * fades the overlay and records the path in preferences; onPause and onResume pause and replay it
 * once videoView exists.
 */
package app.wallpaper.blur;

import android.app.DownloadManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.UserManager;
import prefs.AppPreferences;

public class VideoDetailFragment2 extends Fragment {
    public static final int INITIAL_VALUE = 0;

    /**
     * Kept so that later methods and ProgressHideListener2 can find views; onDestroy sets it to
     * null.
     */
    public View rootView;
    public PkgHDWall wallpaper;

    public AppPreferences preferences;

    public VideoView videoView;
    public CircleProgressBar progressBar;

    /**
     * Counts failed download attempts; it is incremented only in onFailed, and a value of 2 or
     * more ends the screen.
     */
    public int retryCount = 0;

    public String videoPath;

    public ImageView favoriteButton;

    /**
     * Set when playVideo runs; while it is false, handleDownloadError treats the file on disk as
     * incomplete and deletes it.
     */
    public boolean videoReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_video_detail_preview, container, false);
        return rootView;
    }

    public ImageView bannerView;
    public View loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserManager.getInstance(getActivity().getApplicationContext());
        // getSerializable gives null when "post" is absent, which onViewCreated handles by
        // finishing the activity; a null arguments bundle would throw here.
        wallpaper = (PkgHDWall) getArguments().getSerializable("post");
        String wallpaperFolderPath = getArguments().getString("wallpaperFolderPath");
        String thumbimagepath = getArguments().getString("thumbimagepath");
        String videoFolderPath = getArguments().getString("videoFolderPath");

        preferences = AppPreferences.getInstance(getActivity().getApplicationContext());

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
        if (ThemeConfig.autoWallpaperEnabled) {
            try {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getActivity());
                WallpaperInfo info = myWallpaperManager.getWallpaperInfo();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // References are dropped after playback is stopped; an exception from the VideoView is
        // printed and teardown continues.
        super.onDestroy();
        progressBar = null;
        preferences = null;
        favoriteButton = null;
        rootView = null;
        bannerView = null;
        videoPath = null;
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // videoView stays null until playVideo assigns it, so pause and resume do nothing
            // before the first play.
            if (videoView != null)
                videoView.pause();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resuming reloads the file through playVideo rather than calling start on the paused
            // view.
            if (videoView != null)
                playVideo();
        } catch (Exception e) {

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = rootView.findViewById(R.id.img_banner);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        TextView textView = (TextView) rootView.findViewById(R.id.title);
        progressBar = (CircleProgressBar) rootView.findViewById(R.id.pBar);

        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        favoriteButton = (ImageView) rootView.findViewById(R.id.fab_favorite);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        // The heart shows as selected only for a non-null wallpaper that the current user has
        // liked.
        if (wallpaper != null && WallpaperUtils.isLikedByUser(UserManager.getInstance(getActivity().getApplicationContext()), wallpaper.getImgId())) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
        }

        try {
            TextView tvBetteryPercentage = (TextView) rootView.findViewById(R.id.tvBetteryPercentage);
            BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            // A value of 0 or below, which the battery service can return when the property is
            // unavailable, leaves the label untouched; a level of 57 shows as 57%.
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (batLevel > 0) {
                tvBetteryPercentage.setText("" + batLevel + "%");
            }
        } catch (Exception e) {

        }

        // A missing wallpaper closes the screen; one with an empty image id stays open without
        // loading any video.
        if (wallpaper == null) {
            getActivity().finish();
            return;
        } else {
            if (!TextUtils.isEmpty(wallpaper.getImgId())) {
                startDownload();
            }
        }
    }


    public void startDownload() {

        // Guards re-entry from handleDownloadError; with retryCount at 2 the toast is shown and
        // the activity finishes.
        if (retryCount >= 2) {
            WallpaperUtils.showShortToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        } else {
            // The cache path is the videos directory plus the image id, so id abc maps to
            // .../abc.mp4; playVideo rebuilds the same path if videoPath is empty.
            videoPath = WallpaperUtils.getVideosDirPath() + "/" + wallpaper.getImgId() + ".mp4";
        }
        try {
            File file = new File(videoPath);
            // A file already on disk is played without any network request.
            if (file.exists()) {
                playVideo();
            } else {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);


                String VIDEO_URL = wallpaper.getVideoPath();

                // Caps the download library at two running tasks and a minimum usable storage of
                // 10 * 1024 = 10240.
                DownloadConfig.newBuilder()
                        .setMaxRunningTaskNum(2)
                        .setMinUsableStorageSpace(10 * 1024)
                        .build();

                // The id "live" must match the id that handleDownloadError deletes. The fragment's
                // own retry count in onFailed is separate from the setRetry(3, 200) passed to the
                // library.
                Pump.newRequest(VIDEO_URL, videoPath).setId("live").listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            // getActivity is null once the fragment is detached, so a download
                            // that finishes late does not start playback.
                            if (getActivity() != null) {
                                playVideo();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        try {
                            // progressBar is null after onDestroy; the resulting exception is
                            // caught and printed.
                            progressBar.setProgress(progress);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        try {

                            // On the first failure, retryCount becomes 1 and handleDownloadError
                            // retries. On the second failure it becomes 2 and the activity
                            // finishes, so at most two attempts run per fragment.
                            retryCount++;
                            if (retryCount >= 2) {
                                WallpaperUtils.showShortToast(getActivity(), "Error in downloading Live Wallpaper");
                                getActivity().finish();
                            } else {
                                handleDownloadError(VideoDetailFragment2.this);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();


            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception while setting up the download is reported with a toast instead of a
            // retry.
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Without a network it shows a toast, finishes the activity and returns without retrying.
     * Otherwise, if no video has played yet, it removes the Pump task "live" and any partial file
     * so the next attempt starts clean, then calls startDownload.
     */
    public static void handleDownloadError(VideoDetailFragment2 fragment) {
        try {
            if (!WallpaperUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            } else if (!fragment.videoReady) {
                com.huxq17.download.Pump.deleteById("live");
                File file = new File(fragment.videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after an exception in the checks above; startDownload's own retryCount
        // guard still stops further attempts.
        fragment.startDownload();        // Retry the download through the fragment's method
    }

    public final void playVideo() {

        // Set before any view work, so even if a step below throws, a later handleDownloadError
        // keeps the file.
        videoReady = true;

        try {
            rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
            videoView = (VideoView) rootView.findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(videoPath)) {
                videoPath = WallpaperUtils.getVideosDirPath() + "/" + wallpaper.getImgId() + ".mp4";
            }

            Uri videoUri = Uri.parse(videoPath);
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the preview requests no audio focus, so other audio keeps
                // playing; the volume is also muted once the player is prepared.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.setLooping(true);
                    try {
                        // The zero check keeps videoRatio finite. For example, a 720x1280 video
                        // (0.5625) in a 1080x1080 view (1.0) gives scale 0.5625, so Y is stretched
                        // by about 1.78. A 1920x1080 video in a 1080x1920 view gives scale 3.16,
                        // which is applied to X.
                        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                            final float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                            final float viewRatio = videoView.getWidth() / (float) videoView.getHeight();
                            float scale = videoRatio / viewRatio;
                            if (scale >= 1f) {
                                videoView.setScaleX(scale);
                            } else {
                                videoView.setScaleY(1f / scale);
                            }
                        }
                    } catch (Exception e) {

                    } catch (Error e) {

                    }
                    try {
                        // The overlay fades to transparent over 500 ms, and ProgressHideListener2
                        // then sets it GONE so it no longer covers the video.
                        rootView.findViewById(R.id.rl_progress).animate().setDuration(500).alpha(0f).setListener(new ProgressHideListener2(VideoDetailFragment2.this));
                    } catch (Exception e) {

                    } catch (Error e) {

                    }
                }
            });


            videoView.start();
            // Stores the last previewed file under video_wallpaper_temp; commit writes it before
            // playVideo returns.
            preferences.preferences.edit().putString("video_wallpaper_temp", videoPath).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
