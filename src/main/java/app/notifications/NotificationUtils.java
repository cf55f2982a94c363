/*
 * Posts one notification for a poem and also stores that poem under the STORY_* preferences. The
 * poem's id serves as the notification id, the PendingIntent request code and the NOT_ID extra, so
 * different poems give separate notifications while posting the same poem again replaces the
 * earlier one.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.Poem;

import utils.FavouritesRepository;

/** Posts a poem as a notification; a tap opens MainActivity with the poem (STORY_*) and NOT_ID. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** channel is the notification channel id ("LOCAL"); pendingInfo goes along as PENDING_INFO. */
    public static void showNotification(Context context, Poem poem, String channel, String pendingInfo) {
        // From Android O on, a notification is shown only on a registered channel, so the channel
        // is created before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channel, context.getString(R.string.reminder_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The poem of the last reminder is today's poem on the dashboard.
        FavouritesRepository prefs = FavouritesRepository.getInstance(context);
        prefs.putString("STORY_ID", String.valueOf(poem.getId()));
        prefs.putString("STORY_TITLE", poem.getTitle());
        prefs.putString("STORY_DESCRIPTION", poem.getDescription());
        prefs.putString("STORY_READ", poem.getRead());
        prefs.putString("STORY_FAVOURITE", poem.getFavourite());
        prefs.putString("STORY_AUTHOR", poem.getAuthor());
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because context need not be an activity. CLEAR_TOP brings an
        // existing MainActivity forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("STORY_POS", 0);
        intent.putExtra("STORY_ID", String.valueOf(poem.getId()));
        intent.putExtra("STORY_TITLE", poem.getTitle());
        intent.putExtra("STORY_DESCRIPTION", poem.getDescription());
        intent.putExtra("STORY_READ", poem.getRead());
        intent.putExtra("STORY_FAVOURITE", poem.getFavourite());
        intent.putExtra("STORY_CATEGORY_ID", String.valueOf(poem.getTypeId()));
        intent.putExtra("NOT_ID", poem.getId());
        intent.putExtra("PENDING_INFO", pendingInfo);
        // With request code poem.getId() there is one PendingIntent per poem. FLAG_UPDATE_CURRENT
        // swaps in the new extras for the same id, and FLAG_IMMUTABLE is demanded from Android 12
        // on.
        PendingIntent tap = PendingIntent.getActivity(context, poem.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat.from(context).notify(poem.getId(), new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notifications_on)
                .setContentTitle(poem.getTitle())
                .setContentText(poem.getDescription())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(poem.getDescription()))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
