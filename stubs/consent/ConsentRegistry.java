// Stand-in for the UMP consent SDK's registry, through which UserMessagingPlatform.getConsentInformation runs.
package consent;

import android.content.Context;

public final class ConsentRegistry {
    private static ConsentRegistry instance;
    public final ConsentInfoProvider infoProvider = new ConsentInfoProvider();

    public static synchronized ConsentRegistry get(Context context) {
        if (instance == null) {
            instance = new ConsentRegistry();
        }
        return instance;
    }
}
