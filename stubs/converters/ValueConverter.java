// Stand-in for Firebase's CustomClassMapper: turns a plain value into a class through its setters or fields.
package converters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class ValueConverter {

    @SuppressWarnings("unchecked")
    public static <T> T toObject(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        // Any value becomes a String through toString here, where Firebase's mapper throws for a
        // value that is not already a String.
        if (type == String.class) {
            return (T) value.toString();
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) {
                // No range check: a Long past the int range wraps, where Firebase's mapper throws.
                return (T) Integer.valueOf(n.intValue());
            }
            if (type == long.class || type == Long.class) {
                return (T) Long.valueOf(n.longValue());
            }
            if (type == double.class || type == Double.class) {
                return (T) Double.valueOf(n.doubleValue());
            }
            if (type == float.class || type == Float.class) {
                return (T) Float.valueOf(n.floatValue());
            }
        }
        if (type.isInstance(value) || type == boolean.class && value instanceof Boolean) {
            return (T) value;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    set(bean, entry.getKey().toString(), entry.getValue());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
        }
    }

    /** Sets a property through setX, else through a field x; unknown properties are ignored. */
    private static void set(Object bean, String name, Object value) throws ReflectiveOperationException {
        for (Method method : bean.getClass().getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + name)) {
                method.invoke(bean, toObject(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(bean, toObject(value, field.getType()));
                    return;
                }
            }
        }
    }
}
