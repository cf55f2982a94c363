// Stand-in for Play in-app review's ReviewManager (I is requestReviewFlow, B is launchReviewFlow): no review flow
// is available here, so both tasks fail.
package com.google.android.gms.internal.measurement;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

import A3.e_2;

public final class S1_2 {
    public S1_2(e_2 service) {
    }

    public Task<ReviewInfo> I() {
        return new Task<>(new IllegalStateException("In-app review is not available"));
    }

    public Task<Void> B(Activity activity, ReviewInfo info) {
        return new Task<>(new IllegalStateException("In-app review is not available"));
    }
}
