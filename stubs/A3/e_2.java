// Stand-in for Play in-app review's service connection (to the Play Store app, which is not here).
package A3;

import android.content.Context;

public final class e_2 {
    public e_2(Context context) {
    }
}
