/*
 * Holds in Realm a library entry typed FOLDER or FILE, with a parentId string, an active flag, a
 * VoiceItem link, and the selection order required by SelectedItem. The type is kept as the enum
 * constant's name in a String and turned back into the enum by getType. setName also keeps an
 * upper-case copy of the name in nameForFilter. A new item gets a random UUID id, the current
 * timestamp, an empty name and selection order 0.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_selbelix_teddybear_model_entity_LibraryItemRealmProxyInterface;

import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

@RealmClass
public class LibraryItem extends RealmObject implements SelectedItem,
        ru_selbelix_teddybear_model_entity_LibraryItemRealmProxyInterface {

    // -- типы строки
    public enum Type {
        FOLDER,
        FILE
    }

    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String parentId;
    @Expose
    @Required
    private String type;

    @Expose
    private String name;

    @Expose(serialize = false)
    private String nameForFilter;

    @Expose(serialize = false)
    private Integer selectedOrder;

    @Expose
    private String modified;

    @Expose
    private Boolean active;

    @Expose
    private VoiceItem voiceItem;

    public LibraryItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The selection order starts at 0 rather than null, written through realmSet$ because this
        // class's setter is an interface override.
        realmSet$selectedOrder(0);
        setId(UUID.randomUUID().toString());
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName("");
    }

    public String getId() {
        return realmGet$id();
    }
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getModified() {
        return realmGet$modified();
    }
    public void setModified(String modified) {
        realmSet$modified(modified);
    }

    public String getName() {
        return realmGet$name();
    }
    public void setName(String name) {
        realmSet$name(name);
        // toUpperCase uses the default locale. A null name is stored first, and the call then
        // throws before nameForFilter changes.
        realmSet$nameForFilter(name.toUpperCase());
    }

    public String getNameForFilter() {
        return realmGet$nameForFilter();
    }
    public void setNameForFilter(String nameForFilter) {
        realmSet$nameForFilter(nameForFilter);
    }

    public String getParentId() {
        return realmGet$parentId();
    }
    public void setParentId(String parentId) { realmSet$parentId(parentId); }

    public Boolean getActive() {
        return realmGet$active();
    }
    public void setActive(Boolean active) {
        realmSet$active(active);
    }

    public VoiceItem getVoiceItem() {
        return realmGet$voiceItem();
    }
    public void setVoiceItem(VoiceItem voiceItem) {
        realmSet$voiceItem(voiceItem);
    }

    public Type getType() {
        // Type.valueOf throws IllegalArgumentException unless the stored string is exactly FOLDER
        // or FILE, so "folder" fails; null stays null.
        return realmGet$type() == null ? null : Type.valueOf(realmGet$type());
    }

    public void setType(Type type) {
        // Stores the constant's name, so FILE becomes "FILE"; a null type is stored as null.
        realmSet$type(type==null?null:type.toString());
    }

    @Override
    public Integer getSelectedOrder() {
        return realmGet$selectedOrder();
    }
    @Override
    public void setSelectedOrder(Integer selectedOrder) {
        realmSet$selectedOrder(selectedOrder);
    }

    @Override
    public Boolean realmGet$active() {
        return active;
    }
    @Override
    public String realmGet$id() {
        return id;
    }
    @Override
    public String realmGet$modified() {
        return modified;
    }
    @Override
    public String realmGet$name() {
        return name;
    }
    @Override
    public String realmGet$nameForFilter() {
        return nameForFilter;
    }
    @Override
    public String realmGet$parentId() {
        return parentId;
    }
    @Override
    public Integer realmGet$selectedOrder() {
        return selectedOrder;
    }
    @Override
    public String realmGet$type() {
        return type;
    }
    @Override
    public VoiceItem realmGet$voiceItem() {
        return voiceItem;
    }
    @Override
    public void realmSet$active(Boolean value) {
        this.active = value;
    }
    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }
    @Override
    public void realmSet$modified(String value) {
        this.modified = value;
    }
    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
    @Override
    public void realmSet$nameForFilter(String value) {
        this.nameForFilter = value;
    }
    @Override
    public void realmSet$parentId(String value) {
        this.parentId = value;
    }
    @Override
    public void realmSet$selectedOrder(Integer value) {
        this.selectedOrder = value;
    }
    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }
    @Override
    public void realmSet$voiceItem(VoiceItem value) {
        this.voiceItem = value;
    }
}
