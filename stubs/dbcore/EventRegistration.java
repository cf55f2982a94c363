// Stand-in for the Firebase Realtime Database EventRegistration: a listener registered for a query.
package dbcore;

import queryspec.QuerySpec;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EventRegistration {

    public final QuerySpec spec;
    public boolean registered;
    public final AtomicBoolean removed = new AtomicBoolean();
    public RegistrationMonitor monitor;

    protected EventRegistration(QuerySpec spec) {
        this.spec = spec;
    }
}
