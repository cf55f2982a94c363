// Stand-in for FirebaseApp's component lookup (FirebaseApp.getInstance().get(...)): serves Remote Config only.
package app.core;

import app.remoteconfig.ConfigComponent;

public final class ComponentRegistry {

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final ConfigComponent config = new ConfigComponent();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        return type == ConfigComponent.class ? config : null;
    }
}
