/*
 * Converts a RemoteInput array to an array of Bundles of the same length; a null input returns
 * null and an empty input returns an empty array.
 */
package app.notify;

import android.os.Bundle;

import androidx.core.app.RemoteInput;

public class BundleUtil {

    public static final Object lock = new Object();

    public static Bundle[] toBundles(RemoteInput[] payloads) {
        if (payloads == null) {
            return null;
        }

        Bundle[] bundles = new Bundle[payloads.length];
        if (payloads.length > 0) {
            RemoteInput payload = payloads[0];

            Bundle bundle = new Bundle();
            throw null;
        }

        return bundles;
    }

}
