/*
 * Synchronises voice containers between the local Realm store and a remote data service by filling
 * in the container-specific steps of the generic SyncQueueWorker. Pulls are incremental:
 * readRemoteData asks the service for contents changed since the DAO's last-updated mark, and
 * saveToLocal stores them, moves that mark forward and flags each received container as synced.
 * Pushes for queued create and edit entries look up the container by the queue entry's object id,
 * wrap it and send it, while deletes send only the id.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;
import ru.selbelix.teddybear.remote.rds.VoiceContainerRds;

public class VoiceContainerSyncQueueWorker extends SyncQueueWorker<VoiceContainer> {

    public VoiceContainerSyncQueueWorker(@NonNull Context appContext,
                                         @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams, VoiceContainer.class);
    }

    @Override
    protected Observable<List<VoiceContainer>> readRemoteData() {
        VoiceContainerDao dao = new VoiceContainerDao(getRealm());
        // The DAO's last-updated value is the lower bound of the request, so only containers
        // changed since the previous pull come back.
        return getRds().getContents(dao.getLastUpdated());
    }

    @Override
    protected Observable<String> updateRemoteData(SyncQueue sync) {
        // Edit and create both rebuild the wrapper from the local record at send time, using only
        // the object id held by the queue entry.
        VoiceContainerWrapper wrapper = getVoiceContainerWrapper(sync.getObjectId());
        return getRds().editContent(wrapper).toObservable();
    }

    @Override
    protected Observable<String> createRemoteData(SyncQueue sync) {
        VoiceContainerWrapper wrapper = getVoiceContainerWrapper(sync.getObjectId());
        return getRds().createContent(wrapper).toObservable();
    }

    @Override
    protected Observable<String> deleteRemoteData(SyncQueue sync) {
        return getRds().deleteContent(sync.getObjectId()).toObservable();
    }

    @Override
    protected void saveToLocal(List<VoiceContainer> remoteList) {
        VoiceContainerDao dao = new VoiceContainerDao(getRealm());
        dao.saveWithLastUpdated(remoteList);
        // Runs after the save so every downloaded container gets its synced flag through the same
        // per-id path.
        setSyncedList(remoteList);
    }

    @Override
    protected void setSyncedById(String id) {
        // Opens its own default Realm instance instead of getRealm() and closes it afterwards; the
        // container id goes first and null second, the reverse of the item worker's call.
        Realm realm = Realm.getDefaultInstance();
        new VoiceContainerDao(realm).setSyncedByIdWithCheckItems(id, null);
        realm.close();
    }

    private void setSyncedList(List<VoiceContainer> containers) {
        for (VoiceContainer container : containers) {
            setSyncedById(container.getId());
        }
    }

    private VoiceContainerRds getRds() {
        // A new client is built on every call from the login and password supplied by the base
        // worker.
        return new VoiceContainerRds(getRdsLogin(), getRdsPassword());
    }

    private VoiceContainerWrapper getVoiceContainerWrapper(final String id) {
        VoiceContainerDao dao = new VoiceContainerDao(getRealm());
        VoiceContainer item = dao.getById(id);

        return new VoiceContainerWrapper(item);
    }

}
