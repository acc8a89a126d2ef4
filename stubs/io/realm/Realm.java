/* Stand-in for Realm, which runs only on Android's native code: an in-memory object store; writes take effect at once. */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Realm defaultInstance;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public static void init(Context context) {
        defaultInstance = new Realm();
    }

    /**
     * Gives null before init here, whereas Realm throws instead.
     */
    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Empty here, whereas Realm throws on createObject outside a write transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) table(clazz));
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }
}
