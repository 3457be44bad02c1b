/*
 * Base for the app's screens, built on the banner-ad activity. It adds a reusable progress dialog,
 * theme selection from a stored preference, a battery-optimization prompt, store-link opening, and
 * static helpers that keep id lists in AppPreferences. The dialog is reached through a weak
 * activity reference that is set in onCreate and cleared in onDestroy, so the dialog helpers do
 * nothing outside that window. The battery prompt holds its callback in a field until
 * onActivityResult delivers the result for request 103. The id lists are stored as single-quoted
 * ids joined by commas, such as 'a','b'.
 */
package app.ads.init;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.wallpaper.CustomAlertDialog;
import app.wallpaper.WallpaperUtils;
import prefs.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseWallpaperActivity extends BannerAds {
	public ProgressDialog progressDialog;
	public WeakReference<Activity> activityRef;
	public ProgressBar progressBar;
	public TextView messageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityRef = new WeakReference<>(this);
	}

	/**
	 * Builds the dialog only on the first call and keeps it in progressDialog; later calls just
	 * reshow it if it is hidden.
	 */
	public void showProgress(String message) {
		if (activityRef != null && activityRef.get() != null) {
			if (progressDialog == null) {
				ProgressDialog dialog = new ProgressDialog(activityRef.get());
				try {
					// A failure of this first show is ignored and setup carries on; the show call
					// at the end displays the dialog once its content is in place.
					dialog.show();
				} catch (Exception ex) {
				}
				dialog.setCancelable(false);
				dialog.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.progressdialog);
				TextView msg = (TextView) dialog.findViewById(R.id.txt_msg);
				msg.setVisibility(View.GONE);
				progressDialog = dialog;
				progressBar = dialog.findViewById(R.id.circularProgressbar);
				if (progressBar != null) {
					// The bar starts at 0 out of 100, with the secondary progress at the maximum.
					progressBar.setProgress(0);
					progressBar.setSecondaryProgress(100);
					progressBar.setMax(100);
				}
				progressDialog.show();
			} else if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	/**
	 * Switches the shared dialog from the spinner view to the download view, rebinds progressBar
	 * and messageView to that layout, and resets progress to 0 of 100. If showProgress created no
	 * dialog, for example after onDestroy, the null access throws and is caught here.
	 */
	public void showDownloadProgress(String message) {
		try {
			showProgress(message);
			progressDialog.findViewById(R.id.progress).setVisibility(View.GONE);
			progressDialog.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
			progressBar = progressDialog.findViewById(R.id.circularProgressbar);
			messageView = progressDialog.findViewById(R.id.tv);
			if (progressBar != null) {
				progressBar.setProgress(0);
				progressBar.setSecondaryProgress(100);
				progressBar.setMax(100);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

  /**
   * Dismisses without discarding the dialog, so a later showProgress shows the same instance
   * again.
   */
  public void dismissProgress() {
	  if (activityRef != null && activityRef.get() != null) {
		  if (progressDialog != null && progressDialog.isShowing()) {
			  progressDialog.dismiss();
		  }
	  }
  }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing activityRef turns showProgress and dismissProgress into no-ops from here on,
		// and dropping the view fields releases the destroyed window's views.
		messageView = null;
		progressDialog = null;
		activityRef = null;
		progressBar = null;
	}

	/**
	 * Picks the style from the stored current_theme value; any value other than the three listed
	 * leaves the theme unchanged. setTheme only affects views inflated after the call.
	 */
	public void applyTheme() {
		AppPreferences prefs = AppPreferences.getInstance(this);
		String current = prefs.getString("current_theme");
		if (current.equals("Light Theme")) {
			setTheme(R.style.AppThemeWhiteMode);
		} else if (current.equals("Dark Theme")) {
			setTheme(R.style.AppThemeDarkMode);
		} else if (current.equals("System Default")) {
			setTheme(WallpaperUtils.isDarkMode(this) ? R.style.AppThemeDarkMode
					: R.style.AppThemeWhiteMode);
		}
	}

	/**
	 * Static, so every instance shares it. When it is set, the next request-103 result skips the
	 * callback and clears the flag instead.
	 */
	public static boolean batteryPromptShown;
	public BatteryCallback batteryCallback;
	public PowerManager powerManager;

	public void checkBatteryOptimization(BatteryCallback callback) {
		if (powerManager == null) {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		}
		// True means the app is already exempt from battery optimization, and this value, not its
		// opposite, is what callbacks receive.
		boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
		// The prompt appears only when the application's extras ask for it and the app is not yet
		// exempt; in every other case the callback fires at once with the current status.
		if (ForeverPicApplication.instance.getExtras().needToShowBatteryOptimizeDialog()) {
			if (!isIgnoringBatteryOptimizations) {
				// not ignoring battery optimization
				batteryCallback = callback;
				CustomAlertDialog customAlertDialog = new CustomAlertDialog(activityRef.get());
				customAlertDialog.setTitle("Battery Optimization");
				customAlertDialog.setMessage("Please allow Battery Optimization Permission to Improve performance of '4K Wallpaper', You need to WhiteList this application.");
				DialogInterface.OnClickListener positiveClickListener = new ConfirmClickListener(this);
				DialogInterface.OnClickListener negativeOnClickListener = new DismissCallbackListener(this, callback);
				customAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveClickListener);
				customAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", negativeOnClickListener);
				customAlertDialog.setOnCancelListener(new CancelCallbackListener(this, callback));
				customAlertDialog.setView(null);
				customAlertDialog.show();
			} else {
				callback.onBatteryResult(isIgnoringBatteryOptimizations);
			}
		} else {
			callback.onBatteryResult(isIgnoringBatteryOptimizations);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// powerManager is already set whenever batteryCallback is, because
		// checkBatteryOptimization fetches it before storing the callback. The status is read
		// again rather than taken from the result code, and the callback is cleared so it fires
		// only once.
		if (requestCode == 103) {
			if (batteryCallback != null && !batteryPromptShown) {
				boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
				batteryCallback.onBatteryResult(isIgnoringBatteryOptimizations);
				batteryCallback = null;
			} else {
				batteryPromptShown = false;
			}
		}
	}

	public interface BatteryCallback {
		void onBatteryResult(boolean isOptimized);
	}

	/**
	 * Returns true only when the store app was launched directly, or when the url was handled as a
	 * plain web link, even if both of those launch attempts failed. The store web-page fallback
	 * returns false even when it opens.
	 */
	public static boolean openStoreLink(Context context, String url) {
		String packageName = context.getPackageName();
		if (!WallpaperUtils.isBlank(url)) {
			// Everything after the first id= is taken as the package name, e.g. details?id=abc
			// gives abc. If the url holds a second id=, only the text up to it is kept.
			String[] splited = url.split("id=");
			if (splited.length > 1)
				packageName = splited[1];
			else {
				// A url without id= is opened as a web link, preferring the named browser package
				// when it is installed and retrying with no package if that launch throws. A blank
				// url skips this and looks up this app's own package.
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (WallpaperUtils.isPackageInstalled("com.android.chrome", context))
						browserIntent.setPackage("com.android.chrome");
					context.startActivity(browserIntent);
					return true;
				} catch (Exception ex) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					} catch (Exception ee) {
						ee.printStackTrace();
						return true;
					}
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		boolean successed = false;
		// Only the resolver from the com.android.vending package is launched, with an explicit
		// component so no chooser appears. A failure on one entry is logged and the loop moves on.
		for (final ResolveInfo info : infos) {
			try {
				if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
					final ActivityInfo activity = info.activityInfo;
					final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					intent.setComponent(name);
					context.startActivity(intent);
					// it worked, no need to continue
					successed = true;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!successed) {
			// fall back to the Play Store web page
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successed;
	}

	/**
	 * Appends the id in quotes unless it is already present. The quotes make the contains check
	 * exact, so adding 1 to '12' gives '12','1' rather than counting as a duplicate.
	 */
	public static void addCategoryId(Context context, String catId) {
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		if (appPreferences.getCategoryIds().equalsIgnoreCase("")) {
			appPreferences.setCategoryIds("'" + catId + "'");
		} else {
			if (!appPreferences.getCategoryIds().contains("'" + catId + "'")) {
				appPreferences.setCategoryIds(appPreferences.getCategoryIds() + ",'" + catId + "'");
			}
		}
	}

	/**
	 * Records the id in the used-category list the same way addCategoryId does. It then rewrites
	 * USED_CAT_IDS1 as a most-recent-first list, removing the id wherever it sits and putting it
	 * at the front. For example, '3','5','7' with id 5 becomes '5','3','7', and with id 3 it stays
	 * '3','5','7'.
	 */
	public static void markCategoryUsed(Context context, String catId, boolean reload) {
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		if (appPreferences.getUsedCategoryIds().equalsIgnoreCase("")) {
			appPreferences.setUsedCategoryIds("'" + catId + "'");
		} else if (!appPreferences.getUsedCategoryIds().contains("'" + catId + "'")) {
			appPreferences.setUsedCategoryIds(appPreferences.getUsedCategoryIds() + ",'" + catId + "'");
		}

		String usedCatId = "'" + catId + "'";
		String oldIds = appPreferences.getUsedCatIds1();
		boolean emptyOldIds = WallpaperUtils.isBlank(oldIds);
		if (!emptyOldIds) {
			// The start and end cases drop the id together with its comma. A middle id leaves a
			// double comma that the next step collapses, e.g. '3',,'7' becomes '3','7'. A list
			// holding only this id becomes empty.
			if (oldIds.contains(usedCatId)) {
				if (oldIds.startsWith(usedCatId + ",")) {
					oldIds = oldIds.replaceAll(usedCatId + ",", "");
				} else if (oldIds.endsWith("," + usedCatId)) {
					oldIds = oldIds.replaceAll("," + usedCatId, "");
				} else {
					oldIds = oldIds.replaceAll(usedCatId, "");
				}
				oldIds = oldIds.replaceAll(",,", ",");
			}
		}
		// An empty or bare-comma remainder is not appended, so the result is just the quoted id.
		if (!WallpaperUtils.isBlank(oldIds) && !oldIds.equals(",")) {
			usedCatId += "," + oldIds;
		}
		try {
			// Strips a trailing comma, which appears when the remaining old list itself ended in
			// one.
			if (!WallpaperUtils.isBlank(usedCatId) && usedCatId.endsWith(",") && usedCatId.length() > 0 && usedCatId.charAt(usedCatId.length() - 1) == ',') {
				usedCatId = usedCatId.substring(0, usedCatId.length() - 1);
			}
		} catch (Exception ex) {
		}
		if (!WallpaperUtils.isBlank(usedCatId) && usedCatId.startsWith(",")) {
			usedCatId = usedCatId.replaceAll(",", "");
		}
		appPreferences.preferences.edit().putString("USED_CAT_IDS1", usedCatId).commit();
		// When reload is set, the application's send counter is incremented after the list is
		// saved.
		if (reload)
			ForeverPicApplication.instance.incrementSendCounter();
	}

	/**
	 * Same quoted, comma-joined pattern as addCategoryId, written directly to the
	 * AUTO_WALLPAPER_CHANGER_IMG_IDS key.
	 */
	public static void addAutoWallpaperId(Context context, String imgId) {
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		if (appPreferences.getAutoWallpaperIds().equalsIgnoreCase("")) {
			appPreferences.preferences.edit().putString("AUTO_WALLPAPER_CHANGER_IMG_IDS", "'" + imgId + "'").commit();
		} else {
			if (!appPreferences.getAutoWallpaperIds().contains("'" + imgId + "'")) {
				appPreferences.preferences.edit().putString("AUTO_WALLPAPER_CHANGER_IMG_IDS", appPreferences.getAutoWallpaperIds() + ",'" + imgId + "'").commit();
			}
		}
	}

	 /**
	  * Same pattern for the UNLOCK_ITEM_IDS key; an id already in the list is not added twice.
	  */
	 public static void addUnlockedItemId(Context context, String id) {
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		if (appPreferences.getUnlockedItemIds().equalsIgnoreCase("")) {
			appPreferences.preferences.edit().putString("UNLOCK_ITEM_IDS", "'" + id + "'").commit();
		} else {
			if (!appPreferences.getUnlockedItemIds().contains("'" + id + "'")) {
				appPreferences.preferences.edit().putString("UNLOCK_ITEM_IDS", appPreferences.getUnlockedItemIds() + ",'" + id + "'").commit();
			}
		}
	}
}
