/*
 * Voice command access: per-device live lists in send order, status updates, and a synced flag
 * that depends on the command's voice item. A command counts as synced unless its item is a SOUND
 * that is not synced. Passing an item's id recomputes the flag on every command that uses that
 * item. Writes join an open transaction or run in their own.
 */
package ru.selbelix.teddybear.model.dao;

import androidx.lifecycle.LiveData;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.utils.LiveRealmResults;

public class VoiceCommandDao extends BaseItemDao<VoiceCommand> {

    public VoiceCommandDao(Realm realm) {
        super(realm, VoiceCommand.class);
    }

    public LiveData<List<VoiceCommand>> getByDeviceAsync(Device device) {
        // With no device the method returns null rather than a LiveData, so callers must check for
        // it.
        if (device == null)
            return null;
        RealmQuery<VoiceCommand> query = where();
        query.equalTo("device.id", device.getId());
        query.sort("sendDate", Sort.ASCENDING);
        return new LiveRealmResults<>(getRealm(), query.findAllAsync());
    }

    /**
     * With a null id, every command whose voiceItem has voiceItemId is recomputed; otherwise only
     * the given command is. If no command matches, no transaction is opened.
     */
    public void setSyncedByIdWithCheckItems(String id, String voiceItemId) {
        List<String> ids = new ArrayList<>();
        if (id == null) {
            ids.addAll(getCommandsIdWithItem(voiceItemId));
        } else {
            ids.add(id);
        }
        if (ids.isEmpty()) {
            return;
        }
        if (getRealm().isInTransaction()) {
            setSyncedByIdWithCheckItemsTransaction(ids);
        } else {
            getRealm().executeTransaction(realm -> setSyncedByIdWithCheckItemsTransaction(ids));
        }
    }

    private List<String> getCommandsIdWithItem(String voiceItemId) {
        List<String> ids = new ArrayList<>();
        // This is a link query through the voiceItem relation, run before any transaction starts.
        RealmResults<VoiceCommand> commands = getRealm().where(VoiceCommand.class)
                .equalTo("voiceItem.id", voiceItemId)
                .findAll();
        for (VoiceCommand item : commands) {
            ids.add(item.getId());
        }
        return ids;
    }

    private void setSyncedByIdWithCheckItemsTransaction(List<String> ids) {
        for (String id : ids) {
            VoiceCommand command = findById(id);
            if (command != null) {
                VoiceItem voiceItem = command.getVoiceItem();
                // Every command found here must have a voice item. An item of any type other than
                // SOUND makes the command synced, while a SOUND item makes it copy the item's own
                // synced flag.
                command.setSynced(voiceItem.getType() != VoiceItem.VoiceItemType.SOUND || voiceItem.isSynced());
            }
        }
    }

    /**
     * A null id or status leaves storage unchanged, and an unknown id is ignored inside the
     * transaction.
     */
    public void updateVoiceCommandStatus(String objectId, VoiceCommand.VoiceCommandStatus status) {
        if (objectId != null && status != null) {
            if (getRealm().isInTransaction()) {
                updateVoiceCommandStatusTransaction(objectId, status);
            } else {
                getRealm().executeTransaction(r -> updateVoiceCommandStatusTransaction(objectId, status));
            }
        }
    }

    private void updateVoiceCommandStatusTransaction(String objectId, VoiceCommand.VoiceCommandStatus status) {
        VoiceCommand command = findById(objectId);
        if (command != null) {
            command.setStatus(status);
        }
    }
}
