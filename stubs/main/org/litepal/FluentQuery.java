/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: the query
 * built by LitePal.where(...).
 */
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

public class FluentQuery {

    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * The rows of the model's table that match the where clause, as model objects.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, mConditions);
    }
}
