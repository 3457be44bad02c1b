package workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.ResultFuture;

/**
 * Pairs a worker with the future passed to worker.d.l. run holds worker.b as a lock for its whole
 * body.
 */
public class WorkerRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final ResultFuture completer;

    public WorkerRunnable(ConstraintTrackingWorker worker, ResultFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Under the worker's lock: retry if the constraints became unmet, otherwise forward the inner result.
        synchronized (worker.b) {
            if (worker.c) {
                worker.c();
            } else {
                worker.d.l(completer);
            }
        }
    }
}
