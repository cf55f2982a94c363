/*
 * Shows either colour swatches or font samples in item_reader_option cells, chosen by mode: mode 1
 * reads themeNames, any other mode reads faces. Each public constructor fills one array and leaves
 * the other null, so mode must match the constructor used. A tap moves selected to that cell,
 * redraws every cell so the old and new choice change strength, then reports the choice to
 * clickListener.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;

/**
 * The reader panel's horizontal pickers: mode 1 shows the colour themes (colour resources named
 * by themeNames), mode 0 a sample of each font. The selected item is shown at full strength.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    public final int mode;
    public ViewEventListener clickListener;
    private final Context context;
    private final String[] themeNames;
    private final Typeface[] faces;
    /**
     * Index of the highlighted cell. A value outside the array highlights nothing.
     */
    private int selected;

    public ThemeAdapter(Context context, String[] themeNames, int selected, int mode) {
        this(context, themeNames, null, selected, mode);
    }

    public ThemeAdapter(Context context, Typeface[] faces, int selected, int mode) {
        this(context, null, faces, selected, mode);
    }

    private ThemeAdapter(Context context, String[] themeNames, Typeface[] faces, int selected, int mode) {
        this.context = context;
        this.themeNames = themeNames;
        this.faces = faces;
        this.selected = selected;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return mode == 1 ? themeNames.length : faces.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_reader_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (mode == 1) {
            holder.option.setText("");
            // A swatch shows only its background, hence the empty text. The colour is found by
            // name: a themeNames entry "dark" would resolve the colour resource dark in this
            // package.
            holder.option.setBackgroundResource(context.getResources().getIdentifier(themeNames[position], "color", context.getPackageName()));
        } else {
            holder.option.setText("Aa");
            holder.option.setTypeface(faces[position]);
        }
        // Alpha is 1 for the selected cell and 0.4 for all others.
        holder.option.setAlpha(position == selected ? 1f : 0.4f);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView option;

        Holder(View view) {
            super(view);
            option = view.findViewById(R.id.readerOption);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // The selection is updated before the refresh so the rebind draws it at full alpha.
            // Every cell is rebound because the previous selection's position is not kept.
            selected = position;
            notifyDataSetChanged();
            // In font mode the text is empty, so the listener must use the position to pick the
            // typeface.
            if (clickListener != null)
                clickListener.onItemSelected(v, position, mode == 1 ? themeNames[position] : "");
        }
    }
}
