/*
 * Reports whether this app may post notifications. From API 24 it asks NotificationManager
 * directly. Below that, it reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow
 * on AppOpsManager through reflection, with the app's uid and package name. Both system services
 * are looked up from the context given to the constructor.
 */
package app.notify;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationHelper {

    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            // Starts true, so if any reflection step fails the method reports notifications as
            // enabled.
            boolean notificationsEnabled = true;

            // Before N, ask the hidden OP_POST_NOTIFICATION app op through reflection
            try {
                Class appOpsClaz = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClaz.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationValue = appOpsClaz.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // checkOpNoThrow returns a mode, and 0 is AppOpsManager.MODE_ALLOWED, so any other
                // mode, such as a blocked one, yields false.
                notificationsEnabled = ((Integer) checkOpNoThrowMethod.invoke(appOps, Integer.valueOf(value), Integer.valueOf(uid), pkg)) == 0;
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (NoSuchFieldException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            } catch (RuntimeException e) {
            }

            return notificationsEnabled;
        }
    }

}
