package adapters;

import android.view.View;

/** A tap on a list row, with the row's item. */
public interface ItemClickListener {
    void onItemClick(View view, int position, Object item);
}
