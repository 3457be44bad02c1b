package app.media;

import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.io.IOException;

/**
 * Defines a media stream with one or more tracks.
 */
public interface MediaPeriod extends SequenceableLoader {


    /**
     * Callback notified when the period has been prepared or requests that loading is continued.
     */
    interface PrepareCallback extends SequenceableLoader.Callback<MediaPeriod> {

        /**
         * Invoked when the period has been prepared.
         *
         * @param mediaPeriod The prepared period.
         */
        void onPrepared(MediaPeriod mediaPeriod);

    }

    /**
     * Prepares the period.
     *
     * @param callback A callback to receive updates from the period.
     * @param positionUs The position in microseconds.
     */
    void prepare(PrepareCallback callback, long positionUs);

    /**
     * If the period has encountered a prepare error, throws the error.
     * @throws IOException The underlying error.
     */
    void maybeThrowPrepareError() throws IOException;

    /**
     * Returns the track groups exposed by the period.
     */
    TrackGroupArray getTrackGroups();

    /**
     * Reads a pending discontinuity.
     *
     * @return The discontinuity position in microseconds, or {@code -9223372036854775807L} if
     *     there is no pending discontinuity.
     */
    long readDiscontinuity();

    /**
     * Returns the position in microseconds up to which data is buffered, or
     * {@code Long.MIN_VALUE} if data is buffered to the end.
     */
    long getBufferedPositionUs();

    /**
     * Attempts to seek to the specified time in microseconds.
     *
     * @param positionUs The seek position in microseconds.
     * @return The actual position in microseconds.
     */
    long seekToUs(long positionUs);

    /**
     * Selects tracks and returns the position from which they are read.
     *
     * @param selections The track selections.
     * @param mayRetainStreamFlags Flags indicating whether the existing {@link SampleStream}s can be
     *     retained. There will be one flag per selection in {@code selections}.
     * @param streams Existing {@link SampleStream}s, any of which can be {@code null}. Updated with
     *     the streams for the selections.
     * @param streamResetFlags An output flag array with one flag per {@link SampleStream}.
     * @param positionUs The position in microseconds.
     * @return The actual position in microseconds.
     */
    long selectTracks(
            ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags,
            SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    /**
     * Discards buffered media up to the specified position.
     *
     * @param positionUs The position in microseconds.
     */
    void discardBuffer(long positionUs);

    /**
     * Attempts to continue loading.
     *
     * @param positionUs The loading position in microseconds.
     * @return Whether loading was continued.
     */
    boolean continueLoading(long positionUs);

    /**
     * Returns the next load position in microseconds, or {@code Long.MIN_VALUE} if loading has
     * finished.
     */
    long getNextLoadPositionUs();

}
