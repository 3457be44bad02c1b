/*
 * A live wallpaper service that plays a video with ExoPlayer onto the wallpaper surface, muted and
 * looping. Each VideoEngine builds its player when its surface is created. In preview it uses a
 * temporary path stored in AppPreferences; otherwise it uses the saved live wallpaper path. The
 * player pauses when the wallpaper is hidden and resumes, or is rebuilt, when it becomes visible
 * again. An engine releases its player when the surface is destroyed or when the "video_wallpaper"
 * key changes in default shared preferences; the next visible state then builds a fresh one. The
 * bandwidth meter, data source factory and track selector live on the service, and every engine
 * shares them.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Locale;
import java.util.Objects;

import app.wallpaper.blur.SurfaceHolderWrapper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import prefs.AppPreferences;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.wallpaper.WallpaperUtils;

public class VideoWallpaperService extends WallpaperService {

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Set only by non-preview engines and cleared when such an engine is destroyed.
     */
    public static VideoWallpaperService instance;
    public DefaultBandwidthMeter bandwidthMeter;
    public String videoPath;
    public Handler handler = new Handler();

    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public AppPreferences prefs;


    /**
     * The bandwidth meter is created lazily and shared through the service field, so repeated
     * calls reuse the same one. Passing false builds factories with no meter. The returned
     * DefaultDataSourceFactory reads local file, asset and content URIs itself and hands http(s)
     * URIs to the upstream HTTP factory.
     */
    public static DataSource.Factory createDataSourceFactory(VideoWallpaperService service, boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter;
        if (useBandwidthMeter) {
            if (service.bandwidthMeter == null) {
                service.bandwidthMeter = new DefaultBandwidthMeter();
            }
            bandwidthMeter = service.bandwidthMeter;
        } else {
            bandwidthMeter = null;
        }

        Context context = service.getApplicationContext();
        // "?" remains the version when the package lookup fails.
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays "?"
        }
        // The user agent comes out as "ExoPlayerDemo/<versionName> (Linux;Android <release>)
        // ExoPlayerLib/2.6.0".
        String userAgent = "ExoPlayerDemo" + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/2.6.0";

        DefaultHttpDataSourceFactory upstreamFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);


        return new DefaultDataSourceFactory(context, bandwidthMeter, upstreamFactory);
    }

    /**
     * Needs service.dataSourceFactory already set (done in onSurfaceCreated).
     */
    public static MediaSource createMediaSource(VideoWallpaperService service, Uri uri, String overrideExtension) {
        // The type is judged from the URI's last path segment in lower case; for example,
        // ".../Clip.MP4" becomes "clip.mp4". A URI with no path segment yields null and throws
        // here, which initPlayer catches.
        String lastPathSegment =
                (!TextUtils.isEmpty(null) ? ".null" : uri.getLastPathSegment()).toLowerCase(Locale.US);
        int type;
        // The mapping is: ".mpd" to 0, ".m3u8" to 2, ".ism" or ".isml" with an optional
        // "/manifest(...)" suffix to 1, and anything else to 3. For example, "clip.mp4" is 3 and
        // gets a progressive source, while "live.m3u8" is 2 and throws IllegalStateException.
        if (lastPathSegment.endsWith(".mpd")) {
            type = 0;
        } else if (lastPathSegment.endsWith(".m3u8")) {
            type = 2;
        } else if (lastPathSegment.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            type = 1;
        } else {
            type = 3;
        }
        // only plain media files are played
        if (type != 3) {
            throw new IllegalStateException("Unsupported type: " + type);
        }
        return new ProgressiveMediaSource.Factory(service.dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(uri);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The same guard appears in onCreateEngine, onStartCommand and the engine's onCreate, so
        // whichever runs first fills in the application context if nothing else has.
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        prefs = AppPreferences.getInstance(this);
        // This is only an initial value; initPlayer reads the path again each time it builds a
        // player.
        videoPath = prefs.getLiveWallpaperPath();

    }

    @Override
    public Engine onCreateEngine() {
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return new VideoEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public class VideoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        public SimpleExoPlayer player;
        public SurfaceHolderWrapper surfaceWrapper;
        /**
         * Refreshed from isPreview() on surface creation and on every visibility change. It
         * decides which path initPlayer reads and whether a failed resume triggers a rebuild.
         */
        public boolean previewMode = false;

        public SharedPreferences sharedPrefs;

        public VideoEngine() {
        }

        /**
         * Needs surfaceWrapper and the service's dataSourceFactory, both of which onSurfaceCreated
         * sets. Any exception is caught and printed, so a failure leaves no playback and no error
         * for the caller.
         */
        public void initPlayer() {
            if (prefs == null) {
                prefs = AppPreferences.getInstance(VideoWallpaperService.this);
            }
            try {
                // In preview, a non-empty temporary path takes priority. Otherwise the saved path
                // is used, and an empty saved path returns with no player; player stays null, so
                // the next visible state calls initPlayer again.
                if (previewMode && !TextUtils.isEmpty(prefs.preferences.getString("video_wallpaper_temp", ""))) {
                    videoPath = prefs.preferences.getString("video_wallpaper_temp", "");

                } else {
                    videoPath = prefs.getLiveWallpaperPath();
                    if (TextUtils.isEmpty(videoPath)) {

                        return;
                    }
                }
                if (VideoWallpaperService.this.bandwidthMeter == null) {
                    VideoWallpaperService.this.bandwidthMeter = new DefaultBandwidthMeter();
                }
                DefaultBandwidthMeter meter = VideoWallpaperService.this.bandwidthMeter;
                // In order, the arguments are ExoPlayer's minimum buffered duration before
                // switching to a higher quality (10 s), the maximum duration before switching to a
                // lower one (25 s), the minimum duration to retain after a discard (25 s), and the
                // fraction of measured bandwidth to use (0.75).
                AdaptiveTrackSelection.Factory factory =
                        new AdaptiveTrackSelection.Factory(
                                10000,
                                25000,
                                25000,
                                0.75f /* bandwidthFraction */);

                VideoWallpaperService.this.trackSelector = new DefaultTrackSelector(factory);


                // true makes the allocator trim its memory on reset. 65536 bytes (64 KiB) is the
                // size of each individual allocation.
                DefaultAllocator allocator = new DefaultAllocator(true, 65536);

                DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).build();

                Context context = getApplicationContext();
                DefaultTrackSelector tracToActivity = VideoWallpaperService.this.trackSelector;

                player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                        .setTrackSelector(tracToActivity).setLoadControl(loadControl).setBandwidthMeter(meter).build();

                // mute every audio renderer
                player.setVolume(0f);
                // ExoPlayer repeat mode 2 is REPEAT_MODE_ALL, so the video loops without end.
                player.setRepeatMode(2);

                // The surface is attached before prepare so that the first decoded frames have
                // somewhere to render.
                Surface surface = surfaceWrapper.getSurface();
                player.setVideoSurface(surface);
                player.setPlayWhenReady(true);

                // scale the video to fill the screen with cropping
                player.setVideoScalingMode(2);

                // A plain path with no scheme is read as a local file by the default data source.
                MediaSource mediaSource = createMediaSource(VideoWallpaperService.this, Uri.parse(videoPath), null);

                // Loading starts here. Because playWhenReady is already true, playback begins as
                // soon as enough data is buffered.
                player.prepare(mediaSource);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCreate(final SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
            if (!isPreview()) {
                // Only the real wallpaper engine, not a preview, is published through the static
                // instance.
                instance = VideoWallpaperService.this;
                Log.i("LiveClockWallpaperService", "LiveClockWallpaperService::::: Started");
            }
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(VideoWallpaperService.this.getApplicationContext());
            // Registered on every engine creation and unregistered in onDestroy, so each listener
            // is removed along with its engine.
            sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (!isPreview()) {
                instance = null;
                Log.i("LiveClockWallpaperService", "LiveClockWallpaperService::::: Destroyed");
            }
            sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);

        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only a change to "video_wallpaper" drops the player, and the match ignores case. The
            // player is not rebuilt here; that happens on the next visible state through
            // initPlayer.
            if ("video_wallpaper".equalsIgnoreCase(key)) {
                if (player != null) {
                    try {
                        player.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.release();
                    player = null;
                }
            }
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            isPreview();
        }


        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            try {
                prefs.getLiveWallpaperPath();
                isPreview();
                previewMode = (isPreview());
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                surfaceWrapper = new SurfaceHolderWrapper(holder);
                // The factory is rebuilt for each new surface and stored on the service, where
                // createMediaSource reads it, so it has to be set before initPlayer.
                VideoWallpaperService.this.dataSourceFactory =
                        createDataSourceFactory(VideoWallpaperService.this, true);

                initPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The player is released along with its surface. A new surface gets a fresh player
            // through onSurfaceCreated.
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player.release();
                player = null;
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            previewMode = (isPreview());
            if (visible) {
                Context appContext = VideoWallpaperService.this.getApplicationContext();
                String deviceId = WallpaperUtils.deviceId;
                KeyguardManager myKM = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
                if (!myKM.inKeyguardRestrictedInputMode()) {
                    PowerManager pw = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                    pw.isInteractive();
                }

                if (player != null) {


                    // For the real wallpaper, a resume that throws an Exception or an Error causes
                    // the player to be released and rebuilt. In preview, a resume failure is not
                    // caught here.
                    if (!previewMode) {
                        try {
                            player.setPlayWhenReady(true);
                        } catch (Exception e) {

                            try {
                                if (player != null) {
                                    try {
                                        player.stop();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    player.release();
                                    player = null;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            initPlayer();
                        } catch (Error e) {
                            try {
                                if (player != null) {
                                    try {
                                        player.stop();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                    player.release();
                                    player = null;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            initPlayer();
                        }
                    } else {
                        player.setPlayWhenReady(true);
                    }

                } else {
                    // No player exists, either because it was never built or because it was
                    // released after a preference change, so a new one is built.
                    initPlayer();
                }


            } else {
                if (player != null) {
                    // When hidden, playback is only paused and the player is kept, so becoming
                    // visible again just resumes it.
                    player.setPlayWhenReady(false);
                }

            }

            isPreview();
            Objects.toString(player);

        }
    }

}
