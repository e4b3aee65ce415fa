/*
 * Lets a caller ask whether a drawer is open and close it.
 */
package com.elrodex.presentation.ui;

public interface DrawerHandler {

    boolean isDrawerOpened();

    void closeDrawer();
}
