// Stand-in for Realm's io.realm.RealmObject (the Realm library can't run here): the base of
// every stored class. Objects are stored by Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
