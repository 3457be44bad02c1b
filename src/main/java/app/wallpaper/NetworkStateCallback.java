package app.wallpaper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Keeps the monitor's networkAvailable flag in line with connectivity callbacks.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;
    public NetworkStateCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
    @Override
    public void onAvailable(Network network) {
        this.monitor.networkAvailable=true;
        Log.i("DevTag","Network Callback: onAvailable");
    }
    @Override
    public void onLost(Network network) {
        // Losing any network clears the flag even if another network is still connected.
        this.monitor.networkAvailable=false;
        Log.i("DevTag","Network Callback: onLost");
    }
    @Override
    public void onUnavailable() {
        this.monitor.networkAvailable=false;
        Log.i("DevTag","Network Callback: onUnavailable");
    }
}
