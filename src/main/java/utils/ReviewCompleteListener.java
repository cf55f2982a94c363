package utils;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/** Keeps the review info of a granted review request, for ReviewPromptTask to launch the flow with. */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            AppUtils.reviewInfo = task.getResult();
        }
    }
}
