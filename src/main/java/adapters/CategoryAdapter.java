/*
 * Uses one layout per adapter: mode 0 inflates item_shortcut, every other mode item_category_tile,
 * and all rows share one Holder type. Binding writes categoryName into the name view. Where the
 * layout has an icon view, it also resolves a drawable by name at run time. Taps report the raw
 * list element to listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.CategoryItem;

import java.util.ArrayList;

/**
 * Dashboard tiles of CategoryItems. Mode 0: the header shortcuts, an icon named after the item's
 * type with its label. Mode 1: the category grids, a coloured tile with the name. A tap goes to
 * listener with the item.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final Context context;
    public final ArrayList items;
    public final int mode;
    public ItemClickListener listener;

    public CategoryAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than 0 gets the tile layout. viewType is not consulted, since each
        // adapter shows one kind of row.
        int layout = mode == 0 ? R.layout.item_shortcut : R.layout.item_category_tile;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        holder.name.setText(item.categoryName);
        // findViewById returns null when the inflated layout has no categoryIcon view, so this
        // check skips the icon for such a layout.
        if (holder.icon != null) {
            // The drawable is found by name. For example, a type of "poems" looks up the drawable
            // "shortcut_poems" in this package, and a name with no match gives resource id 0.
            holder.icon.setImageResource(context.getResources().getIdentifier("shortcut_" + item.getType(), "drawable", context.getPackageName()));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        public final ImageView icon;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.categoryName);
            icon = view.findViewById(R.id.categoryIcon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position live and ignores NO_POSITION, so a tap during removal does not
            // index past the list.
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, pos, items.get(pos));
            }
        }
    }
}
