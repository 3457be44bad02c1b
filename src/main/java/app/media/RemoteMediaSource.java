/*
 * Serves a ProgressiveMediaPeriod for one uri and reports a single-period timeline to the listener
 * given to prepareSource. prepareSource stores the listener and at once posts a timeline with the
 * no-duration sentinel and not live; refreshSourceInfo posts again only when duration or liveness
 * changes. releasePeriod cancels or releases the period's loader, shuts its executor down and
 * drops pending handler messages. releaseSource clears the listener, after which posting a
 * timeline would fail.
 */
package app.media;

import android.net.Uri;
import android.os.Handler;

import i7.u_2;

import java.io.IOException;

public final class RemoteMediaSource
        implements MediaSource, ProgressiveMediaPeriod.Listener {

    public interface EventListener {

    }

    public final Uri uri;
    public final i7.g_2.a_2 dataSourceFactory;
    public final l6.h_2 extractorsFactory;
    public final Handler handler;
    public final EventListener eventListener;

    public MediaSource.SourceInfoListener mediaSourceListener;
    /**
     * Last posted values, compared by refreshSourceInfo to suppress repeated posts.
     */
    public long timelineDurationUs;
    public boolean timelineIsLive;

    public RemoteMediaSource(Uri uri, i7.g_2.a_2 dataSourceFactory, l6.h_2 extractorsFactory,
                             Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        handler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(h6.f_2 player, boolean isTopLevelSource,
                              MediaSource.SourceInfoListener listener) {
        mediaSourceListener = listener;
        notifySourceInfoRefreshed(-9223372036854775807L, false);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // Do nothing.
    }

    @Override
    public void releaseSource() {
        mediaSourceListener = null;
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, i7.b_2 allocator) {
        j7.b_2.b(id.periodIndex == 0);
        // This source is passed to the period as its listener.
        return new ProgressiveMediaPeriod(uri, dataSourceFactory.a(),
                extractorsFactory.createExtractors(), -1, handler, eventListener, this,
                allocator,null, 1048576);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ProgressiveMediaPeriod mediaPeriodImpl = (ProgressiveMediaPeriod) mediaPeriod;
        // With loader.b non-null the period counts as loading; queued samples are discarded to the
        // end only when it is both prepared and loading.
        boolean loading = false;
        if (mediaPeriodImpl.loader.b != null) {
            loading = true;
            mediaPeriodImpl.loader.b.a(true);
            mediaPeriodImpl.loader.a.execute(new u_2.e_2(mediaPeriodImpl));
        } else {
            mediaPeriodImpl.onLoaderReleased();
        }
        mediaPeriodImpl.loader.a.shutdown();
        if (mediaPeriodImpl.prepared && loading) {
            for (SampleQueue sampleQueue : mediaPeriodImpl.sampleQueues) {
                sampleQueue.discardToEnd();
            }
        }
        // Runs in every case, so no queued message reaches the period after release.
        mediaPeriodImpl.handler.removeCallbacksAndMessages(null);
        mediaPeriodImpl.released = true;
    }

    public final void notifySourceInfoRefreshed(long durationUs, boolean isLive) {
        // Stored before posting so refreshSourceInfo compares against what was last sent.
        timelineDurationUs = durationUs;
        timelineIsLive = isLive;
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(timelineDurationUs, timelineIsLive);
        // Posts the refreshed timeline to the listener's handler.
        ((h6.i_2) mediaSourceListener).f.obtainMessage(7,
                new h6.i_2.b_2(this, timeline, null)).sendToTarget();
    }

    public void refreshSourceInfo(long durationUs, boolean isLive) {
        // The sentinel keeps the stored duration: with 30,000,000 stored and isLive unchanged the
        // call returns without posting, while 45,000,000 posts a new timeline.
        if (durationUs == -9223372036854775807L) {
            durationUs = timelineDurationUs;
        }
        if (timelineDurationUs == durationUs && timelineIsLive == isLive) {
            return;
        }
        notifySourceInfoRefreshed(durationUs, isLive);
    }
}
