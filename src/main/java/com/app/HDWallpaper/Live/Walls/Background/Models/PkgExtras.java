/*
 * Holds the app's remote settings as strings, each field tied by a JsonField annotation to a key,
 * and turns them into typed answers for ad, update, download, intro and home-page logic. Most
 * getters either parse a number and fall back to a fixed default when parsing fails, or test a
 * flag against "1". Many getters also write back to their own field, trimming it or replacing a
 * blank value with a default, so later reads see the stored, normalized string. Two getters share
 * the native_ads_active field but store different defaults when it is blank, so what either
 * returns can depend on which ran first. Only five fields have setters here.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import json.JsonField;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

/**
 * Getters follow three patterns: trim-and-store for ad unit ids, parse with a fallback for counts
 * and times, and a comparison with "1" for on/off flags. The two kinds of flag check differ: a
 * numeric check accepts "01" or "+1" as 1, while an equals check accepts only the exact string
 * "1".
 */
public class PkgExtras {
    @JsonField("under_maintenance")
    private String underMaintenance;

    @JsonField("version_code")
    private String versionCode;

    @JsonField("ad_disable")
    private String adDisable;

    @JsonField("admanager_open_ad_id")
    private String admanager_open_ad_id;

    @JsonField("admanager_interstitial_id")
    private String admanager_interstitial_id;

    @JsonField("admanager_native_id")
    private String admanager_native_id;

    @JsonField("appopen_ads_type")
    private String appopen_ads_type;

    @JsonField("app_open_activity_names")
    private String app_open_activity_names;

    @JsonField("admob_open_ad_id")
    private String admob_open_ad_id;

    @JsonField("fb_native_id")
    private String fb_native_id;

    @JsonField("admob_native_id")
    private String admob_native_id;

    @JsonField("admob_interstitial_id")
    private String admob_interstitial_id;

    /**
     * Several interstitial ids joined by '='; getAdmob_interstitial_id_multiple rewrites this
     * field on each call, so its stored order changes over time.
     */
    @JsonField("admob_interstitial_id_multiple")
    private String admob_interstitial_id_multiple;

    @JsonField("count_interstitial_disable_after_ad_click")
    private String count_interstitial_disable_after_ad_click;

    @JsonField("count_native_disable_after_ad_click")
    private String count_native_disable_after_ad_click;

    @JsonField("admob_rewarded_id")
    private String admob_rewarded_id;

    @JsonField("total_ad_count_in_session")
    private String total_ad_count_in_session;

    @JsonField("total_ad_count_in_session_org")
    private String total_ad_count_in_session_org;

    @JsonField("is_update_available")
    private String isUpdateAvailable;

    @JsonField("force_update_on_splash")
    private String force_update_on_splash;

    @JsonField("update_redirect_link")
    private String update_redirect_link;

    @JsonField("force_update_msg")
    private String force_update_msg;

    @JsonField("share_text")
    private String shareText;

    @JsonField("rating_threshold")
    private String rating_threshold;

    @JsonField("ad_freq_count")
    private String adFreqCount;

    @JsonField("ad_freq_time")
    private String adFreqTime;

    @JsonField("ad_splash")
    private String adSplash;

    @JsonField("admob_splash_id")
    private String admob_splash_id;

    @JsonField("disable_tabs")
    private String disable_tabs;

    @JsonField("click_animation_new")
    private String click_animation_new;


    @JsonField("home_page_tags")
    private String home_page_tags;


    @JsonField("show_section_on_home_page")
    private String show_section_on_home_page;

    @JsonField("pagination_limit")
    private String pagination_limit = "30";

    @JsonField("download_ad_freq_count")
    private String download_ad_freq_count;

    @JsonField("show_adx_only_for_native_and_banner")
    private String show_adx_only_for_native_and_banner;

    @JsonField("admob_banner_id")
    private String admob_banner_id;

    @JsonField("admob_native_id_multiple")
    private String admob_native_id_multiple;

    /**
     * Read from the key admob_rectangle_banner_id, while the field and its getter use the
     * shortened rect name.
     */
    @JsonField("admob_rectangle_banner_id")
    private String admob_rect_banner_id;

    @JsonField("need_to_change_color_on_carousal")
    private String need_to_change_color_on_carousal;

    @JsonField("google_intro_banner_id")
    private String google_intro_banner_id;

    @JsonField("splash_ads_skip_time")
    private String splash_ads_skip_time;

    /**
     * Read and rewritten by both getIsNativeAdsActive and getNative_ads_active, which store
     * different defaults when it is blank.
     */
    @JsonField("native_ads_active")
    private String native_ads_active;

    @JsonField("native_ads_type")
    private String native_ads_type;

    /**
     * Read from the key interstitial_ads_type and returned by getInterstitialAdSequence.
     */
    @JsonField("interstitial_ads_type")
    private String interstitial_ad_type;

