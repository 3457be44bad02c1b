/*
 * Every change to the slider it listens to, whether made by the user or by code, is written as an
 * int to the activity's shared preferences under the key the caller gave.
 */
package listeners;

import android.widget.SeekBar;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;

/**
 * Stores an edge-light slider's value under its "_temp" key, where the live preview reads it.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EdgeLightSettingsActivity activity;
    public final String prefKey;

    public SeekBarListener(EdgeLightSettingsActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setting the progress in code also overwrites the stored
        // value. apply() writes asynchronously, so quick drags do not block the UI thread.
        activity.preferences.preferences.edit().putInt(prefKey, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
