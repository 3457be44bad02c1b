/*
 * Checks the path from WallpaperUtils.scheduleInternetCheck to SaveWallForPreNotificationService.
 * When a network is active, the check starts the service directly. The service downloads a list of
 * wallpapers into the notification directory, stores that list as JSON under "noti_pre_downloaded"
 * and stops itself. With no active network, the check instead queues a JobScheduler job that needs
 * any network, and running that job starts the same service.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import json.JsonParser;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SaveWallForPreNotificationServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Clearing the singleton makes the next getInstance build preferences against this test's
        // application, so no saved list carries over from an earlier test.
        AppPreferences.instance = null;
    }

    /**
     * Takes the next queued startService intent off the shadow and fails unless it targets the
     * prefetch service. If nothing was started, the null intent makes the test fail on
     * getComponent.
     */
    Intent started() {
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(SaveWallForPreNotificationService.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void prefetchDownloadsTheListIntoTheNotificationCacheThenStops() throws Exception {
        WallpaperUtils.scheduleInternetCheck(app);
        // The started intent is handed to buildService so the service is created with the same
        // intent the check sent.
        SaveWallForPreNotificationService svc = Robolectric.buildService(SaveWallForPreNotificationService.class, started()).create().get();
        // The download runs after onCreate returns, so the test polls until the service has called
        // stopSelf, which marks the end of the prefetch.
        TestServer.await(() -> shadowOf(svc).isStoppedBySelf());
        List<PkgHDWall> saved = JsonParser.getInstance().fromJson(AppPreferences.getInstance(app).getString("noti_pre_downloaded"), PkgHDWallInfoModel.class).getData();
        assertEquals(10, saved.size());
        for (PkgHDWall w : saved) {
            // Every stored entry has its thumbnail path pointing into the notification directory
            // with the preFileSuffix prefix, and the file behind it is not empty.
            assertTrue(w.getImgPathThumbnail().startsWith(WallpaperUtils.getNotificationDirPath() + "/" + ThemeConfig.preFileSuffix));
            assertTrue(new File(w.getImgPathThumbnail()).length() > 0);
        }
        // A second check after the cache is filled must start no service.
        WallpaperUtils.scheduleInternetCheck(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void offlineTheCheckWaitsAsAJobThatStartsThePrefetch() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The online network info is kept so it can be restored once the offline branch has been
        // checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WallpaperUtils.scheduleInternetCheck(app);
        assertNull(shadowOf(app).getNextStartedService());
        // With no active network nothing is started; the only pending job is the one the check
        // queued, and it asks for NETWORK_TYPE_ANY.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(online);
        JobSchedulerForNetworkService jobs = Robolectric.setupService(JobSchedulerForNetworkService.class);
        // The job's own id and extras are passed to onStartJob, as the scheduler would pass them.
        // A false return tells JobScheduler that no work is left running for this job, and
        // started() then proves the job launched the prefetch service.
        assertFalse(jobs.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, null)));
        started();
    }
}
