/*
 * Presents one single-format configuration item in lists, search and detail screens. It reads the
 * item as an AdUnit when type is 0 and as a YieldGroup for any other value. Each override switches
 * on type to choose the matching cast and string resources. getDetailItems prepends an info
 * section before the superclass items.
 */
package app.ads.test;

import android.content.Context;

import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.ads.mediationtestsuite.dataobjects.AdUnit;
import com.google.android.ads.mediationtestsuite.dataobjects.SingleFormatConfigurationItem;
import com.google.android.ads.mediationtestsuite.dataobjects.YieldGroup;

import java.util.ArrayList;
import java.util.List;

/** An item containing a {@link SingleFormatConfigurationItem}. */
public class ConfigurationListItem extends AdMobInterstitial {
  /**
   * type must agree with the runtime class of configurationItem: type 0 with anything but an
   * AdUnit, or another value with anything but a YieldGroup, makes the casts below throw
   * ClassCastException.
   */
  public ConfigurationListItem(SingleFormatConfigurationItem configurationItem, int type) {
    super(configurationItem);
    this.type = type;
  }


  /**
   * Only type 0 can yield a custom title, taken from AdUnit.d(); every other type returns null,
   * which makes callers fall back to their default title.
   */
  public String getCustomTitle() {
    switch (type) {
      case 0:
        return ((AdUnit)  configurationItem).d();

      default:
        YieldGroup group = (YieldGroup) configurationItem;
        return null;
    }

  }

  @Override
  public boolean matchesFilter(CharSequence query) {
    switch (type) {
      case 0:
        return ((AdUnit)  configurationItem).a(query);

      default:
        return ((YieldGroup) configurationItem).a(query);
    }

  }
  

  
  
  @Override
  public String getTitle() {
    switch (type) {
      case 0:
        // The custom title, when non-null, overrides the item's c() value; for non-zero types
        // getCustomTitle is always null, so c() is used.
        return getCustomTitle() != null ? getCustomTitle() : ((AdUnit)  configurationItem).c();

      default:
        return getCustomTitle() != null ? getCustomTitle() : ((YieldGroup) configurationItem).c();
    }

  }

  @Override
  public String getFormatText(Context context) {


    switch (type) {
      case 0:
        // The resource string is a format pattern filled with getFormatLabel().
        return String.format(context.getString(R.string.gmts_ad_unit_format_label_format), getFormatLabel());

     default:
        return String.format(context.getString(R.string.gmts_yield_group_format_label_format), getFormatLabel());
    }


  }

  @Override
  public String getDescription(Context context) {

    // Always null for both types.
    return null;

  }

  @Override
  public String getSearchPlaceholder(Context context) {
    
      switch (type) {
          case 0:
              return context.getResources().getString(R.string.gmts_placeholder_search_ad_source);

          default:
              return context.getResources().getString(R.string.gmts_placeholder_search_yield_partner);
      }

  }

  @Override
  public String getDetailTitle(Context context) {
    
      switch (type) {
          case 0:
              // Ad units reuse the custom title as the detail heading when present; yield groups
              // always use the fixed heading.
              return getCustomTitle() != null ? getCustomTitle() : context.getResources().getString(R.string.gmts_ad_unit_details_title);

          default:
              return context.getResources().getString(R.string.gmts_yield_group_details_title);
      }
  }

  /**
   * Fixed at construction; any non-zero value, not just 1, selects the YieldGroup branch
   * everywhere.
   */
  public final  int type;

  @Override
  public List getDetailItems(Context context, boolean showExcludedAds) {

    
      switch (type) {
          case 0:
              ArrayList items = new ArrayList();
              // The info section appears only when showExcludedAds is false; when it is true, only
              // the superclass items are returned. For type 0 with false, the list is header, ad
              // unit ID, format, then the superclass items.
              if (!showExcludedAds) {
                  SectionHeaderItem sectionHeader = new SectionHeaderItem(R.drawable.gmts_quantum_ic_info_white_24,
                          R.string.gmts_section_ad_unit_info);
                  DetailItem adUnitId = new DetailItem(context.getString(R.string.gmts_ad_unit_id),
                          ((SingleFormatConfigurationItem) configurationItem).c());
                  DetailItem format = new DetailItem(context.getString(R.string.gmts_format), getFormatLabel());
                  items.add(sectionHeader);
                  items.add(adUnitId);
                  items.add(format);
              }

              items.addAll(super.getDetailItems(context, showExcludedAds));
              return items;

          default:

              items = new ArrayList();

              if (!showExcludedAds) {
                  SectionHeaderItem sectionHeader = new SectionHeaderItem(R.drawable.gmts_quantum_ic_info_white_24,
                          R.string.gmts_section_yield_group_info);
                  // The yield group ID is read through the same SingleFormatConfigurationItem.c()
                  // as the ad unit ID.
                  DetailItem yieldGroupId = new DetailItem(context.getString(R.string.gmts_yield_groupID),
                          ((SingleFormatConfigurationItem) configurationItem).c());
                  DetailItem format = new DetailItem(context.getString(R.string.gmts_format), getFormatLabel());
                  items.add(sectionHeader);
                  items.add(yieldGroupId);
                  items.add(format);
              }

              items.addAll(super.getDetailItems(context, showExcludedAds));
              return items;
      }

  }
}
