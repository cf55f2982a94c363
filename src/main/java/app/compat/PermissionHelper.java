package app.compat;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/** Permission checks; the notification permission exists only from API 33 (Android 13) on. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** 0 when held. Below API 33 POST_NOTIFICATIONS counts as held when the app's notifications are on. */
    public static int checkSelfPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 33 && "android.permission.POST_NOTIFICATIONS".equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
