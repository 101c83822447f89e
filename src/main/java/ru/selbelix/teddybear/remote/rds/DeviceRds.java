/*
 * Device list, edit and delete calls made with the stored credentials.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.selbelix.teddybear.model.entity.Device;

public class DeviceRds extends Rds {

    public DeviceRds(String login, String password) {
        super(login, password);
    }

    /**
     * No scheduler is applied here, so the subscriber chooses the threads.
     */
    public Observable<List<Device>> getDevices(String dateTime) {
        return getClientApi().getDevices(dateTime);
    }

    public Single<String> editDevice(Device device) {
        return getClientApi().editDevice(device)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same request as editDevice but leaves it unscheduled, so it can run inside a
     * caller's own chain.
     */
    public Single<String> updateDevice(Device device) {
        return getClientApi().editDevice(device);
    }

    public Single<String> deleteDevice(String id) {
        return getClientApi().deleteDevice(id);
    }
}
