/*
 * Turns a Firebase Realtime Database result into a picture row. Each child is mapped to a
 * PictureQuoteModel and appended to a list held by MainActivity, then an ImageSetAdapter with this
 * listener's mode is set on the recycler. The row's section shows only when the list has items.
 * The list and section come from the overridable list() and section() methods, so a subclass can
 * drive another row with the same logic.
 */
package imagesets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import java.util.ArrayList;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import utils.AppUtils;

/** The pictures of the dashboard's first picture row arrive: they fill the row and show its section. */
public class ImageSetOneListener implements ValueEventListener {
    public final MainActivity activity;
    public final RecyclerView recycler;
    public final String mode;

    public ImageSetOneListener(MainActivity activity, RecyclerView recycler) {
        this(activity, recycler, "IMAGE_SET1");
    }

    /**
     * This constructor is package-private so the subclass can pass its own mode.
     */
    ImageSetOneListener(MainActivity activity, RecyclerView recycler, String mode) {
        this.activity = activity;
        this.recycler = recycler;
        this.mode = mode;
    }

    ArrayList list() {
        return activity.imageSetOne;
    }

    LinearLayout section() {
        return activity.imageSet1Section;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            ArrayList list = list();
            for (DataSnapshot child : snapshot.getChildren()) {
                PictureQuoteModel quote = child.getValue(PictureQuoteModel.class);
                if (quote != null) {
                    // Children that map to null are skipped, and items are appended, so a second
                    // delivery adds to the items already in the list.
                    list.add(quote);
                }
            }
            recycler.setAdapter(new ImageSetAdapter(activity, list, mode));
            section().setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCancelled(DatabaseError failure) {
        AppUtils.logException(failure.toException());
        section().setVisibility(View.GONE);
    }
}
