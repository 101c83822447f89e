/*
 * Uploads recorded sounds of voice items through the generic SyncQueueWorker; the update path is
 * the one carried out here. For an update entry, the sound file stored under the item id in
 * internal storage is read and sent to the remote service. Once an item is synced, its local file
 * is deleted, its own flag is set, and the containers and commands that hold it are rechecked.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import ru.selbelix.teddybear.model.dao.VoiceCommandDao;
import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.remote.rds.VoiceItemRds;
import ru.selbelix.teddybear.utils.FileUtils;

public class VoiceItemSyncQueueWorker extends SyncQueueWorker<VoiceItem> {

    public VoiceItemSyncQueueWorker(@NonNull final Context appContext,
                                    @NonNull final WorkerParameters workerParams) {
        super(appContext, workerParams, VoiceItem.class);
    }

    @Override
    protected Observable<List<VoiceItem>> readRemoteData() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Observable<String> updateRemoteData(SyncQueue sync) {
        String id = sync.getObjectId();

        // The item id is also the name of its sound file in internal storage.
        File sound = getVoiceItemSound(id);

        return getRds().updateSound(id, sound).toObservable();
    }

    @Override
    protected Observable<String> createRemoteData(SyncQueue sync) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Observable<String> deleteRemoteData(SyncQueue sync) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void saveToLocal(List<VoiceItem> remoteList) {
    }

    @Override
    protected void setSyncedById(String id) {
        // Удаляем звуковой файл
        FileUtils.deleteInternalFile(getApplicationContext(), id);

        // Выставляем признак синхронизации элементу, затем проверяем содержащие его контейнеры и команды
        new VoiceItemDao(getRealm()).setSyncedById(id, true);
        // These checks run only after the item's own flag is set, and they pass null as the owner
        // id with the item id second, the reverse of the container worker's own call.
        new VoiceContainerDao(getRealm()).setSyncedByIdWithCheckItems(null, id);
        new VoiceCommandDao(getRealm()).setSyncedByIdWithCheckItems(null, id);
    }

    private VoiceItemRds getRds() {
        // A new client is built on every call from the base worker's login and password.
        return new VoiceItemRds(getRdsLogin(), getRdsPassword());
    }

    private File getVoiceItemSound(final String id) {
        // Resolved against the application context's internal storage.
        return FileUtils.readInternalFile(getApplicationContext(), id);
    }

}
