package callbacks;

import app.callbacks.HomeDataCallback;
import app.poems.db.HomeListQuery;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;

import tasks.DatabaseTaskHolder;
import utils.AppUtils;

/**
 * MainActivity's database results, on the main thread. 0: the random poems fill the slider, then
 * the home list loads into HomeDataCallback, which builds the dashboard. 2: one unread poem becomes
 * today's poem, kept in the STORY_* preferences that loadStoryFromPrefs reads. 4 (loadDatabaseUpdates,
 * which nothing calls): only the loading dialog is closed; no update is applied.
 */
public final class DatabaseCallback extends PoemsCallback {
    public final MainActivity activity;
    public final int kind;

    public DatabaseCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        ArrayList list = (ArrayList) result;
        MainActivity mainActivity = activity;
        try {
            switch (kind) {
                case 0:
                    if (list != null) {
                        mainActivity.slides.addAll(list);
                    }
                    ((DatabaseTaskHolder) mainActivity.database.target).execute(new HomeListQuery(new HomeDataCallback(mainActivity)));
                    return;
                case 2: {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    Poem story = (Poem) list.get(0);
                    mainActivity.currentStory = story;
                    mainActivity.prefs.putString("STORY_ID", String.valueOf(story.getId()));
                    mainActivity.prefs.putString("STORY_TITLE", story.getTitle());
                    mainActivity.prefs.putString("STORY_DESCRIPTION", story.getDescription());
                    mainActivity.prefs.putString("STORY_READ", story.getRead());
                    mainActivity.prefs.putString("STORY_FAVOURITE", story.getFavourite());
                    mainActivity.prefs.putString("STORY_AUTHOR", story.getAuthor());
                    mainActivity.showStoryPreview();
                    return;
                }
                default:
                    AppUtils.dismissDialog(mainActivity.loadingDialog);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(mainActivity.loadingDialog);
        }
    }
}
