/*
 * A checked exception with the four usual constructors, each passing its message and cause
 * straight to Exception.
 */
package com.zalremex.database.exception;

public class DatabaseException extends Exception {

    public DatabaseException() {
        super();
    }

    public DatabaseException(String detailMessage) {
        super(detailMessage);
    }

    public DatabaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DatabaseException(Throwable throwable) {
        super(throwable);
    }

}
