// Stand-in for Play in-app review's ReviewInfo (never made here: no review flow).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
