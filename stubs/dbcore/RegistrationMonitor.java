// Stand-in for the Firebase Realtime Database ZombieEventManager: where registrations are recorded.
package dbcore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RegistrationMonitor {

    public static final RegistrationMonitor INSTANCE = new RegistrationMonitor();

    public final Map<EventRegistration, List<EventRegistration>> registrations = new HashMap<>();
}
