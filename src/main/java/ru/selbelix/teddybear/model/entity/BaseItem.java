/*
 * Declares the string id, modified-timestamp and name accessors shared by Client, Device,
 * Esp32Network and LibraryItem as Realm models.
 */
package ru.selbelix.teddybear.model.entity;

import io.realm.RealmModel;

public interface BaseItem extends RealmModel {
    public String getId();
    public void setId(String id);
    public String getModified();
    public void setModified(String modified);
    public String getName();
    public void setName(String name);
}
