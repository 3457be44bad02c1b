// Stand-in for firebase-jobdispatcher: backoff of a failed job.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;

public final class RetryStrategy {
    /**
     * Keeps no maximum backoff, unlike the library's strategies.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(JobInfo.BACKOFF_POLICY_EXPONENTIAL, 30000);
    final int policy;
    final long initialBackoffMillis;

    RetryStrategy(int policy, long initialBackoffMillis) {
        this.policy = policy;
        this.initialBackoffMillis = initialBackoffMillis;
    }
}
