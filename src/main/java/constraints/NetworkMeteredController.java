/*
 * Handles work that needs a metered network, judged from the shared network state tracker.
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
public class NetworkMeteredController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    //-----------------------------------------------------------------------------------------------------------------
    public NetworkMeteredController(@NonNull Context context, @NonNull WorkTrackerSettings workTrackerSettings) {
        super(ConstraintTrackers.getInstance(context, workTrackerSettings).networkStateTracker);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean isConstraintSatisfied(@NonNull NetworkState state) {
        // Below API 26 (O) the metered flag is ignored: a log line is written, and true (not met)
        // comes only from a lost connection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().log(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.isConnected;
        }
        // True means not met; for example, a connected unmetered network gives !(true && false) =
        // true, so such work does not run there.
        return !(state.isConnected && state.isMetered);
    }
}
