/*
 * Pages through the intro with the next button, checking on each of the six pages that the pager
 * sits there and its slide is added with a view. The click on the last page finishes the activity
 * with RESULT_OK.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {
    @Test
    public void sixSlidesAndTheLastPageReturnsOk() {
        // The preferences singleton is cleared so the intro reads a fresh store for this
        // application.
        AppPreferences.instance = null;
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        assertEquals(6, intro.adapter.getCount());
        for (int page = 0; page < 6; page++) {
            assertEquals(page, intro.pager.getCurrentItem());
            Fragment slide = intro.adapter.getItem(page);
            assertTrue(slide.isAdded() && slide.getView() != null);
            assertFalse(intro.isFinishing());
            // Only the sixth click, on the last page, finishes the activity; the five before it
            // just move the pager.
            intro.nextButton.performClick();
        }
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }
}
