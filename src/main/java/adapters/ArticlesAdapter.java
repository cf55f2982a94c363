/*
 * Binds ArticleModel entries to item_dashboard_article rows, filling title and header and hiding
 * the header when compact is set. The screen sets clickHandler after construction and calls
 * release when it goes away. After that, taps are dropped because the click path checks
 * clickHandler for null.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.ArticleModel;

import java.util.ArrayList;


/** Article rows (picture, title, header); compact rows leave the header out. A tap goes to clickHandler. */
public final class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.Holder> {
    /**
     * Not final, so that release can clear it.
     */
    public Context context;
    public final ArrayList articles;
    public final boolean compact;
    public ItemClickListener clickHandler;

    public ArticlesAdapter(Context context, ArrayList articles, boolean compact) {
        this.context = context;
        this.articles = articles;
        this.compact = compact;
    }

    /** The screen is going away: the adapter lets go of it. */
    public void release() {
        clickHandler = null;
        context = null;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation takes the parent's context, not the context field, so rows can still be
        // created after release has set that field to null.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_article, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ArticleModel article = (ArticleModel) articles.get(position);
        holder.title.setText(article.getTitle());
        holder.header.setText(article.getHeader());
        // compact is fixed for the adapter, so every row gets the same header visibility. Setting
        // it on each bind keeps recycled rows consistent.
        holder.header.setVisibility(compact ? View.GONE : View.VISIBLE);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView header;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.articleTitle);
            header = view.findViewById(R.id.articleHeader);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap reads the live position and skips NO_POSITION, for example while the row is
            // animating out.
            int position = getAdapterPosition();
            if (clickHandler != null && position != RecyclerView.NO_POSITION) {
                clickHandler.onItemClick(v, position, articles.get(position));
            }
        }
    }
}
