/*
 * Holds the five views of one poem page, so binding can set text, colours, typeface and image
 * without searching the layout again; the constructor only passes the item view up.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain view slots. In mode 0, ContentAdapter.onCreateViewHolder fills them through findViewById.
 */
public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView bodyView;
    public TextView sourceView;
    public AppCompatImageView imageView;
    public RelativeLayout backgroundLayout;

    public QuoteViewHolder(View view) {
        super(view);
    }
}
