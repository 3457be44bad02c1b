/*
 * Shows the about screen. It reads the installed app's version name from the package manager into
 * the version label and wires two links to ActivityTerms: the privacy link adds a "privacy" extra
 * set to true, and the terms link sends no extra. Pause and resume are reported to
 * ActivityTracker.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.init.BaseWallpaperActivity;

import app.wallpaper.WallpaperUtils;

import tracking.ActivityTracker;

public class ActivityAboutUs extends BaseWallpaperActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The theme is applied before super.onCreate and setContentView, so it is already in place
		// when the layout is inflated.
		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_act);
		WallpaperUtils.applySystemUiTheme(this);

		PackageInfo packageInfo = null;
		try {
			// Flag 0 requests only the basic package info, which is enough for versionName below.
			packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packageInfo.versionName;


		((TextView) findViewById(R.id.tv_version)).setText("Version " + version);
		findViewById(R.id.txt_privacy_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityAboutUs.this, ActivityTerms.class);
				// ActivityTerms reads this flag to choose the "Privacy Policy" title. Without it,
				// that screen shows "Terms of Use".
				intent.putExtra("privacy", true);
				ActivityAboutUs.this.startActivity(intent);
			}
		});

		findViewById(R.id.txt_terms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityAboutUs.this, ActivityTerms.class);
				ActivityAboutUs.this.startActivity(intent);
			}
		});
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up button just finishes this screen rather than navigating to a parent
			// activity.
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
