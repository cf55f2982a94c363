// Stand-in for the Firebase Realtime Database Query.addEventRegistration runnable (kind 1 registers a listener).
package com.google.firebase.database;

import dbcore.ValueListenerRegistration;

public final class RegisterListenerTask implements Runnable {

    private final Query query;
    private final ValueListenerRegistration registration;

    public RegisterListenerTask(Query query, ValueListenerRegistration registration, int kind) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventCallback(registration);
    }
}
