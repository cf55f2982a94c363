// Stand-in for Play services Tasks' Tasks.call: runs a Callable on an executor as a task.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {

    public static <T> PendingTask<T> call(Executor executor, Callable<T> callable) {
        TaskSource<T> source = new TaskSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.task;
    }
}
