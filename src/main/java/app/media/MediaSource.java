package app.media;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

/**
 * Defines and provides {@link MediaPeriod} instances.
 */
public interface MediaSource {


    /**
     * Listener for source events.
     */
    interface SourceInfoListener {

    }

    /**
     * An identifier for a period of a media source.
     */
    final class MediaPeriodId {

        /**
         * The index of the period.
         */
        public final int periodIndex;

        /**
         * The index of the ad group within the period, or -1 if unset.
         */
        public final int adGroupIndex;
        /**
         * The index of the ad within the ad group, or -1 if unset.
         */
        public final int adIndexInAdGroup;


        /**
         * Creates a media period identifier for the specified period.
         *
         * @param periodIndex The period index.
         */
        public MediaPeriodId(int periodIndex) {
            // -1 for both ad indices marks a period that is not an ad.
            this(periodIndex, -1, -1);
        }

        public MediaPeriodId(int periodIndex, int adGroupIndex, int adIndexInAdGroup
                ) {
            this.periodIndex = periodIndex;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
        }

        /**
         * Returns a media period id equal to this one except with the specified period
         * index.
         *
         * @param newPeriodIndex The new period index.
         * @return The new media period id.
         */
        public MediaPeriodId copyWithPeriodIndex(int newPeriodIndex) {
            // Returns this when the index is unchanged. That is harmless, since all fields are
            // final.
            return periodIndex == newPeriodIndex ? this
                    : new MediaPeriodId(
                    newPeriodIndex, adGroupIndex, adIndexInAdGroup
                    );
        }

        /**
         * Returns whether this period identifier specifies an ad.
         */
        public boolean isAd() {
            // Only adGroupIndex is checked; adIndexInAdGroup is not consulted.
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares exact classes rather than using instanceof. The class is final, so the two
            // behave the same.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            MediaPeriodId other = (MediaPeriodId) obj;
            boolean equal = true;
            equal &= periodIndex == other.periodIndex;
            equal &= adGroupIndex == other.adGroupIndex;
            equal &= adIndexInAdGroup == other.adIndexInAdGroup;

            return equal;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal ids hash equally. For
            // example, (0, -1, -1) gives 527, then 16336, then 506415.
            int result = 17;
            result = 31 * result + periodIndex;
            result = 31 * result + adGroupIndex;
            result = 31 * result + adIndexInAdGroup;
            return result;
        }

    }

    /**
     * Starts source preparation.
     *
     * @param player The player for which the source is being prepared.
     * @param isTopLevelSource Whether the source is the top-level source.
     * @param listener The listener for source events.
     */
    void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoListener listener);

    /**
     * Throws any pending error encountered while loading or refreshing source information.
     *
     * @throws IOException The underlying error.
     */
    void maybeThrowSourceInfoRefreshError() throws IOException;

    /**
     * Returns a new {@link MediaPeriod} identified by {@code id}.
     *
     * @param id The identifier of the period.
     * @param allocator An {@link Allocator} from which to obtain media buffer allocations.
     * @return A new {@link MediaPeriod}.
     */
    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator);

    /**
     * Releases the period.
     *
     * @param mediaPeriod The period to release.
     */
    void releasePeriod(MediaPeriod mediaPeriod);

    /**
     * Releases the source.
     */
    void releaseSource();

}
