/*
 * Handles work that needs any connected network, judged from the shared network state tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import tracking.NetworkState;

import trackers.ConstraintTrackers;

import model.WorkSpec;

import tasks.WorkTrackerSettings;

import work.NetworkType;

//---------------------------------------------------------------------------------------------------------------------
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    //-----------------------------------------------------------------------------------------------------------------
    public NetworkConnectedController(@NonNull Context context, @NonNull WorkTrackerSettings workTrackerSettings) {
        super(ConstraintTrackers.getInstance(context, workTrackerSettings).networkStateTracker);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean isConstraintSatisfied(@NonNull NetworkState state) {
        // Returns true for the not-met case. On API 26 and later the network must be both
        // connected and validated, so a connected but unvalidated network returns true. Below API
        // 26 only connectivity counts.
        return Build.VERSION.SDK_INT >= 26
                ? !(state.isConnected && state.isValidated)
                : !state.isConnected;
    }
}
