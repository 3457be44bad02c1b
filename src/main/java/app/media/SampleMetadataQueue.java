package app.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * A queue of metadata describing the contents of a media buffer.
 */
 public final class SampleMetadataQueue {

    /**
     * Initial size of every parallel array. The arrays are used together as one ring buffer.
     */
    private static final int SAMPLE_CAPACITY_INCREMENT = 1000;

    public static final class SampleExtras {


        public int size;
        public long offset;
        public TrackOutput.CryptoData mediaPeriodId;

    }

    /**
     * All arrays share capacity and are read at the same ring slot.
     */
    public int capacity;
    public int[] sourceIds;
    public long[] offsets;
    public long[] timesUs;
    public int[] flags;
    public int[] sizes;
    public TrackOutput.CryptoData[] mediaPeriodIds;
    public Format[] formats;

    /**
     * length counts queued samples. readIndex is relative to the first queued sample and lies
     * between 0 and length.
     */
    public int length;
    /**
     * absoluteStartIndex counts every sample discarded so far. relativeStartIndex is the ring slot
     * of the first queued sample.
     */
    public int absoluteStartIndex;
    public int relativeStartIndex;
    public int readIndex;

    public long largestDiscardedTimestampUs;
    public long largestQueuedTimestampUs;
    public boolean upstreamKeyframeRequired;
    public boolean upstreamFormatRequired;
    public Format upstreamFormat;

    public SampleMetadataQueue() {
        capacity = SAMPLE_CAPACITY_INCREMENT;
        sourceIds = new int[capacity];
        offsets = new long[capacity];
        timesUs = new long[capacity];
        flags = new int[capacity];
        sizes = new int[capacity];
        mediaPeriodIds = new TrackOutput.CryptoData[capacity];
        formats = new Format[capacity];
        // Long.MIN_VALUE means nothing has been discarded or queued yet.
        largestDiscardedTimestampUs = Long.MIN_VALUE;
        largestQueuedTimestampUs = Long.MIN_VALUE;
        upstreamFormatRequired = true;
        upstreamKeyframeRequired = true;
    }

    /**
     * Returns whether a sample is available to be read.
     */

    public synchronized boolean hasNextSample() {
        return readIndex != length;
    }

    /**
     * Returns the offset from {@code relativeStartIndex} of the last sample at or before
     * {@code timeUs} (only counting keyframes if {@code keyframe} is set), or -1 if there is none.
     */
    public final int findSampleBefore(int relativeStartIndex, int length, long timeUs,
                                 boolean keyframe) {
        int sampleCountToTarget = -1;

        // Stops at the first sample later than timeUs, so timestamps are assumed not to decrease
        // across the scanned range.
        for (int i = 0; i < length && timesUs[relativeStartIndex] <= timeUs; i++) {
            // Bit 1 of flags marks a keyframe.
            if (!keyframe || (flags[relativeStartIndex] & 1)
                    != 0) {
                sampleCountToTarget = i;
            }
            relativeStartIndex++;
            // Wraps at capacity. With capacity 1000, the slot after 999 is 0.
            if (relativeStartIndex == capacity) {
                relativeStartIndex = 0;
            }
        }
        return sampleCountToTarget;
    }

    public final long getLargestTimestamp(int length) {
        if (length == 0) {
            return Long.MIN_VALUE;
        }
        long largestTimestampUs = Long.MIN_VALUE;
        // Scans backwards from the last of the first length samples. It stops after including the
        // newest keyframe, so earlier samples are not examined.
        int relativeSampleIndex = getRelativeIndex(length - 1);
        for (int i = 0; i < length; i++) {
            largestTimestampUs = Math.max(largestTimestampUs, timesUs[relativeSampleIndex]);
            if ((flags[relativeSampleIndex] & 1) != 0) {
                break;
            }
            relativeSampleIndex--;
            if (relativeSampleIndex == -1) {
                relativeSampleIndex = capacity - 1;
            }
        }
        return largestTimestampUs;
    }

    /**
     * Discards samples from the queue down to the specified downstream index and returns the offset
     * of the first remaining sample, or the end offset of the last discarded one if none remain.
     */
    public final long discardDownstreamTo(int downstreamIndex) {
        // Computed before the start moves, because getLargestTimestamp indexes from
        // relativeStartIndex. downstreamIndex must not exceed length.
        largestDiscardedTimestampUs = Math.max(largestDiscardedTimestampUs,
                getLargestTimestamp(downstreamIndex));
        length -= downstreamIndex;
        absoluteStartIndex += downstreamIndex;
        relativeStartIndex += downstreamIndex;
        if (relativeStartIndex >= capacity) {
            relativeStartIndex -= capacity;
        }
        readIndex -= downstreamIndex;
        // Discarding past the read position restarts reading at the new first sample.
        if (readIndex < 0) {
            readIndex = 0;
        }
        if (length == 0) {
            // With nothing left, the slot before the start (0 wraps to capacity - 1) holds the
            // last discarded sample. Its end offset is offset + size.
            int relativeLastDiscardIndex = (relativeStartIndex == 0 ? capacity
                    : relativeStartIndex) - 1;
            return offsets[relativeLastDiscardIndex] + sizes[relativeLastDiscardIndex];
        } else {
            return offsets[relativeStartIndex];
        }
    }

    /**
     * Returns the buffer index relative to a start index.
     *
     * @param offset The offset from the start index.
     */
    public final int getRelativeIndex(int offset) {
        int relativeIndex = relativeStartIndex + offset;
        // Assumes offset < capacity, so a single subtraction wraps. For example, start 900, offset
        // 250 and capacity 1000 give 150.
        return relativeIndex < capacity ? relativeIndex : relativeIndex - capacity;
    }

}
