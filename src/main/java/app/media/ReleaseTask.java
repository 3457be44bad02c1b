/*
 * Runnable whose run only requires the holder's eventListener to be non-null, throwing
 * NullPointerException otherwise.
 */
package app.media;

import java.io.IOException;
import java.util.Objects;

public class ReleaseTask implements Runnable {

    public final ProgressiveMediaPeriod holder;

    public ReleaseTask(ProgressiveMediaPeriod holder, IOException e) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Objects.requireNonNull(holder.eventListener);
    }
}
