// Stand-in for Play services Tasks' Task: a result or a failure, and the listeners waiting for it.
package tasks;

import android.app.Activity;

import executors.CallbackExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Listeners without an executor run on the main thread, as in Play services. */
    public PendingTask<T> addSuccessListener(SuccessListener<? super T> listener) {
        return addSuccessListener(CallbackExecutors.MAIN_THREAD, listener);
    }

    public PendingTask<T> addSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        return whenComplete(executor, () -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    public PendingTask<T> addFailureListener(FailureListener listener) {
        return whenComplete(CallbackExecutors.MAIN_THREAD, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public PendingTask<T> addCompleteListener(Activity activity, CompleteListener<T> listener) {
        return whenComplete(CallbackExecutors.MAIN_THREAD, () -> listener.onComplete(this));
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    synchronized void finish(T value, Exception failure) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
        exception = failure;
        for (Runnable call : waiting) {
            call.run();
        }
        waiting.clear();
    }

    private synchronized PendingTask<T> whenComplete(Executor executor, Runnable call) {
        Runnable dispatch = () -> executor.execute(call);
        if (complete) {
            dispatch.run();
        } else {
            waiting.add(dispatch);
        }
        return this;
    }
}
