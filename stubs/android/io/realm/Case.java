// In-memory stand-in for Realm Java's Case: whether a string predicate respects letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
