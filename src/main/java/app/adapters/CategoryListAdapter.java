/*
 * Binds CategoryModel entries to item_category rows, setting the name and an image by resource id.
 * On a tap, the text currently shown in the row's name view is passed as the String argument, so
 * the listener identifies the category by its displayed name. kind is held for the hosting screen;
 * binding does not depend on it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewEventListener;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;
import com.galnonia.occasionenglishpoems.models.CategoryModel;

import java.util.ArrayList;

/** The category list's rows (image and name); a tap goes to clickListener.onItemSelected. */
public final class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.Holder> {
    public final int kind;
    public ViewEventListener clickListener;
    private final CategoryListActivity activity;
    private final ArrayList categories;

    public CategoryListAdapter(CategoryListActivity activity, ArrayList categories, int kind) {
        this.activity = activity;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // categories must not be null; its size is read directly.
        return categories.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryModel category = (CategoryModel) categories.get(position);
        holder.name.setText(category.getCategoryName());
        // getImageID is used directly as a drawable resource id.
        holder.image.setImageResource(category.getImageID());
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final ImageView image;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.categoryRowName);
            image = view.findViewById(R.id.categoryRowImage);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The name comes from the view, which onBindViewHolder filled from getCategoryName, so
            // it matches the category bound to this row.
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onItemSelected(v, position, name.getText().toString());
        }
    }
}
