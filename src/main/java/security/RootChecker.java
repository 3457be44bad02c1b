/*
 * Returns true on the first check that hits, in this order: a test-keys build tag, an su file in
 * any listed directory, then a Superuser APK, so later file checks are skipped.
 */
package security;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Reports a rooted device: test-keys build, or a su binary or Superuser app on disk.
 */
public class RootChecker {
    public final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return new File("/system/app/Superuser.apk").exists();
    }
}
