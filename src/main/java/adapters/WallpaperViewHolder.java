/*
 * Holds the image view of one background tile and forwards taps to the owning ContentAdapter's
 * clickListener. The listener is read at tap time, so one set after the row was built still
 * receives taps.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;

import app.callbacks.ContentAdapter;

/** A tile of the background chooser grid (ContentAdapter mode 2); a tap reports its position. */
public final class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final ImageView imageView;

    public WallpaperViewHolder(ContentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = view.findViewById(R.id.wallpaperImage);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the position carries meaning; the text argument is always empty.
        if (adapter.clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.clickListener.onItemSelected(view, getAdapterPosition(), "");
        }
    }
}
