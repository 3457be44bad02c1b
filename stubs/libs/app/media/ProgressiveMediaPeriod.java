// Stand-in for ExoPlayer 2.6's ExtractorMediaPeriod (not served; 2.14's ProgressiveMediaPeriod is package-private): the
// listener ReleaseTask reads.
package app.media;

public class ProgressiveMediaPeriod {
    public Object eventListener;
}
