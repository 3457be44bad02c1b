package app.wallpaper;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ads.init.BaseWallpaperActivity;
import analytics.Analytics;
import androidx.appcompat.app.AppCompatActivity;
import json.JsonParser;
import network.ApiError;
import network.ApiRequest;
import prefs.AppPreferences;
import app.push.notify.MultiCallbackDispatcher;
import app.rating.RatingDialog;
import app.toast.ToastHelper;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.AppServices.JobSchedulerForNetworkService;
import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomTheme;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class WallpaperUtils {

    /**
     * Subfolder name used under the public Pictures directory and under the old external-storage
     * root. deleteFile also tests a path for this text to decide whether to delete through the
     * media store.
     */
    public static String appFolderName = "4K Wallpapers - 4EverPics";
    /**
     * Cached directory paths; a blank value means not yet resolved. getInternalCacheDirPath and
     * getExternalFilesPath set them on their first successful lookup and return the cached value
     * from then on.
     */
    public static String cacheDirPath = null, externalDirPath = null;
    /**
     * Cached once a non-null identifier has been read by getDeviceId; later calls return it
     * without querying settings again.
     */
    public static String deviceId;

    public static String getHostBaseUrl() {
        String originalUrl = getApiUrl();
        String apiUrl = originalUrl;
        try {
            URI baseUri = new URI(originalUrl);
            String baseHost = baseUri.getHost();

            // getHost can return null for an unparsable authority. The startsWith call then
            // throws, and the catch falls back to the full API URL.
            String baseHostWithSlash = (baseHost.startsWith("www.") ? baseHost.substring(4) : baseHost) + "/";
            // The scheme is added only when the text does not already contain "http"; getHost
            // itself returns no scheme.
            apiUrl = !baseHostWithSlash.contains("http") ? "https://" + baseHostWithSlash : baseHostWithSlash;
        } catch (Exception e) {
            apiUrl = getApiUrl();
            e.printStackTrace();
        }
        return ApiRequest.serverUrl(apiUrl);
    }

    /**
     * Builds a non-cancelable alert whose only button dismisses it. The context must be able to
     * host a dialog window, such as a running Activity.
     */
    public static void showInternetDialog(Context mcontext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("Please turn on internet connection to continue.")
                .setCancelable(false)
                .setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests the splash list and, when the pre-notification cache is low, the notification
     * images. The first item becomes the splash or event image when needToSetEventText is true.
     * The remaining items are downloaded for notifications, and a background task is then given
     * the rebuilt list. Every exception or Error is swallowed, so a failed fetch leaves the
     * previous files in place.
     */
    public static void fetchSplash(Context mcontext, final boolean needToSetEventText) {
        try {
            // The stored splash message is reset before it is read back. The caption sent with the
            // request is whatever getSplashMsg yields after that reset, and a blank value becomes
            // an empty string.
            AppPreferences.getInstance(mcontext).putString("splash_msg", "");
            String check4DDir = AppPreferences.getInstance(mcontext).getSplashMsg();
            String captionStr = isBlank(check4DDir) ? "" : check4DDir;
            // Decided once per fetch. The same flag goes to the server, controls whether
            // non-splash items are downloaded, and controls whether the old cache is cleared on
            // success.
            final boolean downdloadPreNoti = shouldDownloadPreNoti(mcontext);
            // onLoadStart and onFailure are empty, so a failed request produces no message or
            // retry here.
            new WallpaperRequests(mcontext).loadRandomWallpapers("https://api.wallpapers.example/wallpaper/api/v1/get_splash_img.php", "1", "10", "0", downdloadPreNoti, captionStr, new ApiRequest.ListResultCallback() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onSuccess(IModel response, int resultCode) {
                    try {
                        // Results are dropped when the home screen is gone or finishing. The
                        // splash and notification downloads are then also skipped for this
                        // response.
                        if (ActivityHome.instance == null || ActivityHome.instance.isFinishing()) {
                            return;
                        }
                        PkgHDWallInfoModel _informationRespModel = (PkgHDWallInfoModel) response;
                        if (_informationRespModel != null && _informationRespModel.getStatus()) {

                            // Old notification files and the stored list are cleared before new
                            // ones arrive. shouldDownloadPreNoti then counts only the fresh batch.
                            if (downdloadPreNoti) {
                                WallpaperUtils.clearPreNotificationCache(mcontext);
                            }
                            // Shadows the outer caption with the server's event message. The
                            // non-event branch below blanks it again.
                            String captionStr = _informationRespModel.getEventMsg();

                            if (_informationRespModel.getData() == null) {
                                return;
                            }

                            List<PkgHDWall> mListHDWall = _informationRespModel.getData();
                            boolean isEvent = false;
                            if (mListHDWall != null) {
                                if (mListHDWall != null) {
                                    if (mListHDWall != null && mListHDWall.size() > 0) {
                                        // The model's list is swapped for an empty one and
                                        // refilled below with notification items only. mListHDWall
                                        // still holds the original list, so the loop keeps
                                        // iterating the server items.
                                        _informationRespModel.setData(new ArrayList<PkgHDWall>());
                                        for (int i = 0; i < mListHDWall.size(); i++) {
                                            PkgHDWall hdWall1 = null;

                                            // Index 0 is the splash item only when
                                            // needToSetEventText is true. In that case it is never
                                            // added to the notification list; otherwise index 0 is
                                            // treated like every other item.
                                            if (i == 0 && needToSetEventText) {
                                                hdWall1 = mListHDWall.get(i);
                                                String filePath = _informationRespModel
                                                        .getWallpaperFolderPath()
                                                        + hdWall1.getImgPathFullWebP();
                                                String _outputPath = null;
                                                String _tempLocation = null;
                                                String fileName = null;
                                                // An image name that is already a full web address
                                                // replaces the folder-plus-name path built just
                                                // above.
                                                if ((hdWall1.getImgPathFullWebP()).startsWith("http")) {
                                                    filePath = hdWall1.getImgPathFullWebP();
                                                }
                                                // An event item is saved in the events folder under
                                                // its end-date string, and its caption is kept. A
                                                // normal splash first wipes the events folder, then
                                                // always writes to the fixed name "splash" and
                                                // clears the caption.
                                                if (_informationRespModel.getIs_event().equalsIgnoreCase("1")) {
                                                    isEvent = true;
                                                    fileName = "" + _informationRespModel.getEnd_date();
                                                    _outputPath = WallpaperUtils.getEventsDirPath() + "/" + fileName;
                                                    _tempLocation = WallpaperUtils.getTempDirPath() + "/" + fileName;
                                                } else {
                                                    try {
                                                        WallpaperUtils.deleteRecursively(new File(WallpaperUtils.getEventsDirPath()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    _outputPath = WallpaperUtils.getSplashDirPath() + "/splash";
                                                    _tempLocation = WallpaperUtils.getTempDirPath() + "/splash";
                                                    captionStr = "";
                                                }

                                                // The image id is recorded with FCMService before
                                                // the download starts, whether or not the download
                                                // later succeeds.
                                                FCMService.recordUsedImageId(mcontext, hdWall1.getImgId());
                                                // The event name is passed only for events.
                                                // downloadSplashImage uses it to decide whether to
                                                // store the caption and whether to empty the events
                                                // folder.
                                                downloadSplashImage(_tempLocation, _outputPath, filePath, mcontext, captionStr, isEvent ? fileName : null);
                                            } else if (downdloadPreNoti) {
                                                hdWall1 = mListHDWall.get(i);
                                                String filePath = hdWall1.getImgPathForNoti();
                                                // Every notification file name starts with
                                                // preFileSuffix. clearPreNotificationCache deletes
                                                // files by that prefix, so the two must stay in
                                                // step.
                                                String imgName = ThemeConfig.preFileSuffix + hdWall1.getImgId();
                                                String _outputPath = WallpaperUtils.getNotificationDirPath() + "/" + imgName;
                                                // The thumbnail path is rewritten to the local file
                                                // before the download ends. shouldDownloadPreNoti
                                                // later counts an entry only once that file actually
                                                // exists.
                                                hdWall1.setImgPathThumbnail(_outputPath);
                                                _informationRespModel.getData().add(hdWall1);
                                                downloadNotificationImage(_outputPath, filePath);
                                            }
                                        }
                                    }
                                }
                            }

                            if (downdloadPreNoti) {
                                try {
                                    // The task runs on a plain new thread and receives the model
                                    // holding only the rebuilt notification list. A failure to
                                    // start it is ignored.
                                    new Thread(new PreDownloadNotifyTask(_informationRespModel, mcontext)).start();
                                } catch (Exception | Error e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(ApiError error) {

                }
            });
        } catch (Exception | Error e) {
        }
    }

    /**
     * Downloads the image to tempPath with Pump, using forced re-download, three threads and three
     * retries 200 apart. On success it stores the event caption and re-renders the file at full
     * screen size through Glide. WebpCacheListener then writes the result to outputPath. Any old
     * output file is deleted first, so a failed download leaves no splash at outputPath.
     */
    public static void downloadSplashImage(String tempPath, final String outputPath, String url, final Context context,
                                           final String caption, final String eventName) {
        try {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For events the whole events folder is emptied first, so only the newest event image
        // remains.
        if (!TextUtils.isEmpty(eventName)) {
            try {
                deleteRecursively(new File(getEventsDirPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The download configuration is rebuilt before every request: at most two running tasks
        // and a minimum usable storage value of 4096.
        DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(4096L).build();
        Pump.newRequest(url, tempPath).listener(new DownloadListener() {
            @Override
            public void onFailed() {
                Log.i("onFailed", "onFailed");
            }

            @Override
            public void onSuccess() {
                // The path Pump actually wrote, which is the temp path given to newRequest.
                String filePath = getDownloadInfo().getFilePath();
                // The caption is stored only when event name, caption and file all exist, joined
                // by an underscore. For example, caption "Sale" with event name "E1" is stored as
                // "Sale_E1".
                if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(caption) && new File(filePath).exists()) {
                    AppPreferences.getInstance(context).putString("splash_msg", caption + "_" + eventName);
                }
                // Event images and files whose path contains "splash" are re-rendered. The latter
                // matches both the "/splash" name and the splash directory.
                if (filePath.toLowerCase().contains("splash") || !TextUtils.isEmpty(eventName)) {
                    try {
                        DisplayMetrics displayMetrics = context.getApplicationContext().getResources()
                                .getDisplayMetrics();
                        int widthPixels = displayMetrics.widthPixels;
                        // Rendering targets the full physical height. If reflection yields 0, the
                        // height is rebuilt from the usable height plus the navigation bar, e.g.
                        // 2148 + 132 = 2280.
                        int height = WallpaperUtils.getRealScreenHeight(context);
                        if (height <= 0) {
                            int heightPixels = displayMetrics.heightPixels;
                            height = WallpaperUtils.getNavigationBarHeight(context.getApplicationContext()) + heightPixels;
                        }
                        // Glide scales the bitmap to the screen size, keeps it in the disk cache
                        // and bypasses the memory cache, so each splash render decodes fresh.
                        RequestBuilder<Bitmap> splashRequest = Glide.with(context.getApplicationContext()).asBitmap().load(filePath)
                                .apply(new RequestOptions().override(widthPixels, height).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).autoClone();
                        WebpCacheListener saveListener = new WebpCacheListener(filePath, outputPath);
                        // replaces any earlier listeners with the one that stores the splash image
                        splashRequest.listener(saveListener).submit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
                // Only the success path unsubscribes; onFailed just logs, and the listener stays
                // registered.
                Pump.unSubscribe(this);
            }

            @Override
            public void onProgress(int progress) {
            }
        }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
    }

    /**
     * Unlike the splash path, the file is written straight to its final location with no temp file
     * and no re-rendering. DownloadStatusListener receives the outcome.
     */
    public static void downloadNotificationImage(String outputPath, String url) {
        try {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(4096L).build();
        Pump.newRequest(url, outputPath).listener(new DownloadStatusListener()).forceReDownload(true)
                .threadNum(3).setRetry(3, 200).submit();
    }

    /**
     * On a background thread, moves files from the old folder at the external-storage root into
     * the public Pictures folder. A file already present at the destination is simply deleted from
     * the source. Otherwise it is copied through the media store on API 30+ when the app also
     * targets 30+; on older setups it is renamed, with a stream copy as fallback. Both folders are
     * then rescanned and an emptied source folder is removed.
     */
    public static void migrateOldFiles() {
        try {
            Thread migrationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File srcDir = null;
                    try {
                        srcDir = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appFolderName);
                        File desDir = new File(WallpaperUtils.getPicturesWallpaperDir());
                        // getPicturesWallpaperDir creates the destination, so in practice this
                        // depends on the old folder existing.
                        if (srcDir.exists() && desDir.exists()) {
                            String[] filesList = srcDir.list();
                            // If list() returns null the loop throws. The catch then returns
                            // early, and the empty-folder cleanup below is skipped.
                            for (int i = 0; i < filesList.length; i++) {
                                String file = filesList[i];
                                String filePath = srcDir.getAbsolutePath() + "/" + file;
                                File desFile = new File(desDir.getAbsolutePath() + "/" + file);
                                if (desFile.exists()) {
                                    WallpaperUtils.deleteFile(filePath);
                                } else {
                                    File srcFile = new File(filePath);
                                    if (srcFile.exists()) {
                                        // The default of 1 sends the file down the legacy rename
                                        // path when the target SDK cannot be read.
                                        int targetSdk = 1;
                                        try {
                                            targetSdk = ForeverPicApplication.instance.getApplicationInfo().targetSdkVersion;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (targetSdk >= 30 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            WallpaperUtils.copyFileToMediaStore(filePath, new File(filePath).getName(), desFile.getAbsolutePath());
                                        } else {
                                            String dirPath = desFile.getAbsolutePath();
                                            File destinationDirectoryOrFile = new File(dirPath);
                                            if (!srcFile.renameTo(destinationDirectoryOrFile)) {
                                                WallpaperUtils.copyFileByStream(srcDir.getAbsolutePath() + "/", file, desDir.getAbsolutePath() + "/");
                                            }
                                        }
                                    }
                                }
                            }
                            // Both folders are scanned so the media index picks up the new files
                            // and drops the moved ones.
                            WallpaperUtils.scanMediaFile(ForeverPicApplication.instance, desDir.getAbsolutePath());
                            WallpaperUtils.scanMediaFile(ForeverPicApplication.instance, srcDir.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Only an empty old folder is removed; a folder that still holds files is
                        // kept.
                        if (srcDir.exists() && srcDir.list() != null && srcDir.list().length == 0) {
                            srcDir.delete();
                        }
                    } catch (Exception e) {
                    }

                }
            });
            migrationThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses how to ask for a rating. With isInAppReview it opens the store page directly and
     * shows a hint two seconds later. Otherwise a server threshold of 1 goes straight to rateApp,
     * unless the user is already marked as rated. Any other threshold shows a star dialog where at
     * least that many stars leads to rateApp; for example, with a threshold of 4, a four-star
     * rating opens the review. The Handler is bound to the calling thread's looper, so this must
     * run on a looper thread such as the main thread.
     */
    public static void showRateDialog(final Activity activity, boolean isInAppReview) {
        int ratingAdapter = 0;
        try {
            // Stays 0 when the extras are unavailable. That value falls to the star dialog with a
            // minimum of 0 stars.
            ratingAdapter = ForeverPicApplication.instance.getExtras().getRatingThreshold();
        } catch (Exception | Error e) {
        }
        try {
            // Despite its name, this holds the full store web address for this package. It is
            // passed to openPlayStore and rateApp.
            String appPackageName = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            if (isInAppReview) {
                RatingDialog.openPlayStore(activity, appPackageName);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WallpaperUtils.showShortToast(activity, "Scroll down to rate us");
                        } catch (Exception e) {

                        }
                    }
                }, 2000);
            } else {
                if (ratingAdapter == 1) {
                    try {
                        String serverTimeString = AppPreferences.getInstance(activity).getString("User_Already_Rated");
                        // rateApp sets this flag two seconds after opening the store. It stops the
                        // threshold-1 path from prompting again.
                        if (!isBlank(serverTimeString) && serverTimeString.equals("1")) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                    rateApp(activity, appPackageName);
                } else {
                    RatingDialog.Builder builder = new RatingDialog.Builder(activity);
                    builder.defaultRating = 1;
                    builder.minimumStarCount = ratingAdapter;
                    builder.titleTextColor = R.color.black;
                    builder.descriptionTextColor = R.color.main_text_color;
                    builder.playStoreUrl = appPackageName;
                    // The failed-threshold listener overrides nothing, so a low rating only leaves
                    // the dialog to its own default handling.
                    builder.thresholdFailedListener = new RatingDialog.Builder.ThresholdFailedListener() {
                    };
                    builder.thresholdClearedListener = new RatingDialog.Builder.ThresholdClearedListener() {
                        @Override
                        public void onThresholdCleared(RatingDialog _ratingDialog, float rating, boolean thanksToAdapter) {
                            WallpaperUtils.rateApp(activity, appPackageName);
                            _ratingDialog.dismiss();
                        }
                    };
                    RatingDialog ratingDialog = new RatingDialog(activity, builder);
                    ratingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception or Error from the lookup, including a missing package, yields false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (Exception | Error e) {
            return false;
        }
        return true;
    }

    /**
     * On API 26+ it first renames into destinationDirectoryOrFile treated as a folder. If that
     * fails, Files.move moves the file to that path itself and replaces any existing file. Older
     * versions rename straight to the path. The result only reports whether the destination exists
     * afterwards, so it is also true when the destination already existed.
     */
    public static boolean moveFile(File sourceFile, File destinationDirectoryOrFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!sourceFile.renameTo(new File(destinationDirectoryOrFile, sourceFile.getName()))) {
                Path source = sourceFile.toPath();
                Path desti = destinationDirectoryOrFile.toPath();
                try {
                    Files.move(source, desti, StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (sourceFile.exists()) {
            boolean success = sourceFile.renameTo(destinationDirectoryOrFile);
            Log.d("TAG", "renamed: " + success);
        }
        if (destinationDirectoryOrFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Tries three ways to relocate the file, each only if the previous one failed: a rename, a
     * stream copy into the destination's folder, then moveFile. The media scanner runs only when
     * scan is true and the application instance exists. The stream-copy step keeps the source's
     * file name: moving /a/x.jpg to /b/y.jpg that way produces /b/x.jpg.
     */
    public static void moveFileWithScan(String srcPath, String desPath, boolean scan) {
        try {
            File sourceFile = new File(srcPath);

            if (sourceFile.exists()) {
                File destinationDirectoryOrFile = new File(desPath);
                boolean moved = false;

                try {
                    moved = sourceFile.renameTo(destinationDirectoryOrFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!moved) {
                    moved = copyFileByStream(sourceFile.getParent() + "/", sourceFile.getName(), destinationDirectoryOrFile.getParent() + "/");
                }

                if (!moved) {
                    moved = moveFile(sourceFile, destinationDirectoryOrFile);
                }

                if (moved) {
                    ForeverPicApplication app = ForeverPicApplication.instance;
                    if (app != null && scan) {
                        scanMediaFile(app, destinationDirectoryOrFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this is a move: the source is deleted after the copy. Paths are joined by
     * plain concatenation, so FromPath and ToPath must end with a separator. Data is copied
     * through a 1 KB buffer, and any exception returns false.
     */
    public static boolean copyFileByStream(String FromPath, String FileName, String ToPath) {
        try {
            File f1 = new File(ToPath);
            if (!f1.exists()) {
                f1.mkdirs();
            }

            // An empty target file is created first; FileOutputStream then truncates and rewrites
            // it.
            File f2 = new File(ToPath + FileName);
            if (!f2.exists()) {
                f2.createNewFile();
            }
            InputStream in = new FileInputStream(FromPath + FileName);
            OutputStream out = new FileOutputStream(ToPath + FileName);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            File old = new File(FromPath + FileName);
            old.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tag", e.getMessage());
            return false;
        }
    }

    /**
     * Returns the app's external files folder and caches it. getExternalFilesDir returns null when
     * shared storage is unavailable. The resulting exception is caught and the public Pictures
     * folder is returned instead, without being cached.
     */
    public static String getExternalFilesPath() {
        if (!isBlank(externalDirPath)) {
            return externalDirPath;
        }
        try {
            if (ForeverPicApplication.appContext == null) {
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    ForeverPicApplication.appContext = app.getApplicationContext();
                }
            }
            externalDirPath = ForeverPicApplication.appContext.getExternalFilesDir(null).getAbsolutePath();
            return externalDirPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPicturesWallpaperDir();
    }

    /**
     * The ANDROID_ID setting is used first, falling back to Build.SERIAL when it is empty. The
     * value is cached in deviceId, so the lookup runs until a non-null id is obtained.
     */
    public static String getDeviceId() {
        if (ForeverPicApplication.appContext == null) {
            Application app = ForeverPicApplication.instance;
            if (app != null) {
                ForeverPicApplication.appContext = app.getApplicationContext();
            }
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(
                    ForeverPicApplication.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(
                        ForeverPicApplication.appContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    /**
     * Returns 0 when the stored preference says there is no navigation bar. Otherwise the height
     * comes from the system dimension looked up by name, or 0 when that resource is missing.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * getMetrics reports the usable display area, which can be shorter than the physical screen.
     * getRealScreenHeight gives the full size.
     */
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns the same value as getScreenWidth.
     */
    public static int getDisplayWidth(Context mContext) {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Uses a stored height of at least 100 pixels. A missing value (-1) or anything smaller falls
     * back to the real height, and then to usable height plus navigation bar when reflection
     * fails.
     */
    public static int getPreScreenHeight(Context mContext) {
        int realHeight = AppPreferences.getInstance(mContext).preferences.getInt("PRE_SCREEN_HEIGHT", -1);
        if (realHeight < 100) {
            realHeight = getRealScreenHeight(mContext);
            if (realHeight <= 0) {
                realHeight = mContext.getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight(mContext);
            }
        }
        return realHeight;
    }

    /**
     * Calls Display.getRealMetrics through reflection for the full physical height, including
     * system bars. It returns 0 on any failure, and callers treat 0 or less as a cue to fall back.
     */
    public static int getRealScreenHeight(Context mContext) {
        int realHeight = 0;
        try {
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, metrics);
                realHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return realHeight;
    }

    /**
     * Does nothing when pre-notification downloads are disabled; the preference defaults to
     * enabled. When online, it starts the service at once. When offline, it schedules a one-off
     * job that runs JobSchedulerForNetworkService once any network appears.
     */
    public static void scheduleInternetCheck(Context context) {
        if (!AppPreferences.getInstance(context).preferences.getBoolean("pre_noti_download_enable", true)) {
            return;
        }
        if (isNetworkAvailable(context)) {
            startPreNotificationService(context);
        } else {
            Context application = context.getApplicationContext();
            try {
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(application));
                // The extras bundle carries a single fixed key-value pair.
                Bundle myExtrasBundle = new Bundle();
                myExtrasBundle.putString("some_key", "some_value");
                Job myJob = dispatcher.newJobBuilder()
                        // the JobService that will be called
                        .setService(JobSchedulerForNetworkService.class)
                        // uniquely identifies the job
                        .setTag("Internet Check")
                        // one-off job
                        .setRecurring(false)
                        // kept only until the next device reboot
                        .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                        // don't overwrite an existing job with the same tag
                        .setReplaceCurrent(false)
                        // retry with exponential backoff
                        .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                        // constraints that need to be satisfied for the job to run
                        .setConstraints(Constraint.ON_ANY_NETWORK)
                        // extras
                        .setExtras(myExtrasBundle)
                        .build();

                // mustSchedule throws when the job cannot be scheduled. That failure is swallowed,
                // so no retry happens until this method is called again.
                dispatcher.mustSchedule(myJob);
            } catch (Exception | Error e) {
            }
        }
    }

    /**
     * Starts the download service only when online and fewer than three cached notification images
     * remain. The old cache is cleared first so the service fills an empty set. On API 26+ the
     * service is started as a foreground service, as the platform requires for background starts.
     */
    public static void startPreNotificationService(Context context) {
        try {
            if (isNetworkAvailable(context) && shouldDownloadPreNoti(context)) {
                clearPreNotificationCache(context);
                Intent intent = new Intent(context, SaveWallForPreNotificationService.class);
                intent.putExtra("isFromBroadcast", "1");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * Finds the media-store row whose DATA column equals the file's absolute path. It returns the
     * content URI with that row id appended, or null when the file is not indexed.
     */
    public static Uri getMediaStoreUri(Context context, File mFile) {
        String filePath = mFile.getAbsolutePath();
        Cursor cursorImage = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursorImage != null && cursorImage.moveToFirst()) {
            int id = cursorImage.getInt(cursorImage
                    .getColumnIndex(MediaStore.Images.Media._ID));
            cursorImage.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        return null;
    }

    /**
     * Shows a list of three report reasons. Picking one logs an analytics event and opens a send
     * intent aimed at a specific mail app. The subject names the item id and the body ends with
     * the reason, e.g. "...why you found it Offensive". If that app cannot take the intent, the
     * same message is sent without a target package so any handler may accept it.
     */
    public static void reportWallpaper(final Context context, final String id) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Report Item ID: " + id);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item);
        arrayAdapter.add("Sexually Explicit");
        arrayAdapter.add("Offensive");
        arrayAdapter.add("Copyrighted");
        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reason = arrayAdapter.getItem(which);
                        Analytics.logEvent("Home_Screen", "Report", "Report_Click");
                        try {
                            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("plain/text");
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"report@mail.example"});
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report Item ID: " + id);
                            emailIntent
                                    .putExtra(
                                            android.content.Intent.EXTRA_TEXT,
                                            "Please briefly explain why you found it "
                                                    + reason);
                            emailIntent.setPackage("com.google.android.gm");
                            context.startActivity(emailIntent);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                emailIntent.setType("plain/text");
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"report@mail.example"});
                                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report Item ID: " + id);
                                emailIntent
                                        .putExtra(
                                                android.content.Intent.EXTRA_TEXT,
                                                "Please briefly explain why you found it "
                                                        + reason);
                                context.startActivity(emailIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Read from a stored preference that defaults to true when never written.
     */
    public static boolean hasNavigationBar(Context context) {
        return AppPreferences.getInstance(context).preferences.getBoolean("HasNavigationbar", true);
    }

    /**
     * Switches both push notification kinds (daily and newly added) on or off, as Settings does.
     */
    public static void setNotificationEnabled(Context context, boolean enabled) {
        AppPreferences.getInstance(context).putString("notification_enable_daily_wallpaper", enabled ? "1" : "0");
        AppPreferences.getInstance(context).putString("notification_enable_newly_wallpaper", enabled ? "1" : "0");
    }

    /**
     * Errors from building or showing the toast are swallowed, so a bad context fails silently.
     */
    public static void showShortToast(Context context, String message) {
        try {
            ToastHelper.normal(context, message, Toast.LENGTH_SHORT, null, false).show();
        } catch (Exception | Error e) {
        }
    }

    public static void showLongToast(Context context, String message) {
        try {
            ToastHelper.normal(context, message, Toast.LENGTH_LONG, null, false).show();
        } catch (Exception | Error e) {
        }
    }

    /**
     * The check icon and success colours are fixed; duration is passed through to ToastHelper
     * unchanged.
     */
    public static void showSuccessSnackbar(Context context, String message, int duration) {
        try {
            ToastHelper.custom(context, message,
                    ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(context, R.color.successColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor), duration, true, true).show();
        } catch (Exception | Error e) {
        }
    }

    /**
     * ObjectAnimator with a single value animates from the view's current scale, here down to 92%
     * on both axes over 100 ms. animateScaleUp reverses it to 100%.
     */
    public static void animateScaleDown(View view) {
        try {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.92f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.92f);
            long duration = 100;
            scaleDownX.setDuration(duration);
            scaleDownY.setDuration(duration);
            scaleDownX.start();
            scaleDownY.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateScaleUp(View view) {
        try {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
            long duration = 100;
            scaleDownX.setDuration(duration);
            scaleDownY.setDuration(duration);
            scaleDownX.start();
            scaleDownY.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the action-bar overlay window feature. requestFeature must be called before the
     * activity's content view is set, or the platform throws.
     */
    public static void requestNoTitle(Activity mActivity) {
        if (mActivity.getWindow() != null) {
            mActivity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        }
    }

    /**
     * Resolves the theme_type attribute and compares its raw data with the black colour resource.
     * A match gives the black theme id; any other value, including an unresolved attribute, gives
     * the white theme id.
     */
    public static CustomTheme getCurrentTheme(Context mActivity) {
        TypedValue typedValue = new TypedValue();
        mActivity.getTheme().resolveAttribute(R.attr.theme_type, typedValue, true);
        int color = typedValue.data;
        CustomTheme _theme = new CustomTheme();
        if (color == mActivity.getResources().getColor(R.color.black)) {
            _theme.setThemeId(CustomTheme.TYPE_THEME_BLACK_ID);
        } else {
            _theme.setThemeId(CustomTheme.TYPE_THEME_WHITE_ID);
        }
        return _theme;
    }

    /**
     * Both themes lay content out full screen under stable, immersive system bars. Non-black
     * themes also ask for light status and navigation bars, which draw dark icons. On API 25 and
     * below the navigation bar is painted black.
     */
    public static void applySystemUiTheme(AppCompatActivity mactivity) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        View decor = mactivity.getWindow().getDecorView();
        if (WallpaperUtils.getCurrentTheme(mactivity).getThemeId().equals((CustomTheme.TYPE_THEME_BLACK_ID))) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        if (currentapiVersion <= Build.VERSION_CODES.N_MR1) {
            mactivity.getWindow().setNavigationBarColor(mactivity.getResources().getColor(R.color.black));
        }
    }

    /**
     * When no view has focus, a new unattached view is used to supply the window token passed to
     * the input method manager.
     */
    public static void hideKeyboard(Activity thisactivity) {
        InputMethodManager inputManager = (InputMethodManager) thisactivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = thisactivity.getCurrentFocus();
        if (v == null) {
            v = new View(thisactivity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns true immediately when the application helper's alwaysOnline flag is set. Otherwise
     * it requires an active network that is both connected and available. Any exception here, such
     * as a missing service, counts as online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (ForeverPicApplication.instance.helper.alwaysOnline) {
                return true;
            }
        } catch (Exception e) {
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The server list is a '#'-delimited string of activity simple names, matched
     * case-insensitively. For example, "#activityhome#activitywallpaperdetail#" allows
     * ActivityHome. A non-blank list that lacks the activity returns false. When the list is
     * blank, unreadable or never read because the activity is finishing, the fixed set of eight
     * activities below decides.
     */
    public static boolean shouldShowAppOpenAd(Activity activity) {
        if (activity == null) {
            return false;
        }
        String activityNames = null;
        try {
            if (!activity.isFinishing()) {
                ForeverPicApplication app = ForeverPicApplication.instance;
                if (app != null && app.getExtras() != null) {
                    activityNames = ForeverPicApplication.instance.getExtras().getApp_open_activity_names();
                    if (!isBlank(activityNames) && activityNames.toLowerCase()
                            .contains("#" + activity.getClass().getSimpleName().toLowerCase() + "#")) {
                        return true;
                    }
                }
            }
        } catch (Exception | Error e) {
        }
        return isBlank(activityNames) && (activity instanceof ActivityHome || activity instanceof ActivityFourD_Detail
                || activity instanceof WallpaperListActivity || activity instanceof ActivityAutoWallSetting
                || activity instanceof ActivityWallpaperDetail || activity instanceof ActivityLiveVideoDetail
                || activity instanceof ActivityFourKDetail || activity instanceof EdgeLightSettingsActivity);
    }

    /**
     * Deletes every file in the tree but leaves the directories themselves, because delete is
     * called only on non-directories. If listFiles returns null the loop throws, which is why the
     * callers shown wrap this in try blocks.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        String absolutePath = file.getAbsolutePath();
        if (!file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Returns the internal cache folder and caches it. If the cache folder cannot be read, it
     * falls back to the external files path, which is not stored in cacheDirPath.
     */
    public static String getInternalCacheDirPath() {
        Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + cacheDirPath);
        if (!isBlank(cacheDirPath)) {
            return cacheDirPath;
        }
        try {
            if (ForeverPicApplication.appContext == null) {
                Application app = ForeverPicApplication.instance;
                if (app != null) {
                    ForeverPicApplication.appContext = app.getApplicationContext();
                }
            }
            cacheDirPath = ForeverPicApplication.appContext.getCacheDir().getAbsolutePath();
            Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + cacheDirPath);
            return cacheDirPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("getInternalCacheDir", "getInternalCacheDir Called : Excelption");
        getExternalFilesPath();
        return getExternalFilesPath();
    }

    /**
     * The version code is converted to a string; any lookup failure returns an empty string.
     */
    public static String getVersionCode(Context context) {
        String versionName = "";
        try {
            versionName = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // String concatenation turns a null versionName into the text "null".
            versionName = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Fills the application context if needed, then fails with NullPointerException if
     * AppPreferences gives no instance. It returns a fixed base URL whatever the preferences hold.
     */
    public static String getApiUrl() {
        if (ForeverPicApplication.appContext == null) {
            Application app = ForeverPicApplication.instance;
            if (app != null) {
                ForeverPicApplication.appContext = app.getApplicationContext();
            }
        }
        Objects.requireNonNull(AppPreferences.getInstance(ForeverPicApplication.appContext));
        return "https://api.wallpapers.example/wallpaper/api/v1/";
    }

    /**
     * Currently returns exactly the same fixed URL as getApiUrl, after the same context and
     * preference checks.
     */
    public static String getDefaultApiUrl() {
        if (ForeverPicApplication.appContext == null) {
            Application app = ForeverPicApplication.instance;
            if (app != null) {
                ForeverPicApplication.appContext = app.getApplicationContext();
            }
        }
        Objects.requireNonNull(AppPreferences.getInstance(ForeverPicApplication.appContext));
        return "https://api.wallpapers.example/wallpaper/api/v1/";
    }

    /**
     * Saved ids are kept as one comma-separated string of single-quoted ids. Adding 12 then 7
     * gives "'12','7'", and adding 12 again changes nothing. The quotes stop an id such as 1 from
     * matching inside '12'.
     */
    public static void addWallToPrefs(AppPreferences prefs, PkgHDWall wallpaper) {
        if (prefs.getWallIds().equalsIgnoreCase("")) {
            prefs.setWallIds("'" + wallpaper.getImgId() + "'");
        } else if (!prefs.getWallIds().contains("'" + wallpaper.getImgId() + "'")) {
            prefs.setWallIds(prefs.getWallIds() + ",'" + wallpaper.getImgId() + "'");
        }
    }

    /**
     * Removes the comma-prefixed form first, then the bare quoted form. For example, removing 7
     * from "'12','7'" leaves "'12'". replaceAll treats its first argument as a regular expression,
     * so an id is matched as a pattern.
     */
    public static void removeWallFromPrefs(AppPreferences prefs, PkgHDWall wallpaper) {
        String idString = prefs.getWallIds();
        if (!isBlank(idString) && idString.contains("'" + wallpaper.getImgId() + "'")) {
            idString = idString.replaceAll(",'" + wallpaper.getImgId() + "'", "");
            idString = idString.replaceAll("'" + wallpaper.getImgId() + "'", "");
            prefs.setWallIds(idString);
        }
    }

    /**
     * Each run of letters gets an upper-case first letter and lower-case rest, while other
     * characters pass through. For example, "hello WORLD-foo" becomes "Hello World-Foo". Null or
     * empty input returns an empty string.
     */
    public static String toTitleCase(String input) {
        try {
            if (TextUtils.isEmpty(input)) {
                return "";
            }

            StringBuffer titleCase = new StringBuffer();
            Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(input);
            while (matcher.find()) {
                matcher.appendReplacement(titleCase, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }

            return matcher.appendTail(titleCase).toString();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks for the rotation-vector sensor, not a raw gyroscope. When it is missing the result is
     * false, and a dismissible explanation dialog is shown only if show is true.
     */
    public static boolean checkGyroscopeAvailable(Context context, boolean show) {
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
            if (!show) {
                return false;
            }

            CustomAlertDialog builder = new CustomAlertDialog(context);
            builder.setTitleText("Sensor not available");
            builder.setMessageText("Your device is not supported Gyroscope sensor so you can not use 4D / 4K wallpapers.");
            builder.addButton("OK", new DismissClickListener());
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setView(null);
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Upper-cases the first character and lower-cases the rest: "aBC" becomes "Abc". Null returns
     * null and an empty string is returned unchanged.
     */
    public static String capitalize(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() == 1) {
            return str.toUpperCase();
        }
        if (str.length() > 1) {
            return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
        }
        return str;
    }

    /**
     * Maps each power of one thousand to its letter, e.g. 1_000_000 to "M". The TreeMap keeps the
     * keys sorted, so the largest key not above a number can be looked up.
     */
    private static final TreeMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties class and parses
     * its first three digits as the mobile country code. The code is then mapped to a two-letter
     * country by the switch, so "310260" gives 310 and "US". Unlisted codes return null. So does a
     * missing, short or non-numeric value, through the swallowed exception.
     */
    public static String getCarrierCountryCode() {
        String mccMnc = null;
        try {
            @SuppressLint("PrivateApi")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            mccMnc = (String) getMethod.invoke(systemPropertiesClass, "ro.cdma.home.operator.numeric");

            int mcc = Integer.parseInt(mccMnc.substring(0, 3));
            String countryCode = null;
            switch (mcc) {
                case 232:
                    countryCode = "AT";
                    break;
                case 255:
                    countryCode = "UA";
                    break;
                case 204:
                    countryCode = "NL";
                    break;
                case 330:
                    countryCode = "PR";
                    break;
                case 460:
                    countryCode = "CN";
                    break;
                case 455:
                    countryCode = "MO";
                    break;
                case 414:
                    countryCode = "MM";
                    break;
                case 247:
                    countryCode = "LV";
                    break;
                case 283:
                    countryCode = "AM";
                    break;
                case 310:
                case 311:
                case 312:
                case 316:
                    countryCode = "US";
                    break;
                case 450:
                    countryCode = "KR";
                    break;
                case 262:
                    countryCode = "DE";
                    break;
                case 434:
                    countryCode = "UZ";
                    break;
                case 619:
                    countryCode = "SL";
                    break;
                case 634:
                    countryCode = "SD";
                    break;
            }
            return countryCode;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Compares the night bits of uiMode with the yes value, so both "no" and "undefined" give
     * false.
     */
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Asks the media scanner to index one path. The null MIME type list lets the scanner infer the
     * type from the extension, and the completion callback does nothing.
     */
    public static void scanMediaFile(Context context, String filePath) {
        try {
            File file = new File(filePath);
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset. Each digest byte is masked to
     * 0-255 and written as two hex digits, so 0x0a becomes "0a" and the result is 32 characters. A
     * missing MD5 provider returns an empty string; a null message throws to the caller.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] digest = md.digest(); // array of bytes
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 0xFF);
                while (true) {
                    if (hexString.length() < 2) {
                        hexString = "0" + hexString;
                    }
                    sb.append(hexString);
                    break;
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the "4K" folder under the internal cache, creating it when absent. A failed mkdirs
     * is only logged, so callers receive the path whether or not it exists.
     */
    public static String get4KDirPath() {
        File polFile = new File(getInternalCacheDirPath(), "4K");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Lives under the external files folder, not the cache, so cache trimming does not remove it.
     * Creation failure is only logged.
     */
    public static String getAutoDirPath() {
        File polFile = new File(getExternalFilesPath(), "Auto");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Created under the internal cache; the path is returned even when mkdirs fails.
     */
    public static String getVideosDirPath() {
        File polFile = new File(getInternalCacheDirPath(), "Videos");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Created under the internal cache; the path is returned even when mkdirs fails.
     */
    public static String getDoubleDirPath() {
        File polFile = new File(getInternalCacheDirPath(), "Double");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Holds at most the current event image: fetchSplash and downloadSplashImage empty it before
     * writing a new one.
     */
    public static String getEventsDirPath() {
        File polFile = new File(getExternalFilesPath(), "events");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Pump writes splash and event downloads here before Glide renders them to their final folder.
     */
    public static String getTempDirPath() {
        File polFile = new File(getExternalFilesPath(), "Temp");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Final location of the rendered splash file named "splash". It sits under external files, so
     * it survives cache clearing.
     */
    public static String getSplashDirPath() {
        File polFile = new File(getExternalFilesPath(), "splash");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Notification images go under the internal cache. shouldDownloadPreNoti counts only stored
     * paths that contain this folder's path.
     */
    public static String getNotificationDirPath() {
        File polFile = new File(getInternalCacheDirPath(), "Notification");

        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Only builds the path "4D/<name>" under the internal cache and creates nothing;
     * getNamedDirPath creates it.
     */
    public static String getFourDFolder(String _filename) {
        File polFile = new File(getInternalCacheDirPath(), "4D/" + _filename);
        return polFile.getAbsolutePath();
    }

    /**
     * Creates the folder from getFourDFolder when missing and returns its path even if creation
     * failed.
     */
    public static String getNamedDirPath(String _filename) {
        File polFile = new File(WallpaperUtils.getFourDFolder(_filename));
        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }


    /**
     * Does nothing unless force is true. It then runs pending finalizers and requests collection
     * twice; the runtime treats these requests only as hints.
     */
    public static void forceGarbageCollection(boolean force) {
        if (!force) {
            return;
        }
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A blank name gives an empty string; any other name is prefixed, so "red" becomes "_red".
     */
    public static String getUnderscoredName(String name) {
        String result = name;
        if (isBlank(name)) {
            result = "";
        } else {
            result = "_" + name;
        }
        return result;
    }

    /**
     * Treats null, empty, whitespace-only and the literal text "null" in any letter case as blank.
     * Server fields that arrive as "null" strings are therefore handled like missing values.
     */
    public static boolean isBlank(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        if (data.toLowerCase().equals("null")) {
            return true;
        }
        if (TextUtils.isEmpty(data.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Scans the signed-in user's liked ids with a case-insensitive compare. It returns false when
     * there is no user.
     */
    public static boolean isLikedByUser(UserManager mUserManager, String imgId) {
        boolean _result = false;
        if (mUserManager.user != null) {
            for (String id : mUserManager.user.getLike()) {
                if (id.equalsIgnoreCase(imgId)) {
                    _result = true;
                    break;
                }
            }
        }
        return _result;
    }

    /**
     * Copies sourcePath to destinationPath and deletes the source on success. A direct channel
     * copy is tried first and counts only if the bytes transferred equal the source length. When
     * it fails, API 30+ inserts a media-store image under Pictures and the app folder, writes the
     * bytes through the resolver, and keeps or deletes that row depending on whether
     * destinationPath now holds more than 10 bytes. If the destination still does not exist, a
     * final channel copy is tried.
     */
    public static boolean copyFileToMediaStore(String sourcePath, String title,
                                               String destinationPath) {

        boolean copyDone = true;
        ContentResolver resolver = null;
        FileChannel sourceC = null;
        FileChannel destC = null;

        // Starts true only so the first block runs. It is reset to false inside and becomes true
        // again only after a full-length copy.
        boolean mBl = true;
        if (mBl) {
            try {
                mBl = false;
                new File(destinationPath).exists();
                sourceC = new FileInputStream(sourcePath).getChannel();
                destC = new FileOutputStream(destinationPath).getChannel();
                // A single transferTo call may move fewer bytes than requested. A short transfer
                // is then treated as failure and the media-store route runs.
                long mResult = sourceC.transferTo(0, sourceC.size(), destC);

                long lfilesize = (new File(sourcePath).length());
                if (mResult == (new File(sourcePath).length())) {
                    mBl = true;
                    deleteFile(sourcePath);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeChannel(sourceC);
                closeChannel(destC);
            }
        }
        if (!mBl) {
            Context context = ForeverPicApplication.instance;
            resolver = context.getContentResolver();
            Uri imageUri = null;

            ContentValues values1 = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The relative path puts the new item in the same Pictures subfolder that
                // getPicturesWallpaperDir returns. The existence check below therefore sees it at
                // destinationPath when title matches that file's name.
                String mRelativePath = Environment.DIRECTORY_PICTURES + File.separator + WallpaperUtils.appFolderName;
                values1.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                        mRelativePath);
                values1.put(MediaStore.Images.Media.TITLE, title);
                values1.put(MediaStore.Images.Media.DISPLAY_NAME, title);
                values1.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

                Uri extCollectionPath = MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY);
                imageUri = resolver.insert(extCollectionPath, values1);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                values1.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values1.put(MediaStore.Images.Media.IS_PENDING, 1);
            }
            ParcelFileDescriptor pfd;
            try {
                // Below API 30 imageUri stays null, so opening it throws and is caught. That
                // leaves the final channel copy as the remaining route.
                pfd = context.getContentResolver().
                        openFileDescriptor(imageUri, "w");
                FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
                File file = new File(sourcePath);
                FileInputStream in = new FileInputStream(file);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
                pfd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Success is judged by the file showing up at destinationPath with more than 10 bytes.
            // Only then is the pending flag cleared and the source removed; otherwise the inserted
            // row is deleted.
            if ((new File(destinationPath).exists()) &&
                    (new File(destinationPath).length() > 10)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    values1.clear();
                    values1.put(MediaStore.Images.Media.IS_PENDING, 0);
                    context.getContentResolver().
                            update(imageUri, values1, null, null);
                    deleteFile(sourcePath);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (imageUri != null)
                        context.getContentResolver().delete(imageUri, null);
                }
            }

            copyDone = new File(destinationPath).exists();
            new File(destinationPath).length();
            new File(destinationPath).length();

            // Last attempt: the same channel copy as the first block, again accepted only when the
            // full source length is transferred.
            if (!copyDone) {
                try {
                    sourceC = new FileInputStream(sourcePath).getChannel();
                    destC = new FileOutputStream(destinationPath).getChannel();
                    long tSize = sourceC.transferTo(0, sourceC.size(), destC);

                    long lfilesize = (new File(sourcePath).length());
                    long dfilesize = (new File(sourcePath).length());

                    if (tSize == dfilesize) {
                        copyDone = true;
                        deleteFile(sourcePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeChannel(sourceC);
                    closeChannel(destC);
                }
            }
        }
        return copyDone;
    }

    /**
     * Tolerates null, since the channel fields may never have been opened, and swallows close
     * errors so one failed close does not skip the other.
     */
    private static void closeChannel(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For paths inside the app's Pictures subfolder on API 30+ with a target of 30+, deletion goes
     * through the file's media-store row. It succeeds only when exactly one row is removed. If the
     * file is not indexed the null URI makes delete throw, and false is returned. Other paths, or
     * an unreadable target SDK (default 1), use a plain File.delete.
     */
    public static boolean deleteFile(String sourceFile) {
        boolean delete = false;
        try {
            int mSdkVersion = 0;
            if (sourceFile.contains(WallpaperUtils.appFolderName)) {

                mSdkVersion = 1;
                try {
                    mSdkVersion =
                            ForeverPicApplication.instance.getApplicationInfo().
                                    targetSdkVersion;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mSdkVersion >= android.os.Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    Uri fileUri = WallpaperUtils.getMediaStoreUri(ForeverPicApplication.instance, new File(sourceFile));
                    if (ForeverPicApplication.instance.getContentResolver().delete(fileUri, null) == 1) {
                        delete = true;
                    }
                    return delete;
                }
            }
            delete = (new File(sourceFile)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

    /**
     * Creates the public Pictures folder and the app subfolder inside it when absent. A failed
     * mkdirs is only logged.
     */
    public static String getPicturesWallpaperDir() {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!picturesDirectory.exists()) {
            picturesDirectory.mkdirs();
        }
        File polFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + WallpaperUtils.appFolderName);
        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Resolves to exactly the same folder as getPicturesWallpaperDir; the existence check repeats
     * the creation attempt.
     */
    public static String getSavedWallpapersDirPath() {
        File polFile = new File(getPicturesWallpaperDir());
        if (!polFile.exists()) {
            if (!polFile.mkdirs()) {
                Log.e("getReceiveFilePath :: ",
                        "Problem creating Image folder");
            }
        }
        String m_strMainPath = polFile.getAbsolutePath();
        return polFile.getAbsolutePath();
    }

    /**
     * Counts stored notification entries that point to an existing local file inside the
     * notification folder. It returns true while two or fewer are ready, so three ready files give
     * false. An empty, missing or unparsable stored list counts as zero and returns true.
     */
    public static boolean shouldDownloadPreNoti(Context mcontext) {
        int counterVal = 0;
        try {
            String value = AppPreferences.getInstance(mcontext).getString("noti_pre_downloaded");
            PkgHDWallInfoModel _informationRespModel = new PkgHDWallInfoModel();
            _informationRespModel = JsonParser.getInstance().
                    fromJson(value, PkgHDWallInfoModel.class);
            List<PkgHDWall> mListHDWall = _informationRespModel.getData();
            if (mListHDWall != null && mListHDWall.size() > 0) {
                for (int index = 0; index < mListHDWall.size(); index++) {
                    try {
                        String path = mListHDWall.get(index).getImgPathThumbnail();
                        if (!isBlank(path) && !path.contains("http") && path.contains(
                                getNotificationDirPath()) && new File(path).exists()) {
                            counterVal++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counterVal <= 2;
    }

    /**
     * Clears the stored list first, then deletes plain files in the notification folder whose path
     * contains preFileSuffix. Subfolders and files without the prefix stay.
     */
    public static void clearPreNotificationCache(Context mcontext) {
        try {
            AppPreferences.getInstance(mcontext).putString("noti_pre_downloaded", "");
        } catch (Exception e) {
        }
        try {
            File polDir = null;
            String notiDir = WallpaperUtils.getNotificationDirPath();
            if (notiDir != null) {
                polDir = new File(notiDir);
            }
            if (polDir != null && polDir.listFiles() != null && polDir.listFiles().length > 0) {
                try {
                    if (polDir.isDirectory()) {
                        File[] folderList = polDir.listFiles();
                        for (File file : folderList) {
                            if (!file.isDirectory() && file.getAbsolutePath().contains(ThemeConfig.preFileSuffix)) {
                                String absolutePath = file.getAbsolutePath();
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * For one manufacturer, first tries that vendor's power-settings screen when it resolves,
     * shows a hint toast and marks the next app-open ad to be skipped. Otherwise, or if that
     * screen fails to launch, it sends the system request to ignore battery optimizations for this
     * package. That request needs the matching permission in the manifest. Either result returns
     * to the activity's onActivityResult with requestCode.
     */
    public static void requestBatteryOptimizationExemption(Activity context, int requestCode) {
        boolean promptShown = false;
        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            try {
                Intent testingIntent = new Intent();
                testingIntent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                testingIntent.putExtra("package_name", context.getPackageName());
                testingIntent.putExtra("package_label", context.getResources().getText(R.string.app_name));
                if (testingIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivityForResult(testingIntent, requestCode);

                    showLongToast(context, "Select First Option 'No Restrictions'");

                    BaseWallpaperActivity.batteryPromptShown = false;
                    CustomAppOpenManager.skipNextShow = true;
                    promptShown = true;
                }
            } catch (Exception e) {
                // A failed vendor launch marks the prompt as shown, and the system request below
                // is still sent.
                BaseWallpaperActivity.batteryPromptShown = true;
                e.printStackTrace();
            }
        }

        if (!promptShown) {
            Intent appDetailsIntent = new Intent();
            appDetailsIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            appDetailsIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivityForResult(appDetailsIntent, requestCode);
        }
    }

    /**
     * True only when the user's server extras ask for blurry previews and the device runs API 24
     * or later. A missing user or extras gives false.
     */
    public static boolean isBlurSupported(Context context) {
        boolean shouldBlur = false;
        try {
            shouldBlur = UserManager.getInstance(context).user.getExtra().isNeedToShowBlurryPreview();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (shouldBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shouldBlur = true;
        } else {
            shouldBlur = false;
        }
        return shouldBlur;
    }

    /**
     * Reports Play Store installs by checking the installer package name. The result is logged to
     * analytics once, tracked by an int preference that is committed synchronously. A server flag
     * for non-store users can force the return value to true, while the logged value stays the
     * real installer result. A side-loaded install with the flag off returns false.
     */
    public static boolean isStoreVersion(Context context) {
        String installerPackageName = "";
        boolean result = false;
        try {
            installerPackageName = context.getPackageManager().
                    getInstallerPackageName(context.getPackageName());
            Log.e("installer: ", "isStoreVersion::" + installerPackageName);
            result =
                    !TextUtils.isEmpty(installerPackageName) &&
                            installerPackageName.contains("com.android.vending");
        } catch (Throwable e) {
        }

        try {
            AppPreferences _prefs = AppPreferences.getInstance(context);
            int installEventSend = _prefs.preferences.getInt("is_store_event_send", -1);
            if (installEventSend != 1) {
                Analytics.logEvent("Store", "PlayStore", result + "");
                _prefs.preferences.edit().putInt("is_store_event_send", 1).commit();
            }
        } catch (Exception | Error e) {
        }

        boolean showAdsForNonPlayStoreUser = false;
        try {
            showAdsForNonPlayStoreUser = UserManager.getInstance(context).user.getExtra().needToShowAdsForNonPlaystoreUser();
        } catch (Exception e) {
        }
        boolean res = result;
        if (showAdsForNonPlayStoreUser) {
            res = true;
        }

        Log.i("isStoreVersion", "isStoreVersion :: result : " + result);
        Log.i("isStoreVersion", "isStoreVersion ShowAdsForNonPlaystoreUser :: " + showAdsForNonPlayStoreUser + " :: result : " + res);
        return res;
    }

    /**
     * Takes the first signing certificate, hashes it with SHA-1 and Base64-encodes the digest.
     * Flag 0 is the default mode, which appends a line break, hence the trim. Any failure returns
     * null.
     */
    public static String getAppSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return new String(Base64.encode(md.digest(), 0)).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return null;
    }

    /**
     * getExtras is called before the try block, so a missing extras object throws to the caller.
     * Only the chooser launch is guarded.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.splash_title_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ForeverPicApplication.instance.getExtras().getShareText());
        Intent chooserIntent = Intent.createChooser(shareIntent,
                "Invite your friends to " + context.getResources().getString(R.string.splash_title_name));
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 30 a FileProvider URI is shared. From API 30 the file's MediaStore URI is used
     * when one exists. The server share text overrides shareText when available. An empty package opens
     * the generic sender, "-1" does nothing, and an uninstalled package opens its store page.
     */
    public static void handleExternalWallpaper(Context context, String shareText,
                                                String imagePath, String appPackagename, boolean isVideo) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            File file = new File(imagePath);
            // The authority must equal a FileProvider declared in the manifest with this package
            // name plus ".provider". A file outside that provider's configured paths throws, and
            // the outer catch then shares nothing.
            Uri imageUri =
                    FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider",
                            file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri mediaUri = getMediaStoreUri(context, file);
                if (mediaUri != null) {
                    imageUri = mediaUri;
                }
            }
            try {
                // The argument is overwritten whenever the extras call succeeds, even with a blank
                // value. The caller's text survives only when that call throws.
                shareText = ForeverPicApplication.instance.getExtras().getShareText();
            } catch (Exception e) {
            }
            if (!isBlank(shareText)) {
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            if (isVideo) {
                shareIntent.setType("video/mp4");
            } else {
                shareIntent.setType("image/jpg");
            }
            // With no target package the intent is started without a chooser; if nothing handles
            // it, a fixed message toast is shown.
            if (TextUtils.isEmpty(appPackagename)) {
                try {
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(context, "Whatsapp have not been installed.");
                }
            } else if (!appPackagename.equalsIgnoreCase("-1")) {
                PackageManager pm = context.getPackageManager();
                boolean appInstalled = false;
                try {
                    pm.getPackageInfo(appPackagename, 0);
                    appInstalled = true;
                } catch (Exception e) {
                }
                if (appInstalled) {
                    shareIntent.setPackage(appPackagename);
                    try {
                        context.startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Tries the store app first, then the store's web page. That second launch is
                    // not guarded locally, so its failure is swallowed by the outer catch.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + appPackagename)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + appPackagename)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the shared dialog layout with the negative button hidden. The positive button dismisses
     * the dialog and also finishes the calling screen when it is the favourites activity.
     */
    public static void showInfoDialog(final Context context, String title, String message, String buttonText) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView descriptionView = (TextView) dialog.findViewById(R.id.txt_dialog_description);
            TextView positiveButton = (TextView) dialog.findViewById(R.id.btn_dialog_positive);
            ((TextView) dialog.findViewById(R.id.btn_dialog_negative)).setVisibility(View.GONE);
            titleView.setText(title);
            descriptionView.setText(message);
            positiveButton.setText(buttonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    try {
                        if (context != null && context instanceof ActivityFavorite) {
                            ((ActivityFavorite) context).finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, and the positive button dismisses only when a callback is
     * given. Pass a non-null callback.
     */
    public static void showCallbackDialog(Context context, String title, String message, String buttonText,
                                          final ConfirmCallback callback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView descriptionView = (TextView) dialog.findViewById(R.id.txt_dialog_description);
            TextView positiveButton = (TextView) dialog.findViewById(R.id.btn_dialog_positive);
            ((TextView) dialog.findViewById(R.id.btn_dialog_negative)).setVisibility(View.GONE);
            titleView.setText(title);
            descriptionView.setText(message);
            positiveButton.setText(buttonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        dialog.dismiss();
                        callback.onConfirm();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system Material light alert theme is applied to the dialog. "Yes" dismisses and confirms
     * only when a callback is given; "No" just dismisses.
     */
    public static void showYesNoDialog(Context context, String title, String message, final ConfirmCallback callback) {
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Uses the Play in-app review flow when the server enables it and the home activity instance
     * exists. It first enables the Play Core dialog wrapper component (state 1 is the enabled
     * state) without killing the app, then requests the flow. MultiCallbackDispatcher handles its
     * completion. Otherwise it opens the store page and, two seconds later, records the user as
     * rated whether or not a rating was left, which stops showRateDialog's threshold-1 path from
     * prompting again.
     */
    public static void rateApp(Context context, String appPackageName) {
        boolean isInAppReviewEnabled = false;
        try {
            isInAppReviewEnabled = ForeverPicApplication.instance.getExtras().isInAppReviewEnable();
        } catch (Exception | Error e) {
        }
        if (isInAppReviewEnabled && ActivityHome.instance != null) {
            Activity reviewActivity = ActivityHome.instance;

            reviewActivity.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(reviewActivity.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1, PackageManager.DONT_KILL_APP);

            Context context1 = reviewActivity.getApplicationContext();
            if (context1 == null) {
                context1 = reviewActivity;
            }

            ReviewManager manager1 = ReviewManagerFactory.create(context1);
            manager1.requestReviewFlow().addOnCompleteListener(new MultiCallbackDispatcher(reviewActivity, manager1, 1));
        } else {
            RatingDialog.openPlayStore(context, appPackageName);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppPreferences.getInstance(context).putString("User_Already_Rated", "1");
                        WallpaperUtils.showShortToast(context, "Scroll down to rate us");
                    } catch (Exception e) {

                    }
                }
            }, 2000);
        }
    }

    /**
     * Store addresses open in the store app when it is installed; other addresses prefer a
     * specific browser package when installed. If no target is set, the system picks a handler. A
     * failed targeted launch is retried without a package, and a second failure is silent.
     */
    public static void openUrl(Context mContext, String url) {
        try {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (url.contains("play.google.com") && isPackageInstalled("com.android.vending",
                    mContext)) {
                urlIntent.setPackage("com.android.vending");
            } else if (isPackageInstalled("com.android.chrome", mContext)) {
                urlIntent.setPackage("com.android.chrome");
            }
            mContext.startActivity(urlIntent);
        } catch (Exception e) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the text after the last slash, so "a/b/c.jpg" gives "c.jpg" and a path without a
     * slash is returned whole. Null input throws inside the try, and the catch returns null.
     */
    public static String getFileNameFromPath(String mathStr) {
        String fileName = null;
        try {
            fileName = mathStr.substring(mathStr.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            fileName = mathStr;
        }
        return fileName;
    }

    /**
     * Any path containing ".gif" in any letter case is decoded as an animated GIF with no
     * placeholder. Other images use errorColor as a placeholder drawable resource id unless it is
     * -1. Transitions are disabled in every branch, so images appear without a fade.
     */
    public static void loadImageInto(Context mContext, int errorColor, String path, ImageView imageView) {
        if (path.toLowerCase().contains(".gif")) {
            Glide.with(mContext).asGif().load(path).transition(GenericTransitionOptions.withNoTransition()).into(imageView);
        } else {
            if (errorColor == -1) {
                Glide.with(mContext).load(path).transition(GenericTransitionOptions.withNoTransition()).into(imageView);
            } else {
                Glide.with(mContext).load(path).transition(GenericTransitionOptions.withNoTransition())
                        .apply(new RequestOptions().placeholder(errorColor)).into(imageView);
            }
        }
    }

    /**
     * Invoked by showCallbackDialog and showYesNoDialog after their dialog has been dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
