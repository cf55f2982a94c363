/*
 * Binds each MoreApp to an item_more_app row: name, description and rating text, plus an icon that
 * Glide loads from a child path of the shared storage reference. Every mode uses the same layout
 * and binding. Taps hand the MoreApp itself to clickListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.MoreApp;

import java.util.ArrayList;

/** The "more apps" rows (mode 1: the trending-apps dialog); a tap goes to clickListener. */
public final class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    public final Context context;
    /**
     * Typed list, so bind reads MoreApp without a cast. A null list shows no rows.
     */
    public final ArrayList<MoreApp> apps;
    public final int mode;
    public ItemClickListener clickListener;

    public MoreAppsAdapter(Context context, ArrayList<MoreApp> apps, int mode) {
        this.context = context;
        this.apps = apps;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's own context is used for inflation and, in bind, for Glide, so the image
        // requests follow that context's lifetime.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each bind overwrites all three texts and the icon, so a recycled row shows nothing of
        // the app it held before.
        MoreApp app = apps.get(position);
        holder.name.setText(app.getName());
        holder.description.setText(app.getDescription());
        holder.rating.setText(app.getRating());
        // The icons are files in Firebase Storage (preloaded by MainActivity.parseMoreApps).
        Glide.with(context).load(core.StorageHolder.storage.child(app.getIconUrl())).into(holder.icon);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final TextView description;
        final TextView rating;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.moreAppIcon);
            name = view.findViewById(R.id.moreAppName);
            description = view.findViewById(R.id.moreAppDesc);
            rating = view.findViewById(R.id.moreAppRating);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the MoreApp itself, not only the index, so the listener need not reach back
            // into apps.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, position, apps.get(position));
            }
        }
    }
}
