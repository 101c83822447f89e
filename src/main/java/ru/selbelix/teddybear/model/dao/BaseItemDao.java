/*
 * Realm access for items that carry an id and a modified timestamp, built on the generic Dao. Bulk
 * saves go through saveWithLastUpdated, which advances a per-class timestamp marker kept by
 * UpdateTimeDao in the same transaction as the write, so getLastUpdated can report the newest
 * modified value stored for the class. Each writing method joins the caller's open transaction
 * when there is one and otherwise opens its own.
 */
package ru.selbelix.teddybear.model.dao;

import androidx.lifecycle.LiveData;

import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.entity.BaseItem;
import ru.selbelix.teddybear.model.entity.SyncedItem;
import ru.selbelix.teddybear.model.utils.LiveRealmResults;
import ru.selbelix.teddybear.utils.DateTimeUtils;
import ru.selbelix.teddybear.utils.LogUtils;

public class BaseItemDao<T extends BaseItem> extends Dao<T> {

    public BaseItemDao(Class<T> clazz) {
        super(clazz);
    }

    public BaseItemDao(Realm realm, Class<T> clazz) {
        super(realm, clazz);
    }

    public LiveData<List<T>> getAllAsync() {
        return new LiveRealmResults<>(getRealm(), where().findAllAsync());
    }

    public LiveData<List<T>> getByFilterAsync(String filter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the managed object bound to this Realm, or null when no row has that id; getById
     * wraps this to hand out a detached copy instead.
     */
    public T findById(String id) {
        if (id == null)
            return null;
        return where().equalTo("id", id).findFirst();
    }

    public T getById(String id) {
        if (id == null)
            return null;
        return detach(findById(id));
    }

    /**
     * Null or empty lists are ignored. The marker is advanced before the copy so both land in one
     * transaction; an item with a null or empty modified value throws, and inside
     * executeTransaction that cancels the whole write.
     */
    public void saveWithLastUpdated(List<T> items) {
        if (items != null && !items.isEmpty()) {
            if (getRealm().isInTransaction()) {
                setLastUpdated(items);
                getRealm().copyToRealmOrUpdate(items);
            } else {
                getRealm().executeTransaction(realm -> {
                    setLastUpdated(items);
                    realm.copyToRealmOrUpdate(items);
                });
            }
            LogUtils.debug(getClass().getName(), "Обновлено " + items.size() + " объектов: " + getClazz().getSimpleName());
        }
    }

    public String getLastUpdated() {
        return UpdateTimeDao.getLastUpdated(getRealm(), getClazz());
    }

    // Only moves the stored timestamp forward
    private void setLastUpdated(String lastUpdated) {
        // The marker is replaced only when it is null, empty, or compareTimeStamp reports it as
        // below the new value; equal values leave it untouched.
        String prevLastUpdated = getLastUpdated();
        if (prevLastUpdated == null || prevLastUpdated.isEmpty()
                || DateTimeUtils.compareTimeStamp(prevLastUpdated, lastUpdated) < 0) {
            UpdateTimeDao.setLastUpdated(getRealm(), getClazz(), lastUpdated);
        }
    }

    /**
     * Null items and missing modified timestamps are rejected with IllegalArgumentException rather
     * than recorded as a marker.
     */
    public void setLastUpdated(T item) {
        if (item == null)
            throw new IllegalArgumentException("Call setLastUpdated on null object.");
        if (item.getModified() == null || item.getModified().isEmpty())
            throw new IllegalArgumentException("Object '" + item + "' has isEmpty lastUpdate attribute.");

        setLastUpdated(item.getModified());
    }

    private void setLastUpdated(List<T> items) {
        if (items == null || items.isEmpty())
            throw new IllegalArgumentException("Call setLastUpdated on null or isEmpty set.");

        // Items are applied one at a time, so list order does not matter: with a stored T1 and
        // items T3 then T2, T3 is stored and T2 is skipped.
        for (T item : items)
            setLastUpdated(item);
    }

    /**
     * The flag is written only when the found item implements SyncedItem; an unknown id or another
     * type changes nothing.
     */
    public void setSyncedById(String id, boolean synced) {
        if (getRealm().isInTransaction()) {
            setSyncedByIdTransaction(id, synced);
        } else {
            getRealm().executeTransaction(realm -> setSyncedByIdTransaction(id, synced));
            // Moves this Realm instance to the latest version after the write; a refresh is not
            // allowed inside the caller's open transaction.
            getRealm().refresh();
        }
    }

    /**
     * Changes the managed object from findById, so the surrounding transaction persists it without
     * a save.
     */
    private void setSyncedByIdTransaction(String id, boolean synced) {
        T item = findById(id);
        if (item instanceof SyncedItem)
            ((SyncedItem) item).setSynced(synced);
    }

    /**
     * Resets the marker to the same value getLastUpdated returns when no record exists for the
     * class.
     */
    public void clearLastUpdated() {
        UpdateTimeDao.setLastUpdated(getRealm(), getClazz(), UpdateTimeDao.getEmptyLastUpdated());
    }

}
