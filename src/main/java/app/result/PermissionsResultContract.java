/*
 * Requests runtime permissions and reports a map from each permission name to whether it was
 * granted. createIntent packs the names into the request-permissions action. getSynchronousResult
 * answers without that Intent when every permission is already held. parseResult rebuilds the map
 * from the names and grant codes carried by the returned Intent.
 */
package app.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionsResultContract extends ActivityResultContract {

    @Override
    public Intent createIntent(final Context context, final Object obj) {
        // The input must be a String array, or the cast throws ClassCastException.
        String[] permissions = (String[]) obj;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public ActivityResultContract.Result getSynchronousResult(final Context context, final Object obj) {
        Result result;
        String[] permissions = (String[]) obj;
        // A null or empty request is answered at once with an empty map.
        if (permissions == null || permissions.length == 0) {
            result = new Result<>(Collections.emptyMap());
        } else {
            boolean allGranted = true;
            SimpleArrayMap grantedMap = new ArrayMap<>();
            for (final String permission : permissions) {
                // A code of 0 is PackageManager.PERMISSION_GRANTED.
                boolean granted = ContextCompat.checkSelfPermission(context, permission) == 0;
                grantedMap.put(permission, granted);
                if (!granted) {
                    allGranted = false;
                }
            }
            // A single missing permission makes the whole result null, so the request must go
            // through the Intent. For example, with two permissions of which one is held, null is
            // returned and the flags already collected are dropped.
            result = allGranted ? new Result<>(grantedMap) : null;
        }
        return result;
    }

    @Override
    public Object parseResult(final int i, final Intent intent) {
        Map hashMap;
        // A result code other than RESULT_OK, such as a cancel, or a missing Intent gives an empty
        // map rather than a map of false values.
        if (i != Activity.RESULT_OK) {
            hashMap = Collections.emptyMap();
        } else if (intent == null) {
            hashMap = Collections.emptyMap();
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // If either extra is absent, the result is an empty map.
            if (intArrayExtra != null && stringArrayExtra != null) {
                hashMap = new HashMap<>();
                for (int index = 0; index < stringArrayExtra.length; index++) {
                    // Names and codes are paired by position over the length of the names array,
                    // so the codes array must be at least as long. For example, names {CAMERA,
                    // RECORD_AUDIO} with codes {0, -1} give {CAMERA=true, RECORD_AUDIO=false}.
                    hashMap.put(stringArrayExtra[index], intArrayExtra[index] == 0);
                }
            } else {
                hashMap = Collections.emptyMap();
            }
        }
        return hashMap;
    }
}
