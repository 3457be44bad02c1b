/*
 * Picks the storage permissions for the running Android version and hands them to Dexter. Dexter's
 * result goes to a PermissionsListener built from this requester, the callback and the caller's
 * payload. The instance is a lazily made process-wide singleton that ignores the context it is
 * given.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.karumi.dexter.Dexter;

import app.wallpaper.PermissionsListener;

/**
 * Asks for the storage permissions wallpaper files need, then reports to the callback.
 */
public class PermissionRequester {
    public static PermissionRequester instance;

    public interface PermissionCallback {
        void onGranted(Object payload);

        void onDenied();
    }

    public static PermissionRequester getInstance(Context context) {
        if (instance == null) instance = new PermissionRequester();
        return instance;
    }

    public void request(Activity activity, Object payload, PermissionCallback callback) {
        // API 33 and later ask only for image read access; earlier versions ask for read and write
        // external storage.
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        Dexter.withContext(activity).withPermissions(permissions).withListener(new PermissionsListener(this, callback, payload)).check();
    }
}
