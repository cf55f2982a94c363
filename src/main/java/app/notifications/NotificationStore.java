package app.notifications;

import android.content.Context;

import utils.FavouritesRepository;

/** Lists of notification ids kept as "@"-separated text under a preference key. */
public final class NotificationStore {
    private NotificationStore() {
    }

    /** Adds value to the list under key unless it is there already: "12" then "40" give "12@40". */
    public static void addToList(String value, String key, Context context) {
        FavouritesRepository repository = FavouritesRepository.getInstance(context);
        String list = repository.getString(key, "");
        for (String id : list.split("@")) {
            if (id.equals(value)) {
                return;
            }
        }
        repository.putString(key, list.isEmpty() ? value : list + "@" + value);
    }
}
