/*
 * Keeps a pool of Google Mobile Ads native ads and splices them into wallpaper and category lists.
 * loadAds picks one of two loading chains from the remote extras. Each chain requests one ad per
 * '#'-separated unit id stored in preferences, and every success or failure passes through
 * checkAdmobLoaded or checkAdManagerLoaded, which either request the next id or settle adsType and
 * notify the listeners. The Admob chain falls back to the Ad Manager chain when it ends with no
 * ads. The insert methods later read adsType and the ad lists of the static instance to build new
 * lists with an ad item after every frequencyCount entries. All of this shared state hangs off the
 * static instance field, which nothing in this class assigns, so it must be set before loadAds or
 * the insert methods can do anything.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import analytics.Analytics;
import app.wallpaper.api.UserManager;
import prefs.AppPreferences;
import app.wallpaper.WallpaperUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NativeAdManager {

    /**
     * Used for the preferences, the user lookup, the store-build check and every AdLoader this
     * class builds.
     */
    public Context context;
    /**
     * Shared object read by every static method here. getAdsType treats null as no ads, and
     * loadAds returns at once when it is null.
     */
    public static NativeAdManager instance;
    /**
     * Set by loadAds before any loading starts, so loadAds does its work at most once per object,
     * even when that first call finds ads switched off.
     */
    public boolean initialized = false;

    /**
     * Only stores the context and clears the flag; no loading starts until loadAds runs.
     */
    public NativeAdManager(Context context) {
        this.context = context;
        initialized = false;
    }


    /**
     * Static cache shared by every instance, where -1 means not read yet. Only values above zero
     * stick: a configured 0 is returned but read again on the next call.
     */
    public static int showCountCache = -1;
    public int getShowCount() {

        if(showCountCache > 0)
            return showCountCache;

        try {
            // Goes through the static instance rather than this. A null instance throws here, the
            // catch absorbs it, and the cache keeps its old value.
            showCountCache = instance.getExtras().getNativeAdsShowCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to 3 when the read failed or gave a negative count. Example: cache -1, the
        // read throws, so 3 is cached and returned.
        if(showCountCache < 0)
            showCountCache = 3;

        return showCountCache;
    }

    public static int frequencyCountCache = -1;
    /**
     * Same caching scheme as getShowCount with a default of 12. Being static it can run with a
     * null instance, which throws inside the try and so yields 12.
     */
    public static int getFrequencyCount() {

        if(frequencyCountCache > 0)
            return frequencyCountCache;

        try {
            frequencyCountCache = instance.getExtras().getNativeAdsFrequencyCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(frequencyCountCache < 0)
            frequencyCountCache = 12;

        return frequencyCountCache;
    }

    /**
     * Pulls the extras from the current user's record. Any exception on the way, such as a null
     * user, yields a new PkgExtras, so callers get an object rather than an exception.
     */
    public PkgExtras getExtras()
    {

        try {
            return UserManager.getInstance(context).user.getExtra();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PkgExtras();
    }

    Handler handler = new Handler();

    /**
     * Callback for the end of a loading chain. The checkers below pass null as the first argument
     * and the ad type constant, ADMOB_NATIVE_ADS or AD_MANAGER_NATIVE_ADS, as the second, not a
     * count.
     */
    public interface AdsListener {
        void onAdsChanged(NativeAdsManager admob_ads, int total_ads);
    }

    /**
     * Called in list order each time a chain finishes with at least one ad.
     */
    public ArrayList<AdsListener> listeners = new ArrayList<>();

    /**
     * Filled one ad at a time by the Admob chain and cleared by loadAds before the chain starts.
     * The insert methods read this live list directly.
     */
    public ArrayList<NativeAd> admobAds = new ArrayList<>();

    /**
     * Turns true on the first Admob ad and is never set back to false in this class. The insert
     * methods require it along with a non-empty list.
     */
    public boolean admobAdsLoaded = false;

    /**
     * Filled by the Ad Manager chain, and cleared by loadAdManagerAds before each new chain.
     */
    public ArrayList<NativeAd> adManagerAds = new ArrayList<>();

    /**
     * Same role as admobAdsLoaded for the Ad Manager list; the insert methods check it before
     * using adManagerAds.
     */
    public boolean adManagerAdsLoaded = false;

    public void loadAdManagerAds()
    {
        // Returns before changing any state outside the store build. In that case the Ad Manager
        // chain, including the fallback from the Admob chain, loads nothing.
        if (!WallpaperUtils.isStoreVersion(context)) {
            return;
        }

        // Resets the shared attempt counter, which the Admob chain may have left at its limit.
        // Without this reset, the first check after a fallback would end the chain at once.
        loadAttempts = 0;

        adManagerAds.clear();
        loadAdManagerAd(0);
    }

    /**
     * Requests the native ad for the idx-th '#'-separated Ad Manager unit id. Both callbacks
     * re-enter through checkAdManagerLoaded, which calls this again with idx + 1. Example with ids
     * "a#b" and a show count of 3: a loads (1 ad, 1 attempt), b fails (2 attempts), index 2 has no
     * id so attempts jump to 3, and the chain ends with 1 ad.
     */
    public final void loadAdManagerAd(final int idx) {

        String admob_native_id_multiple = AppPreferences.getInstance(this.context).getString("admanager_native_id");
        // A blank preference ends here, with no listener call and no change to adsType.
        if (WallpaperUtils.isBlank(admob_native_id_multiple)) {
            return;
        }
        String nativeAdsId = null;
        // An empty segment between two '#' also counts as blank below and ends the chain there, so
        // later ids in the string are never tried.
        String[] nativeAdsIds = admob_native_id_multiple.split("#");
        try {
            // An idx past the end leaves nativeAdsId null. The chain then ends with the ads
            // loaded so far.
            nativeAdsId = nativeAdsIds[idx];
        } catch (Exception e) {

        }


        if (!WallpaperUtils.isBlank(nativeAdsId)) {

            AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdsId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    int currents = adManagerAds.size();
                    int limits = getShowCount();

                    // Analytics sees only the first success for this object, because nothing in
                    // this class clears the flag.
                    if(!adManagerAdsLoaded) {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                    }

                    adManagerAdsLoaded = true;
                    // FOR EVERY TIME AD_LOAD
                    adManagerAds.add(nativeAd);

                    // Marks the type as soon as the target count is reached. The checker sets it
                    // again when the chain finishes.
                    if (adManagerAds.size() == getShowCount()) {
                        adsType = AD_MANAGER_NATIVE_ADS;
                    }

                    // Successes and failures both use up an attempt, so a chain makes at most
                    // show-count requests.
                    loadAttempts++;
                    checkAdManagerLoaded(NativeAdManager.this, idx);
                }

            });
            // Video content in the native ads starts muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {

                // A new listener, and so a new flag, is built for each id. The flag therefore
                // suppresses only repeated failure events from the same loader.
                public boolean isFailLogShown = false;
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAttempts++;

                    if(!isFailLogShown) {
                        isFailLogShown = true;
                        try {
                            Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + loadAdError.toString());
                        } catch (Exception e) {

                        }
                    }


                    // After a failure the chain moves on to the next id the same way it does after
                    // a success.
                    checkAdManagerLoaded(NativeAdManager.this, idx);
                }

                @Override
                public void onAdClicked() {
                    countAdClick();
                }
            }).build();
            // Starts one request and returns before either callback runs; the chain continues from
            // those callbacks.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // No id at this index. Forcing attempts up to the show count makes the checker take
            // its finishing branch instead of requesting idx + 1 again and again.
            loadAttempts = getShowCount();
            checkAdManagerLoaded(this, idx);
        }
    }

    /**
     * Counter shared by both chains. loadAdManagerAds and loadAds reset it, but loadAdmobAds does
     * not, so callers starting the Admob chain at index 0 must reset it first.
     */
    public int loadAttempts = 0;

    /**
     * Admob counterpart of loadAdManagerAd. It reads the "admob_native_id_multiple" preference and
     * continues through checkAdmobLoaded, and it expects the caller to have cleared admobAds and
     * loadAttempts before index 0.
     */
    public final void loadAdmobAds(final int idx) {

        String admob_native_id_multiple = AppPreferences.getInstance(this.context).getString("admob_native_id_multiple");
        // With no Admob ids configured, the work passes to the Ad Manager chain instead of ending.
        if (WallpaperUtils.isBlank(admob_native_id_multiple)) {
            loadAdManagerAds();
            return;
        }
        String nativeAdsId = null;
        String[] nativeAdsIds = admob_native_id_multiple.split("#");
        try {
            // An idx past the end leaves nativeAdsId null. The chain then ends with the ads
            // loaded so far.
            nativeAdsId = nativeAdsIds[idx];
        } catch (Exception e) {

        }


        if (!WallpaperUtils.isBlank(nativeAdsId)) {

            AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdsId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    int currents = admobAds.size();
                    int limits = getShowCount();

                    if(!admobAdsLoaded) {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                    }

                    admobAdsLoaded = true;
                    // FOR EVERY TIME AD_LOAD
                    admobAds.add(nativeAd);
                    
                    // Reaching the show count sets the type early; checkAdmobLoaded sets it again
                    // when the chain finishes.
                    if (admobAds.size() == getShowCount()) {
                        adsType = ADMOB_NATIVE_ADS;
                    }

                    loadAttempts++;
                    checkAdmobLoaded(NativeAdManager.this, idx);
                }

            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {

                public boolean isFailLogShown = false;
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Each failure counts toward the same limit as a success, so a run of failures
                    // also ends the chain.
                    loadAttempts++;

                    if(!isFailLogShown) {
                        isFailLogShown = true;

                        try {
                            Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + loadAdError.toString());
                        } catch (Exception e) {

                        }
                    }


                    // Continues with the next index, or finishes, exactly as after a success.
                    checkAdmobLoaded(NativeAdManager.this, idx);
                }

                @Override
                public void onAdClicked() {
                    countAdClick();
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Forces the finishing branch. There, an empty list falls back to the Ad Manager
            // chain.
            loadAttempts = getShowCount();
            checkAdmobLoaded(this, idx);
        }
    }

    /**
     * Counts native ad clicks in "native_ad_click", which isAdsEnabled compares with
     * count_native_disable_after_ad_click.
     */
    public static void countAdClick() {
        // Any failure, such as a non-numeric stored value or no application instance, is swallowed
        // and the count stays as it was. Example: stored "4" becomes "5", and a blank value
        // becomes "1".
        try {
            AppPreferences prefs = ForeverPicApplication.instance.prefs;
            String strClick = prefs.preferences.getString("native_ad_click", "0");
            prefs.putString("native_ad_click", "" + ((WallpaperUtils.isBlank(strClick) ? 0 : Integer.parseInt(strClick)) + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type codes stored in adsType and on each inserted ad item. Methods in this class assign only
     * ADMOB_NATIVE_ADS and AD_MANAGER_NATIVE_ADS. The hybrid branch of the insert methods runs
     * only when adsType holds HYBRID_NATIVE_ADS.
     */
    public final static int NONE_NATIVE_ADS = 0;
    public final static int ADMOB_NATIVE_ADS = 1;
    public final static int AD_MANAGER_NATIVE_ADS = 4;
    public final static int HYBRID_NATIVE_ADS = 3;

    /**
     * Chooses which branch the insert methods take; NONE_NATIVE_ADS makes them return their copy
     * unchanged.
     */
    public int adsType = NONE_NATIVE_ADS;

    /**
     * Lets list-building code ask for the type without holding the instance.
     */
    public static int getAdsType() {
        return instance != null ? instance.adsType : NONE_NATIVE_ADS;
    }

    // Loads the next id until enough ads arrived or the attempts are used up, then notifies the listeners
    public static void checkAdmobLoaded(final NativeAdManager instance, final int idx) {

        // Continues only while the ad count and the attempt count are both below the show count.
        // Example with show count 3: 2 ads after 2 attempts loads idx + 1, while 1 ad after 3
        // attempts finishes.
        if(instance.admobAds == null || (instance.admobAds.size() < instance.getShowCount() && instance.loadAttempts < instance.getShowCount())) {
            instance.loadAdmobAds(idx + 1);
        }
        else {

            // Nothing loaded after all attempts. The Ad Manager chain starts over from its first
            // id, and listeners hear only from that chain.
            if(instance.admobAds == null || instance.admobAds.size() == 0) {
                instance.loadAdManagerAds();
                return;
            }

            // Set here as well because a chain that stops short of the show count never met the
            // equality in the success callback.
            instance.adsType = ADMOB_NATIVE_ADS;
            if(instance.listeners != null) {
                for (int i = 0; i < instance.listeners.size(); i++) {

                    // Each listener gets the type constant; how the ads are shown is up to the
                    // listener.
                    instance.listeners.get(i).onAdsChanged(null, ADMOB_NATIVE_ADS);
                }
            }
        }
    }

    /**
     * Same decision as checkAdmobLoaded for the Ad Manager chain, called from its callbacks with
     * the index just tried.
     */
    public static void checkAdManagerLoaded(final NativeAdManager instance, final int idx) {

        if(instance.adManagerAds == null || (instance.adManagerAds.size() < instance.getShowCount() && instance.loadAttempts < instance.getShowCount())) {
            instance.loadAdManagerAd(idx + 1);
        }
        else {

            // Last fallback. With no ads the chain ends silently: adsType keeps its old value and
            // no listener is called.
            if(instance.adManagerAds == null || instance.adManagerAds.size() == 0) {
                return;
            }

            instance.adsType = AD_MANAGER_NATIVE_ADS;
            if(instance.listeners != null) {
                for (int i = 0; i < instance.listeners.size(); i++) {

                    instance.listeners.get(i).onAdsChanged(null, AD_MANAGER_NATIVE_ADS);
                }
            }
        }
     }

    /**
     * Returns false when ForeverPicApplication.isAdEnabled() is false, or when the extras mark
     * native ads inactive with "0". It also returns false once the stored ad-click count reaches
     * the configured limit. An exception thrown by the outer checks makes it return true.
     */
    public static boolean isAdsEnabled() {

        try {
            if (!ForeverPicApplication.isAdEnabled()) {
                return false;
            }

            if (!TextUtils.isEmpty(ForeverPicApplication.instance.getExtras().getIsNativeAdsActive()) && ForeverPicApplication.instance.getExtras().getIsNativeAdsActive().equalsIgnoreCase("0")) {
                return false;
            }

            // Stays true unless the click-limit check below clears it. An exception inside the
            // inner block leaves it true.
            boolean isEnabled = true;
            try {

                if (ForeverPicApplication.instance != null) {
                    int count_native_disable_after_ad_click;
                    count_native_disable_after_ad_click = ForeverPicApplication.instance.getExtras().getCount_native_disable_after_ad_click();
                    // A limit of 0 means clicks never switch native ads off.
                    if (count_native_disable_after_ad_click == 0) {
                        isEnabled = true;
                    }
                    else {
                        // A null prefs throws here, and the inner catch then keeps ads enabled.
                        AppPreferences prefs = ForeverPicApplication.instance.prefs;
                        Objects.requireNonNull(prefs);
                        int clicks;
                        try {
                            String strClick = prefs.preferences.getString("native_ad_click", "0");
                            if(WallpaperUtils.isBlank(strClick))
                                strClick = "0";
                            clicks = Integer.parseInt(strClick);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // An unreadable count is treated as 0 clicks, which keeps ads on for
                            // any positive limit.
                            clicks = 0;
                        }
                        // Native ads switch off after enough ad clicks
                        isEnabled = clicks < count_native_disable_after_ad_click;
                    }
                }
                else {
                    isEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: with a limit of 2 and a stored "2", the test 2 < 2 is false, so native ads
            // stay off from the second click on.
            if(!isEnabled)
                return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when every check passed or when one of the outer checks threw.
        return true;
    }

    /**
     * Returns a new list of PkgFourDWalls with native ad items spliced in, leaving the list passed
     * in as it was. Entries with a negative id move, in their original order, ahead of all others
     * and get no ads between them. Among the rest, an ad item goes in front of each entry that
     * follows frequencyCount entries since the previous ad. Example with frequencyCount 3 and
     * items A to G: A B C ad D E F ad G, with no ad after the last item. A frequencyCount of 0
     * gives a single ad at the very top.
     */
    public static ArrayList insertFourDWallAds(int frequencyCount, List objects) {

        // With ads disabled the caller still gets a copy, not the list passed in.
        if (!isAdsEnabled()) {
            return new ArrayList(objects);
        }
        // region Vars
        String FacebookNativeIds[] = null;
        // Any Exception or Error, for example a null id string, leaves the ids null and rules out
        // the hybrid branch.
        try {
            FacebookNativeIds = ForeverPicApplication.instance.getExtras().getAdx_native_id().split("#");
        } catch (Exception e) {
        } catch (Error err) {
        }

        // When true, the number of ad slots is capped at the number of available ads, so each one
        // appears once. A null instance leaves it false.
        boolean shouldShowSingleTime = false;
        try {
            shouldShowSingleTime = NativeAdManager.instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }

        // Working copy. It is returned as is when no branch matches.
        ArrayList filtered = new ArrayList(objects);
        int adsType = getAdsType();

        // endregion

        // region Admob Native Ads
        if ((adsType == ADMOB_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.admobAdsLoaded && NativeAdManager.instance.admobAds != null && NativeAdManager.instance.admobAds.size() > 0) {
            // Only the branch matching adsType runs, and it also needs the loaded flag and a
            // non-empty list. This is the live list, so ads added after adsCount is read are not
            // used in this call.
            List<NativeAd> admobNativeAds = NativeAdManager.instance.admobAds;

            int adsCount = admobNativeAds.size();

            // adsCountR counts ad slots placed so far, adsLastIdx is the next ad to hand out, and
            // nonAdCount counts entries since the last ad.
            int adsCountR = 0;
            int adsLastIdx = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            // Items with a negative id go ahead of everything else
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {

                for (int i = 0; i < filtered.size(); i++) {

                    PkgFourDWalls pkgCat = null;
                    try {
                        // A null element leaves pkgCat null and is handled with the ordinary
                        // entries, so it stays in the output.
                        pkgCat = (PkgFourDWalls) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Ad items and nulls skip the id test. A non-numeric image id makes parseInt
                    // throw NumberFormatException out of this method.
                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        // region Ads section
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            // At a slot that already holds an ad item, that item is kept rather
                            // than adding a second ad next to it.
                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgFourDWalls();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                // Rotates through the loaded ads. With 2 ads the indexes go 0, 1,
                                // then 0 again with adsLastIdx reset to 1, then 1.
                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = admobNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = admobNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                // Steps past the existing ad so it is added once. The entry after
                                // it is added below as the first one counted toward the next ad,
                                // and the rotation still advances as if a new ad had been placed.
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        // Incremented right after the reset, so the entry added next counts as the
                        // first since the ad.
                        nonAdCount++;
                        items.add((PkgFourDWalls) filtered.get(i));
                        // endregion
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            // Rebuilds the list with negative-id entries first, then the interleaved entries. If
            // every entry had a negative id, items is empty and the copy keeps its original order.
            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            // Returns here even if no ad slot was reached, for example when there are fewer
            // entries than frequencyCount.
            return filtered;
        }
        // endregion

        // region AdManager Native Ads
        if ((adsType == AD_MANAGER_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.adManagerAdsLoaded && NativeAdManager.instance.adManagerAds != null && NativeAdManager.instance.adManagerAds.size() > 0) {
            // Same placement as the Admob branch, drawing from the Ad Manager list.
            List<NativeAd> adManagerNativeAds = NativeAdManager.instance.adManagerAds;

            int adsCount = adManagerNativeAds.size();

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgFourDWalls pkgCat = null;
                    try {
                        pkgCat = (PkgFourDWalls) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        // Example with frequencyCount 2 and input A B ad C D: the existing ad
                        // lands on the slot and is kept, C follows it, and the result is A B ad C
                        // D.
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgFourDWalls();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = adManagerNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = adManagerNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgFourDWalls) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        // region Hybrid Native Ads
        if ((adsType == HYBRID_NATIVE_ADS) && FacebookNativeIds != null && FacebookNativeIds.length > 0) {

            // Hybrid branch. Instead of loaded ad objects, the '#'-separated id strings from the
            // extras are rotated and stored as each item's nativeAd.
            int adsCount = FacebookNativeIds.length;

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgFourDWalls pkgCat = null;
                    try {
                        pkgCat = (PkgFourDWalls) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        // Example with single-time on, 2 ids and frequencyCount 3: only the first
                        // two slots get an item. After that nonAdCount grows past 3, so this
                        // equality never holds again in the call.
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {
                                pkgCat = new PkgFourDWalls();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = FacebookNativeIds[0];
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = FacebookNativeIds[adsLastIdx];
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgFourDWalls) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            // Same rebuild as the other branches: negative-id entries first, then the interleaved
            // ones.
            if (items.size() > 0) {

                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        return filtered;
    }

    /**
     * Same splicing as insertFourDWallAds for PkgCat items; the negative-id test uses the category
     * id.
     */
    public static ArrayList insertCatAds(int frequencyCount, List objects) {

        if (!isAdsEnabled()) {
            return new ArrayList(objects);
        }
        // region Vars
        String FacebookNativeIds[] = null;
        try {
            FacebookNativeIds = ForeverPicApplication.instance.getExtras().getAdx_native_id().split("#");
        } catch (Exception e) {
        } catch (Error err) {
        }
        ArrayList filtered = new ArrayList(objects);
        int adsType = getAdsType();
        // Logs the ad type current when the list is built, which may still be NONE_NATIVE_ADS if
        // no chain has finished.
        Log.i("AdsType","AdsType After Data Load :: "+adsType);

        boolean shouldShowSingleTime = false;
        try {
            shouldShowSingleTime = NativeAdManager.instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }

        // endregion

        // region Admob Native Ads
        if ((adsType == ADMOB_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.admobAdsLoaded && NativeAdManager.instance.admobAds != null && NativeAdManager.instance.admobAds.size() > 0) {
            // Uses the live Admob list, so its size at this moment fixes the rotation length for
            // this call.
            List<NativeAd> admobNativeAds = NativeAdManager.instance.admobAds;

            int adsCount = admobNativeAds.size();

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            // Items with a negative id go ahead of everything else
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgCat pkgCat = null;
                    try {
                        pkgCat = (PkgCat) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A non-numeric category id throws NumberFormatException to the caller.
                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getCatId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgCat();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = admobNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = admobNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgCat) filtered.get(i));
                    }
                    else {
                        // Negative category ids are gathered here and end up ahead of every other
                        // entry, with no ads among them.
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        // region AdManager Native Ads
        if ((adsType == AD_MANAGER_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.adManagerAdsLoaded && NativeAdManager.instance.adManagerAds != null && NativeAdManager.instance.adManagerAds.size() > 0) {
            // Same placement, drawing from the Ad Manager list; ad items made here carry
            // AD_MANAGER_NATIVE_ADS as their type.
            List<NativeAd> adManagerNativeAds = NativeAdManager.instance.adManagerAds;

            int adsCount = adManagerNativeAds.size();

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgCat pkgCat = null;
                    try {
                        pkgCat = (PkgCat) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getCatId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgCat();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = adManagerNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = adManagerNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        // Counting restarts after each slot, so exactly frequencyCount ordinary
                        // entries sit between consecutive ads.
                        nonAdCount++;
                        items.add((PkgCat) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        // region Hybrid Native Ads
        if ((adsType == HYBRID_NATIVE_ADS) && FacebookNativeIds != null && FacebookNativeIds.length > 0) {

            // The number of configured id strings plays the role of the loaded-ad count for both
            // the rotation and the single-time cap.
            int adsCount = FacebookNativeIds.length;

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgCat pkgCat = null;
                    try {
                        pkgCat = (PkgCat) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getCatId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {
                            if (pkgCat == null || !pkgCat.isAds) {
                                pkgCat = new PkgCat();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = FacebookNativeIds[0];
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = FacebookNativeIds[adsLastIdx];
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgCat) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {

                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        return filtered;
    }

    /**
     * Same splicing as insertFourDWallAds for PkgHDWall items, keyed on the image id.
     */
    public static ArrayList insertHdWallAds(int frequencyCount, List objects) {

        if (!isAdsEnabled()) {
            return new ArrayList(objects);
        }
        // region Vars
        String FacebookNativeIds[] = null;
        try {
            FacebookNativeIds = ForeverPicApplication.instance.getExtras().getAdx_native_id().split("#");
        } catch (Exception e) {
        } catch (Error err) {
        }
        ArrayList filtered = new ArrayList(objects);
        int adsType = getAdsType();
        // Logs the ad type in effect when this list is built.
        Log.i("AdsType","AdsType After Data Load :: "+adsType);

        boolean shouldShowSingleTime = false;
        try {
            shouldShowSingleTime = NativeAdManager.instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {
        }

        // endregion

        // region Admob Native Ads
        if ((adsType == ADMOB_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.admobAdsLoaded && NativeAdManager.instance.admobAds != null && NativeAdManager.instance.admobAds.size() > 0) {
            List<NativeAd> admobNativeAds = NativeAdManager.instance.admobAds;

            int adsCount = admobNativeAds.size();

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            // Items with a negative id go ahead of everything else
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgHDWall pkgCat = null;
                    try {
                        pkgCat = (PkgHDWall) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A non-numeric image id throws NumberFormatException to the caller, while ad
                    // items and nulls bypass the parse.
                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgHDWall();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = admobNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = admobNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgHDWall) filtered.get(i));
                    }
                    else {
                        // Negative-id wallpapers collect here and are placed before all other
                        // entries in the result.
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        // region AdManager Native Ads
        if ((adsType == AD_MANAGER_NATIVE_ADS) && NativeAdManager.instance != null && NativeAdManager.instance.adManagerAdsLoaded && NativeAdManager.instance.adManagerAds != null && NativeAdManager.instance.adManagerAds.size() > 0) {
            // Same placement, drawing from the Ad Manager list.
            List<NativeAd> adManagerNativeAds = NativeAdManager.instance.adManagerAds;

            int adsCount = adManagerNativeAds.size();

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgHDWall pkgCat = null;
                    try {
                        pkgCat = (PkgHDWall) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {

                            if (pkgCat == null || !pkgCat.isAds) {

                                pkgCat = new PkgHDWall();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = adManagerNativeAds.get(0);
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = adManagerNativeAds.get(adsLastIdx);
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgHDWall) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {
                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        // region Hybrid Native Ads
        if ((adsType == HYBRID_NATIVE_ADS) && FacebookNativeIds != null && FacebookNativeIds.length > 0) {

            // Ids are taken from the extras at call time, so a changed id string affects the next
            // list built.
            int adsCount = FacebookNativeIds.length;

            int adsLastIdx = 0;
            int adsCountR = 0;
            int nonAdCount = 0;

            ArrayList items = new ArrayList();
            ArrayList itemsHasId = new ArrayList();

            if(adsCount > 0) {
                for (int i = 0; i < filtered.size(); i++) {

                    PkgHDWall pkgCat = null;
                    try {
                        pkgCat = (PkgHDWall) filtered.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(pkgCat == null || pkgCat.isAds || Integer.parseInt(pkgCat.getImgId()) >= 0) {
                        if (nonAdCount == frequencyCount && (!shouldShowSingleTime || adsCountR < adsCount)) {
                            if (pkgCat == null || !pkgCat.isAds) {
                                pkgCat = new PkgHDWall();
                                pkgCat.isAds = true;
                                pkgCat.adsType = adsType;

                                if (adsCount <= adsLastIdx) {
                                    pkgCat.nativeAd = FacebookNativeIds[0];
                                    adsLastIdx = 1;
                                } else {
                                    pkgCat.nativeAd = FacebookNativeIds[adsLastIdx];
                                    adsLastIdx++;
                                }
                            } else {
                                i++;

                                if (adsCount <= adsLastIdx) {
                                    adsLastIdx = 1;
                                } else {
                                    adsLastIdx++;
                                }
                            }

                            adsCountR++;
                            items.add(pkgCat);
                            nonAdCount = 0;
                        }
                        nonAdCount++;
                        items.add((PkgHDWall) filtered.get(i));
                    }
                    else {
                        itemsHasId.add(pkgCat);
                    }
                }
            }

            if (items.size() > 0) {

                filtered.clear();

                if(itemsHasId.size() > 0) {
                    filtered.addAll(itemsHasId);
                }
                filtered.addAll(items);
            }

            return filtered;
        }
        // endregion

        return filtered;
    }

    /**
     * Entry point for loading. It runs at most once per instance and picks the chain from the
     * first '#' segment of the native ads type in the extras.
     */
    public static void loadAds() {

        // Without the shared instance there is nowhere to store ads, so nothing loads.
        if(instance == null)
            return;

        if(instance.initialized)
            return;

        // Marked before the enabled check, so a call made while ads are off still uses up the
        // single run for this instance.
        instance.initialized = true;


        // Skip when native ads are switched off
        if (!ForeverPicApplication.isAdEnabled()
                || (!TextUtils.isEmpty(ForeverPicApplication.instance.getExtras().getIsNativeAdsActive())
                && ForeverPicApplication.instance.getExtras().getIsNativeAdsActive().equalsIgnoreCase("0")))
        {
            return;
        }

        // Any failure reading or splitting the type leaves it null, which selects the Admob path
        // below.
        String native_ads_type_all = null;
        try {
            native_ads_type_all = ForeverPicApplication.instance.getExtras().getNative_ads_type();
            // Only the first segment matters here; any further segments are ignored.
            native_ads_type_all = native_ads_type_all.split("#")[0];
        } catch (Exception e) {
        }

        // "ADM" goes straight to the Ad Manager chain. Any other value loads Admob first in the
        // store build, with Ad Manager as its fallback. Outside the store build neither chain
        // loads, since loadAdManagerAds checks the same condition.
        if (!WallpaperUtils.isBlank(native_ads_type_all) && native_ads_type_all.equals("ADM")) {
            instance.loadAdManagerAds();
        }
        else if (WallpaperUtils.isStoreVersion(instance.context)) {
            // Clears the list and the shared counter, which loadAdmobAds leaves alone, so the
            // chain starts from the first id with a full set of attempts.
            instance.admobAds.clear();
            instance.loadAttempts = 0;
            instance.loadAdmobAds(0);
        }

    }

}
