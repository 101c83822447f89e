// In-memory stand-in for Realm Java's RealmSchema: the in-memory store keeps no schema to edit.
package io.realm;

/**
 * Empty here; Realm's RealmSchema offers get, create and remove.
 */
public class RealmSchema {
}
