package app.media;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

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
    public int readData(FormatHolder formatHolder,
                        DecoderInputBuffer buffer, int readFlags) {
        // Every read returns -4 with the buffer's flags set to 4 (end of stream). No format or
        // sample data is ever produced.
        buffer.setFlags(4);
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        return 0;
    }

}
