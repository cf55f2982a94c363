/*
 * Delivers loaded data to the screen or worker held in host, and kind chooses both how the data is
 * cast and where it goes. Kind 0 takes a category list for CategoryListActivity: it sorts the
 * list, resolves a drawable for each category, installs an adapter and click handler, then posts
 * CategoryListTask after AppUtils.defaultDelay. Kind 1 takes a Long record count for
 * SplashScreenActivity, stores readiness flags in its prefs and navigates to the main screen.
 * Other kinds take a quote list for DailyLocalReminderWorker, notify with the first quote and
 * release the worker's pending dispatch.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.CategoryListActivity;
import com.galnonia.occasionenglishpoems.activities.SplashScreenActivity;
import com.galnonia.occasionenglishpoems.models.CategoryModel;
import com.galnonia.occasionenglishpoems.models.Poem;
import com.galnonia.occasionenglishpoems.scheduling.DailyLocalReminderWorker;

import app.adapters.CategoryListAdapter;
import app.dispatch.DispatchHandler;
import app.listeners.ListItemClickHandler;
import app.notifications.NotificationUtils;
import app.sorting.ListComparator;
import utils.AppUtils;

import callbacks.PoemsCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Receives loaded data: the category list (kind 0), the database check result (kind 1)
 * and the quote list for the daily reminder (other kinds).
 */
public final class DataLoadCallback extends PoemsCallback {
    /**
     * Must match the type of host and of the data passed to onResult: 0 with CategoryListActivity
     * and a list, 1 with SplashScreenActivity and a Long, and anything else with
     * DailyLocalReminderWorker and a list.
     */
    public final int kind;
    /**
     * Held as Object and cast according to kind, so a mismatched pair fails with a
     * ClassCastException when the callback runs.
     */
    public final Object host;

    public DataLoadCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResult(Object data) {
        switch (kind) {
            case 0:
                // Kind 0 and the default both go through onListLoaded, which switches on kind
                // again.
                onListLoaded((ArrayList) data);
                return;
            case 1: {
                // A null result throws when count is unboxed for the comparison inside the try,
                // and the catch then navigates with the DB source.
                Long count = (Long) data;
                Object splashHost = host;
                try {
                    // A zero or negative count marks the database not ready and navigates with DB
                    // and false, which is the same call the catch makes on failure.
                    if (count > 0L) {
                        ((SplashScreenActivity) splashHost).prefs.putBoolean("KEY_IS_DB_READY", true);
                        ((SplashScreenActivity) splashHost).prefs.putBoolean("USE_DECRYPTION", false);
                        // A count of exactly 111 selects FIREBASE_STORAGE, and every other
                        // positive count, e.g. 5 or 112, selects the other source string; both
                        // call navigateToMain with true.
                        String source = count.longValue() == 111L ? "FIREBASE_STORAGE" : "digitaloceanspaces";
                        ((SplashScreenActivity) splashHost).navigateToMain(source, true);
                    } else {
                        ((SplashScreenActivity) splashHost).prefs.putBoolean("KEY_IS_DB_READY", false);
                        ((SplashScreenActivity) splashHost).navigateToMain("DB", false);
                    }
                } catch (Exception e) {
                    ((SplashScreenActivity) splashHost).navigateToMain("DB", false);
                    // The fallback navigation runs before logging, so the splash screen still
                    // moves on even when the result could not be handled.
                    AppUtils.logException(e);
                }
                return;
            }
            default:
                onListLoaded((ArrayList) data);
                return;
        }
    }

