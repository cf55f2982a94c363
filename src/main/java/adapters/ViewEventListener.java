package adapters;

import android.view.View;

/** A tap on a list row, with a text that tells the row or list apart. */
public interface ViewEventListener {
    void onItemSelected(View view, int position, String mode);
}
