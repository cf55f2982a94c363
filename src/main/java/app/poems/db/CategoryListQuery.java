/*
 * Reads every CATEGORY_DETAILS row, ordered by CATEGORY_ID, into CategoryModel objects and hands
 * the list to the callback.
 */
package app.poems.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import callbacks.PoemsCallback;

import com.galnonia.occasionenglishpoems.models.CategoryModel;

import java.util.ArrayList;

import utils.AppUtils;

/** Loads every row of CATEGORY_DETAILS as a CategoryModel (the category list). */
public final class CategoryListQuery implements DatabaseOperation {
    public final PoemsCallback callback;

    public CategoryListQuery(PoemsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void query(SQLiteDatabase database) {
        ArrayList categories = new ArrayList();
        // Null columns select all columns, and each index is looked up by name, so the table's
        // column order does not matter.
        try (Cursor c = database.query("CATEGORY_DETAILS", null, null, null, null, null, "CATEGORY_ID")) {
            while (c.moveToNext()) {
                CategoryModel category = new CategoryModel();
                category.categoryId = c.getInt(c.getColumnIndexOrThrow("CATEGORY_ID"));
                category.categoryName = c.getString(c.getColumnIndexOrThrow("CATEGORY_NAME"));
                category.typeId = c.getInt(c.getColumnIndexOrThrow("TYPE_ID"));
                categories.add(category);
            }
        } catch (Exception e) {
            // A failed query or a missing column is logged, and the rows read so far still go to
            // the callback, which therefore runs with a full, partial or empty list.
            AppUtils.logException(e);
        }
        callback.onPoemsLoaded(categories);
    }
}
