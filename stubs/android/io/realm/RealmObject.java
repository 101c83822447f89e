// In-memory stand-in for Realm Java's RealmObject: base class of the entities; it adds no fields.
package io.realm;

import java.util.Collections;

/**
 * Realm's RealmObject also has isValid, isManaged and change listeners; they are absent here.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * Removes this stored object from the store and from every link or list pointing at it.
     */
    public final void deleteFromRealm() {
        Realm.remove(Collections.singletonList(this));
    }
}
