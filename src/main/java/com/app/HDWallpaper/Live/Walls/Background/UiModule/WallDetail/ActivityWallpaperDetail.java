/*
 * Shows one wallpaper full screen and lets the user favorite it, download it, apply it to the home
 * screen, lock screen or both, hand it to the system "Set as" chooser, save it, preview it under a
 * clock overlay, and browse wallpapers from the same category in a bottom sheet. onCreate reads
 * the serialized "post" extra into wallpaper, finds its category in the cached category list and
 * loads the image with Glide. The set and download buttons pass a permission request to
 * downloadAndApply, which reuses a file already on disk or runs DownloadTask; either way the user
 * then picks a target in showSetOptionsSheet, which calls applyWallpaper with one of the type
 * constants. Similar wallpapers are requested by setupSimilarSection, come back through onSuccess
 * and are applied on the UI thread by ResponseHandler, which fills similarList and caches the
 * response in the static lastModel for reuse after recreation.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail;


import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.init.BaseWallpaperActivity;
import app.category.adapters.HomeAdapter;
import app.wallpaper.ItemSpacingDecoration;
import utils.PermissionRequester;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import viewer.ApplyTargetListener;
import viewer.CloseViewListener;
import viewer.DeleteConfirmListener;
import viewer.DownloadAdCloseListener;
import viewer.LoadSimilarRunnable;
import viewer.MainImageClickListener;
import viewer.MainImageRequestListener;
import viewer.PremiumDismissListener;
import viewer.PremiumUnlockCallback;
import viewer.SaveBitmapRunnable;
import viewer.SimilarSheetCallback;
import viewer.SimilarToggleListener;
import viewer.SystemUiListener;
import viewer.ViewToggleListener;
import viewer.WallpaperInfoDialog;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

import ads.CustomAdsHelper;

import app.prefs.PrefsHelper;

import adstate.AdState;


import tracking.ActivityTracker;

import prefs.AppPreferences;

import network.ApiError;
import network.ApiRequest;

import handlers.AdLoaderManager;
import handlers.Handler2;

import dialogs.PremiumUnlockDialog;
import dialogs.SetWallpaperConfirmDialog;
import dialogs.WallpaperLoadState;

import analytics.Analytics;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the favorite, download, set, preview, report, similar and
 * close buttons, and as the list-result callback for WallpaperRequests calls, whose results it
 * forwards to ResponseHandler. Many fields are public and are set to null in onDestroy, so methods
 * that can run late, such as hideFabMain and showSetWallpaperConfirm, check them before use.
 */
