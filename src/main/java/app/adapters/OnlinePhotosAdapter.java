/*
 * Binds PhotoModel entries to item_online_photo rows, loading each thumbnail URL with Glide over a
 * placeholder. Only the download and share controls get the click listener; the row itself does
 * not respond to taps. Both report the same position and an empty string, so the listener tells
 * them apart by the view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.PhotoModel;

import java.util.ArrayList;

import adapters.ViewEventListener;

/** The photos of OnlinePhotosListActivity; their download and options taps go to clickListener.onItemSelected. */
public final class OnlinePhotosAdapter extends RecyclerView.Adapter<OnlinePhotosAdapter.Holder> {
    public final Context context;
    public final ArrayList photos;
    public ViewEventListener clickListener;

    public OnlinePhotosAdapter(Context context, ArrayList photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // photos must not be null; its size is read directly.
        return photos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_online_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The placeholder shows until the thumbnail arrives, and it also replaces the previous
        // photo when a row is recycled.
        Glide.with(context).load(((PhotoModel) photos.get(position)).getThumbUrl())
                .placeholder(R.drawable.wallpaper_placeholder).into(holder.image);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.onlinePhotoImage);
            view.findViewById(R.id.tv_download_online_wallpaper).setOnClickListener(this);
            view.findViewById(R.id.tv_share_online_wallpaper).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is checked at tap time, and NO_POSITION drops the tap.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemSelected(view, getAdapterPosition(), "");
            }
        }
    }
}
