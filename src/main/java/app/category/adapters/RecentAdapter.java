/*
 * Shows recently opened items as tiles and reopens the matching screen when one is tapped. Each
 * PkgRecent carries a recent type that drives three separate decisions: getItemViewType picks the
 * tile layout, onBindViewHolder picks the thumbnail and badge, and openRecent picks the
 * destination activity and how to cast the stored object. These checks must be kept in step when a
 * type is added, or an item can get the wrong tile or open nothing. Taps reach openRecent through
 * the card's listener or through onItemClick.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;
import app.wallpaper.WallpaperUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends AdsBaseAdapter implements ItemClickFromTouch {

    /**
     * The constructor replaces this with a copy of the caller's list, so later changes to the
     * caller's list are not seen here. ArrayList's copy constructor throws NullPointerException if
     * the list passed in is null.
     */
    public List<PkgRecent> recents = new ArrayList();
    public Activity activity;

    public RecentAdapter(Activity activity, List<PkgRecent> recents) {
        this.recents = new ArrayList(recents);
        this.activity = activity;
    }

    /**
     * When offline it only shows the internet dialog. Otherwise it builds an intent from the
     * item's recent type and starts it through ForeverPicApplication.startActivityWithAd.
     */
    public void openRecent(View view, final PkgRecent cat_) {
        if (WallpaperUtils.isNetworkAvailable(activity)) {
            Intent intent = null;
            // The first matching branch wins. Types 0, typeFirst, typeSecond and typeSixth need
            // object to be a PkgHDWall, and typeThird needs a PkgFourDWalls; any other object type
            // throws ClassCastException here. typeFourth and typeFifth open settings screens with
            // no extras.
            if (cat_.getRecent_type() == 0) {
                intent = new Intent(activity, ActivityWallpaperDetail.class);
                intent.putExtra("post", (PkgHDWall) cat_.object);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeSecond) {
                intent = new Intent(activity, ActivityFourKDetail.class);
                intent.putExtra("post", (PkgHDWall) cat_.object);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeFirst) {
                intent = new Intent(activity, ActivityLiveVideoDetail.class);
                intent.putExtra("post", (PkgHDWall) cat_.object);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeThird) {
                intent = new Intent(activity, ActivityFourD_Detail.class);
                intent.putExtra("post", (PkgFourDWalls) cat_.object);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeSixth) {
                intent = new Intent(activity, DoubleWallpaperActivity.class);
                intent.putExtra("post", (PkgHDWall) cat_.object);
                intent.putExtra("is_from_recent", true);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeFourth) {
                intent = new Intent(activity, ActivityAutoWallSetting.class);
            } else if (cat_.getRecent_type() == ForeverPicApplication.typeFifth) {
                intent = new Intent(activity, EdgeLightSettingsActivity.class);
            }
            // A type that matches no branch leaves intent null. The tap then does nothing, and the
            // send counter is not incremented.
            if (intent != null) {
                ForeverPicApplication.startActivityWithAd(activity, intent, false);
                ForeverPicApplication.instance.incrementSendCounter();
            }
        } else {
            WallpaperUtils.showInternetDialog(activity);
        }
    }

    @Override
    public int getItemCount() {
        return (recents == null) ? 0 : recents.size();
    }

    // 9000: image tile, 5000: edge lighting tile
    @Override
    public int getItemViewType(int i) {
        // Any type not listed below also keeps the 9000 default. For example, typeFourth is in the
        // first group, so it gets 9000 and is drawn by RecentViewHolder, while typeFifth gets 5000
        // and the edge tile.
        int itemType = 9000;
        if ((recents.get(i).getRecent_type() == 0 ||
                recents.get(i).getRecent_type() == ForeverPicApplication.typeFirst
                || recents.get(i).getRecent_type() == ForeverPicApplication.typeSecond
                || recents.get(i).getRecent_type() == ForeverPicApplication.typeSixth
                || recents.get(i).getRecent_type() == ForeverPicApplication.typeThird
                || recents.get(i).getRecent_type() == ForeverPicApplication.typeFourth
        )) {

            itemType = 9000;

        } else if (recents.get(i).getRecent_type() == ForeverPicApplication.typeFifth) {
            itemType = 5000;
        } else if (recents.get(i).getRecent_type() == ForeverPicApplication.typeFourth) {
            itemType = 4000;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int itemType = getItemViewType(position);
        final PkgRecent item = recents.get(position);
        // These defaults are read only in the 9000 case.
        String thumb_ = "";
        int recent_type = -1;
        switch (itemType) {
            case 9000: {
                // The item's own thumbnail is the default. Dual wallpapers instead use the first
                // image of the stored PkgHDWall, and 4D items use the thumbnail of the stored
                // PkgFourDWalls.
                thumb_ = item.getThumb_img();
                recent_type = item.getRecent_type();
                if (recent_type == ForeverPicApplication.typeSixth) {
                    thumb_ = ((PkgHDWall) item.object).getThumb_img1();
                } else if (recent_type == ForeverPicApplication.typeThird) {
                    thumb_ = ((PkgFourDWalls) item.object).getThumb_img();
                }
                final RecentViewHolder normalViewHolder = (RecentViewHolder) holder;
                // The auto changer tile shows a bundled drawable with Glide's transition turned
                // off. Every other type loads thumb_, with the placeholder shown while it loads.
                if (recent_type == ForeverPicApplication.typeFourth) {
                    Glide.with(activity).load(R.drawable.ic_auto_changer_recent_preview)
                            .transition(GenericTransitionOptions.withNoTransition()).into(normalViewHolder.banner);
                } else {
                    WallpaperUtils.loadImageInto(activity, R.drawable.placeholder, thumb_, normalViewHolder.banner);
                }

                // A badge is chosen per type, and -1 means no badge, as for type 0. INVISIBLE
                // keeps the icon's space in the layout, and setting it also clears a badge left by
                // an earlier bind of a recycled holder.
                int typeResId = -1;
                if (recent_type == ForeverPicApplication.typeFirst) {
                    typeResId = R.mipmap.ic_play;
                } else if (recent_type == ForeverPicApplication.typeThird) {
                    typeResId = R.mipmap.ic_fourd___;
                } else if (recent_type == ForeverPicApplication.typeSecond) {
                    typeResId = R.mipmap.ic_rotate_degree;
                } else if (recent_type == ForeverPicApplication.typeSixth) {
                    typeResId = R.mipmap.ic_dual_wall_recent;
                } else if (recent_type == ForeverPicApplication.typeFourth) {
                    typeResId = R.drawable.ic_auto_changer_tag_recent;
                }
                if (typeResId != -1) {
                    normalViewHolder.typeIcon.setImageResource(typeResId);
                    normalViewHolder.typeIcon.setVisibility(View.VISIBLE);
                } else normalViewHolder.typeIcon.setVisibility(View.INVISIBLE);

                // Both tags hold the position as a string, e.g. "3" for the fourth tile.
                normalViewHolder.photosLayout.setTag(position + "");
                normalViewHolder.cardView.setTag(position + "");

                // A click listener is set only when attachClickEffect does not take over the tap.
                // Either way, a tap ends in openRecent.
                if (!attachClickEffect(normalViewHolder.cardView, position, item, this))
                    normalViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRecent(v, item);
                        }
                    });
            }
            break;
            case 5000: {

                // Edge lighting tiles bind no image or badge. Only the tag and the tap handling
                // are set.
                final EdgeRecentViewHolder normalViewHolder = (EdgeRecentViewHolder) holder;
                normalViewHolder.cardView.setTag(position + "");
                if (!attachClickEffect(normalViewHolder.cardView, position, item, this))
                    normalViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRecent(v, item);
                        }
                    });
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Types 9000, 4000 and 6000 all inflate item_recent into a RecentViewHolder, and 5000
        // inflates item_recent_edge. Any other type returns a null holder.
        switch (viewType) {
            case 6000: {
                View v = PrefsHelper.inflate(parent, R.layout.item_recent, parent, false);
                vh = new RecentViewHolder(v);
            }
            break;
            case 5000: {
                View v = PrefsHelper.inflate(parent, R.layout.item_recent_edge, parent, false);
                vh = new EdgeRecentViewHolder(v);
            }
            break;
            case 4000: {
                View v = PrefsHelper.inflate(parent, R.layout.item_recent, parent, false);
                vh = new RecentViewHolder(v);
            }
            break;
            case 9000: {
                View v = PrefsHelper.inflate(parent, R.layout.item_recent, parent, false);
                vh = new RecentViewHolder(v);
            }
        }
        return vh;
    }

    @Override
    public void onItemClick(View v, int position, Object model) {
        // The call is ignored unless a view and a PkgRecent model are both given. The view is
        // passed on to openRecent.
        if (v == null || model == null || !(model instanceof PkgRecent)) return;
        PkgRecent cat = (PkgRecent) model;
        openRecent(v, cat);
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner, typeIcon;
        public RelativeLayout photosLayout;
        public View cardView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            photosLayout = itemView.findViewById(R.id.rl_photos);
            typeIcon = itemView.findViewById(R.id.iv_type);
            banner = itemView.findViewById(R.id.img_banner);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout rlRecent = itemView.findViewById(R.id.rlRecent);

            // about 3.6 tiles per screen width, portrait aspect
            int width_ = (int) (WallpaperUtils.getDisplayWidth(activity) / 3.6)
                    - (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3);
            // For example, on a 1080 px display with margin_1dp at 3 px, the width is 1080 / 3.6 =
            // 300 minus 9, which is 291 px. The height is 291 * 1.77 = 515.07, cut to 515 px.
            int height_ = (int) (width_ * 1.77);
            // Both the width and the height of the rlRecent container are overridden, not only the
            // image.
            try {
                if (rlRecent.getLayoutParams() != null) {
                    rlRecent.getLayoutParams().height = height_;
                    rlRecent.getLayoutParams().width = width_;
                }
            } catch (Exception e) {
                // keep the layout's default size
            }
        }
    }

    /**
     * Holder for edge lighting tiles. It uses the same size formula as RecentViewHolder, so both
     * kinds of tile come out the same size in the list.
     */
    public class EdgeRecentViewHolder extends RecyclerView.ViewHolder {
        public View cardView;

        public EdgeRecentViewHolder(View itemView) {
            super(itemView);
            RelativeLayout photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout rlRecent = itemView.findViewById(R.id.rlRecent);

            int width_ = (int) (WallpaperUtils.getDisplayWidth(activity) / 3.6)
                    - (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3);
            int height_ = (int) (width_ * 1.77);
            try {
                if (rlRecent.getLayoutParams() != null) {
                    rlRecent.getLayoutParams().height = height_;
                    rlRecent.getLayoutParams().width = width_;
                }
            } catch (Exception e) {
                // keep the layout's default size
            }
        }
    }
}
