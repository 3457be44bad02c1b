/*
 * Checks the edge-light settings screen and EdgeLightWallService. Each control writes a *_temp key
 * at once. The apply button opens the live wallpaper chooser, and the temp values are copied to
 * the saved keys only when the chooser returns RESULT_OK. Other tests cover the preview view's
 * border drawing, the picked-image path through ActivityImageEdit into bg.png, and engines that
 * redraw from saved keys while a preview engine redraws from temp keys.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightSettingsActivityTest {
    Application app;
    AppPreferences prefs;
    EdgeLightSettingsActivity a;

    @Before
    public void open() throws Exception {
        // The assignment inside the call also fills the app field that later tests read.
        prefs = AppPreferences.getInstance(app = Walls.user());
        a = Robolectric.buildActivity(EdgeLightSettingsActivity.class).setup().get();
    }

    /**
     * The -1 default marks a key that was never written.
     */
    int saved(String key) {
        return prefs.preferences.getInt(key, -1);
    }

    /**
     * Presses apply and returns the chooser intent that Walls.chooser finds for
     * EdgeLightWallService, ready for receiveResult to answer.
     */
    Intent apply() {
        a.findViewById(R.id.btn_apply).performClick();
        return Walls.chooser(a, EdgeLightWallService.class);
    }

    @Test
    public void changesWriteTempKeysWhichApplyCopiesOnlyWhenTheChooserSetsTheService() throws Exception {
        ((SeekBar) a.findViewById(R.id.seekBarBorderSize)).setProgress(7);
        ((SeekBar) a.findViewById(R.id.seekBarNotchHeight)).setProgress(12);
        ((SwitchCompat) a.findViewById(R.id.switchNotch)).setChecked(true);
        ((RecyclerView) a.findViewById(R.id.rv_color_list)).getChildAt(3).findViewById(R.id.imv_color).performClick();
        // The border size and color index (the fourth swatch) reach the temp keys as soon as they
        // change, before apply is pressed.
        assertEquals(7, saved("bordersize_temp"));
        assertEquals(3, saved("selected_color_temp"));
        assertTrue(prefs.preferences.getBoolean("enablenotch_temp", false));
        // A cancelled chooser copies nothing, so the saved border size is still absent.
        shadowOf(a).receiveResult(apply(), Activity.RESULT_CANCELED, null);
        assertEquals(-1, saved("bordersize"));
        // RESULT_OK copies every temp value, including notch height 12 and the notch switch, which
        // were only set and never read back before.
        shadowOf(a).receiveResult(apply(), Activity.RESULT_OK, null);
        assertEquals(7, saved("bordersize"));
        assertEquals(12, saved("notchheight"));
        assertEquals(3, saved("selected_color"));
        assertTrue(prefs.preferences.getBoolean("enablenotch", false));
        // Applying also records a recent entry, read back through Walls.recent.
        assertEquals("5:5", Walls.recent(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewDrawsItsBorderWithTheSpeedBarAtItsEnd() throws Exception {
        ((SeekBar) a.findViewById(R.id.seekBarBorderSize)).setProgress(40);
        SeekBar speed = a.findViewById(R.id.seekBarSpeed);
        // Speed at its maximum, with border 40 set above, fixes the drawing inputs for the check
        // below.
        speed.setProgress(speed.getMax());
        // The 400 by 800 bitmap matches the size passed to surfaceChanged, so every drawn pixel
        // lands inside it.
        Bitmap frame = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        // Relies on the layout shape: the preview is the first child of the first child of the
        // content frame.
        EdgeLightPreviewView preview = (EdgeLightPreviewView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The fake holder's surface hands out a canvas over frame, so whatever the preview draws
        // can be read back as pixels; posting the canvas does nothing.
        preview.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            public Surface getSurface() {
                return new Surface() {
                    public Canvas lockHardwareCanvas() { return new Canvas(frame); }
                    public void unlockCanvasAndPost(Canvas canvas) {}
                };
            }
        }, 0, 400, 800);
        // Backdating visibleSince by 2,000,000,000 ns makes drawTask work from an elapsed time of
        // two seconds.
        preview.visibleSince = System.nanoTime() - 2000000000L;
        // drawTask runs once, synchronously, on the test thread.
        preview.drawTask.run();
        // the gradient border runs down the left edge
        assertNotEquals(0, frame.getPixel(5, 400) & 0xFFFFFF);
    }

    @Test
    public void pickedImageIsCroppedIntoBgPng() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        // A blank 300 by 500 PNG in the cache directory serves as the picked image.
        Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        a.findViewById(R.id.setBgImage).performClick();
        // The background button starts a picker for result; answering it with the file's URI makes
        // the screen open ActivityImageEdit.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ActivityImageEdit edit = Robolectric.buildActivity(ActivityImageEdit.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The crop view loads its image asynchronously, so the done button is pressed only once a
        // cropped image exists.
        TestServer.await(() -> edit.cropView.getCroppedImage() != null);
        edit.findViewById(R.id.ivDone).performClick();
        // Saving happens off the test thread; the temp image flag turning true marks that bg.png
        // has been written to the files directory.
        TestServer.await(() -> prefs.preferences.getBoolean("enableimage_temp", false));
        assertTrue(new File(app.getFilesDir(), "bg.png").length() > 0);
    }

    @Test
    public void serviceEngineDrawsFromSavedKeysAndItsPreviewFromTempKeys() throws Exception {
        EdgeLightWallService service = Robolectric.setupService(EdgeLightWallService.class);
        EdgeLightWallService.EdgeEngine engine = Walls.attach(service.onCreateEngine(), false);
        // Walls.attach's second argument marks this engine as a preview, so it follows the temp
        // keys instead of the saved ones.
        EdgeLightWallService.EdgeEngine preview = Walls.attach(service.onCreateEngine(), true);
        engine.onSurfaceChanged(new SurfaceView(service).getHolder(), 0, 400, 800);
        preview.onSurfaceChanged(new SurfaceView(service).getHolder(), 0, 400, 800);
        // The gradient objects are compared by identity: a new object means that engine rebuilt
        // its drawing.
        Object drawn = engine.view.sweepGradient, previewed = preview.view.sweepGradient;
        // commit writes synchronously, so the change is stored before the assertions run.
        prefs.preferences.edit().putInt("selected_color_temp", 5).commit();
        assertSame(drawn, engine.view.sweepGradient);
        // A temp color change rebuilds only the preview's gradient; the real engine keeps the same
        // object until the saved key changes.
        assertNotSame(previewed, preview.view.sweepGradient);
        prefs.preferences.edit().putInt("selected_color", 5).commit();
        assertNotSame(drawn, engine.view.sweepGradient);
    }
}
