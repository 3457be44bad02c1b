package app.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public class NetworkMonitor
{

    public Context context;
    public boolean networkAvailable, alwaysOnline;
    public ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * Registration happens once, at construction. The callback receives this monitor and can
     * update networkAvailable.
     */
    public NetworkMonitor(Context context)
    {
        this.context = context;
        networkCallback = new NetworkStateCallback(this);
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // When the connectivity service is unavailable, nothing is registered and networkAvailable keeps
        // its default of false.
        if (cm != null)
        {
            cm.registerNetworkCallback(builder.build(), networkCallback);
        }

    }


}
