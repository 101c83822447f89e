/*
 * Voice container access: live lists filtered by name and ranked by rating, plus a synced flag
 * derived from each container's voice items. A container is synced only when none of its SOUND
 * items is unsynced. The flag can be recomputed for one container, or for all containers that hold
 * a given item.
 */
package ru.selbelix.teddybear.model.dao;

import androidx.lifecycle.LiveData;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.utils.LiveRealmResults;

public class VoiceContainerDao extends BaseItemDao<VoiceContainer> {

    public VoiceContainerDao(Realm realm) {
        super(realm, VoiceContainer.class);
    }

    @Override
    public LiveData<List<VoiceContainer>> getByFilterAsync(String filter) {
        RealmQuery<VoiceContainer> query = where();
        // Blank filters return all containers. Otherwise the trimmed, upper-cased text is matched
        // case-insensitively as a substring of nameForFilter.
        if (filter != null && !"".equals(filter.trim())) {
            query.contains("nameForFilter", filter.toUpperCase().trim(), Case.INSENSITIVE);
        }
        // The highest rating comes first, and ties are ordered by nameForFilter.
        query.sort("rating", Sort.DESCENDING, "nameForFilter", Sort.ASCENDING);
        return new LiveRealmResults<>(getRealm(), query.findAllAsync());
    }

    /**
     * A null id recomputes every container listing voiceItemId among its items. When nothing
     * matches, the method returns without opening a transaction.
     */
    public void setSyncedByIdWithCheckItems(String id, String voiceItemId) {
        List<String> ids = new ArrayList<>();
        if (id == null) {
            ids.addAll(getContainersIdWithItem(voiceItemId));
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

    private List<String> getContainersIdWithItem(String voiceItemId) {
        List<String> ids = new ArrayList<>();
        // The "voiceItems.id" path matches a container when any item in its list has that id.
        RealmResults<VoiceContainer> containers = getRealm().where(VoiceContainer.class)
                .equalTo("voiceItems.id", voiceItemId)
                .findAll();
        for (VoiceContainer item : containers) {
            ids.add(item.getId());
        }
        return ids;
    }

    private void setSyncedByIdWithCheckItemsTransaction(List<String> ids) {
        for (String id : ids) {
            VoiceContainer container = findById(id);
            if (container != null) {
                // Example: items that are a synced SOUND, an unsynced SOUND and another type give
                // false. A container with no items stays synced.
                boolean synced = true;
                for (VoiceItem voiceItem : container.getVoiceItems()) {
                    if (voiceItem.getType() == VoiceItem.VoiceItemType.SOUND && !voiceItem.isSynced()) {
                        synced = false;
                    }
                }
                container.setSynced(synced);
            }
        }
    }

}