    @JsonField("interstitial_ads_type_refresh")
    private String interstitial_ads_type_refresh;

    /**
     * Read from the key splash_ads_type and returned by getSplashAdSequence.
     */
    @JsonField("splash_ads_type")
    private String splash_ad_type;

    @JsonField("banner_ads_active")
    private String banner_ads_active;

    @JsonField("banner_ads_type")
    private String banner_ads_type;

    @JsonField("new_app_details_for_force_update")
    private String new_app_details_for_force_update;

    @JsonField("mopub_interstitial_splash_id")
    private String mopub_interstitial_splash_id;

    @JsonField("appodeal_rewarded_enable")
    private String appodeal_rewarded_enable;

    @JsonField("uninstall_previous_app")
    private String uninstall_previous_app;

    @JsonField("ad_type_for_download")
    private String ad_type_for_download;

    @JsonField("pre_noti_download_enable")
    private String pre_noti_download_enable;

    @JsonField("download_ad_enable")
    private String download_ad_enable;

    @JsonField("download_ad_enable_for_double")
    private String download_ad_enable_for_double;

    @JsonField("fb_download_adunit")
    private String fb_download_adunit;

    @JsonField("native_ads_show_count")
    private String native_ads_show_count;

    @JsonField("native_ads_frequency_count")
    private String native_ads_frequency_count;

    @JsonField("load_native_ads_in_splash")
    private String load_native_ads_in_splash;

    @JsonField("show_intro_page")
    private String show_intro_page;

    @JsonField("custom_ad_icon_url")
    private String custom_ad_icon_url;

    @JsonField("custom_ad_img_url")
    private String custom_ad_img_url;

    @JsonField("custom_ad_video_url")
    private String custom_ad_video_url;

    @JsonField("custom_ad_title")
    private String custom_ad_title;

    @JsonField("custom_ad_redirect")
    private String custom_ad_redirect;

    @JsonField("custom_ad_enable")
    private String custom_ad_enable;

    @JsonField("custom_ads")
    private String custom_ads;


    @JsonField("double_blurry_enable")
    private String double_blurry_enable;

    @JsonField("need_to_show_blurry_preview")
    private String need_to_show_blurry_preview;

    @JsonField("need_to_show_cat_pref")
    private String need_to_show_cat_pref;

    @JsonField("open_ad_freq_time")
    private String open_ad_freq_time;

    @JsonField("splash_ads_type_new")
    private String splash_ads_type_new;

    @JsonField("show_adx_for_splash")
    private String show_adx_for_splash;

    @JsonField("show_adx_for_non_organic")
    private String show_adx_for_non_organic;

    @JsonField("default_start_click_for_ads")
    private String default_start_click_for_ads;

    @JsonField("splash_show_ad_after_time_out")
    private String splash_show_ad_after_time_out;

    @JsonField("wall_set_screen_size")
    private String wall_set_screen_size;

    @JsonField("adx_interstitial_id")
    private String adx_interstitial_id;

    @JsonField("adx_banner_id")
    private String adx_banner_id;

    @JsonField("adx_direct_banner_id")
    private String adx_direct_banner_id;

    @JsonField("adx_rectangle_banner_id")
    private String adx_rectangle_banner_id;

    @JsonField("sdx_Interstitial_Download_ID")
    private String sdx_Interstitial_Download_ID;

    @JsonField("adx_rectangle_banner_id1")
    private String adx_rectangle_banner_id1;

    @JsonField("ad_rectangle_enable")
    private String ad_rectangle_enable;

    @JsonField("adx_native_id")
    private String adx_native_id;

    @JsonField("adx_interstitial_enable")
    private String adx_interstitial_enable;

    @JsonField("adx_banner_enable")
    private String adx_banner_enable;

    @JsonField("adx_native_enable")
    private String adx_native_enable;

    @JsonField("ads_show_loader_enable")
    private String ads_show_loader_enable;

    /**
     * Read from the key ending in _new, although the field name has no suffix.
     */
    @JsonField("show_interstitial_ads_after_download_new")
    private String show_interstitial_ads_after_download;

    @JsonField("ads_type_for_download_new")
    private String ads_type_for_download_new;

    @JsonField("ads_on_backpress")
    private String ads_on_backpress;

    @JsonField("adx_app_open_id")
    private String adx_app_open_id;

    @JsonField("adx_rewarded_id")
    private String adx_rewarded_id;

    @JsonField("adx_splash_interstitial_id")
    private String adx_splash_interstitial_id;

    @JsonField("show_ads_for_non_playstore_user")
    private String show_ads_for_non_playstore_user;

    @JsonField("need_to_show_ads_for_premium")
    private String need_to_show_ads_for_premium;

    @JsonField("need_to_show_open_ads_new")
    private String need_to_show_open_ads_new;

    @JsonField("applovin_open_ad_id")
    private String applovin_open_ad_id;

