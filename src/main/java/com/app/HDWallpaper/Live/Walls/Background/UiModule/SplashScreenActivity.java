/*
 * Runs the launch screen. onCreate resets shared ad and tracker state, picks a splash image,
 * starts the ad SDKs and the consent flow, and registers on channel 3 so that handle receives
 * server actions. On action 3, handle may stop at a force update; otherwise it copies
 * server-provided ad ids and flags into preferences, makes sure categories are available, and may
 * route to the category preference or intro screen before starting the splash ad and its timeout.
 * proceedToNext is where each path ends: it opens the home screen only when readyToProceed and
 * categoriesLoaded are both true, and navigating keeps it from acting twice. While the activity is
 * paused, isPaused and pendingProceed hold back a loaded ad until onResume.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import ads.CustomAdsHelper;
import adstate.AdState;
import analytics.Analytics;
import app.prefs.PrefsHelper;
import app.ads.init.AdMobInitListener;
import app.ads.init.AdInitFallbackTask;
import app.ads.init.BaseWallpaperActivity;
import app.ads.init.FacebookInitListener;
import app.ads.init.FinishClickListener;
import app.ads.init.ProgressAnimationTask;
import app.ads.init.RestartClickListener;
import app.ads.init.SplashAdListener;
import app.ads.init.SplashModelCallback;
import app.ads.init.SplashRedirectTask;
import app.ads.init.SplashTimeoutTask;
import app.result.IntentResultContract;
import app.ads2.NativeAdManager;
import app.push.notify.ConsentManager;
import app.wallpaper.AdInitListener;
import app.wallpaper.CustomAlertDialog;
import app.wallpaper.ForceUpdateDialog;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;
import app.wallpaper.api.WallpaperRequests;
import callbacks.ConsentCallback;
import base.BaseActivity;
import handlers.AdLoaderManager;
import handlers.Handler2;
import json.JsonParser;
import mediation.IronSourceListener;
import network.ApiRequest;
import prefs.AppPreferences;
import tracking.ActivityTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements Handler2 so that the channel registered in onCreate can deliver action codes to
 * handle.
 */
public class SplashScreenActivity extends BaseActivity implements Handler2 {

	/**
	 * Set in onCreate and cleared at the start of onDestroy, so it points at a splash only while
	 * that splash is alive.
	 */
	public static SplashScreenActivity instance;
	public String updateLink;
	public ForceUpdateDialog updateDialog;
	public PowerManager.WakeLock wakeLock;

	public View skipLayout;
	public ConsentManager consentManager;
	/**
	 * Computed in onCreate from whether the stored user id is blank. log records events only while
	 * this is true.
	 */
	public static boolean noUserId;
	/**
	 * Starts true. proceedToNext opens home or shows the server dialog only while this is true.
	 */
	public boolean proceedAllowed = true;
	/**
	 * Set the moment proceedToNext commits to home or to the server dialog. Later calls then
	 * neither navigate again nor show an ad.
	 */
	public boolean navigating = false;
	/**
	 * Toggled by onPause and onResume. proceedToNext reads it to avoid showing an ad while the
	 * activity is not in front.
	 */
	public boolean isPaused = false;
	/**
	 * Set when an ad was ready during a pause. onResume clears it and calls proceedToNext once.
	 */
	public boolean pendingProceed = false;
	/**
	 * Ensures the loaded splash ad is requested for display at most once in this activity.
	 */
	public boolean adRequested = false;
	public AppPreferences prefs;
	/**
	 * True after handle launched the category preference or intro screen. proceedToNext does
	 * nothing while it is set.
	 */
	public boolean routed = false;
	/**
	 * Created together with the activity. It runs the delayed timeoutRunnable and the task posted
	 * after the intro returns.
	 */
	public Handler handler = new Handler();
	public ObjectAnimator progressAnimator;
	public ProgressBar splashProgress;

	public TextView almostThereView;
	/**
	 * Registered in a field initializer because AndroidX requires registerForActivityResult before
	 * the activity is started. Results from MainIntroActivity arrive in SplashStarter.
	 */
	public ActivityResultLauncher<Intent> introLauncher = registerForActivityResult(new IntentResultContract(), new SplashStarter(this));

	/**
	 * Result callback for the intro screen. RESULT_OK posts a SplashStartTask unless the splash is
	 * finishing. Any other result, including a null one, finishes the splash.
	 */
	public static class SplashStarter implements ActivityResultCallback<ActivityResult> {
		public final SplashScreenActivity screen;

		public SplashStarter(SplashScreenActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onActivityResult(ActivityResult result) {
			if (result != null && result.getResultCode() == Activity.RESULT_OK) {
				if (!screen.isFinishing()) {
					screen.handler.post(new SplashStartTask(this));
				}
			} else {
				screen.finish();
			}
		}
	}

