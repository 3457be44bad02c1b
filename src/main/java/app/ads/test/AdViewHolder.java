/*
 * Drives one row of a RecyclerView that lets a user test-load an ad for a single NetworkConfig and
 * shows the outcome. The action button cycles through three click listeners. Load starts an
 * AdLoader and swaps in cancel. The loader then calls back onAdLoaded or onAdFailedToLoad, and
 * formats that are neither banner nor native switch the button to show, which restores load. The
 * fields adLoader, networkConfig and isLoading are shared by the listeners, the callbacks and
 * refreshState, which repaints icon, title, detail and button from networkConfig's test result.
 * networkConfig is not set in this class, so callers must assign it before refreshState or any
 * click.
 */
package app.ads.test;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.ads.mediationtestsuite.dataobjects.AdFormat;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.ads.mediationtestsuite.dataobjects.TestResult;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdViewHolder extends RecyclerView.ViewHolder implements listeners.AdLoadListener {
  public final ImageView statusIcon;
  public final TextView titleText;
  public final TextView detailText;
  public final Button actionButton;
  public final FrameLayout adViewFrame;
  public final ConstraintLayout nativeAssetsLayout;

  public testsuite.AdLoader adLoader;
  public NetworkConfig networkConfig;
  /**
   * Read by refreshState: while true, the progress icon, the in-progress title and the Cancel
   * label override the result display.
   */
  public boolean isLoading = false;

  public final View.OnClickListener cancelListener;
  public final View.OnClickListener loadAdListener;
  public final View.OnClickListener showAdListener;

  public AdViewHolder(final Activity activity, final View itemView) {
    super(itemView);

    statusIcon = itemView.findViewById(R.id.gmts_image_view);
    titleText = itemView.findViewById(R.id.gmts_title_text);
    detailText = itemView.findViewById(R.id.gmts_detail_text);
    actionButton = itemView.findViewById(R.id.gmts_action_button);
    adViewFrame = itemView.findViewById(R.id.gmts_ad_view_frame);
    nativeAssetsLayout = itemView.findViewById(R.id.gmts_native_assets);
    // Makes link spans in detailText respond to taps, which matters for the Html text set in the
    // missing-components branch of refreshState.
    detailText.setMovementMethod(LinkMovementMethod.getInstance());

    cancelListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flags the running loader through its cancelled field; this relies on the load listener
        // having assigned adLoader first.
        adLoader.cancelled = true;

        // isLoading is cleared before refreshState so that it paints the last test result instead
        // of the progress state; refreshState may then replace the Load text set below, for
        // example with Try again after a failure.
        isLoading = false;
        actionButton.setText(R.string.gmts_button_load_ad);

        refreshState();
        setLoadClickListener();
        // refreshState hides the frame only for non-banner formats, so this explicit hide also
        // covers a banner cancelled mid-load.
        adViewFrame.setVisibility(View.INVISIBLE);
      }
    };

    loadAdListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isLoading = true;
        // Cancel is wired before the loader starts, so a tap while loading cancels instead of
        // starting a second load.
        actionButton.setOnClickListener(cancelListener);
        refreshState();

        // The loader is created for the format from networkConfig.e().d() and gets this holder as
        // its listener, so its results return through onAdLoaded or onAdFailedToLoad.
        adLoader =
                networkConfig.e().d().createAdLoader(networkConfig, AdViewHolder.this);
        adLoader.loadAd(activity);
      }
    };

    showAdListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logging.EventLogger.logEvent(
                new androidx.lifecycle.p_2(networkConfig, 7),
                v.getContext());
        // Shows the ad that the previous load prepared, then returns the button to Load so the
        // next tap starts a fresh load.
        adLoader.showAd(activity);
        actionButton.setText(R.string.gmts_button_load_ad);
        setLoadClickListener();
      }
    };
  }

  @Override
  public void onAdFailedToLoad(testsuite.AdLoader adLoader, LoadAdError error) {
    logging.EventLogger.logEvent(new logging.LoadResultEvent(networkConfig, 2), itemView.getContext());
    // The loader's error code selects the failure TestResult whose text becomes the title.
    TestResult testResult = TestResult.getFailureResult(error.getCode());

    // setLoading(false) does not restore the load listener, so it is set explicitly on the next
    // line.
    setLoading(false);
    setLoadClickListener();
    titleText.setText(testResult.getText(itemView.getContext()));
    detailText.setText(testsuite.DetailTextProvider.getInstance().getFailureDetailText());
  }

  /**
   * Called back from an {@link testsuite.AdLoader} when an ad is successfully loaded.
   */
  @Override
  public void onAdLoaded(testsuite.AdLoader adLoader) {
    logging.EventLogger.logEvent(new logging.LoadResultEvent(networkConfig, 2), itemView.getContext());
    AdFormat format = adLoader.networkConfig.e().d();
    switch (format) {
      case BANNER:
        // Assumes this holder's loader is a BannerAdLoader whenever the format is BANNER; any
        // other type throws ClassCastException.
        testsuite.BannerAdLoader bannerAdLoader = (testsuite.BannerAdLoader) this.adLoader;
        ViewGroup banner = bannerAdLoader.adView;
        // A view that already has a parent cannot be added again, so a banner already in the frame
        // is left in place.
        if (banner != null && banner.getParent() == null) {
          adViewFrame.addView(banner);
        }
        actionButton.setVisibility(View.GONE);
        adViewFrame.setVisibility(View.VISIBLE);

        setLoading(false);
        break;
      case NATIVE:
        // Runs before the visibility changes below because refreshState may make the button
        // visible again; the later GONE then wins when assets are shown.
        setLoading(false);

        NativeAd nativeAd = ((testsuite.NativeAdLoader) this.adLoader).nativeAd;
        // With no native ad, the row falls back to a visible Load button and hides the asset area.
        if (nativeAd == null) {
          setLoadClickListener();
          actionButton.setText(R.string.gmts_button_load_ad);
          actionButton.setVisibility(View.VISIBLE);
          nativeAssetsLayout.setVisibility(View.GONE);
        } else {
          NativeAdInfo assets = new NativeAdInfo(itemView.getContext(), nativeAd);
          TextView assetDetailText = nativeAssetsLayout.findViewById(R.id.gmts_detail_text);
          assetDetailText.setText(assets.description);
          actionButton.setVisibility(View.GONE);
          nativeAssetsLayout.setVisibility(View.VISIBLE);
        }
        break;

      default:
        // setLoading(false) runs first, so any Load text that refreshState sets is overwritten by
        // Show on the next line.
        setLoading(false);

        actionButton.setText(R.string.gmts_button_show_ad);
        actionButton.setOnClickListener(showAdListener);
    }
  }

  /** Applies the "load ad" click listener to the action button. */
  public final void setLoadClickListener() {
    actionButton.setOnClickListener(loadAdListener);
  }

  /** Set the loading state of the ad view. */
  public final void setLoading(boolean loading) {
    // Only true attaches cancel; callers that pass false must restore the load listener
    // themselves, as onAdFailedToLoad does.
    isLoading = loading;
    if (loading) {
      actionButton.setOnClickListener(cancelListener);
    }
    refreshState();
  }

  /**
   * Resets the state of the views within the ad view holder to reflect the results of the test.
   */
  public final void refreshState() {
    // The button is enabled first on every pass, so a later pass can undo the disabled state that
    // the missing-components branch sets.
    actionButton.setEnabled(true);
    AdFormat currentlyDisplayedFormat = networkConfig.e().d();
    // Banner rows keep their frame and button visibility, since a loaded banner stays shown in the
    // frame.
    if (!currentlyDisplayedFormat.equals(AdFormat.BANNER)) {
      adViewFrame.setVisibility(View.INVISIBLE);

      if (networkConfig.N()) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.gmts_button_load_ad);
      }
    }

    // The result of the test helps determine the icon to display.
    TestResult result = networkConfig.n();
    TestState state = result.getTestState();
    TestState testState = state;
    // The test state's a, b and c values are passed as the icon, background tint and icon tint
    // resources; the loading branch below may replace all three.
    int iconResId = state.a;
    int tintResId = testState.b;
    int iconTintResId = testState.c;
    statusIcon.setImageResource(iconResId);
    ColorStateList csl = ColorStateList.valueOf(statusIcon.getResources().getColor(tintResId));
    statusIcon.setBackgroundTintList(csl);
    statusIcon.setImageTintList(ColorStateList.valueOf(statusIcon.getResources().getColor(iconTintResId)));

    // Loading wins first. Otherwise networkConfig.C() true splits on N() and on whether the result
    // is UNTESTED, and C() false shows the missing-components message. For example, a config with
    // C() true, N() false and a failed result gets the failure text and a Try again button.
    if (isLoading) {
      statusIcon.setImageResource(R.drawable.gmts_quantum_ic_progress_activity_white_24);
      int tint = statusIcon.getResources().getColor(R.color.gmts_blue_bg);
      int iconTint = statusIcon.getResources().getColor(R.color.gmts_blue);
      statusIcon.setBackgroundTintList(ColorStateList.valueOf(tint));
      statusIcon.setImageTintList(ColorStateList.valueOf(iconTint));
      titleText.setText(R.string.gmts_ad_load_in_progress_title);
      actionButton.setText(R.string.gmts_button_cancel);
    } else if (networkConfig.C()) {
      if (networkConfig.N()) {
        String displayString = networkConfig.e().d().getDisplayString();
        String titleTextStr = testsuite.ContextHolder.getContext()
                .getString(R.string.gmts_ad_format_load_success_title, displayString);
        titleText.setText(titleTextStr);
        detailText.setVisibility(View.GONE);
      } else {
        if (networkConfig.n().equals(TestResult.UNTESTED)) {
          actionButton.setText(R.string.gmts_button_load_ad);
          titleText.setText(R.string.gmts_not_tested_title);
          detailText.setText(testsuite.DetailTextProvider.getInstance().getNotTestedDetailText());
        } else {
          TestResult result1 = networkConfig.n();
          titleText.setText(result1.getText(itemView.getContext()));
          detailText.setText(testsuite.DetailTextProvider.getInstance().getFailureDetailText());
          actionButton.setText(R.string.gmts_button_try_again);
        }
      }
    } else {
      titleText.setText(R.string.gmts_error_missing_components_title);
      detailText.setText(Html.fromHtml(networkConfig.q(statusIcon.getContext())));
      // The button stays visible but disabled; this is the only branch that turns it off.
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setEnabled(false);
    }
  }
}
