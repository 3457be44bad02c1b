/*
 * Handles work that needs an unmetered network, including temporarily unmetered networks on API 30
 * and later, judged from the shared network state tracker.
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
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    //-----------------------------------------------------------------------------------------------------------------
    public NetworkUnmeteredController(@NonNull Context context, @NonNull WorkTrackerSettings workTrackerSettings) {
        super(ConstraintTrackers.getInstance(context, workTrackerSettings).networkStateTracker);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        NetworkType type = workSpec.constraints.requiredNetworkType;
        // Below API 30 a TEMPORARILY_UNMETERED spec is not matched here, so this controller does
        // not track it.
        return (type == NetworkType.UNMETERED) || (Build.VERSION.SDK_INT >= 30
                && type == NetworkType.TEMPORARILY_UNMETERED);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean isConstraintSatisfied(@NonNull NetworkState state) {
        // True (not met) when disconnected or metered; only a connected, unmetered network returns
        // false and lets notifyConstraints check the ids for onConstraintsMet.
        return !state.isConnected || state.isMetered;
    }
}
