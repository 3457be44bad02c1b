/*
 * Each grid cell gets its own listener that is bound to the cell's adapter position. A click
 * records that position on the owning activity and in preferences. It then redraws the whole grid,
 * so the mark moves to the clicked cell.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.view.View;

/**
 * Picks an edge-light colour set: stored under "selected_color_temp" for the preview and marked in the grid.
 */
public class ColorItemClickListener implements View.OnClickListener {
    public final EdgeLightSettingsActivity.ColorAdapter adapter;
    public final int position;

    public ColorItemClickListener(EdgeLightSettingsActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EdgeLightSettingsActivity activity = adapter.activity;
        // Set before the refresh, so that rebinding the cells sees the new index.
        activity.selectedColorIndex = position;
        // Only the temp key is written here, and apply() saves it asynchronously.
        activity.preferences.preferences.edit().putInt("selected_color_temp", position).apply();
        adapter.notifyDataSetChanged();
    }
}
