// Stand-in for firebase-jobdispatcher (not served): hands jobs to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class FirebaseJobDispatcher {
    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        // The real library schedules through Google Play services and throws its
        // ScheduleFailedException; this stub uses JobScheduler and throws IllegalStateException.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
            return;
        }
        PersistableBundle tag = new PersistableBundle();
        tag.putString(JobParameters.TAG_KEY, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(tag)
                .setPersisted(job.lifetime == Lifetime.FOREVER)
                .setBackoffCriteria(job.retryStrategy.initialBackoffMillis, job.retryStrategy.policy);
        if (job.extras != null) {
            info.setTransientExtras(job.extras);
        }
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        if (job.recurring) {
            // Recurring jobs here always run at the framework's minimum period, since this stub's
            // builder offers no trigger window.
            info.setPeriodic(JobInfo.getMinPeriodMillis());
        }
        if (scheduler.schedule(info.build()) != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Failed to schedule job " + job.tag);
        }
    }
}
