/*
 * Supplies device-specific calls to the generic sync-queue loop. READ entries download devices
 * changed since the local last-updated mark and save them with a new mark. UPDATE entries send the
 * locally stored device, and DELETE entries send only the id.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;

import java.util.List;

import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.remote.rds.DeviceRds;

public class DeviceSyncQueueWorker extends SyncQueueWorker<Device> {
    public DeviceSyncQueueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams, Device.class);
    }

    @Override
    protected Observable<List<Device>> readRemoteData() {
        return getRds().getDevices(new DeviceDao(getRealm()).getLastUpdated());
    }

    @Override
    protected Observable<String> updateRemoteData(SyncQueue sync) {
        return getRds().updateDevice(getDevice(sync.getObjectId())).toObservable();
    }

    @Override
    protected Observable<String> createRemoteData(SyncQueue sync) {
        // A CREATE entry for devices makes this throw inside the base class's flatMap; RxJava
        // turns that into an error, which ends the current pass.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Observable<String> deleteRemoteData(SyncQueue sync) {
        return getRds().deleteDevice(sync.getObjectId()).toObservable();
    }

    @Override
    protected void saveToLocal(List<Device> devices) {
        new DeviceDao(getRealm()).saveWithLastUpdated(devices);
    }

    @Override
    protected void setSyncedById(String id) {

    }

    /**
     * A new client is built on each call, using the credentials the base constructor read from the
     * stored Client.
     */
    private DeviceRds getRds() {
        return new DeviceRds(getRdsLogin(), getRdsPassword());
    }

    private Device getDevice(String deviceId) {
        return new DeviceDao(getRealm()).getById(deviceId);
    }
}
