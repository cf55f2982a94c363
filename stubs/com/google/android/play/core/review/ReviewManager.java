// Stand-in for Play in-app review's ReviewManager: no review flow is available here, so both tasks fail.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new IllegalStateException("In-app review is not available"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new Task<>(new IllegalStateException("In-app review is not available"));
    }
}
