/*
 * Feeds a RecyclerView from one of three sources, chosen by which constructor is used: mode 0
 * pages through a DetailActivity's poems, mode 1 shows a list of HomeItem entries, and mode 2
 * shows a fixed grid of wallpaper images from the app's assets. The mode decides the type stored
 * in source, the holder built in onCreateViewHolder and the cast in onBindViewHolder, so all three
 * must agree. In mode 0 each bind also writes currentTitle and currentDescription back into the
 * activity and reapplies its theme and font, so the adapter and the activity share that state.
 */
package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.models.HomeItem;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;
import java.util.List;

import adapters.HomeItemViewHolder;
import adapters.ViewEventListener;
import adapters.WallpaperViewHolder;
import utils.AppUtils;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor: 0 for poem pages, 1 for home items, 2 for wallpapers.
     */
    public final int mode;
    public final Context context;
    /**
     * Holds the DetailActivity in mode 0 and the item list in mode 1; mode 2 leaves it null and
     * never reads it.
     */
    public Object source;
    /** Mode 2: told of a tapped tile by WallpaperViewHolder. */
    public ViewEventListener clickListener;

    public ContentAdapter(DetailActivity activity, Context context) {
        this.mode = 0;
        this.source = activity;
        this.context = context;
    }

    public ContentAdapter(Context context, ArrayList items) {
        this.mode = 1;
        this.source = items;
        this.context = context;
    }

    public ContentAdapter(Context context) {
        this.mode = 2;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Mode 0 reports zero rows while the activity's poems list is still null.
        switch (mode) {
            case 0: {
                ArrayList poems = ((DetailActivity) source).poems;
                return poems != null ? poems.size() : 0;
            }
            case 1:
                return ((List) source).size();
            default:
                // Return item count for wallpaper grid
                return 30;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                QuoteViewHolder quoteHolder = (QuoteViewHolder) holder;
                DetailActivity detail = (DetailActivity) source;
                // Theme and font are reapplied on every bind, before the colour, size and typeface
                // fields below are read from the activity.
                detail.setTheme(detail.readerTheme, false);
                quoteHolder.titleView.setTextSize(detail.fontSize);
                TextView bodyView = quoteHolder.bodyView;
                bodyView.setTextSize(detail.lineHeight);
                detail.setTypeface(detail.readerFont, false);
                TextView titleView = quoteHolder.titleView;
                // All three text views take the themeAccentColor resource, while the page
                // background takes themeTextColor.
                titleView.setTextColor(detail.getResources().getColor(detail.themeAccentColor));
                bodyView.setTextColor(detail.getResources().getColor(detail.themeAccentColor));
                TextView sourceView = quoteHolder.sourceView;
                sourceView.setTextColor(detail.getResources().getColor(detail.themeAccentColor));
                quoteHolder.backgroundLayout.setBackgroundColor(detail.getResources().getColor(detail.themeTextColor));
                titleView.setTypeface(detail.readerTypeface);
                bodyView.setTypeface(detail.readerTypeface);
                sourceView.setTypeface(detail.readerTypeface);
                ArrayList poems = detail.poems;
                // position stays below poems.size() because getItemCount reports that size. A null
                // entry leaves currentTitle and currentDescription holding whatever the previous
                // bind stored.
                if (poems != null && poems.get(position) != null) {
                    Poem poem = (Poem) detail.poems.get(position);
                    detail.currentTitle = poem.getTitle();
                    detail.currentDescription = poem.getDescription();
                    poem.getId();
                }
                String description = detail.currentDescription;
                // When the description is null the text views are not set, so a recycled holder
                // keeps its earlier text.
                if (description != null) {
                    detail.currentDescription = description.trim();
                    detail.currentDescription = AppUtils.formatText(detail.currentDescription);
                    // Replaces the two-character sequence of a backslash followed by n, not a real
                    // newline, with the platform line separator, so stored text a\nb written with
                    // a literal backslash shows as two lines.
                    detail.currentDescription = detail.currentDescription.replace("\\n", System.getProperty("line.separator"));
                    bodyView.setText(detail.currentTitle);
                    titleView.setText(detail.currentDescription);
                }
                if (detail.contentType.equals("1")) {
                    // nothing extra is done for this content type
                }
                titleView.setOnTouchListener(new PageTextTouchListener());
                boolean imageMode = detail.imageMode;
                // Every page loads the same drawable; passing activityInstance ties the Glide
                // request to that activity's lifecycle.
                com.bumptech.glide.Glide.with(detail.activityInstance).load(R.drawable.poem_page_image).into(quoteHolder.imageView);
                break;
            }
            case 1: {
                HomeItemViewHolder itemHolder = (HomeItemViewHolder) holder;
                HomeItem item = (HomeItem) ((List) source).get(position);
                String title = item.getTitle();
                itemHolder.titleView.setText(title);
                itemHolder.descriptionView.setText(item.getDescription());
                int image = item.getImage();
                ImageView imageView = itemHolder.imageView;
                imageView.setImageResource(image);
                // The image slides 50 pixels up over 600 ms after a 1000 ms delay, slowing as it
                // ends. translationY is an absolute target, so rebinding does not push the image
                // further.
                androidx.core.view.ViewPropertyAnimatorCompat animator = androidx.core.view.ViewCompat.animate(imageView);
                animator.translationY(-50.0F);
                animator.setDuration(600L);
                animator.setStartDelay(1000L);
                animator.setInterpolator(new DecelerateInterpolator(1.2F));
                animator.start();
                break;
            }
            default: {
                // Load wallpaper thumbnail image
                com.bumptech.glide.RequestBuilder requestBuilder =
                        com.bumptech.glide.Glide.with(context)
                            .load(Uri.parse("file:///android_asset/backgrounds/" + "bg" + position + ".jpg"))
                            .placeholder(R.drawable.wallpaper_placeholder)
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                // The asset path comes from the row position: position 7 loads
                // backgrounds/bg7.jpg, and the 30 rows from getItemCount ask for bg0 through bg29.
                // The placeholder shows until the image loads, and nothing is cached on disk.
                WallpaperViewHolder wallpaperHolder = (WallpaperViewHolder) holder;
                requestBuilder.into(wallpaperHolder.imageView);

                // The entry animation restarts each time a tile is bound, including when a
                // recycled tile scrolls back in.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.thumbnail_enter);
                wallpaperHolder.imageView.startAnimation(animation);
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Returns the holder type that onBindViewHolder casts to for the same mode.
        switch (mode) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_poem_page, parent, false);
                // The holder's view fields are assigned right here from item_poem_page, before the
                // holder is returned for binding.
                QuoteViewHolder holder = new QuoteViewHolder(view);
                holder.backgroundLayout = null;
                holder.titleView = null;
                holder.bodyView = null;
                holder.sourceView = null;
                holder.imageView = null;

                holder.titleView = (TextView) view.findViewById(R.id.pageTitle);
                holder.bodyView = (TextView) view.findViewById(R.id.pageBody);
                holder.sourceView = (TextView) view.findViewById(R.id.pageSource);
                holder.imageView = (AppCompatImageView) view.findViewById(R.id.pageImage);
                holder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.pageBackground);
                return holder;
            }
            case 1: {
                View homeItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
                return new HomeItemViewHolder(homeItem);
            }
            default: {
                View wallpaperItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
                // The wallpaper holder receives this adapter as well as the tile view.
                return new WallpaperViewHolder(this, wallpaperItem);
            }
        }
    }
}
