/*
 * Binds PictureQuoteModel entries to item_picture_quote rows through ImageQuoteViewHolder, which
 * reaches back into this adapter for quotes and clickListener. Each bind hides the reload view and
 * sets the favourite icon. It then starts a Glide load of the quote's image with placeholder and
 * error drawables, listened to by an ImageLoadListener built from this adapter, the value 1 and
 * the holder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.PictureQuotesListActivity;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import adapters.ItemClickListener;
import app.callbacks.ImageLoadListener;

/** The picture quotes of PictureQuotesListActivity; every tap goes to clickListener.onItemClick with the row's quote. */
public final class ImageQuotesAdapter extends RecyclerView.Adapter<ImageQuoteViewHolder> {
    public final PictureQuotesListActivity activity;
    public final ArrayList quotes;
    public final FirebaseAnalytics firebaseAnalytics;
    public final String screenName;
    public ItemClickListener clickListener;

    public ImageQuotesAdapter(PictureQuotesListActivity activity, ArrayList quotes) {
        this.activity = activity;
        this.quotes = quotes;
        // Copied once from the activity, so the activity's analytics and screenTag must be set
        // before this adapter is built.
        firebaseAnalytics = activity.analytics;
        screenName = activity.screenTag;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public ImageQuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageQuoteViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_picture_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageQuoteViewHolder holder, int position) {
        PictureQuoteModel quote = (PictureQuoteModel) quotes.get(position);
        // Hidden before every load, so a recycled row does not keep showing the reload icon from
        // an earlier quote.
        holder.reloadView.setVisibility(View.GONE);
        // Only the exact string "1" counts as a favourite; null or any other value shows the
        // outline icon.
        holder.favouriteView.setImageResource("1".equals(quote.getFavourite())
                ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        Glide.with(activity).load(PictureQuotesListActivity.imageUrl(quote)).placeholder(R.drawable.picture_quote_placeholder)
                .error(R.drawable.picture_quote_error).listener(new ImageLoadListener(this, 1, holder)).into(holder.imageView);
    }
}
