/*
 * Runs a property lookup on the measurement engine's store for three string arguments, so the
 * query can be handed to an executor as a Callable. Mode 0 or 1 loads user properties, while mode
 * 2 or any other value loads conditional properties.
 */
package app.config;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final int mode;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final ServiceBinder owner;

    /**
     * The three strings go to the store in the order given; mode is not checked here, so any
     * unknown value acts like mode 2.
     */
    public QueryCallable(ServiceBinder owner, String arg1, String arg2, String arg3, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Each branch first makes the engine ready and requires its store to be initialized before
        // running the query.
        switch (this.mode) {
            case 0:
                this.owner.engine.ensureReady();
                MeasurementEngine engine = this.owner.engine;
                MeasurementStore store = engine.store;
                MeasurementEngine.requireInitialized(store);
                return store.loadUserProperties(this.arg1, this.arg2, this.arg3);
            case 1:
                this.owner.engine.ensureReady();
                MeasurementEngine engine2 = this.owner.engine;
                MeasurementStore store2 = engine2.store;
                MeasurementEngine.requireInitialized(store2);
                return store2.loadUserProperties(this.arg1, this.arg2, this.arg3);
            case 2:
                this.owner.engine.ensureReady();
                MeasurementEngine engine3 = this.owner.engine;
                MeasurementStore store3 = engine3.store;
                MeasurementEngine.requireInitialized(store3);
                return store3.loadConditionalProperties(this.arg1, this.arg2, this.arg3);
            default:
                this.owner.engine.ensureReady();
                MeasurementEngine engine4 = this.owner.engine;
                MeasurementStore store4 = engine4.store;
                MeasurementEngine.requireInitialized(store4);
                return store4.loadConditionalProperties(this.arg1, this.arg2, this.arg3);
        }
    }
}
