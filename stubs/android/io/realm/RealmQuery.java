// In-memory stand-in for Realm Java's RealmQuery: predicates and a sort order run over the stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Each predicate changes this query and returns it. A field name may be a dotted path through
 * links and lists ("voiceItems.id"); it matches when any value at the end of the path does.
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> predicates = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return matching(field, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return matching(field, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equalTo(field, value == null ? null : value.longValue());
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return matching(field, stored -> stored instanceof Number ? value != null && ((Number) stored).longValue() == value : stored == value);
    }

    /**
     * Both greaterThan and lessThan take only int bounds here; Realm also accepts long, double,
     * float and Date.
     */
    public RealmQuery<E> greaterThan(String field, int value) {
        return matching(field, stored -> stored instanceof Number && ((Number) stored).longValue() > value);
    }

    public RealmQuery<E> lessThan(String field, int value) {
        return matching(field, stored -> stored instanceof Number && ((Number) stored).longValue() < value);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return matching(field, stored -> stored instanceof String && (casing == Case.INSENSITIVE
                ? ((String) stored).toUpperCase().contains(value.toUpperCase()) : ((String) stored).contains(value)));
    }

    public RealmQuery<E> isNull(String field) {
        return matching(field, Objects::isNull);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /**
     * Nulls come first in ascending order.
     */
    public RealmQuery<E> sort(String field, Sort sort) {
        order = by(field, sort);
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort sort1, String field2, Sort sort2) {
        order = by(field1, sort1).thenComparing(by(field2, sort2));
        return this;
    }

    public long count() {
        return find().size();
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * Runs at once; later changes still reach the results' listeners.
     */
    public RealmResults<E> findAllAsync() {
        // Realm's findAllAsync instead returns results that are not yet loaded and fill in later,
        // so isLoaded starts false there.
        return findAll();
    }

    /**
     * The stored objects that match, in the query's order.
     */
    @SuppressWarnings("unchecked")
    List<E> find() {
        return Realm.read(() -> {
            List<E> found = new ArrayList<>();
            for (Object row : Realm.rows(clazz))
                if (predicates.stream().allMatch(predicate -> predicate.test(row)))
                    found.add((E) row);
            if (order != null)
                found.sort(order);
            return found;
        });
    }

    private RealmQuery<E> matching(String field, Predicate<Object> test) {
        String[] path = field.split("\\.");
        predicates.add(row -> {
            List<Object> values = new ArrayList<>();
            collect(row, path, 0, values);
            return values.stream().anyMatch(test);
        });
        return this;
    }

    /**
     * Follows the path from the object; a null link ends it, a list goes on through each element.
     */
    private static void collect(Object object, String[] path, int step, List<Object> values) {
        if (step == path.length) {
            values.add(object);
        } else if (object instanceof List) {
            for (Object element : (List<?>) object)
                collect(element, path, step, values);
        } else if (object != null) {
            collect(Realm.get(object, path[step]), path, step + 1, values);
        }
    }

    @SuppressWarnings("unchecked")
    private static Comparator<Object> by(String field, Sort sort) {
        Comparator<Object> ascending = Comparator.comparing(row -> (Comparable<Object>) Realm.get(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return sort == Sort.DESCENDING ? ascending.reversed() : ascending;
    }
}
