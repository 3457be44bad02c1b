/*
 * Gathers app, device, ad and locale details into the parameters of a user-check request, then
 * parses the reply into a UserInfoModel. All the work happens in the constructor. Each value is
 * put in its own try block, so one failing step does not stop the others. When a value can't be
 * found it keeps its starting value: installer stays empty, the serial stays null, is_valid stays
 * "0" and the country stays "us". parseResponse caches the raw reply under "112" before parsing
 * it.
 */
package app.wallpaper.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import prefs.AppPreferences;

import network.ApiRequest;
import network.ResponseCallback;

import app.wallpaper.WallpaperUtils;

import json.JsonParser;

import java.lang.reflect.Method;
import java.util.Observable;

import org.json.JSONException;

import security.RootChecker;

import analytics.Analytics;

public class CheckUserRequest extends ApiRequest {
    public Context context;

    public CheckUserRequest(Context context, String url, String user_token, String referrer, ResponseCallback callback) {
        super(context, url, callback);
        this.context = context;

        // This stays empty when the package-manager lookup throws.
        String installer = "";
        try {
            final PackageManager packageManager = context.getPackageManager();
            installer = packageManager.getInstallerPackageName(context.getPackageName());
        } catch (Exception exception) {
        }
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        String admob_app_id = context.getResources().getString(R.string.app_id);
        try {
            params.put("admob_app_id", admob_app_id);
        } catch (Exception ignored) {
        }

        String google_aid = appPreferences.getAdvertisingId();
        try {
            params.put("google_aid", google_aid);
        } catch (Exception ignored) {
        }

        String app_version_name = WallpaperUtils.getVersionName(context);
        try {
            params.put("app_version_name", app_version_name);
        } catch (Exception ignored) {
        }

        String user_id = appPreferences.getUserId();

        try {
            params.put("user_id", user_id);
        } catch (Exception ignored) {
        }

        // This stays null when every source below is empty or when the reflection call throws.
        String user_serial_no = null;
        try {
            // Reads hidden system properties by reflection and moves to the next key only while
            // the value so far is an empty string, ending with Build.SERIAL. For example, if
            // gsm.sn1 is empty and ril.serialnumber gives "A1", then "A1" is used and the later
            // keys are never read. The first argument to invoke is ignored because get is static.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serial = (String) get.invoke(c, "gsm.sn1");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "ril.serialnumber");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "ro.serialno");
            if (serial.equals(""))
                serial = (String) get.invoke(c, "sys.serialnumber");
            if (serial.equals(""))
                serial = Build.SERIAL;
            if (!serial.equals(""))
                user_serial_no = serial;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("user_serial_no", user_serial_no);
        } catch (Exception ignored) {
        }

        try {
            params.put("referrer", referrer);
        } catch (Exception ignored) {
        }

        String appVersion = WallpaperUtils.getVersionCode(context);
        try {
            params.put("appVersion", appVersion);
        } catch (Exception ignored) {
        }

        boolean store_version = WallpaperUtils.isStoreVersion(context);
        String is_store_version = "" + (store_version ? "1" : "0");
        try {
            params.put("store_version", is_store_version);
        } catch (Exception ignored) {

        }

        String is_valid = "0";
        try {
            // A rooted device sends "1", and any other result sends "0". Each outcome also logs an
            // analytics event. Error is caught as well, so a check that fails leaves "0".
            if (new RootChecker(context).isRooted()){
                //Root Found
                Analytics.logEvent("Root Device", "Is Root", "1");
                is_valid = "1";
            }else {
                //Root Not Found
                Analytics.logEvent("Root Device", "Is Root", "0");
                is_valid = "0";
            }
        } catch (Exception | Error e) {
        }
        try {
            params.put("is_valid", is_valid);
        } catch (Exception ignored) {

        }

        // Tries the sources in a fixed order: SIM country first, then either the carrier helper
        // (phone type 2, CDMA) or the network country, then the first locale's country. A value is
        // taken only if it is exactly two characters, and it is lowercased. For example, an empty
        // SIM value and a network value of "DE" give "de". If nothing qualifies, "us" remains.
        String country_code = "us";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr != null) {
                String country = mTelephonyMgr.getSimCountryIso();
                if (country != null && country.length() == 2) {
                    country_code = country.toLowerCase();
                } else {
                    if (mTelephonyMgr.getPhoneType() == 2) {
                        country = WallpaperUtils.getCarrierCountryCode();
                    } else {
                        country = mTelephonyMgr.getNetworkCountryIso();
                    }
                    if (country != null && country.length() == 2) {
                        country_code = country.toLowerCase();
                    } else {
                        // Configuration.getLocales exists only from API 24. Older versions read
                        // the single locale field instead.
                        if (Build.VERSION.SDK_INT >= 24) {
                            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                        } else {
                            country = context.getResources().getConfiguration().locale.getCountry();
                        }
                        if (country != null && country.length() == 2) {
                            country_code = country.toLowerCase();
                        }
                    }
                }
            } else {
                // When there is no TelephonyManager, the SIM and network steps are skipped and
                // only the locale country is used.
                String country;
                if (Build.VERSION.SDK_INT >= 24) {
                    country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    country = context.getResources().getConfiguration().locale.getCountry();
                }
                if (country != null && country.length() == 2) {
                    country_code = country.toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Error e2){e2.printStackTrace();}

        try {
            params.put("country_code", country_code);
        } catch (Exception ignored) {

        }

        try {
            params.put("user_token", user_token);
        } catch (Exception ignored) {

        }

        String uDeviceId = WallpaperUtils.getDeviceId();
        try {
            params.put("user_device_id", uDeviceId);
        } catch (Exception ignored) {
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceModel;
        // startsWith is case-sensitive. Manufacturer "maker" with model "maker 5" sends
        // capitalize("maker 5"). With model "Z5" it sends capitalize("maker") + " Z5".
        if (model.startsWith(manufacturer)) {
            deviceModel = WallpaperUtils.capitalize(model);
        } else {
            deviceModel = WallpaperUtils.capitalize(manufacturer) + " " + model;
        }

        try {
            params.put("device_model", deviceModel);
        } catch (Exception ignored) {
        }

        // The API level is sent as a decimal string, for example "30".
        String os_version = "" + Build.VERSION.SDK_INT;
        try {
            params.put("device_os", os_version);
        } catch (Exception ignored) {

        }

        try {
            params.put("installer_id", installer);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) throws JSONException, Exception {

        AppPreferences appPreferences = AppPreferences.getInstance(context);
        // The raw reply is cached before parsing, so it is stored even when fromJson later fails.
        appPreferences.preferences.edit().putString("112", response).commit();
        UserInfoModel result = new UserInfoModel();
        try {
            result = JsonParser.getInstance().fromJson(response, UserInfoModel.class);
            SplashScreenActivity.log("UserInfo", "Success");
        }catch (Exception e){
            e.printStackTrace();
            SplashScreenActivity.log("UserInfo", "Exception : "+e.getMessage());
        }
        return result;
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }

    @Override
    public void onProgressUpdate(int value) {
    }
}
