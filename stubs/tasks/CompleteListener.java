// Stand-in for Play services Tasks' OnCompleteListener.
package tasks;

public interface CompleteListener<T> {
    void onComplete(PendingTask<T> task);
}
