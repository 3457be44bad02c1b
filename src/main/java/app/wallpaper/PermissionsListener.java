/*
 * Adapts a Dexter multi-permission result to a PermissionRequester.PermissionCallback. It hands
 * the stored payload back only when every requested permission was granted.
 */
package app.wallpaper;

import utils.PermissionRequester;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import utils.PermissionRequester;

public class PermissionsListener implements MultiplePermissionsListener {
    public final PermissionRequester.PermissionCallback callback;
    public final Object payload;

    public PermissionsListener(PermissionRequester permissionRequester, PermissionRequester.PermissionCallback callback, final Object payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denied permission is enough to take the onDenied branch, and that branch
        // receives no payload.
        if(report.areAllPermissionsGranted()) {
            this.callback.onGranted(this.payload);
        } else {
            this.callback.onDenied();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system permission prompt without showing the user any
        // rationale.
        token.continuePermissionRequest();
    }
}
