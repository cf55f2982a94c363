package db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread that runs database work in the order it is submitted. */
public final class DbExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
