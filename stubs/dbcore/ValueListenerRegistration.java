// Stand-in for the Firebase Realtime Database ValueEventRegistration.
package dbcore;

import queryspec.QuerySpec;
import realtime.ValueListener;

public final class ValueListenerRegistration extends EventRegistration {

    public final Repository repository;
    public final ValueListener listener;

    public ValueListenerRegistration(Repository repository, ValueListener listener, QuerySpec spec) {
        super(spec);
        this.repository = repository;
        this.listener = listener;
    }

    public EventRegistration withSpec(QuerySpec spec) {
        return new ValueListenerRegistration(repository, listener, spec);
    }
}
