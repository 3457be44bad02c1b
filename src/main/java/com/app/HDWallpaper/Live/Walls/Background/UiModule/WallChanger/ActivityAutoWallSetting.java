/*
 * Builds its whole layout in code: a type choice, an interval spinner filled from
 * ThemeConfig.intervalNames, and one check box per cached category, tagged with the category id.
 * openChooser() writes the choice under the temp keys with commit(), so the values are stored
 * before the chooser's preview engine reads them. It then starts the system live-wallpaper chooser
 * with request code 200. Only a RESULT_OK reply runs applySettings(), which copies the temp values
 * to the live keys, zeroes the change time and records the app's wallpaper type.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import prefs.AppPreferences;

/**
 * Settings of the automatic changer: wallpapers from the chosen categories or from the favorites,
 * and the change interval. Apply stores the choice as the preview ("_temp") values and opens the
 * system chooser for AutoWallService; once the service is set they become the live values.
 */
public class ActivityAutoWallSetting extends BaseWallpaperActivity {
    public AppPreferences prefs;
    public RadioButton favoriteButton;
    public Spinner intervalSpinner;
    /**
     * Filled once in onCreate, in the order of the cached reply; openChooser reads their checked
     * state and tags.
     */
    public final List<CheckBox> categoryBoxes = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        applyTheme();
        super.onCreate(bundle);
        prefs = AppPreferences.getInstance(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        RadioGroup typeGroup = new RadioGroup(this);
        RadioButton categoryButton = new RadioButton(this);
        categoryButton.setText("Categories");
        favoriteButton = new RadioButton(this);
        favoriteButton.setText("Favorites");
        typeGroup.addView(categoryButton);
        typeGroup.addView(favoriteButton);
        // Any stored value other than the favorite constant, including a missing one, selects
        // Categories.
        typeGroup.check("AUTO_CHANGER_TYPE_FAVORITE".equals(prefs.getString("selected_auto_changer_type"))
                ? favoriteButton.getId() : categoryButton.getId());
        content.addView(typeGroup);
        intervalSpinner = new Spinner(this);
        intervalSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ThemeConfig.intervalNames));
        intervalSpinner.setSelection(prefs.getAutoIntervalIndex());
        content.addView(intervalSpinner);
        // Categories come from the cached category reply; the saved choice is a quoted id list.
        String selected = prefs.preferences.getString("AUTO_CATEGORY", "");
        try {
            // Parsing the cached reply can throw. The catch keeps the boxes added so far, and the
            // screen still opens with fewer categories or none.
            for (PkgCat cat : AutoWallpaperRequest.parseCatInfo2(prefs.preferences.getString("104", "")).getResult()) {
                CheckBox box = new CheckBox(this);
                box.setText(cat.getCatName());
                box.setTag(cat.getCatId());
                // Matching the quoted form keeps short ids from hitting longer ones: a saved
                // "'3','12'" checks ids 3 and 12 but not 1 or 2.
                box.setChecked(selected.contains("'" + cat.getCatId() + "'"));
                categoryBoxes.add(box);
                content.addView(box);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button applyButton = new Button(this);
        applyButton.setText("Apply");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChooser();
            }
        });
        content.addView(applyButton);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        Analytics.logEvent("AutoWallpaper", "Action", "OpenScreen");
    }

    public void openChooser() {
        StringBuilder ids = new StringBuilder();
        for (CheckBox box : categoryBoxes) {
            if (box.isChecked())
                ids.append(ids.length() > 0 ? ",'" : "'").append(box.getTag()).append("'");
        }
        // Favorites need no category; category mode with nothing checked stops here before
        // anything is written.
        if (!favoriteButton.isChecked() && ids.length() == 0) {
            WallpaperUtils.showShortToast(this, "Please select at least one category.");
            return;
        }
        // The preview engine reads the "_temp" values; a zero change time makes it fetch at once.
        prefs.preferences.edit().putString("selected_auto_changer_type_temp", favoriteButton.isChecked() ? "AUTO_CHANGER_TYPE_FAVORITE" : "AUTO_CHANGER_TYPE_CATEGORY")
                .putString("AUTO_CATEGORY_TEMP", ids.toString()).putInt("AUTO_INTERVAL_INDEX_TEMP", intervalSpinner.getSelectedItemPosition())
                .putLong("Last_Auto_Change_Time_Temp", 0).commit();
        // Zeroes the running service's own field as well, since it keeps the time there besides
        // the preference.
        if (AutoWallService.instance != null)
            AutoWallService.instance.lastChangeTime = 0;
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, AutoWallService.class));
            // Request code 200 is what onActivityResult checks before applying the settings.
            startActivityForResult(intent, 200);
            Analytics.logEvent("AutoWallpaper", "Action", "Open");
        } catch (Exception | Error e) {
            WallpaperUtils.showShortToast(this, "Error in opening preview page.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelling the chooser leaves the live values untouched, while the temp values stay as
        // written.
        if (requestCode == 200 && resultCode == RESULT_OK)
            applySettings();
    }

    public void applySettings() {
        // Copies what openChooser stored under the temp keys, not the current state of the
        // widgets.
        prefs.preferences.edit().putString("selected_auto_changer_type", prefs.getString("selected_auto_changer_type_temp"))
                .putString("AUTO_CATEGORY", prefs.getAutoCategoryTemp())
                .putInt("AUTO_INTERVAL_INDEX", prefs.getAutoIntervalIndexTemp()).putLong("Last_Auto_Change_Time", 0).commit();
        if (AutoWallService.instance != null)
            AutoWallService.instance.lastChangeTime = 0;
        Analytics.logEvent("AutoWallpaper", "Action", "Set");
        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeFourth, ForeverPicApplication.typeFourth);
    }

    @Override
    public void onBackPressed() {
        ForeverPicApplication.finishWithAd(this, null, true);
    }
}
