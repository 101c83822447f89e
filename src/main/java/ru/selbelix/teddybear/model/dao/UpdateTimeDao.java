/*
 * Reads and writes the UpdateTime record holding a timestamp marker for a model class, found by
 * class name. BaseItemDao uses it to advance or reset that marker. Writes use copyToRealmOrUpdate,
 * so a stored record with the same primary key is replaced.
 */
package ru.selbelix.teddybear.model.dao;

import io.realm.Realm;

import ru.selbelix.teddybear.model.entity.UpdateTime;
import ru.selbelix.teddybear.utils.DateTimeUtils;

class UpdateTimeDao {

    static void setLastUpdated(Realm realm, Class<?> clazz, String lastUpdated) {
        UpdateTime updateTime = new UpdateTime();
        updateTime.setClassName(clazz.getName());
        updateTime.setLastUpdated(lastUpdated);
        if (realm.isInTransaction()) {
            realm.copyToRealmOrUpdate(updateTime);
        } else {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(updateTime));
        }
    }

    static String getLastUpdated(Realm realm, Class<?> clazz) {
        UpdateTime updateTime = realm.where(UpdateTime.class).equalTo("className", clazz.getName()).findFirst();
        // A missing record and a null stored value both yield getEmptyLastUpdated().
        return updateTime == null || updateTime.getLastUpdated() == null ? getEmptyLastUpdated() : updateTime.getLastUpdated();
    }

    static String getEmptyLastUpdated() {
        return DateTimeUtils.getEmptyTimeStamp();
    }

}
