/*
 * Contract for a last-update check that takes no arguments.
 */
package com.elrodex.data.repository.update;

public interface LastUpdateDataSource {
    void getLastUpdate();
}
