// Stand-in for Play in-app review's ReviewManagerFactory (the Play Store app it connects to is not here).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
