// Stand-in for Google Mobile Ads' AdSize; j is the standard banner size.
package e2;

public final class f_2 {
    public static final f_2 j = new f_2();

    private f_2() {
    }
}
