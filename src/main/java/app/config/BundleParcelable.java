/*
 * Wraps a Bundle so it can be passed as a Parcelable. writeToParcel opens a header, writes the
 * bundle as field 1, then closes the header using the start position that beginHeader returned.
 */
package app.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends parcel.ParcelableBase {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new parcelcreators.TypedCreator(12);
    public final Bundle extras;

    public BundleParcelable(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = parcelio.ParcelWriter.beginHeader(parcel, 20293);
        parcelio.ParcelWriter.writeBundle(parcel, 1, this.extras);
        parcelio.ParcelWriter.finishHeader(parcel, headerStart);
    }
}
