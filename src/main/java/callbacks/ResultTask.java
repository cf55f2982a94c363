package callbacks;

/** Hands a result to its PoemsCallback; PoemsCallback.deliver posts it to the main thread. */
public final class ResultTask implements Runnable {
    public final PoemsCallback callback;
    public final Object result;

    public ResultTask(PoemsCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
