/*
 * Binds Poem entries to item_slider pages for a ViewPager2. The adapter is its own Runnable:
 * binding the page at size minus two posts it to the pager, and run grows slides in place and
 * refreshes. As a result, the list keeps extending ahead of the current page.
 */
package adapters;

import android.content.Context;
import utils.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;

/**
 * The dashboard slider: one page per poem, title and text. When the second-to-last page is bound,
 * the slides are appended once more on the pager's queue, so the auto-advance never runs out.
 */
public final class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.Holder> implements Runnable {
    public final Context context;
    public final ArrayList slides;
    public final ViewPager2 viewPager;
    public final PagerListener listener;

    public SliderAdapter(Context context, ArrayList slides, ViewPager2 viewPager, PagerListener listener) {
        this.context = context;
        this.slides = slides;
        this.viewPager = viewPager;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Poem poem = (Poem) slides.get(position);
        holder.title.setText(poem.getTitle());
        // A null description shows empty text. Otherwise, literal backslash-n pairs become line
        // breaks, as in the poem list.
        holder.text.setText(poem.getDescription() == null ? "" : AppUtils.formatText(poem.getDescription()).replace("\\n", "\n"));
        // Example: with 4 slides, binding position 2 posts the append; after run there are 8, and
        // binding position 6 triggers the next. Posting defers the change to a later pass of the
        // main thread, since RecyclerView rejects data changes while it is laying out.
        if (position == slides.size() - 2) {
            viewPager.post(this);
        }
    }

    @Override
    public void run() {
        // Appends a copy of the current slides, so each run doubles the size: 4, 8, 16. Every page
        // is then rebound by notifyDataSetChanged.
        slides.addAll(new ArrayList(slides));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return slides == null ? 0 : slides.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView text;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.sliderTitle);
            text = view.findViewById(R.id.sliderText);
        }
    }
}
