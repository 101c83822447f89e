// In-memory stand-in for Realm Java's RealmList: an ordered to-many link, here a plain ArrayList.
package io.realm;

import java.util.ArrayList;

/**
 * Never live, unlike a managed RealmList in Realm.
 */
public class RealmList<E> extends ArrayList<E> {
}
