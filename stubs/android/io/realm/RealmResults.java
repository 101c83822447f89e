// In-memory stand-in for Realm Java's RealmResults: the objects a query matched, re-run for its change listeners.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * After every committed write, results with listeners re-run their query and call the listeners
 * on the thread that created them. Results made on a thread without a Looper are never notified.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Handler handler;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
        // These rows are a snapshot that changes only through listeners or deleteAllFromRealm,
        // while Realm's results on a Looper thread update themselves.
        rows = query.find();
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        List<E> deleted = rows;
        Realm.remove(deleted);
        rows = List.of();
        return !deleted.isEmpty();
    }

    /**
     * The first listener also brings the rows up to date, since results without listeners are not
     * re-run.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty())
            rows = query.find();
        listeners.add(listener);
        // Without a Looper this registers a listener that never fires, where Realm throws
        // IllegalStateException instead.
        Realm.watched.add(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty())
            Realm.watched.remove(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.watched.remove(this);
    }

    void changed() {
        if (handler != null)
            handler.post(() -> {
                if (!listeners.isEmpty()) {
                    rows = query.find();
                    for (RealmChangeListener<RealmResults<E>> listener : listeners)
                        listener.onChange(this);
                }
            });
    }
}
