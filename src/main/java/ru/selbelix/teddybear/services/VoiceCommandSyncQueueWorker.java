/*
 * Connects voice commands to the generic sync-queue loop for all four entry types. READ downloads
 * commands changed since the local last-updated mark, saves them and marks each one synced. UPDATE
 * and CREATE send a wrapper built from the locally stored command. DELETE sends only the id.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.dao.VoiceCommandDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.wrapper.VoiceCommandWrapper;
import ru.selbelix.teddybear.remote.rds.VoiceCommandRds;

public class VoiceCommandSyncQueueWorker extends SyncQueueWorker<VoiceCommand> {
    public VoiceCommandSyncQueueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams, VoiceCommand.class);
    }

    @Override
    protected Observable<List<VoiceCommand>> readRemoteData() {
        return getRds().getCommands(new VoiceCommandDao(getRealm()).getLastUpdated());
    }

    @Override
    protected Observable<String> updateRemoteData(SyncQueue sync) {
        return getRds().editCommand(getVoiceCommandWrapper(sync.getObjectId())).toObservable();
    }

    @Override
    protected Observable<String> createRemoteData(SyncQueue sync) {
        return getRds().createCommand(getVoiceCommandWrapper(sync.getObjectId())).toObservable();
    }

    @Override
    protected Observable<String> deleteRemoteData(SyncQueue sync) {
        return getRds().deleteCommand(sync.getObjectId()).toObservable();
    }

    @Override
    protected void saveToLocal(List<VoiceCommand> data) {
        new VoiceCommandDao(getRealm()).saveWithLastUpdated(data);
        // Downloaded commands already match the server, so each id is marked synced after the
        // save; an empty list marks nothing.
        setSyncedList(data);
    }

    @Override
    protected void setSyncedById(String id) {
        // Uses its own default Realm rather than getRealm, opening and closing a separate instance
        // on every call, including once per downloaded command.
        Realm realm = Realm.getDefaultInstance();
        new VoiceCommandDao(realm).setSyncedByIdWithCheckItems(id, null);
        realm.close();
    }

    private void setSyncedList(List<VoiceCommand> data) {
        for (VoiceCommand voiceCommand : data) {
            setSyncedById(voiceCommand.getId());
        }
    }

    private VoiceCommandRds getRds() {
        return new VoiceCommandRds(getRdsLogin(), getRdsPassword());
    }

    private VoiceCommandWrapper getVoiceCommandWrapper(String id) {
        // Looks the command up in the current pass's Realm; the wrapper is what the create and
        // edit requests send.
        VoiceCommandDao voiceCommandDao = new VoiceCommandDao(getRealm());
        return new VoiceCommandWrapper(voiceCommandDao.getById(id));
    }
}
