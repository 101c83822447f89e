/*
 * Process-wide entry point for background sync. It records pending sync entries in Realm and
 * enqueues one WorkManager chain that runs the per-entity workers in a fixed order. It must be
 * created with createInstance before getInstance is used. On creation it starts logging the
 * chain's state changes.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.realm.Realm;

import ru.selbelix.teddybear.model.dao.SyncQueueDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.utils.LogUtils;

public class SyncQueueHelper {
    private static final String UNIQUE_WORK_NAME = "ru.selbelix.teddybear.app.sync";
    /**
     * Declared volatile so the double-checked locking in createInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static SyncQueueHelper INSTANCE;

    private final Context context;

    private SyncQueueHelper(Context context) {
        this.context = context;
        initLog();
    }

    /**
     * Only the first call creates the instance; later calls and their contexts are ignored.
     * initLog uses LiveData.observeForever, so that first call must run on the main thread.
     */
    public static void createInstance(Context context) {
        // Double lock for thread safety.
        if (INSTANCE == null) {
            synchronized (SyncQueueHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SyncQueueHelper(context);
                }
            }
        }
    }

    public static SyncQueueHelper getInstance() {
        if (INSTANCE == null) {
            throw new RuntimeException("Execute SyncQueueHelper.createInstance() first");
        }
        return INSTANCE;
    }

    /**
     * Opens and closes its own default Realm for the write. It only stores the entry and does not
     * start the chain.
     */
    public void addSyncQueueWork(Class<?> realmClass, SyncQueue.SyncType syncType, String objectId) {
        Realm realm = Realm.getDefaultInstance();
        new SyncQueueDao(realm).addWork(realmClass, syncType, objectId);
        realm.close();
    }

    /**
     * With ExistingWorkPolicy.KEEP, a call does nothing while an earlier chain under this name is
     * still pending or running. Each worker starts only after the previous one succeeds.
     */
    public void startSyncQueue() {
        // Runs all sync workers one after another as a single unique chain.
        WorkManager.getInstance(context)
                .beginUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.KEEP, getWorkRequest(DeviceSyncQueueWorker.class))
                .then(getWorkRequest(VoiceCommandSyncQueueWorker.class))
                .then(getWorkRequest(VoiceContainerSyncQueueWorker.class))
                .then(getWorkRequest(LibraryItemSyncQueueWorker.class))
                .then(getWorkRequest(VoiceItemSyncQueueWorker.class))
                .enqueue();
    }

    public void stopSyncQueue(){
        WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_WORK_NAME);
    }

    private OneTimeWorkRequest getWorkRequest(Class<? extends ListenableWorker> cls) {
        // Every step waits for a connected network before it runs.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        return new OneTimeWorkRequest.Builder(cls).setConstraints(constraints).build();
    }

    private void initLog() {
        WorkManager.getInstance(context)
                .getWorkInfosForUniqueWorkLiveData(SyncQueueHelper.UNIQUE_WORK_NAME)
                .observeForever(workInfoList -> {
                    // Logs the id and state of every request in the chain whenever any of them
                    // changes.
                    for (WorkInfo workInfo : workInfoList) {
                        LogUtils.debug("SYNC", "WorkId: " + workInfo.getId() + ", State: " + workInfo.getState().toString());
                    }
                });
    }
}
