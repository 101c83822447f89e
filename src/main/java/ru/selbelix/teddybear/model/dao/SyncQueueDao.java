/*
 * Stores a queue of pending sync works, one SyncQueue row per class name, operation type and
 * object id. addWork first prunes the queued works the new one makes redundant. A worker then
 * reads getWorks in creation order and either removes a row with completeWork or marks a failure
 * with addErrorTryCount.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.SyncQueue.SyncType;

public class SyncQueueDao extends Dao<SyncQueue> {

    /**
     * With a limit of 1, a work that fails once is no longer returned by getWorks, though its row
     * stays in the queue.
     */
    private static final int MAX_ERROR_TRY_COUNT = 1;

    public SyncQueueDao(Realm realm) {
        super(realm, SyncQueue.class);
    }

    /**
     * Returns only works whose errorTryCount is below the limit, oldest createdDate first.
     */
    public List<SyncQueue> getWorks(Class<?> clazz) {
        return detach(where().equalTo("className", clazz.getName()).and().lessThan("errorTryCount", SyncQueueDao.MAX_ERROR_TRY_COUNT).sort("createdDate", Sort.ASCENDING).findAll());
    }

    public void addWork(Class<?> clazz, SyncType syncType, String id) {
        // Pruning and saving run as separate transactions unless the caller already holds one.
        if (optimizationSyncQueue(clazz, syncType, id))
            save(new SyncQueue(clazz.getName(), syncType, id));
    }

    public void completeWork(SyncQueue syncQueue) {
        delete(syncQueue);
    }

    public void addErrorTryCount(SyncQueue syncQueue) {
        syncQueue.setErrorTryCount(syncQueue.getErrorTryCount() + 1);
        save(syncQueue);
    }

    // Drops queued works made redundant by the new one; false if the new work is not needed
    private boolean optimizationSyncQueue(Class<?> clazz, SyncType syncType, String id) {
        switch (syncType) {
            // A new create, update or read replaces any queued work of the same type for the same
            // object; two UPDATEs for one id leave only the newer one.
            case CREATE:
            case UPDATE:
            case READ:
                deleteWorks(clazz, syncType, id);
                break;
            // A CREATE followed by a DELETE for an object never sent removes both, and nothing is
            // queued. Without a pending CREATE, the queued UPDATEs and DELETEs are removed and a
            // single DELETE is queued.
            case DELETE:
                deleteWorks(clazz, SyncType.DELETE, id);
                deleteWorks(clazz, SyncType.UPDATE, id);
                if (existsWorks(clazz, SyncType.CREATE, id)) {
                    deleteWorks(clazz, SyncType.CREATE, id);
                    return false;
                }
                break;
        }
        return true;
    }

    private boolean existsWorks(Class<?> clazz, SyncType syncType, String id) {
        RealmQuery<SyncQueue> query = where().equalTo("className", clazz.getName()).and().equalTo("syncType", syncType.toString());
        // A null id matches every object of that class and type.
        if (id != null) {
            query.and().equalTo("objectId", id);
        }
        return query.findFirst() != null;
    }

    private void deleteWorks(Class<?> clazz, SyncType syncType, String id) {
        if (getRealm().isInTransaction())
            deleteWorksTransaction(clazz, syncType, id);
        else
            getRealm().executeTransaction(realm -> deleteWorksTransaction(clazz, syncType, id));
    }

    private void deleteWorksTransaction(Class<?> clazz, SyncType syncType, String id) {
        RealmQuery<SyncQueue> query = where().equalTo("className", clazz.getName()).and().equalTo("syncType", syncType.toString());
        // With a null id, every work of that class and type is removed.
        if (id != null) {
            query.and().equalTo("objectId", id);
        }
        query.findAll().deleteAllFromRealm();
    }

}
