/*
 * Declares how a caller asks a host to add, remove or replace fragments, either by a container
 * view id or by a string tag, without handling the fragment changes itself.
 */
package com.elrodex.core.ui;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

public interface FragmentNavigation {
    void addFragment(@IdRes int containerId, Fragment fragment, String tag, boolean canGoBack);

    void addFragment(@IdRes int containerId, Fragment fragment, boolean canGoBack);

    void removeFragment(Fragment fragment);

    void removeFragment(String tag);

    void replaceFragment(@IdRes int containerId, Fragment fragment, boolean canGoBack);

    /**
     * The shorter replace overload has no animation flag, so whatever it does about animation is
     * left to the implementation.
     */
    void replaceFragment(@IdRes int containerId, Fragment fragment, boolean canGoBack, boolean withAnimation);
}
