/*
 * Presents a time-shifted, end-limited view of a wrapped MediaPeriod. Positions passed inward get
 * startUs added, positions returned get it subtracted, and endUs, unless Long.MIN_VALUE, caps
 * buffering and reading. selectTracks unwraps ClippingSampleStream wrappers to the wrapped
 * streams, lets the wrapped period select, then rewraps new streams. Those wrappers shift sample
 * times, adjust gapless format data and synthesize end of stream at endUs. prepare registers this
 * wrapper as the wrapped period's callback, so it must run before onPrepared, which forwards to
 * the stored callback.
 */
package app.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;

/**
 * Wraps a {@link MediaPeriod} and clips its {@link SampleStream}s to a specified time range.
 */
 public final class ClippingMediaPeriod implements MediaPeriod,
        MediaPeriod.PrepareCallback {

    public final MediaPeriod mediaPeriod;
    /**
     * Offset between clip time and wrapped-period time; starts at the sentinel readDiscontinuity
     * uses for none, and onPrepared requires it to have changed.
     */
    public long startUs;
    /**
     * Clip end in wrapped-period time; Long.MIN_VALUE means no end limit, as every comparison
     * against it checks first.
     */
    public long endUs;
    public MediaPeriod.PrepareCallback callback;
    /**
     * Wrappers handed out by the last selectTracks call, index-aligned with its streams array;
     * entries may be null.
     */
    public ClippingMediaPeriod.ClippingSampleStream[] sampleStreams;
    /**
     * True until readDiscontinuity reports it or selectTracks drops it; new wrappers copy the
     * value current when they are created.
     */
    public boolean pendingInitialDiscontinuity;

    /**
     * Creates a new clipping media period that provides a clipped view of the specified
     * {@code mediaPeriod}'s sample streams.
     *
     * @param mediaPeriod        The media period to clip.
     * @param enableInitialPositionDiscontinuity Whether to report an initial position discontinuity.
     */
    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialPositionDiscontinuity) {
        this.mediaPeriod = mediaPeriod;
        startUs = -9223372036854775807L;
        endUs = -9223372036854775807L;
        this.sampleStreams = new ClippingMediaPeriod.ClippingSampleStream[0];
        pendingInitialDiscontinuity = enableInitialPositionDiscontinuity;
    }

    @Override
    public long getBufferedPositionUs() {
        // Wrapped positions at or past endUs report Long.MIN_VALUE (buffered to the end);
        // otherwise the value is shifted, e.g. startUs 1,000,000 and buffered 4,000,000 give
        // 3,000,000.
        long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
        return bufferedPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && bufferedPositionUs >= endUs) ? Long.MIN_VALUE
                : bufferedPositionUs - startUs;
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public long seekToUs(long positionUs) {
        // Clearing sentEos lets wrappers that stopped at endUs deliver samples again after a seek
        // back.
        for (ClippingMediaPeriod.ClippingSampleStream sampleStream : sampleStreams) {
            if (sampleStream != null) {
                sampleStream.sentEos = false;
            }
        }
        long seekUs = mediaPeriod.seekToUs(startUs + positionUs);
        // The wrapped period may land away from the requested point but must stay within startUs
        // and endUs.
        Assertions.checkState(seekUs == startUs + positionUs
                || (seekUs >= startUs && (endUs == Long.MIN_VALUE || seekUs <= endUs)));
        return seekUs - startUs;
    }

    @Override
    public void discardBuffer(long positionUs) {
        // discardBuffer, continueLoading and reevaluateBuffer only translate the position into
        // wrapped time.
        mediaPeriod.discardBuffer(positionUs + startUs);
    }

    @Override
    public boolean continueLoading(long loadingPositionUs) {
        return mediaPeriod.continueLoading(loadingPositionUs + startUs);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs + startUs);
    }

    @Override
    public long readDiscontinuity() {
        // The first call reports the initial discontinuity: it clears each wrapper's pending flag
        // so reads resume, then recurses once, with the flag now false, to take any wrapped
        // discontinuity, returning 0 when there is none.
        if (pendingInitialDiscontinuity) {
            for (ClippingMediaPeriod.ClippingSampleStream sampleStream : sampleStreams) {
                if (sampleStream != null) {
                    sampleStream.pendingDiscontinuity = false;
                }
            }
            pendingInitialDiscontinuity = false;
            long discontinuityUs = readDiscontinuity();
            return discontinuityUs != -9223372036854775807L ? discontinuityUs : 0;
        }
        long discontinuityUs = mediaPeriod.readDiscontinuity();
        if (discontinuityUs != -9223372036854775807L) {
            // A wrapped discontinuity must fall inside the clip before it is shifted into clip
            // time.
            Assertions.checkState(discontinuityUs >= startUs);
            Assertions.checkState(endUs == Long.MIN_VALUE || discontinuityUs <= endUs);
            return discontinuityUs - startUs;
        }
        return -9223372036854775807L;
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Reached from the wrapped period because prepare registered this wrapper; both bounds
        // must be set by then.
        Assertions.checkState(startUs != -9223372036854775807L && endUs != -9223372036854775807L);
        callback.onPrepared(this);
    }

    @Override
    public void prepare(MediaPeriod.PrepareCallback callback, long positionUs) {
        // Stored first, since onPrepared and onContinueLoadingRequested dereference it.
        this.callback = callback;
        mediaPeriod.prepare(this, startUs + positionUs);
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
        // Same end-of-clip rule as getBufferedPositionUs, but the shifted value is clamped at 0,
        // so a wrapped load position before startUs reports 0.
        return nextLoadPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && nextLoadPositionUs >= endUs) ? Long.MIN_VALUE
                : Math.max(0, nextLoadPositionUs - startUs);
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags,
                             SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        sampleStreams = new ClippingMediaPeriod.ClippingSampleStream[streams.length];
        SampleStream[] internalStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            // Each incoming stream must be null or a wrapper made here, or the cast throws; its
            // wrapped stream is passed inward instead.
            sampleStreams[i] = (ClippingMediaPeriod.ClippingSampleStream) streams[i];
            internalStreams[i] = sampleStreams[i] != null ? sampleStreams[i].sampleStream : null;
        }
        long selectedPositionUs = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, internalStreams,
                streamResetFlags, positionUs + startUs);
        // A pending initial discontinuity is only kept when clipping from a non-zero start.
        if (pendingInitialDiscontinuity) {
            // Beyond the non-zero start, it survives only when some selected track is not audio.
            pendingInitialDiscontinuity = startUs != 0 && shouldKeepInitialDiscontinuity(selections);
        }
        // As in seekToUs, the selected position must be exact or inside the clip.
        Assertions.checkState(selectedPositionUs == positionUs + startUs
                || (selectedPositionUs >= startUs && (endUs == Long.MIN_VALUE || selectedPositionUs <= endUs)));
        for (int i = 0; i < streams.length; i++) {
            // A wrapper is rebuilt only when the wrapped period supplied a new stream; an
            // unchanged stream keeps its wrapper along with its sentEos and pendingDiscontinuity
            // state.
            if (internalStreams[i] == null) {
                sampleStreams[i] = null;
            } else if (streams[i] == null
                    || sampleStreams[i].sampleStream != internalStreams[i]) {
                sampleStreams[i] = new ClippingMediaPeriod.ClippingSampleStream(
                        this,
                        internalStreams[i],
                        startUs,
                        endUs,
                        pendingInitialDiscontinuity);
            }
            // The caller's array receives the wrappers, so the cast succeeds on the next call.
            streams[i] = sampleStreams[i];
        }
        return selectedPositionUs - startUs;
    }

    /**
     * Returns whether the initial discontinuity should be kept for the given selections.
     */
    private boolean shouldKeepInitialDiscontinuity(ExoTrackSelection[] selections) {
        // Null selections are skipped; any non-audio selected format returns true, while all-audio
        // or all-null selections return false.
        for (ExoTrackSelection selection : selections) {
            if (selection != null) {
                if (!MimeTypes.isAudio(selection.getSelectedFormat().sampleMimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads from one wrapped stream and rewrites its output into clip time, using the startUs and
     * endUs fixed at creation.
     */
    public static final class ClippingSampleStream implements SampleStream {

        /**
         * Used only to ask whether the clipping period has finished loading.
         */
        public final MediaPeriod clippingPeriod;
        public final SampleStream sampleStream;
        public final long startUs;
        public final long endUs;

        /**
         * Set once end of stream is synthesized at endUs; later reads repeat it until seekToUs
         * clears the flag.
         */
        public boolean sentEos;
        /**
         * While set, reads return -3 without touching the wrapped stream; readDiscontinuity clears
         * it.
         */
        public boolean pendingDiscontinuity;

        public ClippingSampleStream(MediaPeriod clippingPeriod, SampleStream stream,
                                    long startUs, long endUs, boolean pendingDiscontinuity) {
            this.clippingPeriod = clippingPeriod;
            this.sampleStream = stream;
            this.startUs = startUs;
            this.endUs = endUs;
            this.pendingDiscontinuity = pendingDiscontinuity;
        }

        @Override
        public boolean isReady() {
            return sampleStream.isReady();
        }

        @Override
        public void maybeThrowError() throws IOException {
            sampleStream.maybeThrowError();
        }

        @Override
        public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer,
                            int readFlags) {
            if (pendingDiscontinuity) {
                return -3;
            } else if (sentEos) {
                buffer.setFlags(4);
                return -4;
            }
            int result = sampleStream.readData(formatHolder, buffer, readFlags);
            if (result == -5) {
                // Adjust the format read from the wrapped stream to the clipped range.
                Format format = formatHolder.format;
                // Encoder delay is dropped when the clip starts after zero, and encoder padding
                // when an end is set; startUs 0 with endUs Long.MIN_VALUE keeps both.
                boolean removeEncoderDelay = (startUs != 0);
                int encoderDelay = removeEncoderDelay ? 0 : format.encoderDelay;
                int encoderPadding = endUs != Long.MIN_VALUE ? 0 : format.encoderPadding;
                formatHolder.format = format.copyWithGaplessInfo(encoderDelay, encoderPadding);
                return -5;
            }
            // A sample at or past endUs, or -3 while the clipping period reports loading finished,
            // ends the stream: the buffer is cleared and flagged 4, and sentEos is set.
            if (endUs != Long.MIN_VALUE && ((result == -4 && buffer.timeUs >= endUs)
                    || (result == -3
                    && clippingPeriod.getNextLoadPositionUs() == Long.MIN_VALUE))) {
                buffer.clear();
                buffer.setFlags(4);
                sentEos = true;
                return -4;
            }
            if (result == -4 && !buffer.isEndOfStream()) {
                // Shifts into clip time, e.g. startUs 2,000,000 and a sample at 5,000,000 give
                // 3,000,000; end-of-stream buffers keep their time.
                buffer.timeUs -= startUs;
            }
            return result;
        }

        @Override
        public int skipData(long positionUs) {
            // The skip target is translated into wrapped time.
            return sampleStream.skipData(startUs + positionUs);
        }
    }

}
