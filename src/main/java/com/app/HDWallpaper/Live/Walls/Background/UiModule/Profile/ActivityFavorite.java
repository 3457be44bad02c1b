/*
 * Hosts either the user's downloads or their favourite wallpapers in one frame, chosen by the
 * "isDownload" intent extra. In favourite mode it gives a WallpaperFragment the "isFavScreen"
 * argument and shows a spinner of ThemeConfig.filterNames, and each new selection filters that
 * fragment by position. A static current field points at the live instance between onCreate and
 * onDestroy. When the public pendingRefresh flag is true, the next onResume reloads the favourites
 * once.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.wallpaper.api.UserManager;

import app.ads.init.BaseWallpaperActivity;

import app.home.ui.WallpaperFragment;

import app.wallpaper.home.DownloadListFragment;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.ThemeConfig;

public class ActivityFavorite extends BaseWallpaperActivity {

	public boolean isDownload;
	public WallpaperFragment favoriteFragment;
	public FragmentManager fragmentManager;
	/**
	 * Static handle on the running instance. It is assigned in onCreate, cleared in onDestroy, and
	 * null outside that span.
	 */
	public static ActivityFavorite current;

	public DownloadListFragment downloadFragment;
	public Spinner durationSpinner;
	public boolean pendingRefresh = false;
	/**
	 * Last applied spinner position. It starts at 0 to match the spinner's initial selection.
	 */
	public int selectedFilterIndex = 0;
	/**
	 * When true, back goes through ForeverPicApplication.finishWithAd instead of the default back
	 * handling.
	 */
	public boolean returnToHome = false;

	@Override
	public void onBackPressed() {

		if (returnToHome) {
			ForeverPicApplication.finishWithAd(this, null, true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_act);
		current = this;
		WallpaperUtils.applySystemUiTheme(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, isDownload stays false and the screen shows favourites.
			isDownload = bundle.getBoolean("isDownload");
		}
		// The returned instance is discarded; the call is made only for its side effects.
		UserManager.getInstance(getApplicationContext());


		TextView title = findViewById(R.id.tvTitle);
		if (isDownload) {
			title.setText("My Download");
		} else {
			title.setText("My Favorite");
		}

		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityFavorite.this.onBackPressed();
			}
		});


		this.fragmentManager = getSupportFragmentManager();

		durationSpinner = (Spinner) findViewById(R.id.spinner_frame_duration);


		if (isDownload) {

			// Download mode hides both the dropdown arrow and the spinner, so no filter can be
			// chosen.
			findViewById(R.id.ivDropDown).setVisibility(View.GONE);
			durationSpinner.setVisibility(View.GONE);
			downloadFragment = new DownloadListFragment();

			this.fragmentManager.beginTransaction().replace(R.id.frame_layout, downloadFragment).commit();
		} else {

			//filer Show Fav Wallpaper
			favoriteFragment = new WallpaperFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isFavScreen", true);
			favoriteFragment.setArguments(bundle2);

			this.fragmentManager.beginTransaction().replace(R.id.frame_layout, favoriteFragment).commit();


			durationSpinner.setVisibility(View.VISIBLE);
			durationSpinner = (Spinner) findViewById(R.id.spinner_frame_duration);

			ArrayAdapter<String> spnAdapter = new ArrayAdapter<>(ActivityFavorite.this, R.layout.item_spinner_fav, ThemeConfig.filterNames);
			spnAdapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);
			durationSpinner.setAdapter(spnAdapter);

			durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Re-selecting the current position does nothing. For example, the spinner's
					// first callback reports position 0, which equals selectedFilterIndex 0, so no
					// redundant filter runs at startup.
					if (selectedFilterIndex != position) {
						selectedFilterIndex = position;
						favoriteFragment.filterByCategory(position);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
		// Adds this screen to the application's activity counter.
		ForeverPicApplication.instance.incrementActivityCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		current = null;
		// Removes whichever fragment this screen created. Any exception is caught and printed so
		// onDestroy cannot fail here, and the three references are cleared only if the removal
		// succeeded.
		try {
			if (favoriteFragment != null) {
				this.fragmentManager.beginTransaction().remove(favoriteFragment).commit();
			} else {
				this.fragmentManager.beginTransaction().remove(downloadFragment).commit();
			}

			favoriteFragment = null;
			fragmentManager = null;
			downloadFragment = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads only in favourite mode with a live fragment. The flag is cleared first so one
		// request produces one reload.
		if (!isDownload && pendingRefresh && favoriteFragment != null) {
			pendingRefresh = false;
			favoriteFragment.isFirstLoad = true;
			favoriteFragment.isRefreshing = true;
			favoriteFragment.isFirstLoad = false;
			favoriteFragment.loadWallpapers();
		}
	}
}
