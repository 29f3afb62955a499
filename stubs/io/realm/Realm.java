// Stand-in for Realm's io.realm.Realm (its native library runs on Android devices only): one
// store a file, default.realm in the app's files folder. Every caller of getInstance gets the
// same live objects until the last close; the store is read from the file when it opens and
// written back to it on commitTransaction.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<File, Realm> open = new HashMap<>();

    private final File file;
    private int count;
    private final List<RealmObject> objects;

    @SuppressWarnings("unchecked")
    private Realm(File file) {
        this.file = file;
        if (!file.exists()) {
            objects = new ArrayList<>();
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            objects = (List<RealmObject>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public static synchronized Realm getInstance(Context context) {
        File file = new File(context.getFilesDir(), "default.realm");
        Realm realm = open.get(file);
        if (realm == null) {
            realm = new Realm(file);
            open.put(file, realm);
        }
        realm.count++;
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, objects);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz, e);
        }
    }

    public void close() {
        synchronized (Realm.class) {
            if (--count == 0) {
                open.remove(file);
            }
        }
    }

    /**
     * Empty in this stub, so objects may be created and changed outside a transaction; real Realm
     * throws IllegalStateException for writes made outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
