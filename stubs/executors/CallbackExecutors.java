// Stand-in for Firestore's callback executors: MAIN_THREAD runs callbacks on the main Looper.
package executors;

import com.google.android.gms.tasks.CallbackExecutor;

public final class CallbackExecutors {
    public static final CallbackExecutor MAIN_THREAD = new CallbackExecutor();
}
