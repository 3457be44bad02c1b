// Stand-in for firebase-jobdispatcher: a framework JobService that passes the job's tag and extras on.
package com.firebase.jobdispatcher;

/**
 * The library's JobService extends Service; this one extends the framework JobService.
 */
public abstract class JobService extends android.app.job.JobService {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }
}
