// Stand-in for firebase-jobdispatcher: the tag and extras of a running job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class JobParameters {
    static final String TAG_KEY = "com.firebase.jobdispatcher.tag";
    private final String tag;
    private final Bundle extras;

    JobParameters(android.app.job.JobParameters params) {
        tag = params.getExtras().getString(TAG_KEY);
        extras = params.getTransientExtras();
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
