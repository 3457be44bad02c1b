/*
 * Full-screen callbacks for Ad Manager app-open ads, working the same as AdMob's.
 */
package appopen;

public class AdManagerFullScreenListener extends AdMobFullScreenListener {
    public AdManagerFullScreenListener(AdManagerAppOpenLoader loader) {
        super(loader);
    }
}
