/*
 * Binds VideoModel entries to item_video rows: a title, an info line joining duration and upload
 * time, and a thumbnail Glide loads from a child of StorageHolder.storage. The Activity is used
 * both for inflation and as Glide's lifecycle owner, so thumbnail requests end with it. A tap
 * reports the video's name rather than the model, as the String argument of onItemSelected.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.VideoModel;

import java.util.ArrayList;

import core.StorageHolder;

/** The tutorial videos; a tap goes to clickListener.onItemSelected with the video's name. */
public final class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.Holder> {
    public final Activity activity;
    public final ArrayList videos;
    public ViewEventListener clickListener;

    public VideosAdapter(Activity activity, ArrayList videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoModel video = (VideoModel) videos.get(position);
        holder.title.setText(video.getTitle());
        // Duration and upload text are joined with a spaced middle dot, for example "3:12" and
        // "yesterday" give "3:12 · yesterday".
        holder.info.setText(video.getDurationTime() + " · " + video.getUploadDateTime());
        // The thumbnails are files in Firebase Storage, which Glide loads through StorageImageModule.
        Glide.with(activity).load(StorageHolder.storage.child(video.getThumbnail())).into(holder.thumbnail);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final TextView title;
        final TextView info;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.videoThumbnail);
            title = view.findViewById(R.id.videoTitle);
            info = view.findViewById(R.id.videoInfo);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                // The list is raw, so the element is cast again at tap time. Only its getVideoName
                // value goes to the listener.
                clickListener.onItemSelected(v, position, ((VideoModel) videos.get(position)).getVideoName());
            }
        }
    }
}
