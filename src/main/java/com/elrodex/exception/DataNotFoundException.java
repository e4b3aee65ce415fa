/*
 * Checked exception that always carries the same fixed message and has no constructor taking a
 * cause or custom text.
 */
package com.elrodex.exception;

public class DataNotFoundException extends Exception {
    public DataNotFoundException() {
        super("Data not found!");
    }
}
