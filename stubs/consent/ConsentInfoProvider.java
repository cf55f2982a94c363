// Stand-in for the UMP consent SDK's provider of the app's one ConsentInformation.
package consent;

import com.google.android.ump.ConsentInformation;

public final class ConsentInfoProvider {
    private final ConsentInformation info = new ConsentInformation();

    public ConsentInformation provide() {
        return info;
    }
}
