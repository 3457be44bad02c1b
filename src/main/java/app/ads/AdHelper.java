/*
 * Forwards ad lifecycle events (load, load failure, show, click, close) to one registered
 * AdEventListener, and does nothing when none is registered. Subclasses hold the ad objects, and
 * their load and show callbacks call these methods. Load failures are posted to the main thread
 * through ForeverPicApplication.mainHandler, or through ActivityHome.instance when that handler is
 * null. The other events run on the caller's thread. Exceptions thrown by the listener are caught
 * and discarded.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;

import ads.AdEventListener;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class AdHelper {
	
	/**
	 * Public so the load callbacks can reset it; they clear it on both success and failure, and
	 * nothing in this class sets it.
	 */
	public boolean loading = false;
	public AdEventListener callback;
	
	/**
	 * A plain field assignment cannot throw, so this returns true.
	 */
	public boolean setCallback(AdEventListener callback)
	{ 
		try
		{
			this.callback = callback;
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}		
	}
	
	public void onClosed(String placement){
		try
		{
			if(callback != null)
				callback.onAdClosed(placement);
		}
		catch (Exception e)
		{		
		}		
	}
	
	/**
	 * The message passed on is always an empty string. When both the handler and
	 * ActivityHome.instance are null, the event is dropped without a log line.
	 */
	public void onLoadFailed(final String placementKey, final int errorCode) {
				
		if(callback != null)
		{
			Handler mainHandler = ForeverPicApplication.mainHandler;
			if(mainHandler != null)
			{
				try {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							try
							{
								// Checked again because the listener can be replaced or set to
								// null between posting and running.
								if(callback != null)
									callback.onAdFailedToLoad(placementKey, errorCode, "");
								else
									Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
							}
							catch (Exception e)
							{		
							}
						}
					});
				}
				catch (Exception e) {
				}
			}
			else if (ActivityHome.instance != null)
			{
				try {
					ActivityHome.instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try
							{
								if(callback != null)
									callback.onAdFailedToLoad(placementKey, errorCode, "");
								else
									Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
							}
							catch (Exception e)
							{		
							}
						}					
					});
				}
				catch (Exception e) {
				}
			}
			
		}
		else
			Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
	}
	
	public void onLoaded(String placement){
		try
		{
			if(callback != null)
				callback.onAdLoaded(placement);
		}
		catch (Exception e)
		{		
		}
	}
	
	public void onClicked(String placement){
		try
		{
			if(callback != null)
				callback.onAdClick(placement);
		}
		catch (Exception e)
		{		
		}
	}
	public void onShown(String placement) {
		try
		{
			if(callback != null)
				callback.onAdOpenSuccess(placement);
		}
		catch (Exception e)
		{		
		}
	}
}
