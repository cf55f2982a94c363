// Stand-in for Play services Tasks' TaskCompletionSource: completes its task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {

    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }
}
