/*
 * Builds the home screen once the poems data arrives. The first four quote items of the result are
 * appended to the activity's quote list, and then the toolbar, view pager, header icons and three
 * two-column category grids are set up. After that it handles the launch intent, reveals the
 * header, shortcut and category sections, and posts the delayed dashboard steps. It also hands the
 * activity's background initialization to a single-thread executor. The grids and the delayed
 * steps share the activity's lists and fields, so the quote items must be added before the grid
 * that shows them is built.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import callbacks.PoemsCallback;
import utils.AppUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.QuoteItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HomeDataCallback extends PoemsCallback {
    public final MainActivity activity;

    public HomeDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        ArrayList list = (ArrayList) result;
        MainActivity mainActivity = activity;
        // A null list or one with fewer than four items adds nothing. A list of ten adds only
        // items 0 to 3, appended after whatever quoteList already holds.
        if (list != null && list.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                QuoteItem item = (QuoteItem) list.get(i);
                mainActivity.quoteList.add(item);
            }
        }
        try {
            mainActivity.setSupportActionBar((MaterialToolbar) mainActivity.findViewById(R.id.toolbar));
            mainActivity.setupViewPager();
            mainActivity.setupHeaderIcons();
            // Each grid has its own try, so a failure in one, such as a missing view giving a null
            // RecyclerView, is logged while the other grids and the rest of setup still run.
            try {
                RecyclerView recyclerView = (RecyclerView) mainActivity.findViewById(R.id.recyclerPromo);
                recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 2));
                CategoryAdapter adapter = new CategoryAdapter(mainActivity, mainActivity.storyItems, 1);
                adapter.listener = mainActivity;
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            try {
                RecyclerView recyclerView2 = (RecyclerView) mainActivity.findViewById(R.id.recyclerFeatured);
                recyclerView2.setLayoutManager(new GridLayoutManager(mainActivity, 2));
                CategoryAdapter adapter = new CategoryAdapter(mainActivity, mainActivity.quoteSlides, 1);
                adapter.listener = mainActivity;
                recyclerView2.setAdapter(adapter);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            try {
                RecyclerView recyclerView3 = (RecyclerView) mainActivity.findViewById(R.id.recycler);
                recyclerView3.setLayoutManager(new GridLayoutManager(mainActivity, 2));
                // This grid shows quoteList, which now includes the items added above, so that
                // loop has to run before this adapter is built.
                CategoryAdapter adapter = new CategoryAdapter(mainActivity, mainActivity.quoteList, 1);
                adapter.listener = mainActivity;
                recyclerView3.setAdapter(adapter);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            mainActivity.handleLaunchIntent();
            mainActivity.headerSection.setVisibility(View.VISIBLE);
            mainActivity.shortcutsSection.setVisibility(View.VISIBLE);
            mainActivity.categoriesSection.setVisibility(View.VISIBLE);
            // Step 7, and step 8 only when online, run after the shared default delay, and step 10
            // runs after 2000 ms. All of them run after this method has finished setting up the
            // views.
            new Handler().postDelayed(new MainActivityDelayedTask(mainActivity, 7), AppUtils.defaultDelay);
            if (MainActivity.hasInternet) {
                new Handler().postDelayed(new MainActivityDelayedTask(mainActivity, 8), AppUtils.defaultDelay);
            }
            new Handler().postDelayed(new MainActivityDelayedTask(mainActivity, 10), 2000L);
            // shutdown lets the one queued startup task run to completion and then frees the
            // thread. No other task can be submitted to it.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new MainActivityStartupTask(mainActivity, 2));
            executor.shutdown();
            // String concatenation logs the notification flag as the text "true" or "false".
            AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "NOTIFICATION_ENABLED", "" + mainActivity.notificationsAllowed);
        } catch (Exception e) {
            AppUtils.dismissDialog(mainActivity.loadingDialog);
            AppUtils.showSnackbar(mainActivity.rootLayout, mainActivity.adContainer, mainActivity.getResources().getString(R.string.error_unexpected), Snackbar.LENGTH_SHORT);
            AppUtils.logException(e);
        }
    }
}
