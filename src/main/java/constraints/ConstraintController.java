/*
 * Base for one kind of work constraint: it keeps the ids of the work specs that need that
 * constraint and subscribes to a shared ConstraintTracker while that set is non-empty. On each
 * state change it reports those ids to a WorkConstraintsTracker. Subclasses decide which specs
 * match and how a tracker value is judged. replaceWorkSpecs must run first to register with the
 * tracker; after that the tracker calls onStateChanged, which feeds notifyConstraints. When
 * isConstraintSatisfied returns true, or the state is null, every tracked id is reported as not
 * met.
 */
package constraints;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.WorkSpec;

import tracking.ConstraintObserver;
import tracking.WorkConstraintsCallback;
import tracking.WorkConstraintsTracker;

import trackers.ConstraintTracker;

import work.Logger;

import java.util.ArrayList;
import java.util.List;

//---------------------------------------------------------------------------------------------------------------------
public abstract class ConstraintController<T> implements ConstraintObserver<T> {

    public ConstraintTracker<T> tracker;
    /**
     * Last value received from the tracker; null until onStateChanged first runs.
     */
    public T state;
    /**
     * Rebuilt in full by each replaceWorkSpecs call.
     */
    public final List<String> workSpecIds = new ArrayList<>();
    /**
     * Assigned from outside; while it is null, notifyConstraints does nothing.
     */
    public ControllerCallback callback;

    //-----------------------------------------------------------------------------------------------------------------
    public ConstraintController(@NonNull ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onStateChanged(@Nullable T state) {
        this.state = state;
        notifyConstraints(callback, state);
    }

    public abstract boolean matchesConstraint(@NonNull WorkSpec workSpec);

    public abstract boolean isConstraintSatisfied(@NonNull T t);

    //-----------------------------------------------------------------------------------------------------------------
    public void replaceWorkSpecs(@NonNull Iterable<WorkSpec> workSpecs) {
        // The id list is cleared and rebuilt from the matching specs; for example, three specs of
        // which two need this constraint leave two ids.
        workSpecIds.clear();
        for (WorkSpec spec : workSpecs) {
            if (matchesConstraint(spec)) {
                workSpecIds.add(spec.id);
            }
        }

        // With no ids left, the controller stops listening to the tracker.
        if (workSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            // the first registered listener reads the initial state and starts tracking
            synchronized (tracker.lock) {
                // When add returns true, the current state is pushed to this controller at once
                // instead of waiting for the tracker's next change.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger.get().log(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    onStateChanged(tracker.currentState);
                }
            }
        }

        // Reports again with the stored state; right after a new registration this repeats the
        // report already made through onStateChanged.
        notifyConstraints(callback, state);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public final void notifyConstraints(@Nullable ControllerCallback callback, @Nullable T state) {
        if (workSpecIds.isEmpty() || callback == null) {
            return;
        }

        // A true from isConstraintSatisfied, or a null state, sends every tracked id to
        // onConstraintsNotMet.
        if (state == null || isConstraintSatisfied(state)) {
            WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) callback;
            synchronized (constraintsTracker.lock) {
                WorkConstraintsCallback constraintsCallback = constraintsTracker.callback;
                if (constraintsCallback != null) {
                    constraintsCallback.onConstraintsNotMet(workSpecIds);
                }
            }
        } else {
            // Otherwise each id is checked with areConstraintsMet under the tracker's lock, and
            // only the ids it approves go to onConstraintsMet, which may be an empty list.
            WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) callback;
            synchronized (constraintsTracker.lock) {
                ArrayList<String> metIds = new ArrayList<>();
                for (String id : workSpecIds) {
                    if (constraintsTracker.areConstraintsMet(id)) {
                        Logger.get().log(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                WorkConstraintsCallback constraintsCallback = constraintsTracker.callback;
                if (constraintsCallback != null) {
                    constraintsCallback.onConstraintsMet(metIds);
                }
            }
        }
    }

    // marker type; instances are handled as WorkConstraintsTracker
    public interface ControllerCallback {
    }
}
