/*
 * Stores each star change in rating[0], a one-element array shared with the submit handler,
 * switches the face picture and turns submit on or off.
 */
package app.rating;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;

/** The rating card's stars: the chosen rating is kept for submit, the face follows it, no stars no submit. */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;
    public final float[] rating;
    public final AppCompatImageView emoji;
    public final View submit;

    public RatingChangeListener(MainActivity activity, float[] rating, AppCompatImageView emoji, View submit) {
        this.activity = activity;
        this.rating = rating;
        this.emoji = emoji;
        this.submit = submit;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
        rating[0] = value;
        // 4 stars and above show the happy face, so 3.5 shows the sad one.
        emoji.setImageResource(value >= 4 ? R.drawable.rating_happy : R.drawable.rating_sad);
        // 0 stars disables submit; any positive value enables it.
        submit.setEnabled(value > 0);
    }
}
