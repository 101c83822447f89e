/*
 * Device access on top of BaseItemDao. Its async lists are sorted by name in ascending order. The
 * filter argument is ignored, so filtered requests get the same full sorted list.
 */
package ru.selbelix.teddybear.model.dao;

import androidx.lifecycle.LiveData;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.utils.LiveRealmResults;

public class DeviceDao extends BaseItemDao<Device> {

    public DeviceDao(Realm realm) {
        super(realm, Device.class);
    }

    @Override
    public LiveData<List<Device>> getAllAsync() {
        RealmQuery<Device> query = where();
        // The query object itself is used afterwards, so the sort must apply to that instance.
        query.sort("name", Sort.ASCENDING);
        return new LiveRealmResults<>(getRealm(), query.findAllAsync());
    }

    @Override
    public LiveData<List<Device>> getByFilterAsync(String filter) {
        return getAllAsync();
    }

}
