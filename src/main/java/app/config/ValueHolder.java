/*
 * Holds a name and a value map, which stays null until assigned.
 */
package app.config;

import java.util.Map;

public final class ValueHolder {
    public Map values;
    public String name;

    public ValueHolder(String name) {
        this.name = name;
    }

    public ValueHolder() {}
}
