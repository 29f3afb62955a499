// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class by the
// values of their fields, named as in the class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> found = new ArrayList<>();

    /**
     * Copies the matching objects when the query is made, so objects added later are not found; a
     * real Realm query reads the store when it runs.
     */
    RealmQuery(Class<E> clazz, List<RealmObject> objects) {
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                found.add(clazz.cast(object));
            }
        }
    }

    /** Keeps the objects whose field fieldName equals value (an int, boolean or String). */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        found.removeIf(object -> !value.equals(read(object, fieldName)));
        return this;
    }

    private static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    /** The first object found, or null when there is none. */
    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }
}
