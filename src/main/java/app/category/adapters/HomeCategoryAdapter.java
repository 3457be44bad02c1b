/*
 * Drives the home screen's category carousel: each PkgCat becomes an image card, and ad entries
 * whose native ad is a CustomAds become native ad cards bound through NativeAdViewHolder.
 * onBindViewHolder loads the card's picture with Glide. The first time a category's image arrives,
 * it derives a colour from that image with Palette, stores it on the category and asks
 * ActivityHome to refresh its top colour. Taps go through attachClickEffect and onItemClick or a
 * plain click listener to openCategory, which routes special ids to their own screens and
 * otherwise opens WallpaperListActivity through the listener's fragment. itemCount is fixed at
 * construction and bounds both the reported count and the index wrap.
 */
package app.category.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.category.listeners.CarouselListener;
import app.home.ui.WallpaperFragment;
import handlers.AdLoaderManager;
import nativeads.NativeAdViewHolder;
import app.wallpaper.WallpaperUtils;

public class HomeCategoryAdapter extends AdsBaseAdapter implements ItemClickFromTouch {
    /**
     * Captured from the list size in the constructor and not updated afterwards; getItemCount
     * returns it and onBindViewHolder wraps positions by it, so a list that changes size needs
     * this updated as well.
     */
    public int itemCount = 0;
    /**
     * Must be a WallpaperFragment when set, since openCategory casts it to one; while it is null,
     * regular category taps are only logged.
     */
    public CarouselListener listener;
    public List<PkgCat> categories = new ArrayList<>();
    public Context context;

