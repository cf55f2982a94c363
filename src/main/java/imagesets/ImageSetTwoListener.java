/*
 * Reuses ImageSetOneListener's loading for the second row: it passes mode IMAGE_SET2 and points
 * list() and section() at MainActivity's imageSetTwo and imageSet2Section.
 */
package imagesets;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import java.util.ArrayList;

/** The pictures of the dashboard's second picture row. */
public final class ImageSetTwoListener extends ImageSetOneListener {

    public ImageSetTwoListener(MainActivity activity, RecyclerView recycler) {
        super(activity, recycler, "IMAGE_SET2");
    }

    @Override
    ArrayList list() {
        return activity.imageSetTwo;
    }

    @Override
    LinearLayout section() {
        return activity.imageSet2Section;
    }
}
