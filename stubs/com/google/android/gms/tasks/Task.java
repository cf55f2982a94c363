// Stand-in for Play services Tasks' Task: a result or a failure, and the listeners waiting for it.
package com.google.android.gms.tasks;

import android.app.Activity;

import executors.CallbackExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Listeners without an executor run on the main thread, as in Play services. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(CallbackExecutors.MAIN_THREAD, listener);
    }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return whenComplete(executor, () -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(CallbackExecutors.MAIN_THREAD, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * The activity is ignored here, while Play services removes the listener when that activity
     * stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return whenComplete(CallbackExecutors.MAIN_THREAD, () -> listener.onComplete(this));
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * This has no completeness check and throws a different exception; Play services throws
     * IllegalStateException before completion and RuntimeExecutionException after a failure.
     */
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

    private synchronized Task<T> whenComplete(Executor executor, Runnable call) {
        Runnable dispatch = () -> executor.execute(call);
        if (complete) {
            dispatch.run();
        } else {
            waiting.add(dispatch);
        }
        return this;
    }
}
