/*
 * Looks up the title, description and image views once, when the row is created, so binding can
 * fill them on each reuse without searching the view tree again. No click listener is set here.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;

/** A HomeItem row (ContentAdapter mode 1): title, description and image. */
public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView imageView;

    public HomeItemViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.homeItemTitle);
        descriptionView = view.findViewById(R.id.homeItemDescription);
        imageView = view.findViewById(R.id.homeItemImage);
    }
}
