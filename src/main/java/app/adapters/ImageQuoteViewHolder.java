/*
 * Finds the picture, reload and favourite views and routes taps on the row and four of its
 * controls to the owning ImageQuotesAdapter's clickListener. Every tap carries the same position
 * and quote from adapter.quotes, so the listener tells the control apart by its view.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;

/** A picture-quote row: the picture, its reload icon, and the favourite, share and download buttons. */
public final class ImageQuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageQuotesAdapter adapter;
    public final AppCompatImageView imageView;
    public final View reloadView;
    public final ImageView favouriteView;

    public ImageQuoteViewHolder(ImageQuotesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = view.findViewById(R.id.background_id_actual);
        reloadView = view.findViewById(R.id.translated_background_id_actual);
        favouriteView = view.findViewById(R.id.picture_quote_fav_img);
        // Each of these ids must be present in the inflated layout. A missing one yields null, and
        // setOnClickListener on it would throw.
        for (View v : new View[]{view, reloadView, view.findViewById(R.id.fav_quotify),
                view.findViewById(R.id.share_quotify), view.findViewById(R.id.picture_quote_goldButton)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the live position and ignores NO_POSITION before indexing adapter.quotes.
        int position = getAdapterPosition();
        if (adapter.clickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.clickListener.onItemClick(view, position, adapter.quotes.get(position));
        }
    }
}
