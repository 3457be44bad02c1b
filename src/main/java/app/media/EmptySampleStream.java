package app.media;

import androidx.lifecycle.p_2;

import java.io.IOException;

/**
 * An empty {@link SampleStream}.
 */
public final class EmptySampleStream implements SampleStream {

    @Override
    public boolean isReady() {
        // Always ready, so readers get the end result immediately.
        return true;
    }

    @Override
    public void maybeThrowError() throws IOException {
        // Do nothing.
    }

    @Override
    public int readData(p_2 formatHolder,
                        j6.e_2 buffer, boolean requireFormat) {
        // Every read returns -4 with buffer.a set to 4. No format or sample data is ever produced.
        buffer.a = 4;
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        return 0;
    }

}