	/**
	 * Set true by handle when the cached category response holds both result and top category
	 * lists. Otherwise it stays false while a network request, answered through
	 * SplashModelCallback, is made.
	 */
	public boolean categoriesLoaded;
	/**
	 * Set by the skip click, by handle when no splash ad is needed, and by proceedToNext itself in
	 * the paused case. Together with categoriesLoaded it lets proceedToNext go home.
	 */
	public boolean readyToProceed = false;
	/**
	 * Makes the timeout body run at most once, even if the runnable is posted again.
	 */
	public boolean timeoutHandled = false;
	/**
	 * Posted by handle with the skip delay. It first removes any other pending copy and stops the
	 * progress animation through cancelTimeout, then hands off to SplashTimeoutTask on the UI
	 * thread. The analytics call is wrapped so a logging failure cannot stop the hand-off.
	 */
	public Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			Log.i("Splash Screen", "Splash Screen :::: AdsTimeOut Skip");
			if (!SplashScreenActivity.this.isFinishing()) {
				cancelTimeout();
				if (timeoutHandled) {
					return;
				}
				timeoutHandled = true;
				try {
					Log.i("IronSource", "IronSource Splash TimeOut Called");
					Log.i("IronSource", "SDKx Splash TimeOut Called");
					Analytics.logEvent("Splash_Ad_New", "Action", "TimeOut");
				} catch (Exception e) {
				}
				runOnUiThread(new SplashTimeoutTask(SplashScreenActivity.this));
			}
		}
	};

	/**
	 * Writes fixed starting values for the intro's temporary settings keys. apply writes
	 * asynchronously. onCreate calls this on a background thread, and any failure is swallowed.
	 */
	public static void resetIntroDefaults(Context context) {
		try {
			SharedPreferences sharedPref = AppPreferences.getInstance(context).preferences;
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("bordersizelockscreen_temp_intro", 50);
			editor.putInt("bordersize_temp_intro", 35);
			editor.putInt("imagevisibilitylocked_temp_intro", 50);
			editor.putInt("cyclespeed_temp_intro", 17);
			editor.putInt("radiusbottom_temp_intro", 50);
			editor.putInt("radiustop_temp_intro", 50);
			editor.putBoolean("enablenotch_temp_intro", false);
			editor.putInt("selected_color_temp_intro", 0);
			editor.putInt("notchfullnessbottom_temp_intro", 82);
			editor.putInt("notchradiusbottom_temp_intro", 50);
			editor.putInt("notchheight_temp_intro", 80);
			editor.putInt("notchwidth_temp_intro", 158);
			editor.putInt("imagevisibilityunlocked_temp_intro", 100);
			editor.putInt("imagedesaturationunlocked_temp_intro", 0);
			editor.putInt("notchradiustop_temp_intro", 28);
			editor.putInt("imagedesaturationlocked_temp_intro", 0);
			editor.putBoolean("enableimage_temp_intro", true);
			editor.apply();
		} catch (Exception e) {
		}
	}

	/**
	 * Logs an analytics event only when a user context exists and no user id was stored at launch.
	 * A second event records network availability. The per-name flag is saved with commit, so each
	 * name is logged once while that flag remains in preferences.
	 */
	public static void log(String name, String value) {
		try {
			if (ForeverPicApplication.instance == null || !noUserId) {
				return;
			}
			AppPreferences prefs = AppPreferences.getInstance(ForeverPicApplication.instance);
			String key = "splash_api__" + name;
			if (!prefs.preferences.getBoolean(key, false)) {
				Analytics.logEvent("Splash_Screen", name, value);
				StringBuilder sb = new StringBuilder();
				sb.append("Network_").append(name);
				Analytics.logEvent("Splash_Screen", sb.toString(), "" + WallpaperUtils.isNetworkAvailable(ForeverPicApplication.instance));
				prefs.preferences.edit().putBoolean(key, true).commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * If Audience Network is not yet initialized, starts it with FacebookInitListener, which
	 * continues from its callback. Otherwise it goes straight to SplashRedirectTask on the UI
	 * thread.
	 */
	public static void onAdSdksReady(SplashScreenActivity activity) {
		Log.i("FBSdk", "FBSdk ::::::: FBSdk ::: Started");
		if (!AudienceNetworkAds.isInitialized(activity.getApplicationContext())) {
			AudienceNetworkAds.buildInitSettings(activity.getApplicationContext())
					.withInitListener(new FacebookInitListener(activity)).initialize();
		} else {
			Log.i("FBSdk", "FBSdk ::::::: FBSdk ::: Already onInitialized");
			activity.runOnUiThread(new SplashRedirectTask(activity));
		}
	}

	/**
	 * Uses the server's force-update text. A failure anywhere in the user/extra chain leaves the
	 * message empty, and a blank message falls back to a sentence built around the app title
	 * string.
	 */
	public final String getForceUpdateMessage() {
		String msg = "";
		try {
			String tempmsg = UserManager.getInstance(this.getApplicationContext()).user.getExtra().getForce_update_msg();
			msg = tempmsg;
		} catch (Exception e) {
		}
		if (WallpaperUtils.isBlank(msg)) {
			StringBuilder sb = new StringBuilder();
			sb.append("There is a new Update of ");
			sb.append(this.getResources().getString(R.string.splash_title_name));
			sb.append(" available on the Store. Please update to continue using the application.");
			msg = sb.toString();
		}
		return msg;
	}

	/**
	 * Loads the image through Glide from a file Uri, with every disk cache strategy enabled and
	 * the memory cache skipped. Each launch therefore decodes from Glide's disk cache or from the
	 * file, not from an in-memory copy.
	 */
	public final void loadSplashImage(File target, ImageView view) {
		long f = target.length();
		Uri urix = Uri.fromFile(target);

		Glide.with(this).load(urix).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(view);
	}

	/**
	 * Central gate for leaving the splash; it may be called many times from timeouts, ad
	 * callbacks, skip and resume. routed means another screen was already launched from handle,
	 * so nothing is done here.
	 */
	public final void proceedToNext() {
		if (this.routed) {
			return;
		}
		// Reads the flags once so that both branches decide on the same values.
		boolean ready = this.readyToProceed;
		boolean catsReady = this.categoriesLoaded;
		boolean hasUser = this.proceedAllowed;
		// Both flags true opens home. With categories loaded but readyToProceed false, the else
		// branch may show an ad instead. With categories not loaded, nothing happens.
		if (ready && catsReady) {
			if (hasUser && !this.navigating) {
				this.navigating = true;
				// With no user loaded, a non-cancelable dialog appears whose OK finishes the
				// splash. navigating stays true, so later calls cannot retry.
				if (UserManager.getInstance(this).user != null) {
					Context context = getApplicationContext();
					if (ActivityTracker.instance == null) {
						ActivityTracker.instance = new ActivityTracker(context);
					}
					// Clears the tracker listener and the cached ad objects before leaving, so the
					// home screen starts without splash ad state.
					ActivityTracker.instance.listener = null;
					CustomAdsHelper.clearObjects();
					Intent intent2 = new Intent(this, ActivityHome.class);
					// Extras are forwarded through getIntentExtras, which may turn a push bundle
					// into a single "post" entry.
					if (getIntent() != null && getIntent().getExtras() != null) {
						intent2.putExtras(this.getIntentExtras());
					}
					this.startActivity(intent2);
					this.finish();
				} else {
					CustomAlertDialog dialog = new CustomAlertDialog(this);
					dialog.setTitleText("Server under development");
					dialog.setMessageText("Server under development. Please try again later.");
					dialog.setButton(-1, "OK", new FinishClickListener(SplashScreenActivity.this));
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setView(null);
					dialog.show();
				}
			}
		} else if (catsReady && !this.navigating) {
			Log.i("admob onAdLoaded",
					"isPaused : " + this.isPaused);
			if (CustomAdsHelper.getInstance(this).isAnyAdLoaded() && !this.adRequested) {
				this.adRequested = true;
				// When paused, no ad is shown. Both flags are set so that onResume's proceedToNext
				// takes the first branch. Trace: paused gives pendingProceed and readyToProceed
				// true; onResume then finds ready and catsReady true and goes home.
				if (this.isPaused) {
					this.pendingProceed = true;
					this.readyToProceed = true;
					Log.i("admob onAdLoaded", "Avoid to Show Ads");
				} else {
					// The skip layout is shown before the ad so the user can leave through the
					// skip click. A missing view is swallowed, and the ad still shows.
					try {
						skipLayout.setVisibility(View.VISIBLE);
						fadeIn(skipLayout, 500);
					} catch (Exception e) {
					}
					CustomAdsHelper.getInstance(this).showLoadedAd(this);
				}
			}
		}
	}

	/**
	 * Tries to open an already-installed app named by the update link instead of sending the user
	 * to the store. It returns true only after starting that app and finishing the splash.
	 */
	public final boolean launchUpdateApp() {
		if (WallpaperUtils.isBlank(this.updateLink)) {
			return false;
		}
		String installedAppPackage = "";
		try {
			// Extracts the package from a store link. For "...details?id=a.b.c&hl=x", splitting on
			// "id=" gives "a.b.c&hl=x", and cutting at "&" gives "a.b.c".
			if (this.updateLink.contains("details?id=")) {
				String idPart = this.updateLink.split("id=")[1];
				installedAppPackage = idPart.split("&")[0];
			}
		} catch (Exception e) {
		}
		if (WallpaperUtils.isBlank(installedAppPackage)) {
			// Fallback: takes the second "##" field of the server's new-app details. For example,
			// "Name##a.b.c" yields "a.b.c".
			try {
				String info = UserManager.getInstance(this).user.getExtra().getNew_app_details_for_force_update();
				installedAppPackage = info.split("##")[1];
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Returns false when no package was found, when the package is this app itself, or when it
		// is not installed. showForceUpdateDialog then shows its dialog.
		if (WallpaperUtils.isBlank(installedAppPackage) || installedAppPackage.equals(getPackageName()) ||
				!WallpaperUtils.isPackageInstalled(installedAppPackage, this)) {
			return false;
		}
		// Any failure starting the launch intent returns false, and the splash stays open.
		try {
			startActivity(getPackageManager().getLaunchIntentForPackage(installedAppPackage));
			finish();
			return true;
		} catch (Exception e3) {
			return false;
		}
	}

	/**
	 * Stops both the pending timeout and the progress animation. Each step is guarded, so it can
	 * be called repeatedly and from onDestroy.
	 */
	public final void cancelTimeout() {
		Log.i("IronSource", "IronSource Splash RemoveHandler");
		try {
			Handler handler1 = this.handler;
			if (handler1 != null && this.timeoutRunnable != null) {
				handler1.removeCallbacks(this.timeoutRunnable);
			}
		} catch (Exception e) {
		}
		try {
			ObjectAnimator animator = this.progressAnimator;
			if (animator != null) {
				animator.cancel();
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * True means the force-update path took over, either by opening the installed app or by
	 * showing a blocking dialog, and handle stops its flow. False, including any Exception or
	 * Error, lets the splash continue normally.
	 */
	public final boolean showForceUpdateDialog() {
		try {
			// A failure leaves updateLink as it was; a blank value returns false below.
			String str = UserManager.getInstance(this.getApplicationContext()).user.getExtra().getUpdate_redirect_link();
			this.updateLink = str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (WallpaperUtils.isBlank(this.updateLink)) {
				return false;
			}
			if (!launchUpdateApp()) {
				String forceUpdateMessage = getForceUpdateMessage();
				// The update button dismisses and finishes only if openStoreLink reports success.
				// Otherwise the dialog stays. The second button always dismisses and finishes.
				updateDialog = new ForceUpdateDialog(this, forceUpdateMessage, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (BaseWallpaperActivity.openStoreLink(SplashScreenActivity.this,
								SplashScreenActivity.this.updateLink)) {
							SplashScreenActivity.this.updateDialog.dismiss();
							SplashScreenActivity.this.finish();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SplashScreenActivity.this.updateDialog.dismiss();
						SplashScreenActivity.this.finish();
					}
				});
				updateDialog.setCancelable(false);
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.show();
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} catch (Error er) {
			er.printStackTrace();
			return false;
		}
	}


	/**
	 * Animates alpha to 1 over the given milliseconds and sets VISIBLE when the animation ends,
	 * unless the activity is finishing. If starting the animation throws, alpha is set to 1
	 * directly.
	 */
	public final void fadeIn(final View view, int duration) {
		try {
			if (isFinishing()) {
				return;
			}
			view.animate().setDuration(duration).alpha(1.0f)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (SplashScreenActivity.this.isFinishing()) {
								return;
							}
							try {
								view.setVisibility(View.VISIBLE);
							} catch (Exception e) {
							} catch (Error e2) {
							}
						}
					});
		} catch (Exception e) {
			if (view != null) {
				view.setAlpha(1.0f);
			}
		} catch (Error er) {
			if (view != null) {
				view.setAlpha(1.0f);
			}
		}
	}

	/**
	 * Action 3 runs the post-user splash flow and action 8 refreshes the user; both post work to
	 * the UI thread and return 2. Any other action returns 3.
	 */
	@Override
	public int handle(int action, Object data) {
		switch (action) {
			case 3:
				// Runs on the UI thread because it reads views, starts activities and posts to
				// handler.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SplashScreenActivity.this.isFinishing()) {
							return;
						}
						try {
							FlurryAgent.setUserId(SplashScreenActivity.this.prefs.getUserId());
						} catch (Exception | Error e) {
						}
						// Force update needs all three: the server flag on, the installed version
						// code lower than the server's, and need-to-force equal to "1". Example:
						// installed 40, server 42 and "1" shows the dialog. A parse failure is
						// caught, and the flow continues without an update.
						boolean forceUpdate = false;
						try {
							if (UserManager.getInstance(SplashScreenActivity.this.getApplicationContext())
									.user.getExtra().isForceUpdateOnSplash()) {
								int currentVersion = Integer.parseInt(WallpaperUtils.getVersionCode(SplashScreenActivity.this));
								int latestVersion = Integer.parseInt(UserManager.getInstance(SplashScreenActivity.this.getApplicationContext())
										.user.getExtra().getVersionCode());
								if (currentVersion < latestVersion) {
									if (!TextUtils.isEmpty(UserManager.getInstance(SplashScreenActivity.this.getApplicationContext())
											.user.getExtra().getNeedToForceUpdate())) {
										if (UserManager.getInstance(SplashScreenActivity.this).user.getExtra()
												.getNeedToForceUpdate().equals("1")) {
											forceUpdate = SplashScreenActivity.this.showForceUpdateDialog();
										}
									}
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						// When forceUpdate is true, nothing below runs. No ad loads, no routing
						// happens, and the splash waits on the dialog.
						if (!forceUpdate) {
							UserInfoModel userData;
							try {
								// Each value is copied in its own try, so a missing one does not
								// stop the rest.
								int fourkResize = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user.getExtra().getFourk_resize();
								SplashScreenActivity.this.prefs.preferences.edit().putInt("fourk_resize_bitmap", fourkResize).commit();
							} catch (Exception e) {
							}
							try {

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								boolean preNotiDownloadEnable = userData.getExtra().isPreNotiDownloadEnable();
								SplashScreenActivity.this.prefs.preferences.edit().putBoolean("pre_noti_download_enable", preNotiDownloadEnable).commit();
							} catch (Exception e) {
							}
							// Ad IDs and Ads Placement
							try {
								// This is one try block. The first failing getter skips every
								// remaining copy, while keys already written keep their new
								// values. Some stored keys differ from their getter names, for
								// example getAdmob_native_id_new goes to admob_native_id_multiple.
								// splash_ads_type_new is read back below as the splash ad order.
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								String admobBannerId = userData.getExtra().getAdmob_banner_id();
								SplashScreenActivity.this.prefs.putString("admob_banner_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdxDirectBannerId();
								SplashScreenActivity.this.prefs.putString("adx_direct_banner_id", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdxRectangleBannerId();
								SplashScreenActivity.this.prefs.putString("adx_rectangle_banner_id", admobBannerId);


								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getGoogle_intro_banner_id();
								SplashScreenActivity.this.prefs.putString("google_intro_banner_id", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdxRectangleBannerId1();
								SplashScreenActivity.this.prefs.putString("adx_rectangle_banner_id1", admobBannerId);


								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmob_interstitial_id();
								SplashScreenActivity.this.prefs.putString("admob_interstitial_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								String applovinInterstitialId = userData.getExtra().getApplovin_interstitial_id();
								SplashScreenActivity.this.prefs.putString("applovin_interstitial_id", applovinInterstitialId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								String applovinBannerId = userData.getExtra().getApplovin_banner_id();
								SplashScreenActivity.this.prefs.putString("applovin_banner_id", applovinBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmob_interstitial_id_multiple();
								SplashScreenActivity.this.prefs.putString("admob_interstitial_id_multiple", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmanager_interstitial_id();
								SplashScreenActivity.this.prefs.putString("admanager_interstitial_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmob_native_id();
								SplashScreenActivity.this.prefs.putString("admob_native_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmanager_native_id();
								SplashScreenActivity.this.prefs.putString("admanager_native_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmob_rewarded_id();
								SplashScreenActivity.this.prefs.putString("admob_rewarded_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getFb_native_id();
								SplashScreenActivity.this.prefs.putString("fb_native_id", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmobSplash_ad_id();
								SplashScreenActivity.this.prefs.putString("admob_splash_ads_id", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getMopubInterstitialSplashId();
								SplashScreenActivity.this.prefs.putString("mopub_splash_ads_id", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getSdxInterstitialDownloadID();
								SplashScreenActivity.this.prefs.putString("sdx_Interstitial_Download_ID", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getDisableTabs();
								SplashScreenActivity.this.prefs.putString("disable_tabs", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getSplashAdSequence();
								SplashScreenActivity.this.prefs.putString("splash_ads_type", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdx_rewarded_id();
								SplashScreenActivity.this.prefs.putString("adx_rewarded_id", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getSplashAdSequenceNew();
								SplashScreenActivity.this.prefs.putString("splash_ads_type_new", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getInterstitialAdSequence();
								SplashScreenActivity.this.prefs.putString("interstitial_ads_type", admobBannerId);

								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAdmob_native_id_new();
								SplashScreenActivity.this.prefs.putString("admob_native_id_multiple", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getCustom_ads();
								SplashScreenActivity.this.prefs.putString("custom_ads", admobBannerId);
								userData = UserManager.getInstance(SplashScreenActivity.this.getApplication()).user;
								admobBannerId = userData.getExtra().getAds_on_backpress();
								SplashScreenActivity.this.prefs.putString("ads_on_backpress", admobBannerId);
							} catch (Exception e45) {
							}

							if (!SplashScreenActivity.this.isFinishing()) {
								ForeverPicApplication.fourKResizeState = -1;
								UserManager umgr = UserManager.getInstance(SplashScreenActivity.this.getApplicationContext());
								// catAvail is true only when the cached response parses to a
								// PkgCatInfoModel with non-empty result and top category lists. A
								// parse failure counts as unavailable.
								boolean catAvail = false;
								if (umgr != null && umgr.user != null) {
									String catData = umgr.user.getCatResponse();
									if (!WallpaperUtils.isBlank(catData)) {
										try {
											AutoWallpaperRequest apiRequest = new AutoWallpaperRequest();
											IModel info = apiRequest.parseResponse(catData);
											if (info != null && info instanceof PkgCatInfoModel) {
												PkgCatInfoModel catinfo = (PkgCatInfoModel) info;
												if (catinfo.getResult() != null && catinfo.getResult().size() > 0) {
													if (catinfo.getTop_cat() != null && catinfo.getTop_cat().size() > 0) {
														catAvail = true;
													}
												}
											}
										} catch (Exception ex) {
										}
									}
								}
								if (catAvail) {
									SplashScreenActivity.this.categoriesLoaded = true;
								} else {
									AppPreferences.getInstance(SplashScreenActivity.this);
									// Fetches categories with request type 104, with
									// SplashModelCallback as listener. categoriesLoaded stays
									// false here, so proceedToNext cannot go home until it is set
									// elsewhere.
									WallpaperRequests apiRequest2 = new WallpaperRequests(SplashScreenActivity.this);
									apiRequest2.listener = new SplashModelCallback(SplashScreenActivity.this);
									ApiRequest categoryRequest = new AutoWallpaperRequest(apiRequest2.context, "https://api.example/wallpaper/api/v1/get_category_with_img_new.php", apiRequest2);
									categoryRequest.requestType = 104;
									categoryRequest.execute();
								}
							}

							if (!SplashScreenActivity.this.isFinishing()) {
								try {
									// When the server turns off the intro page, it is marked shown
									// so the routing below skips MainIntroActivity.
									if (!UserManager.getInstance(SplashScreenActivity.this.getApplication()).user.getExtra().getShow_intro_page()) {
										SplashScreenActivity.this.prefs.putString("intro_page_shown", "1");
									}
								} catch (Exception e) {
								}
								// Cleared before routing so that only the choice made below can
								// block proceedToNext.
								SplashScreenActivity.this.routed = false;
								boolean ok = false;
								try {
									ok = ForeverPicApplication.instance.getExtras().isNeedToShowCatPref();
								} catch (Exception e) {
								}
								// The category preference screen opens only when the server flag
								// is true and the stored counter is not 1. Trace: flag false
								// forces a to 1 and skips it; flag true with the default -1 opens
								// it.
								int a = SplashScreenActivity.this.prefs.preferences.getInt("category_preference_called", -1);
								if (!ok) {
									a = 1;
								}
								String introPageShown = SplashScreenActivity.this.prefs.getString("intro_page_shown");
								if (a != 1) {
									Intent intent3 = new Intent(SplashScreenActivity.this, CategoryPreferenceActivity.class);
									if (SplashScreenActivity.this.getIntent() != null && SplashScreenActivity.this.getIntent().getExtras() != null) {
										intent3.putExtras(SplashScreenActivity.this.getIntentExtras());
									}
									SplashScreenActivity.this.startActivity(intent3);
									SplashScreenActivity.this.routed = true;
								} else if (WallpaperUtils.isBlank(introPageShown) ||
										introPageShown.equals("0")) {
									Intent intent4 = new Intent(SplashScreenActivity.this, MainIntroActivity.class);
									SplashScreenActivity.this.introLauncher.launch(intent4, null);
									SplashScreenActivity.this.routed = true;
								}
								// This still runs after routing to another screen. routed only
								// blocks proceedToNext, so the splash ad can load meanwhile.
								if (!SplashScreenActivity.this.isFinishing()) {
									// Non-store builds, builds with ads disabled, and a server
									// adSplash of "0" skip the splash ad and mark ready at once.
									// The return ends the whole runnable.
									if (!WallpaperUtils.isStoreVersion(SplashScreenActivity.this.getApplicationContext())) {
										SplashScreenActivity.this.readyToProceed = true;
										SplashScreenActivity.this.proceedToNext();
									} else {
										try {
											if (!ForeverPicApplication.isAdEnabled()) {
												SplashScreenActivity.this.readyToProceed = true;
												SplashScreenActivity.this.proceedToNext();
												return;
											}
										} catch (Exception e34) {
											e34.printStackTrace();
										}
										try {
											if (UserManager.getInstance(SplashScreenActivity.this.getApplication()).user.getExtra().getAdSplash().equalsIgnoreCase("0")) {
												SplashScreenActivity.this.readyToProceed = true;
												SplashScreenActivity.this.proceedToNext();
												return;
											}
										} catch (Exception e45) {
											e45.printStackTrace();
										}

										// Sets the listener before loadAd so that results reach
										// SplashAdListener. The ad order comes from
										// splash_ads_type_new, stored above.
										CustomAdsHelper.getInstance(SplashScreenActivity.this).listener = new SplashAdListener(SplashScreenActivity.this);
										CustomAdsHelper.getInstance(SplashScreenActivity.this).adsTypeList = SplashScreenActivity.this.prefs.getString("splash_ads_type_new");
										CustomAdsHelper.getInstance(SplashScreenActivity.this).loadAd(SplashScreenActivity.this);

										if (!SplashScreenActivity.this.isFinishing()) {


											boolean z = false;
											try {
												z = ForeverPicApplication.instance.getExtras().isNeedToLoadNativeAdsInSplash();
											} catch (Exception e5) {
											}
											// Native ads are preloaded only when the server extras
											// ask for it. A failure reading the flag means no
											// preload.
											if (z) {
												NativeAdManager.loadAds();
											}
										}

										// Skip time in milliseconds, the unit postDelayed uses
										// below. It defaults to 5000 when the extras cannot be
										// read.
										int skip;
										try {
											skip = ForeverPicApplication.instance.getExtras().getSplashAdsSkipTime();
										} catch (Exception ex) {
											ex.printStackTrace();
											skip = 5000;
										}

										// Cancels any earlier timeout and animation, so only one
										// countdown is pending. The progress task receives the
										// same duration as the timeout.
										cancelTimeout();
										try {
											splashProgress.setVisibility(View.VISIBLE);
											splashProgress.post(new ProgressAnimationTask(SplashScreenActivity.this, skip));
										} catch (Exception e6) {
										}
										Log.i("IronSource", "IronSource Splash TimeOut started");
										// If nothing has moved the splash on within skip
										// milliseconds, timeoutRunnable fires and ends the wait
										// through SplashTimeoutTask.
										SplashScreenActivity.this.handler.postDelayed(SplashScreenActivity.this.timeoutRunnable, skip);
									}
								}
							}
						}
					}
				});
				return 2;
			case 8:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Refreshes the stored user on the UI thread.
						UserManager umgr = UserManager.getInstance(SplashScreenActivity.this.getApplicationContext());
						WallpaperUtils.getDeviceId();
						umgr.refreshUser();
					}
				});
				return 2;
			default:
				return 3;
		}
	}

	/**
	 * On API 28 and later, pads the skip layout's top by the display cutout's safe inset so it
	 * sits below the cutout. The padding is posted to the view's queue. Missing insets leave it
	 * unchanged.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			if (Build.VERSION.SDK_INT >= 28) {
				if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null) {
					if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
						final int topInset = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
						if (topInset > 0) {
							final LinearLayout llSkip = findViewById(R.id.llSkip);
							llSkip.post(new Runnable() {
								@Override
								public void run() {
									try {
										llSkip.setPadding(0, topInset, 0, 0);
									} catch (Exception e) {
									}
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the back press before handing it to the dispatcher.
	 */
	@Override
	public void onBackPressed() {
		Analytics.logEvent("Splash_Ad_New", "Action", "OnBackPress");
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when the window is created.
		setTheme(R.style.AppThemeDarkMode);
		super.onCreate(savedInstanceState);
		ActivityHome.adsShown = false;
		instance = this;
		WallpaperUtils.applySystemUiTheme(this);
		ForeverPicApplication.launchFlag = false;
		BaseWallpaperActivity.batteryPromptShown = false;
		getWindow().addFlags(128);
		// Cached directory paths are cleared, then rebuilt by the two getters.
		WallpaperUtils.externalDirPath = null;
		WallpaperUtils.cacheDirPath = null;
		WallpaperUtils.getInternalCacheDirPath();
		WallpaperUtils.getExternalFilesPath();
		try {
			// A partial wake lock without timeout, held until onDestroy releases it. If acquiring
			// fails, the failure is printed and startup continues.
			wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "4K Wallpapers:PARTIAL WAKE LOCK");
			wakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Renames a legacy folder on external storage to the current app folder name. Only
			// after a successful rename is a media scan requested.
			File oldFile = new File(Environment.getExternalStorageDirectory(), "4EverPics");
			if (oldFile.exists()) {
				File newFile = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appFolderName);
				if (oldFile.renameTo(newFile)) {
					if (ForeverPicApplication.instance != null) {
						WallpaperUtils.scanMediaFile(ForeverPicApplication.instance, newFile.getAbsolutePath());
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		WallpaperUtils.migrateOldFiles();
		prefs = AppPreferences.getInstance(this);
		// Each default is written only when the stored value is blank, so user choices survive.
		if (WallpaperUtils.isBlank(prefs.getString("current_theme"))) {
			prefs.putString("current_theme", "Light Theme");
		}
		if (WallpaperUtils.isBlank(prefs.getString("notification_enable_daily_wallpaper"))) {
			prefs.putString("notification_enable_daily_wallpaper", "1");
		}
		if (WallpaperUtils.isBlank(prefs.getString("notification_enable_newly_wallpaper"))) {
			prefs.putString("notification_enable_newly_wallpaper", "1");
		}
		String id = WallpaperUtils.deviceId;
		// Uses the system resource config_showNavigationBar when it exists. Otherwise it assumes a
		// navigation bar unless the device reports a permanent menu key or has key code 4.
		boolean hasNav = true;
		Resources res = getResources();
		int id2 = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id2 > 0) {
			hasNav = res.getBoolean(id2);
		} else {
			boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
			if (hasMenuKey || hasBackKey) {
				hasNav = false;
			}
		}
		if (hasNav) {
			int realHeight = WallpaperUtils.getRealScreenHeight(this);
			DisplayMetrics dm = new DisplayMetrics();
			// The navigation bar height is the real screen height minus the usable height.
			// Example: 2400 real and 2280 usable stores 120. A difference of 20 or less stores 0,
			// yet HasNavigationbar stays true above 10, so 15 stores 0 with the flag true.
			int navHeight = realHeight - getResources().getDisplayMetrics().heightPixels;
			boolean proceed = navHeight > 10;
			if (navHeight > 20) {
				PrefsHelper.setInt(prefs.preferences, "NavigationbarHeight", navHeight);
			} else {
				PrefsHelper.setInt(prefs.preferences, "NavigationbarHeight", 0);
			}
			int realWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
			// Screen size is stored only for plausible portrait values, with width above 50 and
			// height above 100 and greater than width.
			if (realWidth > 50 && realHeight > 100 && realHeight > realWidth) {
				PrefsHelper.setInt(prefs.preferences, "PRE_SCREEN_HEIGHT", realHeight);
				PrefsHelper.setInt(prefs.preferences, "PRE_SCREEN_WIDTH", realWidth);
			}
			hasNav = proceed;
		}
		prefs.preferences.edit().putBoolean("HasNavigationbar", hasNav).commit();
		// Clears shared ad state left by an earlier session, but only when an AdState instance
		// exists.
		if (AdState.instance != null) {
			AdState.active = false;
			AdState.counter = 0;
			AdState.completed = false;
			AdState.pending = false;
			AdState.instance = null;
		}

		CustomAdsHelper.clearObjects();
		noUserId = WallpaperUtils.isBlank(prefs.getUserId());
		ForeverPicApplication.fourKResizeState = -1;
		// Resets the native ad manager's type, initialized flag and cached counters, then makes
		// sure an instance exists.
		NativeAdManager nativeAdManager = NativeAdManager.instance;
		if (nativeAdManager != null) {
			nativeAdManager.adsType = 0;
			nativeAdManager.initialized = false;
		}
		NativeAdManager.frequencyCountCache = -1;
		NativeAdManager.showCountCache = -1;
		Context ctx = getApplicationContext();
		if (NativeAdManager.instance == null) {
			NativeAdManager.instance = new NativeAdManager(ctx);
		}
		// Drops any earlier tracker and its interstitial listener, then creates a fresh one. The
		// same listener cleanup repeats on the new instance.
		if (ActivityTracker.instance != null) {
			try {
				IronSource.removeInterstitialListener();
			} catch (Exception | Error er) {
			}
			try {
				if (ActivityTracker.instance != null) {
					ActivityTracker.instance.listener = null;
				}
			} catch (Exception | Error er2) {
			}
			ActivityTracker.instance = null;
		}
		Context ctx2 = getApplicationContext();
		if (ActivityTracker.instance == null) {
			ActivityTracker.instance = new ActivityTracker(ctx2);
		}
		try {
			IronSource.removeInterstitialListener();
		} catch (Exception | Error er) {
		}
		try {
			if (ActivityTracker.instance != null) {
				ActivityTracker.instance.listener = null;
			}
		} catch (Exception | Error er2) {
		}

		// The "almost there" view starts visible but fully transparent, so it can be faded in
		// later without a layout change.
		setContentView(R.layout.splash_act);
		splashProgress = findViewById(R.id.pbSplash);
		almostThereView = findViewById(R.id.tvAlmostThere);
		almostThereView.setVisibility(View.VISIBLE);
		almostThereView.setAlpha(0f);
		Context appContext = getApplicationContext();
		// Initializes Audience Network with AdInitListener only if no earlier launch already did.
		if (!AudienceNetworkAds.isInitialized(appContext)) {
			AudienceNetworkAds.buildInitSettings(appContext)
					.withInitListener(new AdInitListener()).initialize();
		}
		// On the first launch of each day (MM/dd/yyyy), and when no date is stored, clearAll runs
		// and today's date is saved.
		String prevDate = prefs.getString("LAST_APP_OPEN_DATE");
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		String currentDate = sdf.format(calendar.getTime());
		if (WallpaperUtils.isBlank(prevDate)) {
			prefs.clearAll();
			prefs.putString("LAST_APP_OPEN_DATE", currentDate);
		} else if (!currentDate.equals(prevDate)) {
			prefs.clearAll();
			prefs.putString("LAST_APP_OPEN_DATE", currentDate);
		}
		// An event image overrides the normal splash. The first listed file's name, up to its
		// first dot, is read as dd-MM-yyyy. An empty name, or a date before today, deletes the
		// events folder and clears splash_msg. An unparsable name or a current date shows the
		// message and the image.
		ImageView imgSplash = (ImageView) findViewById(R.id.img);
		String dir = WallpaperUtils.getEventsDirPath();
		File folder = new File(dir);
		boolean l = false;
		if (folder.isDirectory() && folder.list().length > 0) {
			try {
				File f = folder.listFiles()[0];
				String fileDate = f.getName();
				if (f.getName().contains(".")) {
					fileDate = f.getName().substring(0, f.getName().indexOf("."));
				}
				Calendar c = Calendar.getInstance();
				Date date = c.getTime();
				String todaysDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
				System.out.println("Today : " + todaysDate);
				boolean formateDate = false;
				if (TextUtils.isEmpty(fileDate)) {
					formateDate = true;
				} else {
					SimpleDateFormat sdfx = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date eventDate = sdfx.parse(fileDate);
						Date todayDate = sdfx.parse(todaysDate);
						if (todayDate.after(eventDate)) {
							formateDate = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (formateDate) {
					try {
						WallpaperUtils.deleteRecursively(new File(WallpaperUtils.getEventsDirPath()));
					} catch (Exception e4) {
						e4.printStackTrace();
					}
					prefs.putString("splash_msg", "");
					try {
						if (f.exists()) {
							f.delete();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} else {
					try {
						showSplashMessage(f.getName());
						loadSplashImage(f, imgSplash);
					} catch (Exception ex) {
					}
					l = true;
				}
			} catch (Exception e) {
			}
		}
		// Fallback splash: if the "splash" path is a directory, its first file is used; otherwise
		// the path itself. If nothing exists, the bundled image is shown.
		if (!l) {
			String file = WallpaperUtils.getSplashDirPath() + "/" + "splash";
			try {
				File temp = new File(WallpaperUtils.getSplashDirPath() + "/" + "splash");
				if (temp.isDirectory()) {
					file = temp.listFiles()[0].getAbsolutePath();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			File tmpFile = new File(file);
			if (tmpFile.exists()) {
				loadSplashImage(tmpFile, imgSplash);
			} else {
				imgSplash.setImageResource(R.mipmap.ic_splash_new2);
			}
		}

		// Registers for channel 3 so handle receives user and data actions. It is unregistered
		// in onDestroy.
		AdLoaderManager.getInstance().getOrCreate(3).register(this, 1000);
		Log.i("ISSdk", "ISSdk ::::::: ISSdk ::: Started");
		// Starts IronSource for interstitials, with IronSourceListener receiving its callbacks.
		IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", new IronSourceListener(this), IronSource.AD_UNIT.INTERSTITIAL);

		// When online, ads start after consent. If ads may be requested, MobileAds starts with
		// AdMobInitListener; otherwise consent is requested through ConsentCallback. An exception
		// falls back to AdInitFallbackTask.
		if (WallpaperUtils.isNetworkAvailable(this)) {
			try {
				Log.i("ConsentMsg", "ConsentMsg::::: Called");
				Context appContext2 = getApplicationContext();
				if (ConsentManager.instance == null) {
					ConsentManager.instance = new ConsentManager(appContext2);
				}
				consentManager = ConsentManager.instance;
				Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + consentManager.canRequestAds());
				if (consentManager.canRequestAds()) {
					if (!isFinishing()) {
						Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
						MobileAds.initialize(this, new AdMobInitListener(SplashScreenActivity.this));
						Analytics.logEvent("ConsentManager", "Action", "CanRequestAdsDirect");
					}
				} else {
					Analytics.logEvent("ConsentManager", "Action", "CanNotRequestAdsDirect");
					consentManager.requestConsent(this, new ConsentCallback(this, 1));
				}
			} catch (Exception ex) {
				if (!isFinishing()) {
					runOnUiThread(new AdInitFallbackTask(this));
				}
			}
		} else {
			// When offline, nothing ad-related starts. Only the non-cancelable retry dialog with
			// RestartClickListener is shown.
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setTitleText("Internet error");
			dialog.setMessageText("Please connect with your internet or wifi and Click on 'RE-TRY'");
			dialog.setButton(-1, "RE-TRY", new RestartClickListener(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setView(null);
			dialog.show();
		}

		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		// Shows "v" plus the version name, or "v1.0" if reading it fails.
		String version = "1.0";
		try {
			version = WallpaperUtils.getVersionName(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("v").append(version);
		tvVersion.setText(sb.toString());
		skipLayout = findViewById(R.id.llSkip);
		// Skip marks the splash ready, but proceedToNext still waits for categoriesLoaded before
		// going home.
		skipLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readyToProceed = true;
				proceedToNext();
			}
		});

		try {
			// Writes the intro defaults off the main thread. Failures are swallowed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						resetIntroDefaults(SplashScreenActivity.this);
					} catch (Exception ex) {
					}
				}
			}).start();
		} catch (Exception ex) {
		}

	}

	/**
	 * Cancels the timeout so that it cannot fire after destroy. It also releases the wake lock,
	 * swallowing a failure if it was never acquired, and unregisters the channel 3 registration
	 * made in onCreate.
	 */
	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
		cancelTimeout();
		try {
			wakeLock.release();
		} catch (Exception ex) {
		}
		AdLoaderManager.getInstance().getOrCreate(3).unregister(this);
	}

	/**
	 * Marks the pause before anything else, so a concurrent proceedToNext defers its ad.
	 */
	@Override
	public void onPause() {
		isPaused = true;
		ActivityTracker.onActivityPaused(this);
		super.onPause();
	}

	/**
	 * Replays a proceed deferred during the pause. Because readyToProceed was set too, this
	 * usually goes home.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		ActivityTracker.onActivityResumed(this);
		if (pendingProceed) {
			pendingProceed = false;
			proceedToNext();
		}
	}

	/**
	 * splash_msg holds the text followed by "_" and the event file name. With "Hello_x.jpg" and
	 * file "x.jpg", "Hello" is shown. A message without the file name is cleared.
	 */
	public final void showSplashMessage(String fileName) {
		String msg = prefs.getString("splash_msg");
		if (!TextUtils.isEmpty(msg)) {
			if (msg.contains(fileName)) {
				msg = msg.replaceAll("_" + fileName, "");
				TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
				if (!WallpaperUtils.isBlank(msg)) {
					tvMsg.setText(msg);
					tvMsg.setVisibility(View.VISIBLE);
					return;
				} else {
					tvMsg.setVisibility(View.GONE);
					return;
				}
			}
			prefs.putString("splash_msg", "");
		}
	}

	/**
	 * For push launches (google.message_id present) that carry img_details JSON, returns a new
	 * bundle with only "post", set to the first parsed item. In every other case, including a
	 * parse failure, the original extras are returned.
	 */
	public final Bundle getIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || !bundle.containsKey("google.message_id")) {
			return bundle;
		}
		String postInfo = bundle.getString("img_details", "");
		if (WallpaperUtils.isBlank(postInfo)) {
			return bundle;
		}
		PkgHDWallInfoModel infoModel = new PkgHDWallInfoModel();
		try {
			PkgHDWall hdpost = (PkgHDWall) JsonParser.getInstance().fromJson(postInfo, PkgHDWallInfoModel.class).getData().get(0);
			Bundle newBundle = new Bundle();
			newBundle.putSerializable("post", hdpost);
			return newBundle;
		} catch (Exception e) {
			e.printStackTrace();
			return bundle;
		}
	}

}
