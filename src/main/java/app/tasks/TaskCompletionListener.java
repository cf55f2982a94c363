package app.tasks;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppUtils;
import utils.FavouritesRepository;

/** Completion of a Play task by kind. 2: the in-app review flow ended; its outcome is logged. */
public final class TaskCompletionListener implements OnCompleteListener<Void> {
    public final FirebaseAnalytics analytics;

    public TaskCompletionListener(FavouritesRepository repository, int kind, FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onComplete(Task<Void> task) {
        AppUtils.logEvent(analytics, "Utils", "RATING_TAP", task.isSuccessful() ? "REVIEW_DONE" : "REVIEW_FAILED2");
    }
}
