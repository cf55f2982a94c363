package app.callbacks;

import android.graphics.BitmapFactory;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnSuccessListener;

/** Shows the downloaded logo bytes of the suggested app in the suggestion dialog. */
public final class LogoLoadListener implements OnSuccessListener<byte[]> {
    public final AppCompatImageView logoView;

    public LogoLoadListener(AppCompatImageView logoView) {
        this.logoView = logoView;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        logoView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
