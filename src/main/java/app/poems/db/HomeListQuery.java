package app.poems.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import callbacks.PoemsCallback;

import com.galnonia.occasionenglishpoems.models.QuoteItem;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * The dashboard's home list: every category in random order, as QuoteItems whose type id is the
 * id that poems name (TYPE_ID), so a tile opens that category's poems.
 */
public final class HomeListQuery implements DatabaseOperation {
    public final PoemsCallback callback;

    public HomeListQuery(PoemsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        ArrayList items = new ArrayList();
        try (Cursor c = database.rawQuery("select CATEGORY_NAME, TYPE_ID from CATEGORY_DETAILS order by RANDOM()", null)) {
            while (c.moveToNext()) {
                QuoteItem item = new QuoteItem();
                item.setType("category");
                item.setCategoryName(c.getString(0));
                item.setTypeId(c.getInt(1));
                items.add(item);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        callback.onPoemsLoaded(items);
    }
}
