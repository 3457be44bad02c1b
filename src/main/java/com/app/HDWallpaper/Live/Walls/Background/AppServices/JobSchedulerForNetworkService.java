/*
 * Runs job-dispatcher jobs according to their tag. An "Internet Check" job starts the
 * pre-notification service. A "NotiDisplay" job passes the job's extras bundle to
 * PushNotificationHandler. A blank or unrecognised tag does nothing.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.push.notify.PushNotificationHandler;
import app.wallpaper.WallpaperUtils;

public class JobSchedulerForNetworkService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        String tag = jobParameters.getTag();
        if(!WallpaperUtils.isBlank(tag)) {
            if(tag.equals("Internet Check")) {
                WallpaperUtils.startPreNotificationService(getApplicationContext());
            } else if(tag.equals("NotiDisplay")){
                Bundle bundleToReceive = jobParameters.getExtras();
                PushNotificationHandler.handlePushBundle(getApplicationContext(), bundleToReceive,false);
            }
        }

        // Returning false tells the dispatcher that no work continues after this call, so the job
        // counts as finished as soon as onStartJob returns.
        return false; // work is finished here
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false; // do not reschedule
    }
}
