/*
 * Takes the list delivered through PoemsCallback.onResult, stores it in the shared static
 * MainActivity.cachedItems, then asks TextQuotesListActivity to show quotes. Every mode runs the
 * same steps, and the list is assigned before showQuotes is called.
 */
package app.callbacks;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.TextQuotesListActivity;

import java.util.ArrayList;

import callbacks.PoemsCallback;

public final class QuoteListCallback extends PoemsCallback {
    public final TextQuotesListActivity activity;
    public final int mode;

    public QuoteListCallback(TextQuotesListActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object callbackResult) {
        switch (mode) {
            // The result is cast to ArrayList; any other type throws ClassCastException before
            // anything is stored.
            case 0: applyQuotes((ArrayList) callbackResult); break;
            case 1: applyQuotes((ArrayList) callbackResult); break;
            default: applyQuotes((ArrayList) callbackResult); break;
        }
    }

    public final void applyQuotes(ArrayList data) {
        switch (mode) {
            case 0:
                MainActivity.cachedItems = data;
                activity.showQuotes();
                break;
            case 1:
                MainActivity.cachedItems = data;
                activity.showQuotes();
                break;
            default:
                MainActivity.cachedItems = data;
                activity.showQuotes();
                break;
        }
    }
}
