// Stand-in for the UMP consent SDK's request runner; its executor runs consent updates on the main thread.
package consentrequest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentRequester {
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
}
