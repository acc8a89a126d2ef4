/* Stand-in for Realm's query (see Realm.java). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    /** Numbers are compared by value, so an int matches a long field. */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Filters at once into a copy here, whereas Realm's query filters only when findFirst or
        // findAll runs.
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object fieldValue = read(row, fieldName);
            boolean same = fieldValue instanceof Number && value instanceof Number
                    ? ((Number) fieldValue).longValue() == ((Number) value).longValue()
                    : Objects.equals(fieldValue, value);
            if (same) kept.add(row);
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    private static Object read(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown field " + fieldName, e);
        }
    }
}
