/*
 * Base screen that casts the application to App, inflates the layout a subclass names, and
 * implements FragmentNavigation over the support FragmentManager. Each add, replace and remove
 * method builds one transaction and commits it right away. When a back-stack entry is requested,
 * the entry is named after the fragment's class. The toolbar's home button is routed to
 * onBackPressed, so it pops the back stack the same way the system back key does. Subclasses must
 * supply getContentViewID; initToolbar belongs after onCreate, since setContentView runs there.
 */
package com.elrodex.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrodex.App;
import com.elrodex.R;
import com.elrodex.core.ui.FragmentNavigation;

public abstract class BaseActivity extends AppCompatActivity implements FragmentNavigation {
    protected App app;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be App; any other Application type throws
        // ClassCastException here.
        app = (App) getApplication();
        setContentView(getContentViewID());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow that initToolbar enables; it is handled by
        // going back and returning true to consume the click.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getContentViewID();

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        if (addToBackStack) {
            // The back-stack entry is named by the fragment's class name, not by the tag passed
            // in.
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        // commit is asynchronous and throws IllegalStateException if called after the activity has
        // saved its state.
        fragmentTransaction.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        // Delegates with animate set to false, so no custom animations are applied.
        replaceFragment(containerId, fragment, addToBackStack, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (animate) {
            // The first two animations are the enter and exit for this transaction; the last two
            // are the pop enter and pop exit used when this entry is popped off the back stack.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_in_right, R.anim.slide_out_right);
        }
        // replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(containerId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // If no fragment carries the tag, findFragmentByTag returns null and that null is passed
        // to remove.
        fragmentTransaction.remove(fragmentManager.findFragmentByTag(tag));
        fragmentTransaction.commit();
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
