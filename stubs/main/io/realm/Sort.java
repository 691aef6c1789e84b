/*
 * A small replacement of the library Realm (io.realm), written from its callers: the order of
 * RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
