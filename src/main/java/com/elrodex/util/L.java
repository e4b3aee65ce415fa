/*
 * Static methods d and e take a message, and optionally a Throwable; their bodies are empty, so
 * calls do nothing.
 */
package com.elrodex.util;

public class L {

    public static void d(String message) {
    }

    public static void e(String message) {
    }

    public static void e(String message, Throwable e) {
    }
}
