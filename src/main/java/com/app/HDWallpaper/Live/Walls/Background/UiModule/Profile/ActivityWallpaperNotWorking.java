/*
 * Guides the user to exempt the app from battery optimization. onCreate hides the battery section
 * if the exemption is already held, and refreshBatteryButton then either disables the button or
 * arms it to request the exemption with code 1113. When that request returns, onActivityResult
 * checks PowerManager again: if the app is exempt, the button refreshes at once; otherwise a
 * progress dialog shows and the check repeats after 3000 ms on the application's main handler. The
 * inherited batteryPromptShown flag makes one returning result be ignored.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.ads.init.BaseWallpaperActivity;

import app.wallpaper.WallpaperUtils;

import tracking.ActivityTracker;

import java.lang.ref.WeakReference;

public class ActivityWallpaperNotWorking extends BaseWallpaperActivity {

	public Button disableButton;
	public static final int defaultRequestCode = 0;
	public PowerManager powerManager2;
	public ProgressDialog progressDialog2;
	/**
	 * Set in onCreate, and checked both before the dialog is shown and before the delayed task
	 * dismisses it.
	 */
	public WeakReference<Activity> activityRef2;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult", "onActivityResult : Step 1");

		if (requestCode == 1113) {
			// A set flag consumes this one result without rechecking, then clears itself.
			if (batteryPromptShown) {
				batteryPromptShown = false;
			} else {

				if (powerManager2.isIgnoringBatteryOptimizations(getPackageName())) {
					Log.i("onActivityResult", "onActivityResult : Step 6 Optimize ON");
					if (requestCode == 1113) {
						refreshBatteryButton();
					}
				} else {
					if (activityRef2 != null && activityRef2.get() != null) {
						progressDialog2 = new ProgressDialog(this, 3);

						progressDialog2.setMessage("Checking Option...");
						progressDialog2.setCancelable(false);
						progressDialog2.show();
					}

					// Check the battery setting again after a short delay
					ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (activityRef2 != null && activityRef2.get() != null) {
								if (progressDialog2 != null && progressDialog2.isShowing()) {
									progressDialog2.dismiss();
									progressDialog2 = null;
								}
							}
							if (requestCode == 1113) {
								refreshBatteryButton();
							}
						}
					}, 3000);


					Log.i("onActivityResult", "onActivityResult : Step 5 Optimize OFF");
				}
			}
		}
	}

	public final void refreshBatteryButton() {

		// When exempt, the button is disabled and its listener removed. Otherwise a click resets
		// batteryPromptShown and CustomAppOpenManager.skipNextShow before asking WallpaperUtils to
		// request the exemption with code 1113, the code onActivityResult matches.
		if (powerManager2.isIgnoringBatteryOptimizations(getPackageName())) {
			disableButton.setText("Battery Optimization Disabled");
			disableButton.setEnabled(false);
			disableButton.setOnClickListener(null);
			Log.i("onActivityResult", "onActivityResult : Step 5 Optimize ON");
		} else {

			Log.i("onActivityResult", "onActivityResult : Step 6 Optimize OFF");
			disableButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					batteryPromptShown = false;
					CustomAppOpenManager.skipNextShow = false;
					WallpaperUtils.requestBatteryOptimizationExemption(ActivityWallpaperNotWorking.this, 1113);
				}
			});

		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_not_working_act);
		disableButton = findViewById(R.id.btnDisableOptimization);
		this.activityRef2 = new WeakReference<>(this);
		WallpaperUtils.applySystemUiTheme(this);
		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		powerManager2 = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// If the app is already exempt, the whole battery section is hidden, though
		// refreshBatteryButton still updates the button inside it.
		if (powerManager2.isIgnoringBatteryOptimizations(getPackageName())) {
			findViewById(R.id.llBatteryOptimization).setVisibility(View.GONE);
		}
		refreshBatteryButton();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onActivityPaused(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onActivityResumed(this);
	}
}
