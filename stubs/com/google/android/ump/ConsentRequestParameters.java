// Stand-in for the UMP consent SDK's ConsentRequestParameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public boolean underAgeOfConsent;
    public String appId;
    public Object debugSettings;
}
