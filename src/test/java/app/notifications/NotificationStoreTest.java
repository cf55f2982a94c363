package app.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.FavouritesRepository;

/** The "@" list of received notification ids that MainActivity checks new notifications against. */
@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {
    @Test
    public void idsAreAddedOnceInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationStore.addToList("12", "KEY_NOTIFICATION_RECEIVED_IDS", context);
        NotificationStore.addToList("40", "KEY_NOTIFICATION_RECEIVED_IDS", context);
        NotificationStore.addToList("12", "KEY_NOTIFICATION_RECEIVED_IDS", context);
        assertEquals("12@40", FavouritesRepository.getInstance(context).getString("KEY_NOTIFICATION_RECEIVED_IDS", ""));
    }
}
