// Stand-in for Google Mobile Ads' LoadAdError: b is the code, c the message, d the domain.
package e2;

public final class j_2 {
    /** The only answer here: no ad to show (code 3, ERROR_CODE_NO_FILL). */
    public static final j_2 NO_FILL = new j_2(3, "No ad to show.", "com.google.android.gms.ads");
    public final int b;
    public final String c;
    public final String d;

    public j_2(int code, String message, String domain) {
        b = code;
        c = message;
        d = domain;
    }
}
