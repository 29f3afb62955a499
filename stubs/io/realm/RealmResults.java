// Stand-in for Realm's io.realm.RealmResults: the objects a query found, as a List.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(List<E> found) {
        // A fixed copy in this stub; real RealmResults stay live as the store changes.
        super(found);
    }
}