    public HomeCategoryAdapter(Context context, List<PkgCat> categories) {
        this.categories = categories;
        this.context = context;
        // A null list fails here with a NullPointerException, since size() is called on it
        // directly.
        itemCount = categories.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Every holder, not only native ad ones, is handed to NativeAdViewHolder.detach before the
        // default handling runs.
        NativeAdViewHolder.detach(holder);
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        if (categories == null || categories.size() == 0) {
            return 0;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 needs an ad entry whose native ad is a CustomAds; an ad entry with no ad or
        // another kind of ad falls back to a normal card of type 2.
        if (categories.get(position) != null && categories.get(position).isAds && categories.get(position).getNativeAd() != null && categories.get(position).getNativeAd() instanceof CustomAds) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (categories == null || categories.size() == 0) {
            return;
        }

        // Wraps the position into the list; for example itemCount 5 and position 7 gives index 2,
        // and while positions stay below itemCount the index equals the position.
        final int index = position % itemCount;
        if (holder instanceof NativeAdViewHolder) {
            final NativeAdViewHolder cch = (NativeAdViewHolder) holder;
            // View type 3 is the only way a NativeAdViewHolder is created, and it requires a
            // CustomAds, so this cast matches.
            final CustomAds nativeAd = (CustomAds) categories.get(index).getNativeAd();

            // Set the native ad view
            cch.bindAd(context, nativeAd);
        } else if (holder instanceof CarouselViewHolder) {
            final CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
            if (categories == null || categories.size() == 0) {
                return;
            }

            final PkgCat cat = categories.get(index);
            String selected_img_path = cat.getSelected_img_path();
            // A stored selected image path wins. Otherwise the folder path plus the first image is
            // used. A missing or empty image list throws, which is caught and printed, leaving the
            // path empty so no image is requested.
            if (TextUtils.isEmpty(selected_img_path)) {
                try {
                    selected_img_path = cat.getFolderPath() + cat.getImages().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!TextUtils.isEmpty(selected_img_path)) {

                    RequestBuilder<Drawable> glideRequest = Glide.with(context).load(selected_img_path);
                    glideRequest.transition(GenericTransitionOptions.withNoTransition());
                    // replaces any earlier listeners with the one below
                    glideRequest.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {

                                // Colours are computed once per category: when the category
                                // already holds colours they are reused for the gradient and the
                                // Palette step is skipped.
                                int[] colors = cat.getColors();
                                if (cat.getColors() == null) {
                                    // Expects the delivered drawable to be a BitmapDrawable so its
                                    // bitmap can be sampled.
                                    Palette palette = Palette.from(((BitmapDrawable) resource).getBitmap()).generate();
                                    try {
                                        // Swatches are tried in the order dark vibrant, dark
                                        // muted, muted and light muted, and white is used when
                                        // none of them is present.
                                        Palette.Swatch vibrant =
                                                palette.getDarkVibrantSwatch();
                                        if (vibrant == null)
                                            vibrant = palette.getDarkMutedSwatch();
                                        if (vibrant == null)
                                            vibrant = palette.getMutedSwatch();
                                        if (vibrant == null)
                                            vibrant = palette.getLightMutedSwatch();
                                        int color;
                                        if (vibrant != null) {
                                            color = vibrant.getRgb();
                                        } else {
                                            color = context.getResources().getColor(R.color.white);
                                        }
                                        colors = new int[]{color, color, color};
                                    } catch (Exception ex) {
                                        colors = new int[]{context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white)};
                                    }
                                    // Whichever branch ran, the stored colours end up as three
                                    // copies of the first colour, which also becomes the
                                    // background colour, so the two-entry fallback above is
                                    // replaced here.
                                    int endColor = colors[0];
                                    colors = new int[]{endColor, endColor, endColor};
                                    cat.setColors(colors);
                                    cat.setBg_color(endColor);
                                    // Only an ActivityHome context is told to refresh its top
                                    // colour, and only after the new colour has been stored on the
                                    // category.
                                    if (context != null && context instanceof ActivityHome) {
                                        ((ActivityHome) context).refreshTopColor();
                                    }
                                }
                                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                                gd.setShape(GradientDrawable.RECTANGLE);
                                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            }
                            // Returning false lets Glide still place the drawable into the image
                            // view.
                            return false;
                        }
                    });
                    glideRequest.apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)).into(carouselViewHolder.imageView);
                }
                // Click handling is set up even when no image path was found.
                View convertView = carouselViewHolder.itemView;
                // If attachClickEffect does not take over click handling, a plain click listener
                // opening the category is installed instead.
                if (!attachClickEffect(convertView, index, cat, this)) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCategory(view, cat);
                        }
                    });
                }
            } catch (Exception e) {

            }
            // Runs even if the image load or click setup above threw, since that exception is
            // swallowed.
            carouselViewHolder.titleView.setText(WallpaperUtils.toTitleCase(cat.getCatName()));
            if (cat.needToShowCatName()) {
                carouselViewHolder.cardView.setVisibility(View.VISIBLE);
            } else {
                carouselViewHolder.cardView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2: {
                View v = LayoutInflater.from(context).inflate(R.layout.item_carousal_card_pre_lolli, parent, false);
                return new CarouselViewHolder(v);
            }
            case 3: {
                // Inflated with no parent, so layout parameters declared on the layout's root are
                // not applied.
                View convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_advertisement_carousal, null);
                NativeAdViewHolder cch = new NativeAdViewHolder(convertView);
                cch.setExpanded(false);
                return cch;

            }

        }
        // Any view type other than 2 or 3 yields no holder.
        return null;
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        if (v != null && item != null) {
            if (item instanceof PkgCat) {
                PkgCat cat = (PkgCat) item;
                openCategory(v, cat);
            }
        }
    }

    /**
     * Ids DBL and EDGE open their own screens through startActivityWithAd and stop there; context
     * must be an Activity for these, since it is cast to one. A numeric id below zero, such as
     * "-3", is dispatched to AdLoaderManager and stops. An id of "12" or a non-numeric one, whose
     * NumberFormatException is printed and ignored, continues as a normal category: it is logged
     * and, only when a listener is set, opens WallpaperListActivity with is_normal_cat true.
     */
    public void openCategory(View view, PkgCat cat) {
        if (!WallpaperUtils.isBlank(cat.getCatId())) {
            if (cat.getCatId().equals("DBL")) {
                Intent intent = new Intent(context, DoubleWallpaperActivity.class);
                ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
                return;
            } else if (cat.getCatId().equals("EDGE")) {
                Intent intent = new Intent(context, EdgeLightSettingsActivity.class);
                ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
                return;
            }
        }
        try {
            int id = Integer.parseInt(cat.getCatId());
            if (id < 0) {
                AdLoaderManager.getInstance().getOrCreate(4).dispatch(7, "" + id);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Analytics.logEvent("Home_Screen", "Category_Click", cat.getCatName());
        if (listener != null) {
            WallpaperFragment wc = (WallpaperFragment) listener;
            Intent intent = new Intent(wc.activity, WallpaperListActivity.class);
            intent.putExtra("category", cat);
            intent.putExtra("is_normal_cat", true);
            intent.putExtra("category_name", cat.getCatName());
            wc.activity.startActivity(intent);
            ForeverPicApplication.instance.incrementSendCounter();
        }
    }

    /**
     * Static, so it holds only view references and needs nothing from the adapter.
     */
    public static class CarouselViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        public ImageView imageView;
        public TextView titleView;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardViewCatName);
            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = (ImageView) itemView.findViewById(R.id.ivCarousal);
        }
    }

}
