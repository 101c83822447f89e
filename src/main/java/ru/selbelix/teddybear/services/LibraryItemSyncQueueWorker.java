/*
 * Library items are download-only in the sync queue. READ entries fetch items changed since the
 * local last-updated mark and store them with a new mark. Any UPDATE, CREATE or DELETE entry for
 * this class makes its method throw; the base class's flatMap turns that into an error that ends
 * the current pass.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;

import java.util.List;

import ru.selbelix.teddybear.model.dao.LibraryItemDao;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.remote.rds.LibraryItemRds;

public class LibraryItemSyncQueueWorker extends SyncQueueWorker<LibraryItem> {
    public LibraryItemSyncQueueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams, LibraryItem.class);
    }

    @Override
    protected Observable<List<LibraryItem>> readRemoteData() {
        return getRds().getLibraryItems(new LibraryItemDao(getRealm()).getLastUpdated());
    }

    @Override
    protected Observable<String> updateRemoteData(SyncQueue sync) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Observable<String> createRemoteData(SyncQueue sync) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Observable<String> deleteRemoteData(SyncQueue sync) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void saveToLocal(List<LibraryItem> data) {
        new LibraryItemDao(getRealm()).saveWithLastUpdated(data);
    }

    @Override
    protected void setSyncedById(String id) {

    }

    /**
     * Built anew on each call, using the credentials the base constructor read from the stored
     * Client.
     */
    private LibraryItemRds getRds() {
        return new LibraryItemRds(getRdsLogin(), getRdsPassword());
    }
}
