// Stand-in for the UMP consent SDK's provider of the app's one ConsentInformation.
package consent;

public final class ConsentInfoProvider {
    private final ConsentInfo info = new ConsentInfo();

    public Object provide() {
        return info;
    }
}
