/*
 * One listener class serves many dashboard views, and the kind given at construction picks the
 * branch. Every branch runs inside one try, so any failure is only logged. Most branches log an
 * analytics event naming the tap. Before opening a detail screen at STORY_POS 0, the branch
 * replaces a static list on MainActivity with just that one item.
 */
package callbacks;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import app.compat.PermissionHelper;

import com.galnonia.occasionenglishpoems.activities.DetailActivity;
import com.galnonia.occasionenglishpoems.activities.DetailQuoteImageActivity;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.activities.NotificationListActivity;
import com.galnonia.occasionenglishpoems.activities.SettingsActivity;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * Taps on the dashboard. 0: today's poem card opens the reader on that poem. 1: today's image quote
 * opens the stored picture quote. 15, 16, 17: the update dialog's Update (store page), Later and
 * close. 2: the header image (rate or share). 6, 7: the bell and the permission card. 8, 9, 10: the
 * notification-info dialog's allow, later and close. 11 (default): the rating card's close.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DashboardClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity mainActivity = activity;
        try {
            switch (kind) {
                case 0: {
                    // currentStory must be set; if it is null, getId throws and the catch logs it.
                    Poem story = mainActivity.currentStory;
                    // The reader shows MainActivity.cachedItems when it holds poems.
                    MainActivity.cachedItems = new ArrayList();
                    MainActivity.cachedItems.add(story);
                    Intent intent = new Intent(mainActivity, DetailActivity.class);
                    intent.putExtra("STORY_POS", 0);
                    intent.putExtra("STORY_ID", String.valueOf(story.getId()));
                    intent.putExtra("STORY_TITLE", story.getTitle());
                    intent.putExtra("STORY_DESCRIPTION", story.getDescription());
                    intent.putExtra("STORY_READ", story.getRead());
                    intent.putExtra("STORY_FAVOURITE", story.getFavourite());
                    intent.putExtra("FROM", mainActivity.screenTag);
                    mainActivity.startActivity(intent);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", "TODAY_POEM_TAP");
                    return;
                }
                case 1: {
                    PictureQuoteModel quote = new PictureQuoteModel();
                    // IMAGE_ID is kept as text, defaulting to "0". A non-numeric value throws
                    // NumberFormatException, which is caught below.
                    quote.setId(Integer.parseInt(mainActivity.prefs.getString("IMAGE_ID", "0")));
                    quote.setP(mainActivity.prefs.getString("IMAGE_PATH", ""));
                    quote.setA(mainActivity.prefs.getString("IMAGE_AUTHOR", ""));
                    quote.setAu(mainActivity.prefs.getString("IMAGE_AUTHOR_URL", ""));
                    // The favourite flag is looked up from prefs at tap time, giving "1" or "0".
                    quote.setFavourite(mainActivity.prefs.isFavourite(quote) ? "1" : "0");
                    MainActivity.imageQuotes = new ArrayList();
                    MainActivity.imageQuotes.add(quote);
                    Intent intent = new Intent(mainActivity, DetailQuoteImageActivity.class);
                    intent.putExtra("STORY_POS", 0);
                    mainActivity.startActivity(intent);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", "TODAY_IMAGE_TAP");
                    return;
                }
                case 15:
                    // Each update-dialog button dismisses progressDialog before its own step.
                    AppUtils.dismissDialog(mainActivity.progressDialog);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "UPDATE_APP", "UPDATE");
                    AppUtils.openStorePage(mainActivity, mainActivity.getPackageName());
                    return;
                case 16:
                case 17:
                    AppUtils.dismissDialog(mainActivity.progressDialog);
                    // 16 logs LATER and 17 logs CLOSE; neither opens the store.
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "UPDATE_APP", kind == 16 ? "LATER" : "CLOSE");
                    return;
                case 2: {
                    // The header image rates the app or, once rated, shares it (its tag tells which).
                    boolean share = Integer.valueOf(R.drawable.premium).equals(view.getTag());
                    // Only a tag equal to the boxed R.drawable.premium means share; any other tag,
                    // null included, means rate.
                    if (share) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, AppUtils.getShareFooter(mainActivity));
                        mainActivity.startActivity(Intent.createChooser(send, mainActivity.getString(R.string.msg_share_via)));
                        mainActivity.prefs.putBoolean("KEY_SHARE_APP_WITH_FRIENDS", true);
                    } else {
                        AppUtils.openStorePage(mainActivity, mainActivity.getPackageName());
                        mainActivity.prefs.putBoolean("KEY_APP_RATING", true);
                    }
                    // The header image hides after either action for as long as this view lives.
                    view.setVisibility(View.GONE);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "HEADER_IMAGE", share ? "SHARE" : "RATE");
                    return;
                }
                case 6:
                case 7:
                    // The bell and the permission card ask for the permission (a denial offers the
                    // app settings); with the permission held the bell opens the reminder list and
                    // the card the settings.
                    if (PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.POST_NOTIFICATIONS) == 0) {
                        mainActivity.startActivity(new Intent(mainActivity, kind == 6 ? NotificationListActivity.class : SettingsActivity.class));
                    } else {
                        // Request code 111 tells these results apart from the dialog's request
                        // 222.
                        ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 111);
                    }
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", kind == 6 ? "BELL_TAP" : "PERMISSION_TAP");
                    return;
                case 8:
                    // The notification-info dialog's allow.
                    mainActivity.prefs.putBoolean("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP", true);
                    // The dialog is dismissed before the system permission prompt appears.
                    AppUtils.dismissDialog(mainActivity.infoDialog);
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 222);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", "NOT_DIALOG_ALLOW");
                    return;
                case 9:
                case 10:
                    // Later and close only dismiss the dialog and store nothing.
                    AppUtils.dismissDialog(mainActivity.infoDialog);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "DASHBOARD", kind == 9 ? "NOT_DIALOG_LATER" : "NOT_DIALOG_CLOSE");
                    return;
                default:
                    // 11: the rating card's close.
                    MainActivity.hideBanner();
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenTag, "RATING_TAP", "DASH_CLOSE");
            }
        } catch (Exception e) {
            // Errors from any branch, such as a failed startActivity or a null story, end here and
            // are only logged.
            AppUtils.logException(e);
        }
    }
}
