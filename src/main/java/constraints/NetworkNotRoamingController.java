/*
 * Handles work that needs a network that is not roaming, judged from the shared network state
 * tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import tracking.NetworkState;

import trackers.ConstraintTrackers;

import model.WorkSpec;

import tasks.WorkTrackerSettings;

import work.Logger;
import work.NetworkType;

//---------------------------------------------------------------------------------------------------------------------
public class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    //-----------------------------------------------------------------------------------------------------------------
    public NetworkNotRoamingController(@NonNull Context context, @NonNull WorkTrackerSettings workTrackerSettings) {
        super(ConstraintTrackers.getInstance(context, workTrackerSettings).networkStateTracker);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean isConstraintSatisfied(@NonNull NetworkState state) {
        // Below API 24 (N) the roaming flag is ignored: a log line is written, and true (not met)
        // comes only from a lost connection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().log(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !state.isConnected;
        }
        // True means not met; for example, a connected network while roaming has isNotRoaming
        // false, giving !(true && false) = true.
        return !(state.isConnected && state.isNotRoaming);
    }
}
