/*
 * Covers three boolean constraints, battery not low, charging and storage not low, in one class
 * whose trackerType picks both the tracker to follow and the WorkSpec flag to match.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import model.WorkSpec;

import tasks.WorkTrackerSettings;

import trackers.ConstraintTrackers;

//---------------------------------------------------------------------------------------------------------------------
public class TrackerConstraintController extends ConstraintController<Boolean> {

    /**
     * Accepted values of trackerType.
     */
    private static final int TRACKER_TYPE_BATTERY_NOT_LOW = 0;
    private static final int TRACKER_TYPE_BATTERY_CHARGING = 1;
    private static final int TRACKER_TYPE_STORAGE_NOT_LOW = 2;
    public final int trackerType;

    //-----------------------------------------------------------------------------------------------------------------
    public TrackerConstraintController(@NonNull Context context, @NonNull WorkTrackerSettings workTrackerSettings, int trackerType) {
        // 1 picks the charging tracker, 2 the storage tracker, and any other value the
        // battery-not-low tracker.
        super(trackerType == TRACKER_TYPE_BATTERY_CHARGING ? ConstraintTrackers.getInstance(context, workTrackerSettings).batteryChargingTracker :
                trackerType == TRACKER_TYPE_STORAGE_NOT_LOW ? ConstraintTrackers.getInstance(context, workTrackerSettings).storageNotLowTracker :
                        ConstraintTrackers.getInstance(context, workTrackerSettings).batteryNotLowTracker);

        this.trackerType = trackerType;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        // 0 reads requiresBatteryNotLow, 1 requiresCharging, and any other value
        // requiresStorageNotLow.
        switch (trackerType) {
            case TRACKER_TYPE_BATTERY_NOT_LOW:
                return workSpec.constraints.requiresBatteryNotLow;
            case TRACKER_TYPE_BATTERY_CHARGING:
                return workSpec.constraints.requiresCharging;
            default:
                return workSpec.constraints.requiresStorageNotLow;
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean isConstraintSatisfied(@NonNull Boolean value) {
        // Each branch returns the inverse of the tracker value, so a false value, such as not
        // charging, returns true, which notifyConstraints reports as not met. notifyConstraints
        // handles a null state before calling here.
        switch (trackerType) {
            case TRACKER_TYPE_BATTERY_NOT_LOW:
                return negate(value);
            case TRACKER_TYPE_BATTERY_CHARGING:
                return negate(value);
            default:
                return negate(value);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public boolean negate(Boolean value) {
        // Returns !value for every trackerType; a null value would throw when unboxed.
        switch (trackerType) {
            case TRACKER_TYPE_BATTERY_NOT_LOW:
                return !value;
            case TRACKER_TYPE_BATTERY_CHARGING:
                return !value;
            default:
                return !value;
        }
    }
}