    /**
     * Handles list results for kind 0 and for other kinds; kind 1 never reaches here from
     * onResult. For kind 0, each of the three stages (sort, image lookup and adapter setup) has
     * its own try, so a failure in one does not skip the next.
     */
    public final void onListLoaded(ArrayList data) {
        switch (kind) {
            case 0:
                // A null or empty list only dismisses the progress dialog; categories, the adapter
                // and the error view are left untouched.
                if (data != null && data.size() > 0) {
                    CategoryListActivity categoryListActivity = (CategoryListActivity) host;
                    // The activity's categories field now refers to the same list object, so the
                    // in-place sort below also reorders data.
                    categoryListActivity.categories = data;
                    try {
                        if (data.size() > 0) {
                            // ListComparator decides the order; a sort failure is only logged and
                            // processing continues with the image lookup.
                            Collections.sort(categoryListActivity.categories, new ListComparator(7, categoryListActivity));
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    try {
                        ArrayList categories = categoryListActivity.categories;
                        if (categories != null && categories.size() > 0) {
                            int size = categoryListActivity.categories.size();
                            for (int index = 0; index < size; index++) {
                                // Entries that are null or have a category id of 0 or less keep
                                // whatever image id they already had.
                                if (categoryListActivity.categories.get(index) != null && ((CategoryModel) categoryListActivity.categories.get(index)).getCategoryId() > 0) {
                                    CategoryModel category = (CategoryModel) categoryListActivity.categories.get(index);
                                    CategoryListActivity activity = categoryListActivity.context;
                                    int categoryId = ((CategoryModel) categoryListActivity.categories.get(index)).getCategoryId();
                                    // The drawable is looked up by name at runtime, e.g. id 12
                                    // looks for drawable/category_12. getIdentifier returns 0 when
                                    // no such drawable exists, and drawable/test is used instead.
                                    int identifier = activity.getResources().getIdentifier("drawable/category_" + categoryId, null, activity.getPackageName());
                                    if (identifier == 0) {
                                        identifier = activity.getResources().getIdentifier("drawable/test", null, activity.getPackageName());
                                    }
                                    category.setImageID(identifier);
                                }
                            }
                        }
                    } catch (Exception e4) {
                        AppUtils.logException(e4);
                    }
                    try {
                        // The adapter is built on the sorted list with image ids already set, so
                        // this stage must come after the two above.
                        CategoryListAdapter listAdapter = new CategoryListAdapter(categoryListActivity.context, categoryListActivity.categories, 0);
                        categoryListActivity.adapter = listAdapter;
                        categoryListActivity.recyclerView.setAdapter(listAdapter);
                        CategoryListAdapter adapter = categoryListActivity.adapter;
                        ListItemClickHandler listItemClickHandler = new ListItemClickHandler(2, categoryListActivity);
                        // Both branches assign the same ListItemClickHandler of kind 2, so the
                        // adapter's kind does not change the result.
                        switch (adapter.kind) {
                            case 0:
                                adapter.clickListener = listItemClickHandler;
                                break;
                            default:
                                adapter.clickListener = listItemClickHandler;
                                break;
                        }
                        // A Handler created with no Looper argument binds to the current thread's
                        // Looper, so CategoryListTask runs on this thread after
                        // AppUtils.defaultDelay.
                        new Handler().postDelayed(new CategoryListTask(categoryListActivity), AppUtils.defaultDelay);
                    } catch (Exception e5) {
                        // An adapter failure shows the error view and dismisses the progress
                        // dialog, unlike the two stages above, which only log.
                        categoryListActivity.errorView.setVisibility(View.VISIBLE);
                        AppUtils.dismissDialog(categoryListActivity.progressDialog);
                        AppUtils.logException(e5);
                    }
                } else {
                    AppUtils.dismissDialog(((CategoryListActivity) host).progressDialog);
                }
                return;
            default: {
                DailyLocalReminderWorker worker = (DailyLocalReminderWorker) this.host;
                // quotes is assigned even when data is null or empty; quote is set only when there
                // is at least one element.
                worker.quotes = data;
                if (data != null && data.size() > 0) {
                    // Only the first quote is used, and a notification is shown only when that
                    // quote and its description are non-null.
                    Poem quote = (Poem) worker.quotes.get(0);
                    worker.quote = quote;
                    if (quote != null && quote.getDescription() != null) {
                        NotificationUtils.showNotification(worker.context, worker.quote, "LOCAL", "");
                    }
                }
                // The pending dispatch is flushed and the reference cleared on every path of this
                // branch, including an empty list, so a second call finds null and flushes
                // nothing.
                DispatchHandler dispatchHandler = worker.dispatchHandler;
                if (dispatchHandler != null) {
                    dispatchHandler.flushPending();
                    worker.dispatchHandler = null;
                }
                return;
            }
        }
    }
}
