/*
 * Bridges Realm change notifications to LiveData, listening only while some observer is active.
 */
package ru.selbelix.teddybear.model.utils;

import androidx.lifecycle.LiveData;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

/**
 * LiveData over Realm results. While observed it listens to the results and publishes unmanaged
 * copies of them, first on activation and then after every change, because observers change the
 * items outside transactions and send them to the server.
 */
public class LiveRealmResults<T extends RealmModel> extends LiveData<List<T>> {

    private final Realm realm;
    private final RealmResults<T> results;
    /**
     * Held in one field so onInactive removes the same listener instance that onActive added; a
     * fresh method reference would not match.
     */
    private final RealmChangeListener<RealmResults<T>> listener = this::publish;

    public LiveRealmResults(Realm realm, RealmResults<T> results) {
        this.realm = realm;
        this.results = results;
    }

    @Override
    protected void onActive() {
        results.addChangeListener(listener);
        // Publishing at once gives a new observer the current rows without waiting for a change.
        publish(results);
    }

    @Override
    protected void onInactive() {
        results.removeChangeListener(listener);
    }

    private void publish(RealmResults<T> changed) {
        // copyFromRealm reads through the realm, so the realm must stay open while this LiveData
        // is observed.
        setValue(realm.copyFromRealm(changed));
    }
}
