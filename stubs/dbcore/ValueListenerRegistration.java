// Stand-in for the Firebase Realtime Database ValueEventRegistration.
package dbcore;

import queryspec.QuerySpec;
import com.google.firebase.database.ValueEventListener;

public final class ValueListenerRegistration extends EventRegistration {

    public final Repository repository;
    public final ValueEventListener listener;

    public ValueListenerRegistration(Repository repository, ValueEventListener listener, QuerySpec spec) {
        super(spec);
        this.repository = repository;
        this.listener = listener;
    }

    public EventRegistration withSpec(QuerySpec spec) {
        return new ValueListenerRegistration(repository, listener, spec);
    }
}