    @JsonField("applovin_interstitial_id")
    private String applovin_interstitial_id;

    @JsonField("applovin_banner_id")
    private String applovin_banner_id;

    @JsonField("need_to_show_open_ads_greedy")
    private String need_to_show_open_ads_greedy;

    @JsonField("back_press_ads_after_set_live")
    private String back_press_ads_after_set_live;

    @JsonField("back_press_ads_after_set_edge")
    private String back_press_ads_after_set_edge;

    @JsonField("back_press_ads_after_set_fourk")
    private String back_press_ads_after_set_fourk;

    @JsonField("back_press_ads_after_set_fourd")
    private String back_press_ads_after_set_fourd;

    @JsonField("back_press_ads_after_set_auto")
    private String back_press_ads_after_set_auto;

    @JsonField("needToForceUpdate")
    private String needToForceUpdate;

    @JsonField("banner_adx_direct_ads_active")
    private String banner_adx_direct_ads_active;

    @JsonField("battery_optimize_dialog")
    private String battery_optimize_dialog;

    @JsonField("show_in_app_review")
    private String show_in_app_review;

    @JsonField("send_data_click_count")
    private String send_data_click_count;

    @JsonField("show_download_count")
    private String show_download_count;

    @JsonField("is_double_wall")
    private String is_double_wall;

    @JsonField("show_native_ads_single_time")
    private String show_native_ads_single_time;

    @JsonField("theme_change_reward_enable")
    private String theme_change_reward_enable;

    /**
     * Read from the key fourk_resize_bitmap and parsed by getFourk_resize.
     */
    @JsonField("fourk_resize_bitmap")
    private String fourk_resize;

    @JsonField("display_ad_onetime")
    private String display_ad_onetime;

    /**
     * Blank values are stored back as "1", so from then on a missing setting reads as "1"; what
     * counts as blank is decided by WallpaperUtils.isBlank.
     */
    public String getAdDisable() {
        if (WallpaperUtils.isBlank(adDisable))
            adDisable = "1";
        return adDisable;
    }

    public String getAdFreqCount() {
        return adFreqCount;
    }

    public String getAdFreqTime() {
        return adFreqTime;
    }

    /**
     * Uses TextUtils.isEmpty, which is true only for null or zero length, so a whitespace-only
     * value such as " " is kept and returned as is; only null or empty becomes "0".
     */
    public String getAdSplash() {
        if (TextUtils.isEmpty(adSplash))
            adSplash = "0";
        return adSplash;
    }

    /**
     * Parses without trimming: "2" gives 2, while " 2", a null field or any other parse failure
     * gives -1. Error is caught as well, so even a thrown Error falls back to -1.
     */
    public int getAdTypeForDownload() {
        try {
            return Integer.parseInt(ad_type_for_download);
        } catch (Exception | Error e) {
            return -1;
        }
    }

    /**
     * Same parsing rule as getAdTypeForDownload but reads the separate ads_type_for_download_new
     * setting; any failure also gives -1.
     */
    public int getAdTypeForDownloadNew() {
        try {
            return Integer.parseInt(ads_type_for_download_new);
        } catch (Exception | Error e) {
            return -1;
        }
    }

    /**
     * Blank becomes "0" and is stored, so later calls return "0" directly.
     */
    public String getAd_rectangle_enable() {
        if (WallpaperUtils.isBlank(ad_rectangle_enable))
            ad_rectangle_enable = "0";
        return ad_rectangle_enable;
    }

    /**
     * Trims and stores the id when it is not blank; a blank value is returned as it was, with no
     * default substituted.
     */
    public String getAdmanager_interstitial_id() {
        if (!WallpaperUtils.isBlank(admanager_interstitial_id))
            admanager_interstitial_id = admanager_interstitial_id.trim();

        return admanager_interstitial_id;
    }

    public String getAdmanager_native_id() {
        if (!WallpaperUtils.isBlank(admanager_native_id))
            admanager_native_id = admanager_native_id.trim();

        return admanager_native_id;
    }

    public String getAdmanager_open_ad_id() {
        return admanager_open_ad_id;
    }

    /**
     * A blank id is replaced by "" and stored, so callers get a String they can test for length.
     */
    public String getAdmobSplash_ad_id() {
        if (WallpaperUtils.isBlank(admob_splash_id))
            admob_splash_id = "";
        return admob_splash_id;
    }


    public String getAdmob_banner_id() {
        if (!WallpaperUtils.isBlank(admob_banner_id))
            admob_banner_id = admob_banner_id.trim();

        return admob_banner_id;
    }

    public String getAdmob_interstitial_id() {
        if (!WallpaperUtils.isBlank(admob_interstitial_id))
            admob_interstitial_id = admob_interstitial_id.trim();
        return admob_interstitial_id;
    }

