/*
 * Binds Poem entries to item_text_quote rows. Five tap targets, the row itself and the favourite,
 * copy, share and more-choices controls, are routed through one Holder.onClick. All five report
 * the same position and poem, so the listener tells them apart by the view it receives. Binding
 * fills the title and text, picks the favourite icon from the poem's flag, and hands the
 * background view with the poem's background id to AppConfig.applyBackground.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;

import utils.AppConfig;
import utils.AppUtils;

/**
 * The rows of a poem list: title, text, background and the favourite, copy, share and background
 * buttons. Every tap goes to clickListener.onItemClick with the row's poem.
 */
public final class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.Holder> {
    public ItemClickListener clickListener;
    private final Context context;
    private final ArrayList poems;

    public QuotesAdapter(Context context, ArrayList poems) {
        this.context = context;
        this.poems = poems;
    }

    @Override
    public int getItemCount() {
        // poems must not be null here; its size is read directly.
        return poems.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_text_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Poem poem = (Poem) poems.get(position);
        holder.title.setText(poem.getTitle());
        String text = poem.getDescription();
        // A null description shows empty text. Otherwise, each literal backslash-then-n pair in
        // the formatted text becomes a real line break, so a stored a\nb shows as two lines.
        holder.text.setText(text == null ? "" : AppUtils.formatText(text).replace("\\n", "\n"));
        // Only the exact string "1" marks a favourite; null or any other value shows the outline
        // icon. Putting the constant first keeps a null flag from throwing.
        holder.favourite.setImageResource("1".equals(poem.getFavourite())
                ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        AppConfig.applyBackground(context, holder.background, poem.getBackgroundId(), AppConfig.altBackgrounds);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView text;
        final AppCompatImageView favourite;
        final AppCompatImageView background;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.quoteTitle);
            text = view.findViewById(R.id.quoteText);
            favourite = view.findViewById(R.id.fav_quotify_img);
            background = view.findViewById(R.id.iv_quotify);
            view.setOnClickListener(this);
            // The buttons share this listener with the row. A tap on a button reaches onClick with
            // that button's view, not the row's.
            view.findViewById(R.id.fav_quotify).setOnClickListener(this);
            view.findViewById(R.id.copy_quotify).setOnClickListener(this);
            view.findViewById(R.id.share_quotify).setOnClickListener(this);
            view.findViewById(R.id.more_choices).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read live; NO_POSITION drops the tap.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onItemClick(v, position, poems.get(position));
        }
    }
}
