/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: the base of
 * the model classes. Each model class is a table; its fields of plain types are the columns, a
 * field named id is the primary key.
 */
package org.litepal.crud;

public class LitePalSupport {

    /** The row id once this object is stored (saved or found), else 0. */
    long baseObjId;

    /**
     * Stores this object: the first time a new row (the id field gets its id), after that an
     * update of its row. Fields that are null are not written. Returns false if it failed.
     */
    public boolean save() {
        try {
            DataHandler.save(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes into the matching rows every field whose value differs from the value a new object
     * has (so a field set back to its default is not written); returns the count.
     */
    public int updateAll(String... conditions) {
        return DataHandler.updateAll(this, conditions);
    }
}
