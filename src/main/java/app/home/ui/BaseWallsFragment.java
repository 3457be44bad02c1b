/*
 * Abstract base for wallpaper listing fragments that connects a pull-to-refresh gesture to the
 * subclass's loadContent and subscribes the fragment to NativeAdManager ad-change events for the
 * life of its view. onViewCreated finds the refresh layout and adds an AdsListenerBridge to the
 * shared NativeAdManager.instance listener list. onDestroyView removes that same bridge.
 * Subclasses end the spinner through stopRefreshing.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;

import app.ads2.NativeAdManager;

/**
 * Base class cho các wallpaper listing fragment.
 * Quản lý đăng ký ads listener + pull-to-refresh.
 */
public abstract class BaseWallsFragment extends Fragment {
    /**
     * Holds the exact bridge object added in onViewCreated so onDestroyView can remove that
     * instance from the shared list; null before the view exists and after it is destroyed.
     */
    public NativeAdManager.AdsListener adListener;

    /**
     * Load wallpaper content. Subclasses override để implement load logic.
     */
    public abstract void loadContent();

    /**
     * Tắt pull-to-refresh spinner.
     */
    public void stopRefreshing() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        // Null before onViewCreated runs or when the inflated layout has no R.id.swiperefresh
        // view, in which case this does nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        NativeAdManager.AdsListener listener = this.adListener;
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        // If the manager instance or the listener is missing, there is nothing to remove, so only
        // the field is cleared.
        if (nativeAdManager != null && listener != null) {
            ArrayList<NativeAdManager.AdsListener> arrayList = nativeAdManager.listeners;
            if (arrayList != null) {
                arrayList.remove(listener);
            }
        }
        // Cleared so a later onViewCreated starts from a fresh bridge rather than one that is no
        // longer registered.
        this.adListener = null;
        super.onDestroyView();
    }

    /**
     * Được gọi khi NativeAdManager báo ads thay đổi.
     */
    public abstract void onAdsReady();

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner keeps showing after this call until stopRefreshing sets it back
                    // to false.
                    loadContent();
                }
            });
        }

        // A new bridge is created on every view creation, pairing one registration with each
        // onDestroyView removal.
        NativeAdManager.AdsListener adsListener = (NativeAdManager.AdsListener) new AdsListenerBridge(this);
        this.adListener = adsListener;
        NativeAdManager adManager = NativeAdManager.instance;
        // When no manager instance exists yet, the fragment receives no onAdsReady calls for this
        // view.
        if (adManager != null) {
            adManager.listeners.add(adsListener);
        }

    }
}
