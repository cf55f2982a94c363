package callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** A database result, handed to onResult on the main thread. */
public abstract class PoemsCallback implements PoemsListener {
    public abstract void onResult(Object result);

    @Override
    public void onPoemsLoaded(ArrayList poems) {
        deliver(poems);
    }

    public final void deliver(Object result) {
        new Handler(Looper.getMainLooper()).post(new ResultTask(this, result));
    }
}