    /**
     * Returns the trimmed id list; when it contains '=', the pieces are shuffled and joined again
     * with '='. For "a=b=c" one call may return "c=a=b". Because the shuffled string is written
     * back to the field, each call starts from the previous call's order rather than the one
     * originally read.
     */
    public String getAdmob_interstitial_id_multiple() {
        if (!WallpaperUtils.isBlank(admob_interstitial_id_multiple)) {
            admob_interstitial_id_multiple = admob_interstitial_id_multiple.trim();
            String multiAds = "";
            try {
                // the ids are separated by '=' and are returned in random order
                if (!WallpaperUtils.isBlank(admob_interstitial_id_multiple) && admob_interstitial_id_multiple.contains("=")) {
                    // String.split drops trailing empty pieces, so "a=b=" yields two pieces and
                    // the rejoined result loses the trailing '='. Arrays.asList gives a fixed-size
                    // list over the split array, and Collections.shuffle only swaps elements,
                    // which that list allows.
                    List<String> items =
                            Arrays.asList(admob_interstitial_id_multiple.split("="));
                    Collections.shuffle(items);
                    // Starts from the first piece and then appends "=" plus each further piece
                    // once multiAds is non-blank, so no separator is put in front.
                    for (int i = 0; i < items.size(); i++) {
                        if (WallpaperUtils.isBlank(multiAds))
                            multiAds = items.get(i);
                        else
                            multiAds = multiAds + "=" + items.get(i);
                    }
                }
            } catch (Exception ignored) {

            }
            // When no '=' was present, or the split or shuffle threw, multiAds is still empty and
            // the trimmed original stays in the field.
            if (!WallpaperUtils.isBlank(multiAds))
                admob_interstitial_id_multiple = multiAds;
        }
        // Final trim of the stored value; TextUtils.isEmpty skips it for null or zero-length
        // values.
        if (!TextUtils.isEmpty(admob_interstitial_id_multiple))
            admob_interstitial_id_multiple = admob_interstitial_id_multiple.trim();
        return admob_interstitial_id_multiple;
    }

    public String getAdmob_native_id() {
        if (!WallpaperUtils.isBlank(admob_native_id))
            admob_native_id = admob_native_id.trim();
        return admob_native_id;
    }

    /**
     * Returns the admob_native_id_multiple field unchanged, with no trimming or shuffling, unlike
     * the interstitial list getter.
     */
    public String getAdmob_native_id_new() {
        return admob_native_id_multiple;
    }

    public String getAdmob_open_ad_id() {
        return admob_open_ad_id;
    }

    public String getAdmob_rect_banner_id() {
        if (!WallpaperUtils.isBlank(admob_rect_banner_id))
            admob_rect_banner_id = admob_rect_banner_id.trim();
        return admob_rect_banner_id;
    }

    public String getAdmob_rewarded_id() {
        if (!WallpaperUtils.isBlank(admob_rewarded_id))
            admob_rewarded_id = admob_rewarded_id.trim();
        return admob_rewarded_id;
    }

    /**
     * Blank becomes "0" and is written back, so the flag always comes out as a String.
     */
    public String getAds_on_backpress() {
        if (WallpaperUtils.isBlank(ads_on_backpress))
            ads_on_backpress = "0";
        return ads_on_backpress;
    }

    public String getAds_show_loader_enable() {
        if (WallpaperUtils.isBlank(ads_show_loader_enable))
            ads_show_loader_enable = "0";
        return ads_show_loader_enable;
    }

    /**
     * Trims a non-blank id, then replaces a blank one with "", so after a normal return the field
     * holds either a trimmed id or an empty string.
     */
    public String getAdxDirectBannerId() {
        if (!WallpaperUtils.isBlank(adx_direct_banner_id))
            adx_direct_banner_id = adx_direct_banner_id.trim();

        if (WallpaperUtils.isBlank(adx_direct_banner_id))
            adx_direct_banner_id = "";

        return adx_direct_banner_id;
    }

    /**
     * Same trim-then-empty rule as getAdxDirectBannerId, applied to the rectangle banner id.
     */
    public String getAdxRectangleBannerId() {
        if (!WallpaperUtils.isBlank(adx_rectangle_banner_id))
            adx_rectangle_banner_id = adx_rectangle_banner_id.trim();

        if (WallpaperUtils.isBlank(adx_rectangle_banner_id))
            adx_rectangle_banner_id = "";

        return adx_rectangle_banner_id;
    }

    /**
     * Same trim-then-empty rule, for the second rectangle banner id read from the key ending in 1.
     */
    public String getAdxRectangleBannerId1() {
        if (!WallpaperUtils.isBlank(adx_rectangle_banner_id1))
            adx_rectangle_banner_id1 = adx_rectangle_banner_id1.trim();

        if (WallpaperUtils.isBlank(adx_rectangle_banner_id1))
            adx_rectangle_banner_id1 = "";

        return adx_rectangle_banner_id1;
    }

