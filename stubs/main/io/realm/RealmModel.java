/*
 * A small replacement of the library Realm (io.realm), written from its callers: the type of the
 * objects a Realm keeps.
 */
package io.realm;

public interface RealmModel {
}
