// Stand-in for Play services Tasks' TaskCompletionSource: completes its task once.
package tasks;

public class TaskSource<T> {

    public final PendingTask<T> task = new PendingTask<>();

    public void setResult(T result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }
}
