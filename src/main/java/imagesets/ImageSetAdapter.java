/*
 * Shows a list of PictureQuoteModel items as fixed-size image views built in code, each loaded by
 * Glide from the address PictureQuotesListActivity.imageUrl gives. Each tap reports the tapped
 * position and the adapter's mode string to MainActivity.onItemSelected, so the activity can tell
 * which row the tap came from.
 */
package imagesets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import java.util.ArrayList;

/** A dashboard picture row; a tap goes to MainActivity.onItemSelected with the row's mode. */
public final class ImageSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    /**
     * This raw list is read by position and cast to PictureQuoteModel on bind; the adapter keeps
     * the caller's list itself, not a copy.
     */
    public final ArrayList quotes;
    public final String mode;

    public ImageSetAdapter(MainActivity activity, ArrayList quotes, String mode) {
        this.activity = activity;
        this.quotes = quotes;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are dp converted to pixels: on a density-2 screen each item is 240 by 320 px, with
        // 8 px margins left and right.
        float dp = parent.getResources().getDisplayMetrics().density;
        AppCompatImageView view = new AppCompatImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (120 * dp), (int) (160 * dp));
        params.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(PictureQuotesListActivity.imageUrl((PictureQuoteModel) quotes.get(position)))
                .placeholder(R.drawable.picture_quote_placeholder).error(R.drawable.picture_quote_error)
                .into((ImageView) holder.itemView);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the item is being removed or the data is changing, and such
            // taps are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                activity.onItemSelected(v, getAdapterPosition(), mode);
            }
        }
    }
}
