// In-memory stand-in for Realm Java's Sort: the direction of a query's sort order.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
