package utils;

import com.galnonia.occasionenglishpoems.activities.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

/** setInfo could not be read (kind 2): the picture rows load without a range. */
public final class FailureHandler implements OnFailureListener {
    public final int kind;
    public final MainActivity activity;

    public FailureHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        activity.loadImageSetOne(null);
        activity.loadImageSetTwo(null);
    }
}
