/*
 * Base worker that drains the persistent sync queue for one entity class. doWork repeats passes
 * until a pass finds no entries. Each pass opens a Realm, loads the class's queued entries and
 * records an attempt for each. It then routes every entry by sync type to the matching abstract
 * remote call, applies the local follow-up and marks the entry complete. Subclasses supply the
 * remote calls and the local save, using getRealm and the stored credentials.
 */
package ru.selbelix.teddybear.services;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.dao.SyncQueueDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.utils.LogUtils;

public abstract class SyncQueueWorker<T> extends Worker {
    private final Class<T> clazz;
    /**
     * Replaced by openRealm at the start of every pass and closed at its end; getRealm is only
     * valid in between.
     */
    private Realm realm;
    private final String rdsLogin;
    private final String rdsPassword;
    private boolean isFailure = false;
    private boolean isWorkExist;

    public SyncQueueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams, Class<T> cls) {
        super(context, workerParams);
        clazz = cls;
        // Credentials come from the first stored Client, read through a short-lived Realm; with no
        // client, both stay null.
        Realm realm = Realm.getDefaultInstance();
        Client client = new ClientDao(realm).getFirst();
        rdsLogin = client != null ? client.getLogin() : null;
        rdsPassword = client != null ? client.getPassword() : null;
        realm.close();
    }

    @NonNull
    @Override
    public Result doWork() {
        // isWorkExist is reset before each pass and set by workAddErrorTryCount when an entry is
        // emitted, so the loop ends after the first pass that loads nothing.
        do {
            isWorkExist = false;
            // publish shares one subscription to the entry stream among the four type filters, so
            // the queue is read once and each entry goes to exactly one branch. flatMap with
            // Pair::new pairs each entry with its remote result. For example, a READ entry yields
            // (entry, downloaded list), which workRead saves. An UPDATE for id 42 yields (entry,
            // reply), after which setSyncedById("42") runs. Each entry then reaches workComplete.
            // Any error ends the pass: onErrorComplete logs it, and doOnComplete still closes the
            // Realm.
            Flowable.just(clazz)
                    .subscribeOn(Schedulers.io())
                    .map(this::openRealm)
                    .flatMap(this::getWorks)
                    .flatMap(Flowable::fromIterable)
                    .doOnNext(this::workAddErrorTryCount)
                    .toObservable()
                    .publish(o -> Observable.merge(
                            o.filter(sync -> sync.getSyncType().equals(SyncQueue.SyncType.READ))
                                    .flatMap(ignored -> readRemoteData(), Pair::new)
                                    .doOnNext(this::workRead)
                                    .map(obj -> obj.first),
                            o.filter(sync -> sync.getSyncType().equals(SyncQueue.SyncType.UPDATE))
                                    .flatMap(this::updateRemoteData, Pair::new)
                                    .doOnNext(this::workUpdate)
                                    .map(obj -> obj.first),
                            o.filter(sync -> sync.getSyncType().equals(SyncQueue.SyncType.CREATE))
                                    .flatMap(this::createRemoteData, Pair::new)
                                    .doOnNext(this::workCreate)
                                    .map(obj -> obj.first),
                            o.filter(sync -> sync.getSyncType().equals(SyncQueue.SyncType.DELETE))
                                    .flatMap(this::deleteRemoteData, Pair::new)
                                    .doOnNext(this::workDelete)
                                    .map(obj -> obj.first)))
                    .doOnNext(this::workComplete)
                    .ignoreElements()
                    .onErrorComplete(this::workError)
                    .doOnComplete(this::closeRealm)
                    .observeOn(Schedulers.io())
                    .blockingAwait();
        }
        while (isWorkExist);

        // A failure is only logged. Result.success is always returned, so the next worker in the
        // chain still runs.
        if (isFailure) {
            LogUtils.debug("SYNC", "WorkId: " + getId().toString() + ", FAILURE!!!");
        }
        return Result.success();
    }

    private Class<T> openRealm(Class<T> cls) {
        realm = Realm.getDefaultInstance();
        realm.refresh();
        return cls;
    }

    private void closeRealm() {
        realm.close();
    }

    private Flowable<List<SyncQueue>> getWorks(Class<T> cls) {
        List<SyncQueue> syncs = new SyncQueueDao(getRealm()).getWorks(cls);
        // A null or empty list becomes an empty stream; that leaves isWorkExist false and stops
        // the loop.
        return syncs != null && !syncs.isEmpty() ? Flowable.just(syncs) : Flowable.empty();
    }

    private void workAddErrorTryCount(SyncQueue sync) {
        // The attempt is recorded before the remote call, so it counts even when that call fails.
        new SyncQueueDao(getRealm()).addErrorTryCount(sync);
        isWorkExist = true;
        LogUtils.debug("SYNC", "WorkId: " + getId().toString() + ", SyncType: " + sync.getSyncType().toString() + ", Class: " + sync.getClassName());
    }

    private void workRead(Pair<SyncQueue, List<T>> obj) {
        saveToLocal(obj.second);
    }

    private void workUpdate(Pair<SyncQueue, String> obj) {
        setSyncedById(obj.first.getObjectId());
    }

    private void workCreate(Pair<SyncQueue, String> obj) {
        setSyncedById(obj.first.getObjectId());
    }

    private void workDelete(Pair<SyncQueue, String> obj) {

    }

    private boolean workError(Throwable throwable) {
        LogUtils.registerError(throwable);
        isFailure = true;
        return true;
    }

    private void workComplete(SyncQueue sync) {
        // Reached only after the entry's remote call and local follow-up have succeeded.
        new SyncQueueDao(getRealm()).completeWork(sync);
    }

    /**
     * Called once per READ entry; the list it emits is passed to saveToLocal.
     */
    protected abstract Observable<List<T>> readRemoteData();

    /**
     * For UPDATE and CREATE the emitted string itself is unused; each emission leads to
     * setSyncedById with the entry's object id.
     */
    protected abstract Observable<String> updateRemoteData(SyncQueue sync);

    protected abstract Observable<String> createRemoteData(SyncQueue sync);

    protected abstract Observable<String> deleteRemoteData(SyncQueue sync);

    protected abstract void saveToLocal(List<T> data);

    protected abstract void setSyncedById(String id);

    public String getRdsLogin() {
        return rdsLogin;
    }

    public String getRdsPassword() {
        return rdsPassword;
    }

    public Realm getRealm() {
        return realm;
    }
}
