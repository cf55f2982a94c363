// Stand-in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The only answer here: no ad to show (code 3, ERROR_CODE_NO_FILL). */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No ad to show.", "com.google.android.gms.ads");
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
