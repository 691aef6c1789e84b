/*
 * A small replacement of the library Realm (io.realm), written from its callers: the base of the
 * model classes. An object is managed when a Realm returned it (copyToRealmOrUpdate, a query);
 * the caller's own objects stay unmanaged.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Set on the managed copies only. */
    transient Realm realm;

    /**
     * Removes this managed object from its Realm; needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.delete(this);
    }
}
