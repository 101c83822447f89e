// In-memory stand-in for Realm Java's RealmChangeListener: told of a change after a committed write.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
