// Stand-in for the Firebase Realtime Database Query.addEventRegistration runnable (kind 1 of a merged class).
package realtime;

import dbcore.ValueListenerRegistration;

public final class RegisterListenerTask implements Runnable {

    private final DbQuery query;
    private final ValueListenerRegistration registration;

    public RegisterListenerTask(DbQuery query, ValueListenerRegistration registration, int kind) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.B.addEventCallback(registration);
    }
}
