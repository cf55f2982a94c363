/*
 * Maps StatusKind positions 0 to 3 to case numbers 1 to 4 for switch statements. The table is
 * sized by StatusKind.values(), so any further positions hold 0.
 */
package app.config;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$measurement$StatusKind = new int[StatusKind.values().length];

    static {
        try {
            $SwitchMap$measurement$StatusKind[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$measurement$StatusKind[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$measurement$StatusKind[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$measurement$StatusKind[3] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
