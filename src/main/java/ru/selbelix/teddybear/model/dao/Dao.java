/*
 * Generic Realm data access for one model class, holding a Realm and the class it queries. Object
 * reads return detached copies made with copyFromRealm, so callers can keep and edit them outside
 * a transaction. Writes copy objects back with copyToRealmOrUpdate. Each write joins a transaction
 * already open on the Realm or wraps itself in executeTransaction.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class Dao<T extends RealmModel> {

    private final Realm realm;
    private final Class<T> clazz;

    public Dao(Realm realm, Class<T> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Opens the default Realm instance; the caller owns it and must release it through closeRealm.
     */
    public Dao(Class<T> clazz) {
        this.realm = Realm.getDefaultInstance();
        this.clazz = clazz;
    }

    public void closeRealm() {
        realm.close();
    }

    public T detach(T item) {
        return item == null ? null : getRealm().copyFromRealm(item);
    }

    /**
     * A null argument yields an empty list rather than null.
     */
    public List<T> detach(Iterable<T> items) {
        return items == null ? new ArrayList<>() : getRealm().copyFromRealm(items);
    }

    public long getCount() {
        return where().count();
    }

    public T getFirst() {
        return detach(where().findFirst());
    }

    public List<T> getAll() {
        return detach(where().findAll());
    }

    /**
     * copyToRealmOrUpdate matches on the primary key, so saving an edited detached copy overwrites
     * the stored row.
     */
    public void save(T item) {
        if (item == null)
            return;

        if (getRealm().isInTransaction())
            getRealm().copyToRealmOrUpdate(item);
        else
            getRealm().executeTransaction(r -> r.copyToRealmOrUpdate(item));
    }

    public void save(Iterable<T> items) {
        if (items == null)
            return;

        if (getRealm().isInTransaction())
            getRealm().copyToRealmOrUpdate(items);
        else
            getRealm().executeTransaction(r -> r.copyToRealmOrUpdate(items));
    }

    /**
     * Upserts first to get a managed object and then deletes it, so a detached copy can be passed
     * in. A row that was never stored is inserted and removed within the same transaction.
     */
    public void delete(T item) {
        if (item == null)
            return;

        if (getRealm().isInTransaction())
            ((RealmObject) getRealm().copyToRealmOrUpdate(item)).deleteFromRealm();
        else
            getRealm().executeTransaction(r -> ((RealmObject) r.copyToRealmOrUpdate(item)).deleteFromRealm());
    }

    public void deleteAll() {
        if (getRealm().isInTransaction())
            getRealm().delete(getClazz());
        else
            getRealm().executeTransaction(r -> r.delete(getClazz()));
    }

    /**
     * Every query in the subclasses starts here, scoped to this DAO's class.
     */
    protected RealmQuery<T> where() {
        return getRealm().where(getClazz());
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public Realm getRealm() {
        return realm;
    }

}
