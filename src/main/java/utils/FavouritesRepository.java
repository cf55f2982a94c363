/*
 * Keeps the app's settings, daily reminders and favourite picture quotes in one private
 * SharedPreferences file. Single values go through typed get and put pairs; the reminder list and
 * the favourites list are each kept as one JSON array string under its own key. Every list read
 * parses that string again, and every list write rebuilds the whole array and stores it back
 * through putString. getInstance hands out one shared repository and builds a new one whenever it
 * is asked with a different application context.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonia.occasionenglishpoems.models.AlarmModel;
import com.galnonia.occasionenglishpoems.models.PictureQuoteModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The app's own settings and favourites, in one SharedPreferences file. */
public final class FavouritesRepository {
    static final String FILE = "occasion_poems_prefs";
    static final String KEY_ALARMS = "KEY_ALARMS";
    static final String KEY_FAVOURITES = "KEY_PICTURE_QUOTE_FAVOURITES";
    /**
     * Only read and replaced inside the synchronized getInstance, so two threads asking at once
     * get the same repository.
     */
    private static FavouritesRepository instance;
    private final Context app;
    private final SharedPreferences prefs;

    private FavouritesRepository(Context context) {
        // The application context is kept, not the caller's, so the repository does not hold on to
        // an activity; getInstance compares it by identity.
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** One instance per application (tests start a new application each time). */
    public static synchronized FavouritesRepository getInstance(Context context) {
        // A fresh application (for example a new test run) gets a fresh repository instead of one
        // bound to the previous application's preferences.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new FavouritesRepository(context);
        }
        return instance;
    }

    /** Values are read from the preferences on each call, so there is nothing to reload. */
    public static void refresh() {
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a get straight after this put already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The saved daily reminders; empty until the first one is saved. */
    public ArrayList getAlarms() {
        ArrayList alarms = new ArrayList();
        try {
            // A missing key parses as "[]" and gives an empty list. On malformed JSON or a missing
            // required field the error is logged and the alarms parsed before the bad entry are
            // still returned.
            JSONArray array = new JSONArray(prefs.getString(KEY_ALARMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AlarmModel alarm = new AlarmModel();
                // id, on, time, hour and minute are required (getX throws when absent); ampm uses
                // optString, so an entry without it still loads.
                alarm.setAlarmID(o.getLong("id"));
                alarm.setAlarmOn(o.getBoolean("on"));
                alarm.setAlarmTime(o.getString("time"));
                alarm.setHour(o.getInt("hour"));
                alarm.setMinute(o.getInt("minute"));
                alarm.setAlarmTimeAM_PM(o.optString("ampm"));
                alarms.add(alarm);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
        return alarms;
    }

    /** Saves the alarm, replacing a saved one with the same id. */
    public void saveAlarm(AlarmModel alarm) {
        // Read, change, write back: the stored list is rebuilt from the current one on each save.
        ArrayList alarms = getAlarms();
        JSONArray array = new JSONArray();
        try {
            boolean replaced = false;
            for (Object item : alarms) {
                AlarmModel saved = (AlarmModel) item;
                // Ids are compared with ==. With saved ids 100 and 200, saving 200 rewrites the
                // second entry in place and keeps the order; saving 300 matches nothing and is
                // appended at the end.
                boolean same = saved.getAlarmID() == alarm.getAlarmID();
                replaced |= same;
                array.put(toJson(same ? alarm : saved));
            }
            if (!replaced) {
                array.put(toJson(alarm));
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
            // On a JSON error nothing is written, so the stored list stays as it was.
            return;
        }
        putString(KEY_ALARMS, array.toString());
    }

    private static JSONObject toJson(AlarmModel alarm) throws JSONException {
        // The keys written here are the ones getAlarms reads back.
        return new JSONObject().put("id", alarm.getAlarmID()).put("on", alarm.isAlarmOn())
                .put("time", alarm.getAlarmTime()).put("hour", alarm.getHour())
                .put("minute", alarm.getMinute()).put("ampm", alarm.getAlarmTimeAM_PM());
    }

    /** The favourite picture quotes, in the order they were added. */
    public ArrayList getFavourites() {
        ArrayList favourites = new ArrayList();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_FAVOURITES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PictureQuoteModel quote = new PictureQuoteModel();
                // Only id is required; p, a and au fall back to optString defaults. The favourite
                // flag is not stored, so every quote read from this list is marked "1".
                quote.setId(o.getInt("id"));
                quote.setP(o.optString("p"));
                quote.setA(o.optString("a"));
                quote.setAu(o.optString("au"));
                quote.setFavourite("1");
                favourites.add(quote);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
        return favourites;
    }

    public void saveFavourites(ArrayList favourites) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : favourites) {
                PictureQuoteModel quote = (PictureQuoteModel) item;
                // The favourite flag is left out on purpose of the format: getFavourites sets it
                // on read.
                array.put(new JSONObject().put("id", quote.getId()).put("p", quote.getP())
                        .put("a", quote.getA()).put("au", quote.getAu()));
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
            return;
        }
        putString(KEY_FAVOURITES, array.toString());
    }

    public void addFavourite(PictureQuoteModel quote) {
        ArrayList favourites = getFavourites();
        // Presence is decided by PictureQuoteModel's equals; a quote already in the list is not
        // written again.
        if (!favourites.contains(quote)) {
            favourites.add(quote);
            saveFavourites(favourites);
        }
    }

    public boolean isFavourite(PictureQuoteModel quote) {
        // Parses the whole stored list on each call.
        return getFavourites().contains(quote);
    }
}