public class ActivityWallpaperDetail extends BaseWallpaperActivity implements
		Handler2, View.OnClickListener,
		ApiRequest.ListResultCallback {

	/**
	 * Created with the activity and bound to the looper of the thread that constructs it; used to
	 * post the delayed apply in showSetWallpaperConfirm.
	 */
	public Handler handler = new Handler();
	public Toolbar toolbar;
	public FragmentManager fragmentManager;
	public View rootView;
	/**
	 * Prefix from the launching intent, joined in onCreate to a wallpaper path that contains no
	 * "http" before the image is loaded.
	 */
	public String wallpaperFolderPath;
	/**
	 * When true, a downloaded or already saved file goes to WallpaperUtils.handleExternalWallpaper
	 * instead of the target sheet; both button handlers in onClick set it to false before
	 * downloading.
	 */
	public boolean externalSource;
	/**
	 * Set to true by the set-wallpaper buttons and false by the download button; while true,
	 * showSetWallpaperConfirm skips its dialog and applies to home and lock after 500 ms instead.
	 * It is reset to false once the target sheet has been opened.
	 */
	public boolean applyAfterDownload;
	/**
	 * The blur-option dialog most recently added by applyWallpaper or togglePreview; its showing
	 * flag decides whether the fabs stay hidden and whether back dismisses it. Null until one is
	 * shown.
	 */
	public WallpaperLoadState blurryDialog;

	public SetWallpaperConfirmDialog confirmDialog;

	public PremiumUnlockDialog premiumDialog;
	public PkgCat category;
	public ImageView downloadButton, mainImage;
	public FloatingActionButton favoriteButton;
	public RecyclerView similarRecycler;
	public AppPreferences preferences;
	public PkgHDWall wallpaper;
	/**
	 * True in the normal detail view and false while the clock-overlay preview from togglePreview
	 * is shown; a back press in the preview state clicks viewToggleButton instead of leaving.
	 */
	public boolean previewMode = true;
	/**
	 * The bundle passed to onCreate; it is non-null only when the activity is being recreated, and
	 * together with lastModel it lets setupSimilarSection replay the cached similar list instead
	 * of requesting it again.
	 */
	public Bundle savedState = null;
	public boolean applying = false;

	public View loadingView;
	public TextView infoText;
	public ImageView viewToggleButton;
	public BottomSheetBehavior similarSheetBehavior;
	public CoordinatorLayout similarSheet;
	/**
	 * Kept so onDestroy can remove the same callback that setupSimilarSection registered.
	 */
	public BottomSheetBehavior.BottomSheetCallback similarSheetCallback;

	/** The progress hud. */
	public KProgressHUD progressHud;
	/**
	 * Target codes passed to applyWallpaper; each row of showSetOptionsSheet maps onto one of
	 * them.
	 */
	public int typeHome = 1;
	public int typeLock = 2;
	public int typeHomeAndLock = 3;
	public int typeSystem = 4;
	public int typeGallery = 5;

	/**
	 * Passed to the adapter when it is created; later loads clear and refill this list and then
	 * only call notifyDataSetChanged. onDestroy clears it and sets it to null.
	 */
	public List<PkgHDWall> similarList = new ArrayList<>();
	public HomeAdapter similarAdapter;
	public boolean similarLoaded = false;
	/**
	 * Static, so shared by every instance of this activity and kept across recreation;
	 * ResponseHandler stores the last non-empty similar response here, and onCreate clears it on a
	 * fresh start so that start does not reuse an earlier wallpaper's list.
	 */
	public static PkgHDWallInfoModel lastModel = null;

	/**
	 * Does nothing while the list is null or empty. On the first call with items it builds the
	 * adapter with a vertical grid of ThemeConfig.gridSpanCount columns and a spacing decoration;
	 * later calls only notify the existing adapter, so the decoration is added once and the
	 * spacing does not stack up on each refresh.
	 */
	public static void setupSimilarAdapter(ActivityWallpaperDetail actWallpaperDetail,
										   String str, String str2, String str3) {
		if (actWallpaperDetail.similarList != null && actWallpaperDetail.similarList.size() > 0) {
			RecyclerView.Adapter adapter = actWallpaperDetail.similarAdapter;
			if (adapter == null) {
				actWallpaperDetail.similarAdapter = new HomeAdapter(
						actWallpaperDetail,
						actWallpaperDetail.similarList);

				// GridLayoutManager extends LinearLayoutManager, which is why it can be held in
				// that type and given an orientation.
				LinearLayoutManager gridLayoutManager = new GridLayoutManager((Context) actWallpaperDetail, ThemeConfig.gridSpanCount);
				gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				actWallpaperDetail.similarRecycler.setLayoutManager(gridLayoutManager);
				actWallpaperDetail.similarRecycler
						.addItemDecoration(new ItemSpacingDecoration((int) actWallpaperDetail
								.getResources().getDimension(
										R.dimen.content_padding_recycle)));
				actWallpaperDetail.similarRecycler.setAdapter(actWallpaperDetail.similarAdapter);
				return;
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Closes the floating menu if open, then shows WallpaperInfoDialog as a bottom sheet with the
	 * current wallpaper under the "post" argument key. setupInfoButtons wires both the info text
	 * and the info menu button to this.
	 */
	public static void showInfoDialog(ActivityWallpaperDetail actWallpaperDetail) {
		FloatingActionMenu menu = (FloatingActionMenu) actWallpaperDetail.rootView
				.findViewById(R.id.floatingActionMenu);
		if (menu.isOpened()) {
			menu.close(true);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("post", actWallpaperDetail.wallpaper);
		FragmentManager supportFragmentManager = actWallpaperDetail.fragmentManager;
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		WallpaperInfoDialog bottomSheetItemDetails = new WallpaperInfoDialog();
		bottomSheetItemDetails.setArguments(bundle);
		bottomSheetItemDetails.show(transaction, "DisplayItemInfo");
	}

	/**
	 * A null bitmap, or one with a zero width or height, is not saved and only closes the apply
	 * spinner; otherwise the bitmap and the target type i go to SaveBitmapRunnable on a new
	 * background thread.
	 */
	public static void saveBitmapAsync(ActivityWallpaperDetail detail, Bitmap bitmap, int i, boolean z) {
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			detail.dismissApplyProgress();
		} else {
			new Thread(new SaveBitmapRunnable(detail, i, bitmap)).start();
		}
	}

	/**
	 * With hasExtras false the sheet and its shadow are hidden and nothing is loaded. Otherwise it
	 * binds the recycler and handle views, registers SimilarSheetCallback, then fills the list
	 * either by replaying lastModel through ResponseHandler when the activity is being recreated,
	 * or by requesting the first page of the current wallpaper's category, sized by the configured
	 * pagination limit, with the result arriving in onSuccess.
	 */
	public static void setupSimilarSection(ActivityWallpaperDetail detail, boolean hasExtras) {
		View findViewById = detail
				.findViewById(R.id.view_shadow_similar);

		detail.similarSheet = (CoordinatorLayout) detail
				.findViewById(R.id.bottom_sheet);
		if (!hasExtras) {
			detail.similarSheet.setVisibility(View.GONE);
			findViewById.setVisibility(View.GONE);
		} else {
			detail.similarRecycler = (RecyclerView) detail.similarSheet.findViewById(R.id.similar_recycler);

			View findViewById2 = detail.similarSheet
					.findViewById(R.id.rlSimilarOpenClose);
			ImageView imageView = (ImageView) detail.similarSheet
					.findViewById(R.id.ivSwipe);
			imageView.setRotation(0.0f);
			RelativeLayout relativeLayout = (RelativeLayout) detail.similarSheet
					.findViewById(R.id.rlTopLayer);

			detail.similarSheetBehavior = BottomSheetBehavior.from(detail.similarSheet);
			detail.similarSheetCallback = new SimilarSheetCallback(detail, findViewById, imageView);
			BottomSheetBehavior bottomSheetBehavior2 = detail.similarSheetBehavior;
			BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = detail.similarSheetCallback;
			bottomSheetBehavior2.addBottomSheetCallback(bottomSheetCallback);
			boolean z = false;
			try {
				// Replay is chosen only on recreation with a cached response; event 103 falls
				// through to ResponseHandler's default branch, which reads the model as a similar
				// list.
				if (detail.savedState != null && lastModel != null) {
					if (!detail.isFinishing()) {
						detail.runOnUiThread(new ResponseHandler(detail, 103, lastModel));
					}
					// Set even when the activity is finishing, so no network request is made in
					// that case either.
					z = true;
				}
			} catch (Exception ignored) {
			}
			if (!z) {
				// The limit from the application's configuration is sent as a string together with
				// page "1", so the sheet holds at most one page of the category.
				int paginationLimit = ForeverPicApplication.instance
						.getExtras().getPagination_limit();

				WallpaperRequests mvcWallpaperRequests = new WallpaperRequests(detail);
				PkgHDWall item = detail.wallpaper;

				String str = "1";
				mvcWallpaperRequests.loadPreDownloadWallpapers(
						"https://api.example/wallpaper/api/v1/get_wallpaper_cat_wise.php",
						item.getCatId(), str, "" + paginationLimit, "", true, detail);
			}
			findViewById2.setOnClickListener(new SimilarToggleListener(detail));
		}
	}

	/**
	 * Returns true only when the category id is exactly "-10000"; a blank id, a null wallpaper or
	 * any exception gives false. Such personal wallpapers hide the favorite button and the similar
	 * feature, and keep their image URLs when favorited.
	 */
	public static boolean isPersonalWall(PkgHDWall wall) {
		boolean result = false;
		try {
			String catId = wall.getCatId();
			if (!WallpaperUtils.isBlank(catId) && catId.equals("-10000"))
				result = true;
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * Returns without effect when the activity is finishing or onDestroy has released rootView.
	 * The fragment is added with commitAllowingStateLoss so a call after the state has been saved
	 * does not throw, and any other failure is swallowed, leaving no dialog.
	 */
	public final void showSetWallpaperConfirm()
	{
		if (isFinishing()) return;

		if (rootView == null) return;

		try
		{
			FloatingActionMenu menu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
			if (menu.isOpened()) {
				menu.close(true);
			}

			Bundle args;
			if (applyAfterDownload) {
				// The posted runnable checks isFinishing again because the activity may close
				// during the 500 ms delay.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						applyAfterBlurOption();
					}
				}, 500L);
				return;
			}
			args = new Bundle();
			args.putSerializable("post", wallpaper);
			args.putBoolean("is_preview", false);
			//hide Fab
			hideFabMain(true);
			SetWallpaperConfirmDialog fragment = new SetWallpaperConfirmDialog();
			fragment.setArguments(args);
			confirmDialog = fragment;
			//show Fragment
			fragmentManager.beginTransaction().add(confirmDialog, "DialogSetWallpaperConfirm").commitAllowingStateLoss();
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Dismiss apply progress.
	 */
	public final void dismissApplyProgress() {
		// Acts only while the base activity's reference to this activity is alive and a hud is
		// showing; clearing progressHud lets the next showApplyProgress start from a fresh
		// instance.
		if (activityRef != null && activityRef.get() != null) {
			if (progressHud != null && progressHud.isShowing()) {
				progressHud.dismiss();
				progressHud = null;
			}
		}
	}

	/**
	 * Chooses the apply path by type. Home and lock together, where blur is supported and
	 * simpleSet is false, opens the blur-option dialog and falls back to the confirm dialog if
	 * adding it throws. Home, lock, or both otherwise decode the file with Glide at the size from
	 * applyOptions under a spinner. System opens the "Set as" chooser; gallery only shows a toast.
	 * fileNotFound is true when the file existed before this request, as passed on from
	 * downloadAndApply.
	 */
	public final void applyWallpaper(int type, final String wallpaperFilePath,
								final boolean fileNotFound, boolean simpleSet) {
		// applyAfterBlurOption passes simpleSet as true, so its call goes straight to the plain
		// apply instead of reopening the blur dialog.
		if (type == typeHomeAndLock && WallpaperUtils.isBlurSupported(this)
				&& !simpleSet) {
			if (WallpaperUtils.isBlurSupported(this)) {
				if (!isFinishing() && rootView != null) {
					FloatingActionMenu menu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
					if (menu.isOpened()) {
						menu.close(true);
					}
					boolean shown = true;
					try {
						Bundle args = new Bundle();
						args.putSerializable("post", wallpaper);
						args.putBoolean("is_preview", false);
						//hide Fab
						hideFabMain(true);
						WallpaperLoadState fragment = new WallpaperLoadState();
						fragment.setArguments(args);
						blurryDialog = fragment;
						//show Fragment
						fragmentManager.beginTransaction().add(blurryDialog, "DialogSetWallpaperBlurryOption").commitAllowingStateLoss();
					} catch (Exception e) {
						e.printStackTrace();
						shown = false;
					}
					if (!shown) {
						showSetWallpaperConfirm();
					}
				}
			}
			else
				{
				showSetWallpaperConfirm();
			}
		} else if (type == typeHome || type == typeLock
				|| type == typeHomeAndLock) {
			// The spinner stays up until dismissApplyProgress runs, which saveBitmapAsync does for
			// an unusable bitmap.
			showApplyProgress();
			RequestOptions options = applyOptions();
			// Records the wallpaper with the application before the apply starts.
			ForeverPicApplication.setWallpaperOfType(0, wallpaper);
			RequestBuilder<Bitmap> applyBuilder = Glide.with(this).asBitmap().load(wallpaperFilePath).apply(options).autoClone();
			ApplyTargetListener listener = new ApplyTargetListener(this, type, fileNotFound);
			// submit() starts the load without a view target; the decoded bitmap or the failure
			// reaches ApplyTargetListener along with the type and fileNotFound.
			applyBuilder.listener(listener).submit();
		} else if (type == typeSystem) {
			try {
				// Offers the file to any app that accepts ATTACH_DATA for images, through a
				// chooser titled "Set as:".
				Intent intent = new Intent("android.intent.action.ATTACH_DATA");
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setDataAndType(Uri.fromFile(new File(wallpaperFilePath)), "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(1);
				startActivity(Intent.createChooser(intent, "Set as:"));
				ForeverPicApplication.setWallpaperOfType(0, wallpaper);
			} catch (Exception e) {
				// If starting the chooser with a plain file Uri throws, the same intent is retried
				// with a content Uri from FileProvider under the authority package name plus
				// ".provider"; a second failure is ignored.
				try {
					Uri contentUri = FileProvider.getUriForFile(this,
									getPackageName() + ".provider", new File(wallpaperFilePath));
					Intent intent2 = new Intent("android.intent.action.ATTACH_DATA");
					intent2.addCategory("android.intent.category.DEFAULT");
					intent2.setDataAndType(contentUri, "image/*");
					intent2.putExtra("mimeType", "image/*");
					intent2.addFlags(1);
					startActivity(Intent.createChooser(intent2, "Set as:"));
					ForeverPicApplication.setWallpaperOfType(0, wallpaper);
				} catch (Exception e2) {
				}
			}
		} else if (type == typeGallery) {
			// Example: a file that existed before the sheet opened gives "Wallpaper already saved
			// in Gallery"; one just downloaded gives "Wallpaper saved successfully."
			WallpaperUtils.showShortToast(this, fileNotFound ? "Wallpaper already saved in Gallery"
					: "Wallpaper saved successfully.");
		}
	}

	/**
	 * The options both apply paths (plain and blurred lock) load the file with: sized to the
	 * screen in portrait, at the file's own size otherwise.
	 */
	public final RequestOptions applyOptions() {
		RequestOptions options = new RequestOptions();
		if (ForeverPicApplication.instance
												!= null) {
			DisplayMetrics displayMetrics = getApplicationContext().getResources()
					.getDisplayMetrics();
			int applyScreenWidth = displayMetrics.widthPixels;
			int applyScreenHeight = WallpaperUtils.getScreenHeight(this);
			// Fallback when the screen-height helper gives zero or less: the display metrics
			// height plus the navigation bar height.
			if (applyScreenHeight <= 0) {
				applyScreenHeight = displayMetrics.heightPixels;
				applyScreenHeight += WallpaperUtils.getNavigationBarHeight(
						getApplicationContext());
			}
			// Example: width 1080 with a screen height of 2400 gives override(1080, 2400); if the
			// helper returns 0, a metrics height of 2200 and a 130 px navigation bar give 2330. In
			// landscape, such as 2400 by 1080, the height is not greater than the width, so the
			// default options are kept.
			if (applyScreenWidth > 0 && applyScreenHeight > 0 &&
														applyScreenHeight > applyScreenWidth) {
				options = new RequestOptions().override(applyScreenWidth,
														applyScreenHeight);
			}
		}
		return options;
	}


	/**
	 * Download and set.
	 *
	 * @param wallpaperType
	 *            the source
	 */
	public void downloadAndApply(String wallpaperType,
									boolean externalLaunch) {
		boolean subPremiumCheck = false;

		// A file already on disk skips both the premium gate and the download and goes straight to
		// the target sheet, or to the external handler when externalSource is set.
		String savedFilePath = getWallpaperFilePath();
		File savedFile = new File(savedFilePath);
		if (savedFile.exists()) {
			if (externalSource) {
				WallpaperUtils.handleExternalWallpaper(this, "", savedFilePath,
						"", false);
			} else {
				showSetOptionsSheet(wallpaper, savedFilePath, true);
				applyAfterDownload = false;
			}
			return;
		}
		boolean isPremium = wallpaper.isPremium();
		try {
			subPremiumCheck = ForeverPicApplication.instance
					.getExtras().needToShowAdsForPremium();
		} catch (Exception ignored) {
		}
		boolean watchedAd = preferences.containsItem("UNLOCK_ITEM_IDS", wallpaper.getImgId());

		// Premium items open PremiumUnlockDialog instead of downloading when the configuration
		// asks for ads on premium items and the item id is not yet in the UNLOCK_ITEM_IDS
		// preference; if reading the configuration throws, the check stays false and the item
		// downloads without the dialog.
		if (isPremium && subPremiumCheck && !watchedAd) {
			PkgHDWall finalImg = wallpaper;
			premiumDialog = new PremiumUnlockDialog(ActivityWallpaperDetail.this, new PremiumUnlockCallback(this, finalImg));
			premiumDialog.setCancelable(true);
			premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			premiumDialog.show();
			premiumDialog.setOnDismissListener(new PremiumDismissListener(this));
			return;
		}
		if (ForeverPicApplication.instance.getExtras() != null && !ForeverPicApplication.instance.getExtras().isDownloadAdEnable()) {
			CustomAdsHelper.onDownloadAdDisabled();
		}
		File dir = new File(WallpaperUtils.getPicturesWallpaperDir());

		// Failure to create the folder is only logged; the download still starts.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
			}
		}
		wallpaper.getImgId();
		try {
			// Runs on AsyncTask's shared thread pool rather than its default serial executor, so
			// it does not queue behind other tasks.
			new DownloadTask(savedFilePath, wallpaper.getImgPathFullWebP(), externalLaunch)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// As soon as the task is started, the value read from the "images" preference gets "#"
			// plus the new path and is passed to setAutoImages; for example "a.jpg" becomes
			// "a.jpg#b.jpg", and an empty value becomes just the new path.
			String str = preferences.preferences.getString("images", "");
			if (TextUtils.isEmpty(str)) {
				preferences.setAutoImages(savedFilePath);
			} else {
				preferences.setAutoImages(str+"#"+savedFilePath);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the wallpaper file path.
	 *
	 * @return the wallpaper file path
	 */
	public final String getWallpaperFilePath() {
		// Prefers "<imgId>_uhd.jpg" in the wallpaper folder if that file exists; otherwise, with a
		// known category whose id is neither blank nor "-1", names the file "<imgId>_<catId>.jpg",
		// and else falls back to the uhd name. Example: id 42 in category 7 with no 42_uhd.jpg
		// gives 42_7.jpg. The returned file need not exist yet.
		String allowedPathToStore = WallpaperUtils.getPicturesWallpaperDir();
		allowedPathToStore = allowedPathToStore + "/" + wallpaper.getImgId()
									 + "_uhd.jpg";

		File checkExistFile = new File(allowedPathToStore);
		if (checkExistFile.exists()) {
			return allowedPathToStore;
		}
		PkgCat initialCategory = category;
		if (!(initialCategory == null || WallpaperUtils.isBlank(
				initialCategory.getCatId())
															|| category.getCatId().equals("-1"))) {
			return WallpaperUtils.getPicturesWallpaperDir() + "/" + wallpaper.getImgId()
								   + "_"
								   + category.getCatId() + ".jpg";
		}
		return allowedPathToStore;
	}

	/**
	 * Refresh state.
	 */
	public void refreshState() {
		if (isFinishing()) return;
	}

	/**
	 * Hides the overlay, clock, preview row, button row and close icon; used by back press while
	 * the overlay is visible and by the close-similar button.
	 */
	public final void hideOverlayViews()
	{
		rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
		rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
		rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);

		rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
	}

	/**
	 * Show apply progress.
	 */
	public final void showApplyProgress() {
		// The hud is not cancellable, so it stays until dismissApplyProgress is called; nothing is
		// shown once the activity reference is gone.
		if (activityRef != null && activityRef.get() != null) {
			Context context = activityRef.get();
			KProgressHUD hud = new KProgressHUD(context);
			hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
			hud.setCancellable(false);
			hud.setLabel("Applying Wallpaper...");
			progressHud = hud;
			hud.show();
		}
	}



	/**
	 * If author, source or description is blank, the info text is hidden and the info button is
	 * removed from the menu; otherwise both open showInfoDialog. Any exception, such as a missing
	 * view, is swallowed. Runs from onCreate and again whenever restoreDefaultView runs.
	 */
	public final void setupInfoButtons()
	{
		String auther = "";
		String source = "";
		String desc = "";
		String licence = "";
		try {
			auther = wallpaper.getImgAuther();
			source = wallpaper.getImgSource();
			desc = wallpaper.getImg_desc();
			licence = wallpaper.getImgLicence();
			FloatingActionMenu fab = rootView.findViewById(R.id.floatingActionMenu);
			FloatingActionButton infoButt = rootView.findViewById(R.id.menu_info);

			if (WallpaperUtils.isBlank(auther) || WallpaperUtils.isBlank(source) || WallpaperUtils.isBlank(desc))
			{
				if(infoText != null)
				{
					infoText.setVisibility(View.GONE);
				}
				if(fab != null)
				{
					fab.removeMenuButton(infoButt);
				}
			}
			else
			{
				if(infoText != null)
				{
					infoText.setVisibility(View.VISIBLE);
					infoText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showInfoDialog(ActivityWallpaperDetail.this);
						}
					});
				}
				if(infoButt != null)
				{
					infoButt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showInfoDialog(ActivityWallpaperDetail.this);
						}
					});
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Select apply.
	 */
	public void applyAfterBlurOption() {
		try {
			// Catches Error as well as Exception, so a null or already detached dialog does not
			// stop the apply that follows.
			blurryDialog.dismissAllowingStateLoss();
		} catch (Exception | Error e) {
		}
		// then use normal options to set
		applyWallpaper(typeHomeAndLock, getWallpaperFilePath(), false, true);
	}

	/**
	 * Opens a bottom sheet with one row per target; each row closes the sheet, logs an analytics
	 * event and calls applyWallpaper with its type, the file path and saved as fileNotFound. Does
	 * nothing once the activity is finishing or its reference is gone.
	 */
	public final void showSetOptionsSheet(PkgHDWall finalImg, String filepath,
									 boolean saved) {
		if (isFinishing())
			return;

		if (activityRef == null) return;
		if (activityRef.get() == null) return;

		final BottomSheetDialog bottomSheetDialog =
				new BottomSheetDialog(activityRef.get(),
				R.style.SheetDialog1);
		bottomSheetDialog.setContentView(R.layout.layout_bottom_sheet);

		final String path = filepath;
		final boolean alreadySaved = saved;

		LinearLayout home, lock, both, system, save;
		home = bottomSheetDialog.findViewById(R.id.llHomeScreen);
		lock = bottomSheetDialog.findViewById(R.id.llLockScreen);
		both = bottomSheetDialog.findViewById(R.id.llHomeAndLockScreen);
		system = bottomSheetDialog.findViewById(R.id.llSystemDefault);
		save = bottomSheetDialog.findViewById(R.id.llSaveToGallery);

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				Analytics.logEvent(
						"Detail_Page",
						"WallpaperDetails", "Set Home");
				applyWallpaper(typeHome, path,
						alreadySaved, false);
			}
		});
		lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				Analytics.logEvent(
						"Detail_Page",
						"WallpaperDetails", "Set Lock");
				applyWallpaper(typeLock, path,
						alreadySaved, false);
			}
		});
		system.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				Analytics.logEvent(
						"Detail_Page",
						"WallpaperDetails", "Set System");
				applyWallpaper(typeSystem, path,
						alreadySaved, false);
			}
		});
		both.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				Analytics.logEvent(
						"Detail_Page",
						"WallpaperDetails", "Set HomeLock");
				applyWallpaper(typeHomeAndLock, path,
						alreadySaved, false);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.cancel();
				Analytics.logEvent(
						"Detail_Page",
						"WallpaperDetails", "Set Gallery");
				applyWallpaper(typeGallery, path,
						alreadySaved, false);
			}
		});
		// The separate home and lock rows appear only from API 24 (N) on, the level where the
		// platform can set the lock screen wallpaper on its own; older devices see the both,
		// system and gallery rows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			home.setVisibility(View.VISIBLE);
			lock.setVisibility(View.VISIBLE);
		} else {
			home.setVisibility(View.GONE);
			lock.setVisibility(View.GONE);
		}
		bottomSheetDialog.show();
	}

	/**
	 * Downloads url into the public Pictures folder under WallpaperUtils.appFolderName, using the
	 * file name of savePath, and reports progress as percentage strings. doInBackground always
	 * returns null and deletes a partial file on failure, so onPostExecute judges success only by
	 * whether the file exists. skipAd true goes straight to the target sheet; false runs the
	 * download-ad frequency logic first.
	 */
	public class DownloadTask extends AsyncTask<String, String, String> {

		public String savePath, url;
		public File file;
		public boolean skipAd = false;

		public DownloadTask(String savePath, String url, boolean skipAd) {
			this.savePath = savePath;
			this.url = url;
			this.skipAd = skipAd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showDownloadProgress, messageView, progressBar and dismissProgress are inherited
			// from the base activity; the label starts at "0%" before the first update.
			showDownloadProgress("Downloading...");
			messageView.setText("0%");
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			String path = url;
			Log.i("Info: path", path);
			Uri.parse(path);
			try {
				URL aurl = new URL(path);
				// The connection is used only to read the content length; the bytes are read
				// through a second stream opened with openStream.
				URLConnection conexion = aurl.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();
				File dir = new File(Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
										+ "/" + WallpaperUtils.appFolderName + "/");

				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Only the name of savePath is kept; the folder is the public Pictures directory
				// plus the app folder name.
				file = new File(dir, new File(savePath).getName());
				file.createNewFile();
				Log.e("file_path_new : ", "" + file.getAbsolutePath());
				OutputStream output = new FileOutputStream(file);

				InputStream input = new BufferedInputStream(aurl.openStream(),
						8192);
				byte data[] = new byte[1024];
				long total = 0;

				// Copies in 1 KB chunks and publishes the running percentage after each chunk.
				// Example: with a length of 2,000,000 bytes, 1,024 bytes gives 0 and 1,000,000
				// bytes gives 50, as the division is integer.
				while ((count = input.read(data)) != -1) {
					total += count;
					output.write(data, 0, count);
					// An unknown length (-1) gives a negative percentage.
					int currentProgress = (int) (total * 100 / lenghtOfFile);
					publishProgress("" + currentProgress);
					Log.i("Info", "Progress: "
								  + Integer.toString(currentProgress));
				}

				input.close();
				output.close();
				Log.i("Info",
						"file_length: " + Integer.toString(lenghtOfFile));

			} catch (Exception e) {
				// Deleting the partial file makes onPostExecute treat the download as failed and
				// only close the progress.
				e.printStackTrace();
				if(file != null && file.exists())
				{
					file.delete();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			try {
				if (progressBar != null) {
					progressBar.setProgress(Integer.parseInt(progress[0]));
					messageView.setText(progress[0] + "%");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String unused) {
			if(file != null && file.exists())
			{
				WallpaperUtils.scanMediaFile(
						ForeverPicApplication.instance, file.getParent());
				ActivityWallpaperDetail detail = ActivityWallpaperDetail.this;
				if (externalSource) {
					WallpaperUtils.handleExternalWallpaper(
							detail, "",
							savePath, "",
							true);
				} else {
					// true skips the ad logic entirely and opens the target sheet at once.
					if (skipAd) {
						showSetOptionsSheet(wallpaper, savePath, false);
					} else {
						String path = savePath;
						PkgHDWall wall = wallpaper;
						boolean downloadAdEnabled = false;
						try {
							downloadAdEnabled = ForeverPicApplication.instance.getExtras().isDownloadAdEnable();
						} catch (Exception ignored) {
						}
						boolean needInterstitialAfterDownload;
						try {
							needInterstitialAfterDownload = ForeverPicApplication.instance.getExtras()
									.needToShowInterstitialAdsAfterDownload();
						} catch (Exception e) {
							e.printStackTrace();
							needInterstitialAfterDownload = false;
						}
						// Defaults when configuration reads fail: no download ad, no interstitial
						// after download, frequency 4.
						int freqCount = 4;
						try {
							freqCount = ForeverPicApplication.instance.getExtras().getDownloadAdFreqCount();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A frequency of 0 resets the counters on every download, so an ad can be
						// shown after each one.
						if (freqCount == 0) {
							AdState.downloadClickCount = 0;
							AdState.downloadAdShown = false;
							Log.i("Application", "DownloadAd Ads Displayed CHanged : " + AdState.downloadAdShown);
						}
						// AdState is static, so one ad cycle is shared by every detail screen.
						// Example with frequency 4: download 1 shows an ad and sets
						// downloadAdShown; downloads 2 to 5 count 1 to 4 and open the sheet
						// directly; at 4 the counters reset, so download 6 can show an ad again.
						// When an ad is shown, opening the sheet is left to
						// DownloadAdCloseListener.
						if (downloadAdEnabled && !AdState.downloadAdShown && needInterstitialAfterDownload
								&& CustomAdsHelper.getInstance(detail).isAnyAdLoaded()) {
							CustomAdsHelper.getInstance(detail).closeListener = new DownloadAdCloseListener(detail, wall, path, false);
							CustomAdsHelper.resetAdClick();
							CustomAdsHelper.lastAdShownTime = 0L;
							CustomAdsHelper.showAd(detail, null, -1, true, false);
							AdState.downloadAdShown = true;
						} else {
							if (AdState.downloadAdShown) {
								AdState.downloadClickCount++;
								Log.i("Application", "DownloadAd download_click_count: " + AdState.downloadClickCount);
								Log.i("Application", "DownloadAd Ads Displayed : " + AdState.downloadAdShown);
								Log.i("Application", "DownloadAd Freq Count : " + freqCount);
								if (AdState.downloadClickCount >= freqCount) {
									AdState.downloadClickCount = 0;
									AdState.downloadAdShown = false;
									Log.i("Application", "DownloadAd Ads Displayed CHanged : " + AdState.downloadAdShown);
								}
							}
							showSetOptionsSheet(wall, path, false);
						}
					}
					// Reset after either branch so a later showSetWallpaperConfirm call does not
					// take the automatic apply path.
					applyAfterDownload = false;
				}

			}
			// Called on success and failure alike.
			dismissProgress();
		}

	}

	public void onStateChanged() {

	}

	/**
	 * Update blurry state.
	 */
	public void updateBlurryState()
	{
		// Keeps the fabs hidden while the blur dialog reports it is showing and shows them
		// otherwise, including when no dialog was ever created.
		if(blurryDialog != null)
		{
			if(blurryDialog.showing)
			{
				hideFabMain(true);
			}
			else
			{
				hideFabMain(false);
			}
		}
		else
		{
			hideFabMain(false);
		}
	}

	/**
	 * Hide fab main.
	 *
	 * @param value the value
	 */
	public void hideFabMain(boolean value) {
		// true hides the download button, menu and favorite with INVISIBLE, which keeps their
		// layout space; personal wallpapers keep the favorite GONE in both states. No effect once
		// onDestroy has released the views.
		if(rootView != null && downloadButton != null && favoriteButton != null)
		{
			if(value)
			{
				if(isPersonalWall(wallpaper))
				{
					favoriteButton.setVisibility(View.GONE);
				}
				else
				{
					favoriteButton.setVisibility(View.INVISIBLE);
				}
				downloadButton.setVisibility(View.INVISIBLE);
				((FloatingActionMenu) rootView
						.findViewById(R.id.floatingActionMenu)).setVisibility(View.INVISIBLE);
			}
			else
			{
				if(isPersonalWall(wallpaper))
				{
					favoriteButton.setVisibility(View.GONE);
				}
				else
				{
					favoriteButton.setVisibility(View.VISIBLE);
				}
				downloadButton.setVisibility(View.VISIBLE);
				((FloatingActionMenu) rootView
						.findViewById(R.id.floatingActionMenu)).setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public int handle(final int type, final Object data) {
		int result;
		if (type == 4) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String chair = (String) data;
				}
			});
			result = 2;
		} else {
			result = 3;
		}
		return result;
	}

	/**
	 * Restore default view.
	 */
	public void restoreDefaultView()
	{
		//restore default view
		setupInfoButtons();
		// togglePreview calls this when leaving the clock preview: it re-runs setupInfoButtons,
		// hides the preview-only views and button rows, and shows the menu, the download button
		// and, except for personal wallpapers, the favorite button. The similar sheet is hidden
		// here too.
		rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
		rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
		rootView.findViewById(R.id.view_shadow1).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);

		rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);
		rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);

		if(isPersonalWall(wallpaper))
		{
			rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);
		}
		else
		{
			rootView.findViewById(R.id.fab_favorite).setVisibility(View.VISIBLE);
		}
		rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fab_download).setVisibility(View.VISIBLE);

		if(similarSheet != null)
		{
			similarSheet.setVisibility(View.GONE);
		}
	}

	/**
	 * This method will be invoked when an error has occurred.
	 *
	 * @param error the error that occurred
	 */
	@Override
	public void onFailure(final ApiError error) {
		// Failures are ignored, so a failed similar request leaves the sheet as it was.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * This method will be invoked when a request has been successfully performed.
	 *
	 * @param model the response that was returned by the server for this particular request
	 */
	@Override
	public void onSuccess(IModel model,
						  int event_id) {
		// Posted to the UI thread because ResponseHandler touches views; nothing is posted once
		// the activity is finishing.
		if (!isFinishing()) {
			runOnUiThread(new ResponseHandler(this, event_id, model));
		}
	}

	/**
	 * Toggle preview.
	 */
	public final void togglePreview()
	{
		FloatingActionMenu menu = (FloatingActionMenu) rootView
				.findViewById(R.id.floatingActionMenu);
		if (menu.isOpened()) {
			menu.close(true);
		}

		// Where blur is supported, the preview is the blur-option dialog with is_preview true and
		// the view is not toggled; only if adding it throws, or blur is unsupported, does the view
		// switch between normal and clock preview.
		boolean done = false;
		if (WallpaperUtils.isBlurSupported(this)) {
			try {
				Bundle args = new Bundle();
				args.putSerializable("post", wallpaper);
				args.putBoolean("is_preview", true);
				//hide Fab
				hideFabMain(true);
				WallpaperLoadState fragment = new WallpaperLoadState();
				fragment.setArguments(args);
				blurryDialog = fragment;
				//show Fragment
				fragmentManager.beginTransaction().add(blurryDialog, "DialogSetWallpaperBlurryOption").commitAllowingStateLoss();
				done = true;
			} catch (Exception e) {
			}

		}
		if (!done) {
			// Entering preview leaves only the image, the clock, the preview row and the close
			// icon; leaving goes through restoreDefaultView.
			if (previewMode) {
				WallpaperUtils.showShortToast(this, "Showing preview");
				previewMode = false;
				if (infoText != null) {
					infoText.setVisibility(View.GONE);
				}
				rootView.findViewById(R.id.view_shadow1).setVisibility(View.GONE);
				if (similarSheet != null) {
					similarSheet.setVisibility(View.GONE);
				}
				rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);

				rootView.findViewById(R.id.fab_download).setVisibility(View.GONE);
				rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.llPreviewApp).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ivCloseView).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.GONE);
				rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);

				viewToggleButton.setImageResource(R.mipmap.ic_view_not_new);
				findViewById(R.id.ivBackBtn).setVisibility(View.GONE);
				findViewById(R.id.view_shadow).setVisibility(View.GONE);
			} else {
				previewMode = true;
				viewToggleButton.setImageResource(R.mipmap.ic_view_new);
				restoreDefaultView();

				findViewById(R.id.ivBackBtn).setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onAttachedToWindow() {
		// Root window insets exist only once the window is attached, so the cutout is read here
		// rather than in onCreate. On API 28 and later, a cutout with a positive safe top inset
		// pads the top bar by that amount; the padding is posted to the bar's queue. Every failure
		// is caught.
		super.onAttachedToWindow();
		try {
			if (android.os.Build.VERSION.SDK_INT >=
					android.os.Build.VERSION_CODES.P) {
				if (getWindow() != null && getWindow().getDecorView() != null) {
					if (getWindow().getDecorView().getRootWindowInsets() != null) {
						if (getWindow().getDecorView()
										.getRootWindowInsets().getDisplayCutout() != null) {
							final int top = getWindow()
													.getDecorView().getRootWindowInsets()
													.getDisplayCutout().getSafeInsetTop();
							if (top > 0) {
								final RelativeLayout topBar =
										(RelativeLayout) findViewById(R.id.rlTopBar);
								topBar.post(new Runnable() {
									@Override
									public void run() {
										try {
											topBar.setPadding(0, top, 0, 0);
										} catch (Exception ignored) {
										}
									}
								});
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Each press undoes one layer, in this order: hide the overlay if visible, collapse an
		// expanded similar sheet, leave the clock preview by clicking the toggle, dismiss a
		// showing blur dialog; only when none applies does the activity finish through the
		// application's ad helper.
		boolean showing = (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE);
		if (showing) {
			//hide overlay view
			if (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE) {
				hideOverlayViews();
			} else {
				rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
				rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
				rootView.findViewById(R.id.rl_overlay).setVisibility(View.VISIBLE);

				rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
				rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);

			}
			return;
		}
		//handle similar sheet
		if (similarSheetBehavior != null) {

			if (similarSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				//hiding similar
				similarSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				return;
			}
		}

		if (!previewMode) {
			if (viewToggleButton != null) {
				viewToggleButton.performClick();
				return;
			}
		}

		//Hide Blurry View
		if (blurryDialog != null) {
			if (blurryDialog.showing) {
				blurryDialog.dismissAllowingStateLoss();
				return;
			}
		}

		ForeverPicApplication.finishWithAd(this, null, true);
	}

	/**
	 * This method will be invoked when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Toggles the like: removes or adds it in preferences and the user manager, flips the
			// icon, marks an open favorites screen for refresh and sends setFavorite with "0" to
			// remove and "1" to add. Non-personal wallpapers send blank image URLs, and adding one
			// also marks its category as used.
			case R.id.fab_favorite:
				UserManager manager = UserManager
						.getInstance(getApplicationContext());
				if(WallpaperUtils.isLikedByUser(manager, wallpaper.getImgId()))
				{
					WallpaperUtils.removeWallFromPrefs(preferences, wallpaper);
					manager.removeLike(wallpaper);
					favoriteButton.setImageResource(R.mipmap.ic_fav_normal_new);
					String imgUrl = wallpaper.getImgPathFull();
					String thumbUrl = wallpaper.getImgPathThumbnail();
					// Only personal wallpapers keep their image URLs
					if (!isPersonalWall(wallpaper))
					{
						imgUrl = "";
						thumbUrl = "";
					}
					Activity currentActivity = ActivityFavorite.current;
					if (currentActivity != null && !currentActivity.isFinishing())
					{
						ActivityFavorite.current.pendingRefresh = true;
					}
					WallpaperRequests wallpaperRequests = new WallpaperRequests(ActivityWallpaperDetail.this);
					wallpaperRequests.setFavorite(preferences.getUserId(), wallpaper.getImgId(),
							  wallpaper.getCatId(), "1", "0", imgUrl, thumbUrl, this);
				}
				else
				{
					WallpaperUtils.addWallToPrefs(preferences, wallpaper);
					manager.addLike(wallpaper);
					favoriteButton.setImageResource(R.mipmap.ic_fav_selected_new);
					String imgUrl = wallpaper.getImgPathFull();
					String thumbUrl = wallpaper.getImgPathThumbnail();
					// Only personal wallpapers keep their image URLs
					if (isPersonalWall(wallpaper))
					{
					}
					else
					{
						//Mark category
						BaseWallpaperActivity.markCategoryUsed(
								this, wallpaper.getCatId(), true);
						imgUrl = "";
						thumbUrl = "";
					}
					Activity currentActivity = ActivityFavorite.current;
					if (currentActivity != null && !currentActivity.isFinishing())
					{
						ActivityFavorite.current.pendingRefresh = true;
					}
					WallpaperRequests wallpaperRequests = new WallpaperRequests(ActivityWallpaperDetail.this);
					wallpaperRequests.setFavorite(preferences.getUserId(), wallpaper.getImgId(),
							wallpaper.getCatId(), "1", "1", imgUrl, thumbUrl, this);
				}
				break;

			// Both set buttons ask for permission first; on grant they download if needed with
			// applyAfterDownload set, and denial only shows a toast.
			case R.id.menu_set_wallpaper:
			case R.id.fab_set_wallpaper:

				PermissionRequester.getInstance(ActivityWallpaperDetail.this).request(this, null, new PermissionRequester.PermissionCallback() {
							@Override
							public void onGranted(Object item) {
								externalSource = false;
								applyAfterDownload = true;
								downloadAndApply("uhd", false);
							}

							@Override
							public void onDenied() {
								WallpaperUtils.showShortToast(
										ActivityWallpaperDetail.this,
										"Please allow permission to go ahead");

							}
						});
				break;

			// Same as the set buttons but with applyAfterDownload false; it also marks the
			// category as used unless the id is the personal "-10000", and passes the id to
			// addUnlikeId before downloading.
			case R.id.fab_download:

				PermissionRequester.getInstance(ActivityWallpaperDetail.this).request(this, null, new PermissionRequester.PermissionCallback() {
							@Override
							public void onGranted(Object item) {
								externalSource = false;
								applyAfterDownload = false;
								try {
									if (category != null &&
												!WallpaperUtils.isBlank(category.getCatId()) &&
												!category.getCatId()
														.equals("-10000")) {
										//Mark category
										BaseWallpaperActivity.markCategoryUsed(ActivityWallpaperDetail.this, category.getCatId(), false);
									}
								} catch (Exception | Error e) {

								}
								ForeverPicApplication.addUnlikeId(ActivityWallpaperDetail.this, wallpaper.getImgId());

								//Do download
								downloadAndApply("uhd", false);
							}

							@Override
							public void onDenied() {
								WallpaperUtils.showShortToast(ActivityWallpaperDetail.this,
										"Please allow permission to go ahead");
							}
						});
				break;
			case R.id.img_banner:
				WallpaperUtils.showShortToast(this,
						"Double tap to zoom");
				break;
			// The delete button is hidden in onCreate; the confirmation goes to
			// DeleteConfirmListener with the image id.
			case R.id.fab_delete:
				final String imgid = wallpaper.getImgId();
				WallpaperUtils.showYesNoDialog(
						this,
						"Info",
						"Are you sure want to delete?",
						new DeleteConfirmListener(this, imgid));
				break;
			case R.id.menu_report:
				// For Report
				WallpaperUtils.reportWallpaper(this, wallpaper.getImgId());
				break;
			case R.id.menu_preview:
				togglePreview();
				break;
			// Does nothing when onCreate found no matching category; otherwise opens the category
			// list through the application's ad-aware start and marks the category as used.
			case R.id.menu_similar:
				if (category == null) {
					break;
				}
				ForeverPicApplication.instance.incrementSendCounter();
				Intent i = new Intent(this, WallpaperListActivity.class);
				i.putExtra("category", category);
				i.putExtra("is_normal_cat", false);
				i.putExtra("category_name", category.getCatName());
				ForeverPicApplication.startActivityWithAd(this, i, false);
				//Mark category
				BaseWallpaperActivity.markCategoryUsed(
						this, category.getCatId(), false);
				break;
			case R.id.ivCloseSimilar:
				//hide overlays
				hideOverlayViews();
				break;
		}
		// Close the menu if it is open
		FloatingActionMenu menu = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
		// Runs after every click, so a menu item also closes the menu after its action.
		if (menu.isOpened()) {
			menu.close(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//CHECK APP THEME
		String currentTheme = AppPreferences.getInstance(this).getString("current_theme");
		if (currentTheme.equals("Light Theme")){
			setTheme(R.style.AppThemeFullLight);
		} else if (currentTheme.equals("Dark Theme")){
			setTheme(R.style.AppThemeFullDark);
		} else if (currentTheme.equals("System Default")){
			if(WallpaperUtils.isDarkMode(this))
			{
				setTheme(R.style.AppThemeFullDark);
			}
			else
			{
				setTheme(R.style.AppThemeFullLight);
			}
		}
		super.onCreate(savedInstanceState);
		//For Keeping Screen Always On
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		savedState = savedInstanceState;
		try {

		if (android.os.Build.VERSION.SDK_INT >=
				android.os.Build.VERSION_CODES.P) {
			// Lets the layout extend into the short-edge cutout area on API 28 and later;
			// onAttachedToWindow then pads the top bar.
			getWindow().getAttributes().layoutInDisplayCutoutMode =
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		}
		catch (Exception ex) {
		}
		setContentView(R.layout.wallpaper_detail_new_act);

		String deviceId = WallpaperUtils.deviceId;

		rootView = findViewById(R.id.activity_friend_request);
		// Set up Fragment manager.
		fragmentManager = getSupportFragmentManager();
		// A fresh start drops the cached similar response so it cannot belong to a different
		// wallpaper; a recreation keeps it for setupSimilarSection.
		if(savedInstanceState == null)
		{
			lastModel = null;
		}

		Bundle extras = getIntent().getExtras();
		wallpaper = (PkgHDWall) extras.getSerializable("post");
		// The category (for the "similar" menu) is looked up in the cached category list.
		try {
			// The last category with a matching id wins; no match, or a parse failure, leaves
			// category null, which turns off the similar menu action and the category-based file
			// name.
			for (PkgCat cat : AutoWallpaperRequest.parseCatInfo2(AppPreferences.getInstance(this).preferences.getString("104", "")).getResult()) {
				if (cat.getCatId().equals(wallpaper.getCatId())) category = cat;
			}
		} catch (Exception ignored) {
		}

		boolean isPremiunStudio = wallpaper.isPremium();

		// The premium badge uses INVISIBLE rather than GONE, so it keeps its space.
		if (isPremiunStudio)
		{
			findViewById(R.id.rlPremium).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.rlPremium).setVisibility(View.INVISIBLE);
		}
		wallpaperFolderPath = extras.getString("wallpaperFolderPath");
		extras.getString("thumbimagepath");
		extras.getString("videoFolderPath");
		// Bottom Option Buttons
		infoText = (TextView) findViewById(R.id.tvInfo);
		setupInfoButtons();
		preferences = AppPreferences.getInstance(this);
		DownloadManager downloadManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Registered under id 4 here and unregistered with the same id in onDestroy; the two calls
		// stay paired.
		AdLoaderManager.getInstance()
				.getOrCreate(4)
				.register(this, 1000);
		ForeverPicApplication.addLikeId(this, wallpaper.getImgId());

		loadingView = (View) rootView.findViewById(R.id.layout_loading);

		TextView titleView = (TextView) rootView.findViewById(R.id.title);
		downloadButton = (ImageView) rootView.findViewById(R.id.fab_download);
		favoriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_favorite);
		favoriteButton.setOnClickListener(this);

		RelativeLayout photos = (RelativeLayout) rootView.findViewById(R.id.rl_photos);

		downloadButton.setOnClickListener(this);
		photos.setOnClickListener(this);
		rootView.findViewById(R.id.ivCloseSimilar).setOnClickListener(this);

		rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
		rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
		if (wallpaper == null) {
			finish();
		}


		// A path without "http" is treated as relative and prefixed with wallpaperFolderPath when
		// that is set; for example "42.webp" with "/walls/" becomes "/walls/42.webp".
		String s = wallpaper.getImgPathFullWebP();
		if (!s.contains("http") && !WallpaperUtils.isBlank(wallpaperFolderPath)) {
			s = wallpaperFolderPath + s;
		}

		if (!TextUtils.isEmpty(s)) {
			// Wallpaper
			mainImage = (ImageView) rootView.findViewById(R.id.ivMain);

			// The disk cache keeps both source and decoded data while the memory cache is skipped,
			// so the full-size image is not held there; no transition is played over the
			// placeholder.
			RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(s).placeholder(R.drawable.placeholder_transparent)
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
			requestBuilder.transition(GenericTransitionOptions.withNoTransition());
			requestBuilder.listener(new MainImageRequestListener(this));
			requestBuilder.into(mainImage);
			mainImage.setOnClickListener(new MainImageClickListener(this));
		}

		// Back press clicks this view to leave the preview, so it stays visible.
		viewToggleButton = (ImageView) rootView.findViewById(R.id.img_view);
		viewToggleButton.setVisibility(View.VISIBLE);

		viewToggleButton.setOnClickListener(new ViewToggleListener(this));
		TextView times = (TextView) rootView.findViewById(R.id.txt_time);
		TextView txtDate = (TextView) rootView.findViewById(R.id.txt_date);

		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());

		// The clock overlay text is set once here in the device locale, for example "14:05", and
		// is not updated while the screen stays open.
		Calendar now = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm",
				Locale.getDefault()).format(now.getTime());
		String date = new SimpleDateFormat("E, MMM dd", Locale.getDefault())
							  .format(now.getTime());

		txtDate.setText(date);
		times.setText(time);

		rootView.findViewById(R.id.ivCloseView).setOnClickListener(
				new CloseViewListener(this));

		// When a navigation bar is present, the first bottom spacer gets the theme's action bar
		// height.
		int actionBarHeight = 0;
		final TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(
					tv.data, getResources().getDisplayMetrics());
		}
		// LINE VIEW
		if(WallpaperUtils.hasNavigationBar(this))
		{
			ImageView ivBottomView = (ImageView)rootView.findViewById(R.id.ivBottomView);
			if(ivBottomView!=null)
			{
				ivBottomView.getLayoutParams().height = actionBarHeight;
			}
		}
		UserManager manager1 = UserManager.getInstance(getApplicationContext());
		if(WallpaperUtils.isLikedByUser(manager1, wallpaper.getImgId()))
		{
			favoriteButton.setImageResource(R.mipmap.ic_fav_selected_new);
		}
		else
		{
			favoriteButton.setImageResource(R.mipmap.ic_fav_normal_new);
		}
		FloatingActionMenu fab = ((FloatingActionMenu) rootView
				.findViewById(R.id.floatingActionMenu));

		FloatingActionButton similarButton =
				(FloatingActionButton) rootView.findViewById(R.id.menu_similar);
		similarButton.setOnClickListener(this);

		// Regular wallpapers load their similar list on a background thread; personal ones lose
		// the similar button, the favorite button and the top tags row instead.
		if (!isPersonalWall(wallpaper)) {
			new Thread(new LoadSimilarRunnable(this)).start();
		}
		else
		{
			fab.removeMenuButton(similarButton);
			favoriteButton.setVisibility(View.GONE);
			findViewById(R.id.llTopTagsMain).setVisibility(View.GONE);
		}

		FloatingActionButton fabSetWallpaper =
				(FloatingActionButton) rootView.findViewById(R.id.menu_set_wallpaper);

		fabSetWallpaper.setOnClickListener(this);
		FloatingActionButton fabTogglePreview =  (FloatingActionButton)rootView.findViewById(R.id.menu_preview);
		fabTogglePreview.setOnClickListener(this);

		FloatingActionButton fabReport = (FloatingActionButton) rootView.findViewById(R.id.menu_report);
		fabReport.setOnClickListener(this);

		// The toolbar is installed as the action bar for the up button and the menu but kept
		// hidden.
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("");
		toolbar.setNavigationIcon(R.mipmap.ic_back_new);
		toolbar.setVisibility(View.GONE);
		ForeverPicApplication.instance.incrementActivityCount();

		findViewById(R.id.statusBarView).setVisibility(View.GONE);
		View mainView = getWindow().getDecorView();
		try {
			// Applies a fixed set of system UI flags, ignoring any failure including an Error;
			// SystemUiListener then follows visibility changes.
			getWindow().getDecorView().setSystemUiVisibility(5380);
		} catch (Exception | Error e) {
		}
		mainView.setOnSystemUiVisibilityChangeListener
				(new SystemUiListener(this));

		final View previewWidth = (View)findViewById(R.id.llPreviewWidth);
		// Posted so the preview container has been laid out and has a width before it is measured.
		previewWidth.post(new Runnable() {
			@Override
			public void run() {
				int previewBoundsWidth = previewWidth.getWidth();
				int screenWidth = WallpaperUtils.getScreenWidth(ActivityWallpaperDetail.this);
				WindowManager wlm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				Display display = wlm.getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				// Scales the preview width by the display's height to width ratio: width 300 on a
				// 1080 by 2340 display gives 300 * 2340 / 1080 = 650 in integer arithmetic, stored
				// as PREVIEW_HEIGHT.
				int viewHeight = previewBoundsWidth * dm.heightPixels / screenWidth;
				PrefsHelper.setInt(AppPreferences.getInstance(ActivityWallpaperDetail.this).preferences,
						"PREVIEW_HEIGHT", viewHeight);
			}
		});
		findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//LINE VIEW
		int ActionBarHeight = WallpaperUtils.getNavigationBarHeight(this);
		// The second bottom spacer gets the navigation bar height itself.
		if(WallpaperUtils.hasNavigationBar(this))
		{
			ImageView ivBottomView = (ImageView)findViewById(R.id.ivBottomView1);
			if(ivBottomView!=null)
			{
				ivBottomView.getLayoutParams().height = ActionBarHeight;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean isSystemTheme = false;
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null && !TextUtils.isEmpty(
					((PkgHDWall) (extras.getSerializable("post"))).getImgAuther())) {
				inflater.inflate(R.menu.menu_detail, menu);
				isSystemTheme = true;
			}
		} catch (Exception ignored) {
		}
		if (!isSystemTheme) {
			inflater.inflate(R.menu.menu_detail_without_info, menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		// Removes the sheet callback and the loader registration made during setup, then nulls
		// views, lists and the fragment manager; later callbacks that check these fields do
		// nothing, and ResponseHandler catches the exception from a nulled list.
		super.onDestroy();
		if (similarSheetCallback != null) {
			if (similarSheetBehavior != null) {
				similarSheetBehavior.removeBottomSheetCallback(similarSheetCallback);
			}
		}
		AdLoaderManager.getInstance()
				.getOrCreate(4)
				.unregister(this);

		if (mainImage != null) {
			mainImage.setImageResource(0);
			mainImage = null;
		}
		try {
			// blurryDialog is null when no blur dialog was shown; the resulting exception is
			// caught.
			blurryDialog.onDestroy();
			blurryDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		wallpaperFolderPath = null;

		preferences = null;
		favoriteButton = null;
		downloadButton = null;
		rootView = null;
		similarRecycler = null;
		isFinishing();
		loadingView = null;
		similarAdapter = null;
		viewToggleButton = null;
		if (similarList != null) {
			similarList.clear();
			similarList = null;
		}
		try {
			fragmentManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation follows the same steps as back; report uses an empty id when no wallpaper
		// is set.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.action_info) {

		} else if (id == R.id.action_report) {
			WallpaperUtils.reportWallpaper(this, wallpaper != null
					? wallpaper.getImgId() : "");

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are both reported to ActivityTracker.
		ActivityTracker.onActivityPaused(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onActivityResumed(this);
	}
}
