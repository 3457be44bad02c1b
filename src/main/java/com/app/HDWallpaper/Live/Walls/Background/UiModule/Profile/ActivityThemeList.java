/*
 * Lists the entries of ThemeConfig.themePkgs in a two-column grid and marks the one whose type
 * equals the stored "current_theme" preference. The map's keys are copied once into themeKeys, so
 * each adapter position maps to an entry in the map's iteration order. Unselected cards get a
 * confirm button handled by ThemeClickListener. applyThemeAndRestart relaunches ActivityHome with
 * CLEAR_TOP and finishes this screen. Back goes through ForeverPicApplication.finishWithAd.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ThemePkg;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import app.ads.init.BaseWallpaperActivity;

import prefs.AppPreferences;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.ThemeConfig;
import app.wallpaper.ItemSpacingDecoration;

import java.util.ArrayList;

public class ActivityThemeList extends BaseWallpaperActivity {

	public RecyclerView themeRecycler;
	public String currentTheme;
	public ThemeAdapter adapter;
	public AppPreferences preferences;
	/**
	 * Position-to-key index filled from the keySet in onCreate. Binding relies on it having as
	 * many entries as themePkgs, because getItemCount reads the map's size.
	 */
	public ArrayList<String> themeKeys = new ArrayList<>();


	// Reopens the home screen on top of the stack so the new theme is applied
	public static void applyThemeAndRestart(ActivityThemeList activityThemeList) {
		ActivityHome.adsShown = true;

		WallpaperUtils.showShortToast(activityThemeList, "Changing Theme....");

		Intent intent = new Intent(activityThemeList, ActivityHome.class);
		// With the standard launch mode, CLEAR_TOP closes every activity above an existing
		// ActivityHome and recreates it, so the home screen is rebuilt under the new theme. finish
		// then removes this screen as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityThemeList.startActivity(intent);
		activityThemeList.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_list_act);
		WallpaperUtils.applySystemUiTheme(this);
		preferences = AppPreferences.getInstance(this);

		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ForeverPicApplication.instance.incrementActivityCount();

		// Read once here. Each card compares its theme type against this string to decide whether
		// it is the selected one.
		this.currentTheme = preferences.getString("current_theme");

		themeRecycler = findViewById(R.id.recyclerView1);

		for (String key : ThemeConfig.themePkgs.keySet()) {
			themeKeys.add(key);
		}

		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		themeRecycler.setLayoutManager(layoutManager);

		// getDimension returns pixels as a float, and the cast truncates it; for example, 27.5 px
		// becomes 27.
		int spacing = (int) getResources().getDimension(R.dimen.value_10);
		themeRecycler.addItemDecoration(new ItemSpacingDecoration(spacing));

		adapter = new ThemeAdapter();
		themeRecycler.setAdapter(adapter);
	}

	public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
		public final ActivityThemeList activity = ActivityThemeList.this;

		@Override
		public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ActivityThemeList.this).inflate(R.layout.item_theme_list, parent, false);
			return new ThemeViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ThemeViewHolder holder, int position) {
			// The position is mapped to a key through themeKeys, and the key to its ThemePkg in
			// the map.
			ThemePkg item = ThemeConfig.themePkgs.get(themeKeys.get(position));
			holder.titleView.setText(item.title);

			final String itemType = item.type;

			// The "System Default" entry has no fixed banner. Its preview follows the device's
			// current dark or light mode at bind time.
			if (itemType.equals("System Default")) {
				if (WallpaperUtils.isDarkMode(ActivityThemeList.this)) {
					holder.bannerImage.setImageResource(R.mipmap.ic_dark_theme);
				} else {
					holder.bannerImage.setImageResource(R.mipmap.ic_light_theme);
				}

			} else {
				holder.bannerImage.setImageResource(item.drawable);
			}

			// Only cards whose type equals currentTheme show the selected icon and hide the
			// confirm button.
			boolean isSelected = currentTheme.equals(itemType);

			if (isSelected) {
				holder.confirmButton.setVisibility(View.GONE);
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.confirmButton.setVisibility(View.VISIBLE);
				holder.selectedIcon.setVisibility(View.GONE);
				// Only unselected cards get a fresh listener. A recycled holder that becomes
				// selected keeps its old listener, but its button is hidden.
				holder.confirmButton.setOnClickListener(new ThemeClickListener(this, itemType));
			}
		}

		@Override
		public int getItemCount() {
			return ThemeConfig.themePkgs.size();
		}

		public class ThemeViewHolder extends RecyclerView.ViewHolder {
			public ImageView selectedIcon;
			public ImageView bannerImage;
			public TextView titleView;
			public TextView confirmButton;

			public ThemeViewHolder(View itemView) {
				super(itemView);
				selectedIcon = itemView.findViewById(R.id.iv_selected);
				bannerImage = itemView.findViewById(R.id.img_banner);
				titleView = itemView.findViewById(R.id.tvTitle);
				confirmButton = itemView.findViewById(R.id.btn_confirm);
			}
		}
	}

	@Override
	public void onBackPressed() {
		ForeverPicApplication.finishWithAd(this, null, true);
	}
}
