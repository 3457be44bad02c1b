/*
 * Builds the settings screen. Rows open the intro tour, the privacy page, the about screen or a
 * wallpaper-issue dialog, and one row clears Glide's disk cache on a background thread. Two
 * switches hold the notification preferences: each is read from AppPreferences as the string "1"
 * or "0", with a blank value meaning enabled, and written back on every change. Tapping a switch's
 * row toggles the switch, which fires the same listener that saves the value. The version label
 * comes from WallpaperUtils and falls back to "1.0" if that call throws.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

import app.ads.init.BaseWallpaperActivity;

import app.wallpaper.WallpaperUtils;

import prefs.AppPreferences;

import tracking.ActivityTracker;

import dialog.WallpaperIssueDialog;

public class ActivitySetting extends BaseWallpaperActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_act);
		WallpaperUtils.applySystemUiTheme(this);

		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySetting.this.finish();
			}
		});


		findViewById(R.id.llAppTour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySetting.this, MainIntroActivity.class);
				ActivitySetting.this.startActivity(intent);
			}
		});

		findViewById(R.id.llPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySetting.this, ActivityTerms.class);
				intent.putExtra("privacy", true);
				ActivitySetting.this.startActivity(intent);

			}
		});

		findViewById(R.id.llWallpaperNotWorking).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new WallpaperIssueDialog(ActivitySetting.this);
				dialog.setCancelable(true);
				// A transparent window background lets the dialog's own layout shape show instead
				// of the default dialog frame.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
			}
		});

		findViewById(R.id.llAboutUs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySetting.this, ActivityAboutUs.class);
				ActivitySetting.this.startActivity(intent);

			}
		});

		findViewById(R.id.llClearCache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Glide requires clearDiskCache to run off the main thread, hence the new Thread.
				// The toast is then posted back to the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Clears the image cache off the main thread
							Glide.get(ActivitySetting.this).clearDiskCache();
							ActivitySetting.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The screen may have closed while the cache was clearing; in
									// that case the toast is skipped. Failures while clearing or
									// toasting are silently ignored.
									if (isFinishing())
										return;
									try {
										WallpaperUtils.showShortToast(ActivitySetting.this, "Clear Cache Successfully.");
									} catch (Exception ignored) {
									}
								}
							});
						} catch (Exception ignored) {
						}
					}
				}).start();
			}
		});


		final AppPreferences prefs = AppPreferences.getInstance(ActivitySetting.this);

		// A blank stored value counts as enabled. For example, when nothing has been saved yet,
		// notificationDaily becomes "1" and the switch starts checked.
		String notificationDaily = prefs.getString("notification_enable_daily_wallpaper");
		if (WallpaperUtils.isBlank(notificationDaily))
			notificationDaily = "1";

		final SwitchCompat switchDaily = (SwitchCompat) findViewById(R.id.switchNotificationDaily);

		// The initial state is set before the listener is attached, so loading it does not write
		// the preference back.
		switchDaily.setChecked(notificationDaily.equals("1"));

		findViewById(R.id.llPushNotificationDaily).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing the switch in code still fires its change listener, so a tap on the row
				// is saved exactly like a tap on the switch itself.
				switchDaily.setChecked(!switchDaily.isChecked());
			}
		});

		switchDaily.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stored as the strings "1" or "0" to match the equals("1") check used when
				// reading.
				prefs.putString("notification_enable_daily_wallpaper", isChecked ? "1" : "0");
			}
		});

		String notificationNewly = prefs.getString("notification_enable_newly_wallpaper");
		if (WallpaperUtils.isBlank(notificationNewly))
			notificationNewly = "1";

		final SwitchCompat switchNewly = (SwitchCompat) findViewById(R.id.switchNotificationNewly);

		// The same blank-means-enabled default as the daily switch applies, and again the state is
		// set before the listener is attached.
		switchNewly.setChecked(notificationNewly.equals("1"));

		switchNewly.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.putString("notification_enable_newly_wallpaper", isChecked ? "1" : "0");
			}
		});

		findViewById(R.id.llPushNotificationNewly).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchNewly.setChecked(!switchNewly.isChecked());
			}
		});

		// This default is shown if getVersionName throws.
		String version = "1.0";
		try {
			version = WallpaperUtils.getVersionName(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tvVersion)).setText("Version " + version);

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
