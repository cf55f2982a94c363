// Stand-in for the UMP consent SDK's ConsentRequestParameters.
package consentparams;

public final class ConsentRequestConfig {
    public boolean underAgeOfConsent;
    public String appId;
    public Object debugSettings;
}
