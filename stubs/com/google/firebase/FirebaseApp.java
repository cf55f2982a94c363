// Stand-in for FirebaseApp's component lookup (FirebaseApp.getInstance().get(...)): serves Remote Config only.
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();
    private final RemoteConfigComponent config = new RemoteConfigComponent();

    /**
     * Unlike FirebaseApp, this never throws when no default app is initialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        return type == RemoteConfigComponent.class ? config : null;
    }
}
