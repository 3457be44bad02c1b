// Stand-in for Google Mobile Ads: the status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap, unlike the real interface.
 */
public interface InitializationStatus {
}
