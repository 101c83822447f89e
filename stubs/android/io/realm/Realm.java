// In-memory stand-in for Realm Java's Realm: one process-wide store of entity objects behind one write lock.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

/**
 * Stored objects are the managed ones: a setter called on them changes the store itself. Each
 * entity class has a table of rows keyed by its @PrimaryKey field (rows of a class without one
 * get a fresh key each). Every access to the store holds LOCK, which a transaction keeps until
 * it ends.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    private static volatile Map<Class<?>, Map<Object, RealmModel>> tables = new HashMap<>();
    private static volatile Set<Object> managed = identitySet();
    /** Results with change listeners; each is re-run on its own thread after a write. */
    static volatile Set<Object> watched = Collections.synchronizedSet(identitySet());
    private static volatile int generation;
    private static RealmConfiguration defaultConfiguration;

    private final int createdIn = generation;
    private final AtomicInteger references = new AtomicInteger();
    private volatile boolean inTransaction;
    private Runnable rollback;

    /**
     * Starts a fresh, empty store, as a new process would.
     */
    public static synchronized void init(Context context) {
        // Realm.init only prepares the library and leaves stored data on disk; here the store is
        // emptied, and raising generation makes getDefaultInstance replace instances opened
        // before.
        tables = new HashMap<>();
        managed = identitySet();
        watched = Collections.synchronizedSet(identitySet());
        generation++;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        // Stored but never read in this class, so the name, schema version and migration it
        // carries have no effect, while Realm opens and migrates the file it describes.
        defaultConfiguration = configuration;
    }

    /**
     * One instance per thread, counted: each call must be matched by close().
     */
    public static Realm getDefaultInstance() {
        // This works before init too, on the empty store, whereas Realm throws
        // IllegalStateException until Realm.init has been called.
        Realm realm = INSTANCES.get();
        if (realm == null || realm.references.get() == 0 || realm.createdIn != generation) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.references.incrementAndGet();
        return realm;
    }

    @Override
    public void close() {
        references.updateAndGet(count -> Math.max(0, count - 1));
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        // Readers also take LOCK, so readers on other threads wait until the transaction ends,
        // whereas Realm lets reads run alongside a write.
        LOCK.lock();
        inTransaction = true;
        rollback = snapshot();
    }

    public void commitTransaction() {
        inTransaction = false;
        LOCK.unlock();
        notifyWatched();
    }

    /**
     * Puts back the tables and every stored object's field values as they were at the start.
     */
    public void cancelTransaction() {
        rollback.run();
        inTransaction = false;
        LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (inTransaction)
            throw new IllegalStateException("The Realm is already in a write transaction.");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (inTransaction)
                cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Realm would move this instance to the latest version; the in-memory store has only one.
     */
    public void refresh() {
    }

    /**
     * Any thread may use this instance here, whereas Realm throws IllegalStateException when an
     * instance is used off the thread that opened it.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Stores a deep copy of the object graph. A row with the same primary key is updated in place,
     * so earlier references to it see the new values; an object already stored is returned as is.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyToRealmOrUpdate(Collections.singletonList(object)).get(0);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        // This runs inside or outside a transaction, whereas Realm throws IllegalStateException
        // for a write outside one; the same holds for delete, deleteAll and setters on stored
        // objects.
        return write(() -> copyAll(objects, true));
    }

    /**
     * Unmanaged deep copies: fresh objects, linked objects and lists included.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(Collections.singletonList(object)).get(0);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        // Objects that were never stored are copied too, whereas Realm rejects them with
        // IllegalArgumentException.
        return read(() -> copyAll(objects, false));
    }

    public void delete(Class<? extends RealmModel> clazz) {
        remove(read(() -> new ArrayList<>(tables.getOrDefault(clazz, Collections.emptyMap()).values())));
    }

    public void deleteAll() {
        write(() -> {
            tables.clear();
            managed.clear();
            return null;
        });
    }

    // ---- The store, shared with RealmQuery, RealmResults and RealmObject

    static <T> T read(Supplier<T> action) {
        LOCK.lock();
        try {
            return action.get();
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * A write outside a transaction notifies at once; inside one, the commit does.
     */
    static <T> T write(Supplier<T> action) {
        try {
            return read(action);
        } finally {
            if (!LOCK.isHeldByCurrentThread())
                notifyWatched();
        }
    }

    static Collection<RealmModel> rows(Class<?> clazz) {
        return tables.getOrDefault(clazz, Collections.emptyMap()).values();
    }

    /**
     * Deletes the objects and clears every link and list entry that points at them.
     */
    static void remove(Collection<?> objects) {
        write(() -> {
            Set<Object> gone = identitySet();
            gone.addAll(objects);
            for (Map<Object, RealmModel> table : tables.values())
                table.values().removeIf(gone::contains);
            managed.removeAll(gone);
            for (Map<Object, RealmModel> table : tables.values())
                for (RealmModel row : table.values())
                    for (Field field : fields(row.getClass()).values()) {
                        Object value = get(field, row);
                        if (gone.contains(value))
                            set(field, row, null);
                        else if (value instanceof List)
                            ((List<?>) value).removeIf(gone::contains);
                    }
            return null;
        });
    }

    /**
     * The value of a field found by name anywhere in the object's class hierarchy.
     */
    static Object get(Object object, String name) {
        Field field = fields(object.getClass()).get(name);
        if (field == null)
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
        return get(field, object);
    }

    private static void notifyWatched() {
        for (Object results : watched.toArray())
            ((RealmResults<?>) results).changed();
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> copyAll(Iterable<E> objects, boolean intoStore) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            if (intoStore && primaryKey(object.getClass()) == null)
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            result.add((E) copy(object, copies, intoStore));
        }
        return result;
    }

    /**
     * Copies a value into the store or out of it. Lists become new RealmLists of copies; objects
     * met twice in one graph are copied once.
     */
    private static Object copy(Object value, Map<Object, Object> copies, boolean intoStore) {
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value)
                list.add(copy(element, copies, intoStore));
            return list;
        }
        if (!(value instanceof RealmModel) || intoStore && managed.contains(value))
            return value;
        Object copy = copies.get(value);
        if (copy != null)
            return copy;
        Class<?> clazz = value.getClass();
        if (intoStore) {
            Field key = primaryKey(clazz);
            Map<Object, RealmModel> table = tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
            Object id = key == null ? new Object() : get(key, value);
            copy = table.get(id);
            if (copy == null) {
                copy = create(clazz);
                table.put(id, (RealmModel) copy);
                managed.add(copy);
            }
        } else {
            copy = create(clazz);
        }
        copies.put(value, copy);
        for (Field field : fields(clazz).values())
            set(field, copy, copy(get(field, value), copies, intoStore));
        return copy;
    }

    private static Runnable snapshot() {
        Map<Class<?>, Map<Object, RealmModel>> savedTables = new HashMap<>();
        Map<Object, Object[]> savedValues = new IdentityHashMap<>();
        tables.forEach((clazz, table) -> {
            savedTables.put(clazz, new LinkedHashMap<>(table));
            List<Field> fields = new ArrayList<>(fields(clazz).values());
            for (RealmModel row : table.values())
                savedValues.put(row, fields.stream().map(field -> get(field, row)).toArray());
        });
        return () -> {
            tables.clear();
            tables.putAll(savedTables);
            managed.clear();
            managed.addAll(savedValues.keySet());
            savedValues.forEach((row, values) -> {
                int i = 0;
                for (Field field : fields(row.getClass()).values())
                    set(field, row, values[i++]);
            });
        };
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values())
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        return null;
    }

    private static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> type = c; type != null; type = type.getSuperclass())
                for (Field field : type.getDeclaredFields())
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.putIfAbsent(field.getName(), field);
                    }
            return fields;
        });
    }

    private static Object create(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<Object> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
