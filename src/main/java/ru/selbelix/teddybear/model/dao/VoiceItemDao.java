/*
 * Binds BaseItemDao to VoiceItem, on either the default Realm, which the caller must close, or a
 * supplied one.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;

import ru.selbelix.teddybear.model.entity.VoiceItem;

public class VoiceItemDao extends BaseItemDao<VoiceItem> {

    public VoiceItemDao() {
        super(VoiceItem.class);
    }

    public VoiceItemDao(Realm realm) {
        super(realm, VoiceItem.class);
    }

}
