/*
 * Shows a policy page in a WebView, titled "Privacy Policy" when the "privacy" extra is true and
 * "Terms of Use" otherwise. The URL is built from WallpaperUtils.getHostBaseUrl and passed through
 * ApiRequest.serverUrl. A progress overlay is visible while each page loads. Back steps through
 * the WebView's history before closing the screen.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.init.BaseWallpaperActivity;

import app.wallpaper.WallpaperUtils;
import network.ApiRequest;

public class ActivityTerms extends BaseWallpaperActivity {

	public boolean privacyMode;
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsactivity_act);
		WallpaperUtils.applySystemUiTheme(this);

		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, privacyMode stays false and the terms title is used.
			privacyMode = bundle.getBoolean("privacy");
		}

		TextView title = findViewById(R.id.tvTitle);
		if (privacyMode) {
			title.setText("Privacy Policy");
		} else {
			title.setText("Terms of Use");
		}

		webView = (WebView) findViewById(R.id.wvTerms);
		// The overlay is shown before the first load starts; onPageFinished hides it again.
		findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TermsWebViewClient());

		if (privacyMode) {
			webView.loadUrl(ApiRequest.serverUrl(WallpaperUtils.getHostBaseUrl() + "privacy_policy.html"));
		} else {
			webView.loadUrl(ApiRequest.serverUrl(WallpaperUtils.getHostBaseUrl() + "privacy_policy.html"));
		}

		webView.requestFocus();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class TermsWebViewClient extends WebViewClient {


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading each link in this same WebView and returning true keeps navigation inside
			// the screen instead of handing the link to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

			// Re-shown for every page, including links followed inside the WebView, so each
			// navigation shows the overlay until it finishes.
			findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			findViewById(R.id.rl_progress).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {

		// Back goes to the previous page while there is history; only when there is none does the
		// screen close.
		if (webView != null && webView.canGoBack()) {

			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
