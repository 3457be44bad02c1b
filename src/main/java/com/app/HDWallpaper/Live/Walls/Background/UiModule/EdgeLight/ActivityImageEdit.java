/*
 * Lets the user crop the image at imageUri inside a frame fixed to the screen's proportions and
 * rotate it in 90 degree steps. On the done tap it saves the crop. SaveCroppedImageTask shows a
 * dialog on the UI thread, scales the crop to targetWidth by targetHeight and writes it as bg.png
 * in the app files directory off the main thread. Back on the UI thread it commits
 * "enableimage_temp" as true and closes the screen. imageUri is static and is read once in
 * onCreate, so it must be assigned before the activity starts.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.hdwallpaper.live.walls.background.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.wallpaper.WallpaperUtils;
import base.BaseActivity;
import prefs.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityImageEdit extends BaseActivity
{
    /**
     * Static, so whoever opens this screen sets it beforehand; onCreate passes it to the crop view
     * without a null check.
     */
    public static Uri imageUri;
    public Bitmap croppedBitmap;
    public CropImageView cropView;
    public AppPreferences prefs;
    /**
     * Set in onCreate from getPreScreenHeight, with the width from the display metrics;
     * doInBackground enlarges both before scaling.
     */
    public int targetHeight;
    public int targetWidth;

    class RotateClickListener implements View.OnClickListener {
        RotateClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Each tap adds 90 to the current angle, so four taps bring the image back to its
            // starting orientation.
            ActivityImageEdit.this.cropView.setRotatedDegrees(ActivityImageEdit.this.cropView.getRotatedDegrees() + 90);
        }
    }

    public class SaveCroppedImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ActivityImageEdit.this);
            this.progressDialog.setMessage("Set Image.....");
            // Not cancelable, so the user cannot dismiss the dialog while the file is still being
            // written.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... args0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ActivityImageEdit.this.getFilesDir());
            stringBuilder.append(File.separator);
            stringBuilder.append("bg.png");
            try {
                // Same files directory and name that EdgeLightPreviewView.loadBackgroundImage
                // decodes, so the preview picks up this image.
                FileOutputStream fileOutputStream = new FileOutputStream(new File(stringBuilder.toString()));
                // Tall screens get a slightly larger image
                if (targetHeight < 1900) {
                    // Below 1900 the sizes stay as computed, so 1080 by 1800 is saved unchanged,
                    // while 1440 by 2960 becomes 1640 by 3160, matching the enlargement the
                    // preview uses when decoding.
                    ActivityImageEdit.this.targetHeight = targetHeight;
                    ActivityImageEdit.this.targetWidth = targetWidth;
                } else {
                    ActivityImageEdit.this.targetWidth = targetWidth + 200;
                    ActivityImageEdit.this.targetHeight = targetHeight + 200;
                }
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                Bitmap.createScaledBitmap(croppedBitmap, targetWidth, targetHeight, true).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (IOException e) {
                // The failure is only printed, and onPostExecute still runs afterwards.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // EdgeLightPreviewView watches "enableimage" plus its "_temp" suffix and reloads
            // bg.png when that key turns on.
            SharedPreferences.Editor editor = ActivityImageEdit.this.prefs.preferences.edit();
            editor.putBoolean("enableimage_temp", true);
            // commit writes synchronously, so the flag is stored before the screen closes.
            editor.commit();
            this.progressDialog.dismiss();
            ActivityImageEdit.this.onBackPressed();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_activity_crop);
        this.prefs = AppPreferences.getInstance(this);
        this.cropView = (CropImageView) findViewById(R.id.cropView);
        this.cropView.setImageUriAsync(imageUri);
        CropImageView cropImageView = this.cropView;
        int screenWidth = WallpaperUtils.getScreenWidth(this);
        int preScreenHeight = WallpaperUtils.getPreScreenHeight(this);
        // Fixing the crop to screen width by screen height makes it match the screen shape, so
        // scaling it later keeps the proportions.
        cropImageView.setAspectRatio(screenWidth, preScreenHeight);
        cropImageView.setFixedAspectRatio(true);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityImageEdit.this.onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.rotate)).setOnClickListener(new RotateClickListener());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        this.targetHeight = WallpaperUtils.getPreScreenHeight(this);
        this.targetWidth = displayMetrics.widthPixels;
        ((ImageView) findViewById(R.id.ivDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityImageEdit.this.croppedBitmap = ActivityImageEdit.this.cropView.getCroppedImage();
                // A null crop means there is nothing to save, so the tap does nothing and no task
                // starts.
                if (ActivityImageEdit.this.croppedBitmap == null) {
                    return;
                }
                new SaveCroppedImageTask().execute(new Void[0]);
            }
        });
    }
}
