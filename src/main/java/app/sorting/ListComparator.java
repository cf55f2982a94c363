/*
 * Orders CategoryModel objects by name, ignoring case, whatever kind or host were given.
 */
package app.sorting;

import com.galnonia.occasionenglishpoems.models.CategoryModel;

import java.util.Comparator;

/** List orders: kind 7 sorts categories by name, ignoring case. */
public final class ListComparator implements Comparator<Object> {
    public final int kind;
    public final Object host;

    public ListComparator(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public int compare(Object a, Object b) {
        // String.valueOf turns a null name into "null", which then sorts as that word; an argument
        // that is not a CategoryModel throws ClassCastException.
        return String.valueOf(((CategoryModel) a).getCategoryName())
                .compareToIgnoreCase(String.valueOf(((CategoryModel) b).getCategoryName()));
    }
}
