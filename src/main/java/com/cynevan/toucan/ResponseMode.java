/*
 * Carries a numeric code, a message and an optional payload of type T; the two-argument
 * constructor leaves mode null. Status maps Success to 0 and Failed to -1.
 */
package com.cynevan.toucan;

public class ResponseMode<T> {

    public ResponseMode(int code, String msg, T mode) {
        this.code = code;
        this.msg = msg;
        this.mode = mode;
    }

    public ResponseMode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int code;
    public String msg;
    public T mode;

    public enum Status {

        Success(0),
        Failed(-1);

        private int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

    }

}
