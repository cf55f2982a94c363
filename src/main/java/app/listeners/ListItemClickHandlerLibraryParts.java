package app.listeners;

import com.google.android.gms.internal.ads.Qe;
import com.google.android.gms.internal.ads.if_;

/**
 * Library member that no job reaches, moved unchanged out of ListItemClickHandler (target is its
 * field), with the interface that only it served. Out of the build (README).
 */
final class ListItemClickHandlerLibraryParts implements
        if_ {

    @Override
    public void f(boolean flag) {
        // target must be a ViewCallbackHolder; nothing happens when its ad field is null.
        Qe ad = ((ViewCallbackHolder) target).ad;
        if (ad != null) {
            ad.a0();
        }
    }
}
