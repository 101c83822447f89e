// In-memory stand-in for the Realm-generated accessor interface of LibraryItem: one realmGet$/realmSet$ pair per field.
package io.realm;

import ru.selbelix.teddybear.model.entity.VoiceItem;

public interface ru_selbelix_teddybear_model_entity_LibraryItemRealmProxyInterface {
    Boolean realmGet$active();
    void realmSet$active(Boolean value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$modified();
    void realmSet$modified(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$nameForFilter();
    void realmSet$nameForFilter(String value);
    String realmGet$parentId();
    void realmSet$parentId(String value);
    Integer realmGet$selectedOrder();
    void realmSet$selectedOrder(Integer value);
    String realmGet$type();
    void realmSet$type(String value);
    VoiceItem realmGet$voiceItem();
    void realmSet$voiceItem(VoiceItem value);
}
