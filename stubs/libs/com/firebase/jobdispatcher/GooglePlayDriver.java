// Stand-in for firebase-jobdispatcher: the driver; jobs go to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}
