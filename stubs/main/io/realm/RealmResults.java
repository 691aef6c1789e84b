/*
 * A small replacement of the library Realm (io.realm), written from its callers: the result of a
 * query, a snapshot of the managed objects found (deleting them while iterating is fine).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /**
     * The same objects ordered by the field; nulls come first in ascending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(mObjects);
        if (!sorted.isEmpty()) {
            final Field field = Realm.field(sorted.get(0).getClass(), fieldName);
            Comparator<E> comparator = (a, b) -> {
                Comparable x = (Comparable) Realm.get(field, a);
                Comparable y = (Comparable) Realm.get(field, b);
                if (x == null || y == null) {
                    return x == y ? 0 : (x == null ? -1 : 1);
                }
                return x.compareTo(y);
            };
            sorted.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return new RealmResults<>(sorted);
    }
}