    /**
     * Returned raw, without trimming, unlike the Adx banner id getters above.
     */
    public String getAdx_app_open_id() {
        return adx_app_open_id;
    }

    public String getAdx_banner_id() {
        return adx_banner_id;
    }

    public String getAdx_interstitial_id() {
        return adx_interstitial_id;
    }

    public String getAdx_native_id() {
        return adx_native_id;
    }

    public String getAdx_rewarded_id() {
        return adx_rewarded_id;
    }

    /**
     * Non-blank values are trimmed, blank ones become "", and the result is stored;
     * getApp_open_activity_names, getBanner_ads_type, getNative_ads_active and getNative_ads_type
     * follow the same rule.
     */
    public String getAppOpen_ads_type() {
        if (!WallpaperUtils.isBlank(appopen_ads_type))
            appopen_ads_type = appopen_ads_type.trim();
        else
            appopen_ads_type = "";
        return appopen_ads_type;
    }

    public String getApp_open_activity_names() {
        if (!WallpaperUtils.isBlank(app_open_activity_names))
            app_open_activity_names = app_open_activity_names.trim();
        else
            app_open_activity_names = "";
        return app_open_activity_names;
    }

    public String getApplovin_banner_id() {
        if (!WallpaperUtils.isBlank(applovin_banner_id))
            applovin_banner_id = applovin_banner_id.trim();
        return applovin_banner_id;
    }

    public String getApplovin_interstitial_id() {
        if (!WallpaperUtils.isBlank(applovin_interstitial_id))
            applovin_interstitial_id = applovin_interstitial_id.trim();
        return applovin_interstitial_id;
    }

    public String getApplovin_open_ad_id() {
        return applovin_open_ad_id;
    }

    public String getBanner_ads_type() {
        if (!WallpaperUtils.isBlank(banner_ads_type))
            banner_ads_type = banner_ads_type.trim();
        else
            banner_ads_type = "";
        return banner_ads_type;
    }

