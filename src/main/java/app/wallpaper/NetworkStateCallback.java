/*
 * Keeps the monitor's networkAvailable flag in step with connectivity callbacks by tracking which
 * networks are currently available.
 */
package app.wallpaper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;
    /**
     * All reads and writes synchronize on the set itself.
     */
    private final Set<Network> availableNetworks = new HashSet<>();
    public NetworkStateCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
    @Override
    public void onAvailable(Network network) {
        synchronized (availableNetworks) {
            availableNetworks.add(network);
        }
        // Set after the lock is released. Any single available network is enough to make the flag
        // true.
        this.monitor.networkAvailable=true;
        Log.i("DevTag","Network Callback: onAvailable");
    }
    @Override
    public void onLost(Network network) {
        // The flag is cleared only when no other network is still connected.
        synchronized (availableNetworks) {
            availableNetworks.remove(network);
            // Example: with networks A and B tracked, losing A leaves {B}, so the flag stays true.
            this.monitor.networkAvailable=!availableNetworks.isEmpty();
        }
        Log.i("DevTag","Network Callback: onLost");
    }
    @Override
    public void onUnavailable() {
        // Clears the flag but leaves the tracked set as it is.
        this.monitor.networkAvailable=false;
        Log.i("DevTag","Network Callback: onUnavailable");
    }
}
