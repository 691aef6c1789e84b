/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: thrown when
 * a query, update or delete fails (the SQLite error is its cause).
 */
package org.litepal.exceptions;

public class LitePalSupportException extends RuntimeException {

    public LitePalSupportException(String message) {
        super(message);
    }

    public LitePalSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