    /**
     * Trims before parsing and stores the trimmed text, so " 3 " gives 3; a blank value gives 0
     * without parsing, and a non-numeric one such as "x" prints the stack trace and also gives 0.
     */
    public int getCount_interstitial_disable_after_ad_click() {
        try {
            if (!WallpaperUtils.isBlank(count_interstitial_disable_after_ad_click)) {
                count_interstitial_disable_after_ad_click = count_interstitial_disable_after_ad_click.trim();
                return Integer.parseInt(count_interstitial_disable_after_ad_click);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Same rules as the interstitial counterpart: the trimmed value is stored, and blank or
     * unparsable text gives 0.
     */
    public int getCount_native_disable_after_ad_click() {
        try {
            if (!WallpaperUtils.isBlank(count_native_disable_after_ad_click)) {
                count_native_disable_after_ad_click = count_native_disable_after_ad_click.trim();
                return Integer.parseInt(count_native_disable_after_ad_click);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    public String getCustom_ad_icon_url() {
        return custom_ad_icon_url;
    }

    public String getCustom_ad_img_url() {
        if (WallpaperUtils.isBlank(custom_ad_img_url) || !custom_ad_img_url.contains("http"))
            custom_ad_img_url = "";
        return custom_ad_img_url;
    }

    /**
     * Blank becomes "" and is stored; isCustom_ad_enable rejects the custom ad when this ends up
     * blank.
     */
    public String getCustom_ad_redirect() {
        if (WallpaperUtils.isBlank(custom_ad_redirect))
            custom_ad_redirect = "";
        return custom_ad_redirect;
    }

    public String getCustom_ad_title() {
        return custom_ad_title;
    }

    public String getCustom_ad_video_url() {
        return custom_ad_video_url;
    }

    public String getCustom_ads() {
        return custom_ads;
    }

    /**
     * Trims but does not replace blanks, and the value stays a String for the caller to interpret.
     */
    public String getDefault_start_click_for_ads() {
        if (!WallpaperUtils.isBlank(default_start_click_for_ads))
            default_start_click_for_ads = default_start_click_for_ads.trim();
        return default_start_click_for_ads;
    }

    public String getDisableTabs() {
        try {
            return disable_tabs;
        } catch (Exception | Error err) {
            return "";
        }
    }

    /**
     * Parses without trimming and falls back to 4 for a missing or unparsable value; for example
     * "five" prints the stack trace and gives 4.
     */
    public int getDownloadAdFreqCount() {
        try {
            return Integer.parseInt(download_ad_freq_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        return 4;
    }

    /**
     * Trims and stores a non-blank unit id; a blank one is returned as it was.
     */
    public String getFbDownloadAdunit() {
        if (!WallpaperUtils.isBlank(fb_download_adunit))
            fb_download_adunit = fb_download_adunit.trim();
        return fb_download_adunit;
    }

    public String getFb_native_id() {
        if (!WallpaperUtils.isBlank(fb_native_id))
            fb_native_id = fb_native_id.trim();
        return fb_native_id;
    }

    public String getForce_update_msg() {
        return force_update_msg;
    }

    /**
     * Only NumberFormatException is caught, which is what Integer.parseInt throws for both null
     * and non-numeric text, so either case gives 0.
     */
    public int getFourk_resize() {
        try {
            return Integer.parseInt(fourk_resize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public String getGoogle_intro_banner_id() {
        return google_intro_banner_id;
    }

    public String getHomePageTags() {
        return home_page_tags;
    }

    /**
     * Returns the interstitial type text with blank replaced by "" and stored; the content is
     * passed on without being parsed.
     */
    public String getInterstitialAdSequence() {
        if (WallpaperUtils.isBlank(interstitial_ad_type))
            interstitial_ad_type = "";
        return interstitial_ad_type;
    }


    /**
     * Stores "0" when blank, whereas getNative_ads_active stores "" for the same field, so after a
     * blank setting the stored default depends on which of the two getters ran first.
     */
    public String getIsNativeAdsActive() {
        if (WallpaperUtils.isBlank(native_ads_active))
            native_ads_active = "0";
        return native_ads_active;
    }

    public String getIs_double_wall() {
        return is_double_wall;
    }

    public String getMopubInterstitialSplashId() {
        if (!WallpaperUtils.isBlank(mopub_interstitial_splash_id))
            mopub_interstitial_splash_id = mopub_interstitial_splash_id.trim();
        return mopub_interstitial_splash_id;
    }

    /**
     * Returns -1 when the count is missing or not a number, a value distinct from any parsed 0.
     */
    public int getNativeAdsFrequencyCount() {
        try {
            return Integer.parseInt(native_ads_frequency_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        return -1;
    }

    /**
     * Same -1 fallback as getNativeAdsFrequencyCount, for the show count setting.
     */
    public int getNativeAdsShowCount() {
        try {
            return Integer.parseInt(native_ads_show_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        return -1;
    }

    public String getNative_ads_active() {
        if (!WallpaperUtils.isBlank(native_ads_active))
            native_ads_active = native_ads_active.trim();
        else
            native_ads_active = "";
        return native_ads_active;
    }

    public String getNative_ads_type() {
        if (!WallpaperUtils.isBlank(native_ads_type))
            native_ads_type = native_ads_type.trim();
        else
            native_ads_type = "";
        return native_ads_type;
    }

    public String getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public String getNew_app_details_for_force_update() {
        return new_app_details_for_force_update;
    }

    /**
     * Parsed as a long, so values beyond int range such as "3000000000" still parse; missing or
     * invalid text gives -1.
     */
    public long getOpenAdFreqTime() {
        try {
            return Long.parseLong(open_ad_freq_time);
        } catch (Exception | Error err) {
            return -1;
        }
    }

    /**
     * The field starts as "30", so unless it is replaced the limit is 30; a null or non-numeric
     * replacement such as "abc" prints the stack trace and returns ThemeConfig.pageSizeLimit
     * instead.
     */
    public int getPagination_limit() {
        try {
            return Integer.parseInt(pagination_limit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ThemeConfig.pageSizeLimit;
    }

    /**
     * Gives 0 when the threshold is missing or not a number.
     */
    public int getRatingThreshold() {
        try {
            return Integer.parseInt(rating_threshold);
        } catch (Exception | Error e) {
            return 0;
        }
    }

    public String getSdxInterstitialDownloadID() {
        if (!WallpaperUtils.isBlank(sdx_Interstitial_Download_ID))
            sdx_Interstitial_Download_ID = sdx_Interstitial_Download_ID.trim();
        return sdx_Interstitial_Download_ID;
    }

    public String getSend_data_click_count() {
        return send_data_click_count;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShowSectionOnHomePage() {
        return show_section_on_home_page;
    }

    /**
     * Parses then compares with 1, so "1" and "01" give true, while "true", " 1" or a missing
     * value give false.
     */
    public boolean getShow_intro_page() {

        try {
            return Integer.parseInt(show_intro_page) == 1;
        } catch (Exception | Error err) {
            return false;
        }

    }

    /**
     * Blank becomes "" and is stored; the sequence text is returned without parsing.
     */
    public String getSplashAdSequence() {
        if (WallpaperUtils.isBlank(splash_ad_type))
            splash_ad_type = "";
        return splash_ad_type;
    }

    /**
     * Same blank-to-empty rule as getSplashAdSequence, for the newer splash setting.
     */
    public String getSplashAdSequenceNew() {
        if (WallpaperUtils.isBlank(splash_ads_type_new))
            splash_ads_type_new = "";
        return splash_ads_type_new;
    }

    /**
     * Falls back to 6000 when missing or not a number; for example "4500" gives 4500 while "4.5s"
     * gives 6000.
     */
    public int getSplashAdsSkipTime() {
        try {
            return Integer.parseInt(splash_ads_skip_time);
        } catch (Exception | Error err) {
            return 6000;
        }
    }

    /**
     * Starts from 0 and keeps it when parsing fails; the text can be replaced through
     * setTotal_ad_count_in_session, which this getter then parses on the next read.
     */
    public int getTotal_ad_count_in_session() {
        int res = 0;
        try {
            res = Integer.parseInt(total_ad_count_in_session);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same 0 fallback, for the separate _org setting, which has no setter.
     */
    public int getTotal_ad_count_in_session_org() {
        int res = 0;
        try {
            res = Integer.parseInt(total_ad_count_in_session_org);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public String getUnderMaintenance() {
        return underMaintenance;
    }

    public String getUpdate_redirect_link() {
        return update_redirect_link;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Numeric flag: any text that parses to 1, including "+1" or "01", turns it on; anything else,
     * including a missing value, gives false.
     */
    public boolean isAdxBannerEnable() {
        try {
            return Integer.parseInt(adx_banner_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isAdxInterstitialEnable() {
        try {
            return Integer.parseInt(adx_interstitial_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isAdxNativeEnable() {
        try {
            return Integer.parseInt(adx_native_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }


    /**
     * Compares text, not numbers: only the exact "1" gives true, so "01" is false here even though
     * numeric flags such as isAdxBannerEnable accept it. Any exception during the check also
     * returns false.
     */
    public boolean isBackPressAdsAfterSetAuto() {
        try {
            if (!WallpaperUtils.isBlank(back_press_ads_after_set_auto) && back_press_ads_after_set_auto.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Same exact-"1" rule as isBackPressAdsAfterSetAuto, for the edge setting.
     */
    public boolean isBackPressAdsAfterSetEdge() {
        try {
            if (!WallpaperUtils.isBlank(back_press_ads_after_set_edge) && back_press_ads_after_set_edge.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean isBackPressAdsAfterSetFourD() {
        try {
            if (!WallpaperUtils.isBlank(back_press_ads_after_set_fourd) && back_press_ads_after_set_fourd.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Same exact-"1" rule, for the fourk setting.
     */
    public boolean isBackPressAdsAfterSetFourK() {
        try {
            if (!WallpaperUtils.isBlank(back_press_ads_after_set_fourk) && back_press_ads_after_set_fourk.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isBackPressAdsAfterSetLive() {
        try {
            if (!WallpaperUtils.isBlank(back_press_ads_after_set_live) && back_press_ads_after_set_live.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns false whenever ForeverPicApplication.isAdEnabled() returns false. Otherwise the
     * flag must be exactly "1".
     */
    public boolean isBannerAdsActive() {
        try {
            if (!ForeverPicApplication.isAdEnabled())
                return false;
            // TextUtils.isEmpty rules out null before equals is called; any exception in this
            // block, including one from isAdEnabled, ends in false.
            if (!TextUtils.isEmpty(banner_ads_active) && banner_ads_active.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isBannerAdsActive, this does not consult ForeverPicApplication.isAdEnabled(); only
     * the exact "1" gives true.
     */
    public boolean isBannerAdxDirectAdsActive() {
        try {

            if (!TextUtils.isEmpty(banner_adx_direct_ads_active) && banner_adx_direct_ads_active.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isClickAnimationEnableNew() {
        try {
            return Integer.parseInt(click_animation_new) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * Requires, in this order, a flag that is not blank or "0", an image URL that survives
     * getCustom_ad_img_url's http check, a non-blank redirect, and a flag of exactly "1". With
     * flag "2" and valid URLs only the last test fails, so it returns false. The getter calls also
     * write their normalized values back.
     */
    public boolean isCustom_ad_enable() {
        if (WallpaperUtils.isBlank(custom_ad_enable) || custom_ad_enable.equals("0"))
            return false;
        if (WallpaperUtils.isBlank(getCustom_ad_img_url()))
            return false;
        if (WallpaperUtils.isBlank(getCustom_ad_redirect()))
            return false;
        return custom_ad_enable.equals("1");
    }

    /**
     * Only the exact "1" counts; null or empty gives false through TextUtils.isEmpty.
     */
    public boolean isDisplay_ad_onetime() {
        return !TextUtils.isEmpty(display_ad_onetime) && display_ad_onetime.equals("1");
    }

    public boolean isDoubleBlurryEnable() {
        try {
            return Integer.parseInt(double_blurry_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isDownloadAdEnable() {
        try {
            return Integer.parseInt(download_ad_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isDownloadAdEnableForDouble() {
        try {
            return Integer.parseInt(download_ad_enable_for_double) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isForceUpdateOnSplash() {
        try {
            return Integer.parseInt(force_update_on_splash) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isInAppReviewEnable() {
        try {
            return Integer.parseInt(show_in_app_review) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * Default-on check: anything non-blank other than "0" or "false" in any letter case is true,
     * so "1", "2" and "yes" all enable it, while "FALSE" does not.
     */
    public boolean isInterstitial_ads_type_refresh() {

        String showInterstitialAdRefresh = interstitial_ads_type_refresh;

        return !WallpaperUtils.isBlank(showInterstitialAdRefresh) && !showInterstitialAdRefresh.equals("0") && !showInterstitialAdRefresh.toLowerCase().equals("false");
    }

    public boolean isNeedToLoadNativeAdsInSplash() {
        try {
            return Integer.parseInt(load_native_ads_in_splash) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isNeedToShowBlurryPreview() {
        try {
            return Integer.parseInt(need_to_show_blurry_preview) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * Exact-"1" text comparison, so "01" or "true" leave the category preference hidden.
     */
    public boolean isNeedToShowCatPref() {
        try {
            if (!WallpaperUtils.isBlank(need_to_show_cat_pref) && need_to_show_cat_pref.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean isNeedToShowOpenAdsGreedy() {
        try {
            return Integer.parseInt(need_to_show_open_ads_greedy) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isNeedToShowOpenAdsNew() {
        try {
            return Integer.parseInt(need_to_show_open_ads_new) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isNeedToUninstallPreviousApp() {
        try {
            return Integer.parseInt(uninstall_previous_app) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isPreNotiDownloadEnable() {
        try {
            return Integer.parseInt(pre_noti_download_enable) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isShowAdxOnlyForNativeAndBanner() {
        try {
            return Integer.parseInt(show_adx_only_for_native_and_banner) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean isShowNativeAdsSingleTime() {
        try {
            return Integer.parseInt(show_native_ads_single_time) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * Exact-"1" text comparison; any other value or an exception gives false.
     */
    public boolean isThemeChangeRewardEnable() {
        try {
            if (!WallpaperUtils.isBlank(theme_change_reward_enable) && theme_change_reward_enable.equals("1"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean isWallSetScreenSize() {
        try {
            return Integer.parseInt(wall_set_screen_size) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean needToChangeColorOnCarousal() {
        try {
            return Integer.parseInt(need_to_change_color_on_carousal) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean needToShowAdsAfterTimeOutOnSplash() {
        try {
            return Integer.parseInt(splash_show_ad_after_time_out) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean needToShowAdsForNonPlaystoreUser() {
        try {
            return Integer.parseInt(show_ads_for_non_playstore_user) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    public boolean needToShowAdsForPremium() {
        try {
            return Integer.parseInt(need_to_show_ads_for_premium) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * A blank value is first stored as "0", then the result is true only for the exact "1".
     */
    public boolean needToShowAppodealRewarded() {
        if (WallpaperUtils.isBlank(appodeal_rewarded_enable))
            appodeal_rewarded_enable = "0";

        return !WallpaperUtils.isBlank(appodeal_rewarded_enable) && appodeal_rewarded_enable.equals("1");
    }

    /**
     * Exact-"1" text comparison with no default written back.
     */
    public boolean needToShowBatteryOptimizeDialog() {
        return !WallpaperUtils.isBlank(battery_optimize_dialog) && battery_optimize_dialog.equals("1");
    }

    public boolean needToShowDownloadCount() {

        try {
            return Integer.parseInt(show_download_count) == 1;
        } catch (Exception | Error err) {
            return false;
        }
    }

    /**
     * Same store-"0"-then-compare rule as needToShowAppodealRewarded.
     */
    public boolean needToShowInterstitialAdsAfterDownload() {
        if (WallpaperUtils.isBlank(show_interstitial_ads_after_download))
            show_interstitial_ads_after_download = "0";

        return !WallpaperUtils.isBlank(show_interstitial_ads_after_download) && show_interstitial_ads_after_download.equals("1");
    }

    /**
     * Exact-"1" comparison guarded by TextUtils.isEmpty, so null or empty gives false.
     */
    public boolean need_show_adx_for_non_organic() {
        return !TextUtils.isEmpty(show_adx_for_non_organic) && show_adx_for_non_organic.equals("1");
    }

    public boolean need_show_adx_for_splash() {
        return !TextUtils.isEmpty(show_adx_for_splash) && show_adx_for_splash.equals("1");
    }

    public void setAdFreqCount(String adFreqCount) {
        this.adFreqCount = adFreqCount;
    }

    public void setAdFreqTime(String adFreqTime) {
        this.adFreqTime = adFreqTime;
    }

    /**
     * Replaces the id returned by getAdx_native_id without trimming or checking it.
     */
    public void setAdx_native_id(String adx_native_id) {
        this.adx_native_id = adx_native_id;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Stores raw text; getTotal_ad_count_in_session parses it on each read, so a non-numeric value
     * reads as 0.
     */
    public void setTotal_ad_count_in_session(String total_ad_count_in_session) {
        this.total_ad_count_in_session = total_ad_count_in_session;
    }
}
