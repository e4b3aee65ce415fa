/*
 * Hosts the main screen: a drawer, a bottom bar of radio buttons that swaps fragments in one
 * container, a one-time consent dialog, and location-permission handling that drives the view
 * model's country code. onCreate runs initViewModel before initView, so the view model exists
 * before the consent check and the tab listeners use it. It then shows the home fragment and, on a
 * fresh start, routes the launch intent. The view model holds the shared state: it maps tab IDs to
 * fragments, builds intents for notification content and stores consent choices. The country code
 * is refreshed when permission is already held at startup, when it is granted later, or when the
 * view model reports current location enabled.
 */
package com.elrodex.presentation.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.entity.IntentConfig;
import com.elrodex.entity.def.ContentType;
import com.elrodex.presentation.dialog.BannerDialog;
import com.elrodex.presentation.fragment.HomeFragment;
import com.elrodex.presentation.ui.DrawerHandler;
import com.elrodex.view.model.MainViewModel;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements DrawerHandler so other code can query and close the start-edge drawer, and receives
 * EasyPermissions results through PermissionCallbacks.
 */
public class MainActivity extends BaseActivity implements DrawerHandler,
        EasyPermissions.PermissionCallbacks {

    /**
     * Ties the location permission request to its callbacks; both the grant and the deny callback
     * compare against it.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 10001;

    /**
     * Fine and coarse location are requested and checked as one set: the granted check needs both,
     * while the permanent-denial check is true if either one is permanently denied.
     */
    @NonNull
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Assigned in initViewModel, which onCreate calls first; every listener and callback below
     * reads it.
     */
    private MainViewModel viewModel;

    /**
     * Assigned in initNavigationDrawer; onBackPressed, isDrawerOpened and closeDrawer expect it to
     * be set already.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
        initView();

        showContent(HomeFragment.newInstance());

        // A recreated screen (after rotation, say) has handled its launch intent already.
        if (savedInstanceState == null) {
            handleStartIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what turns the raw result into calls to
        // onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the activity handles back normally only when the
        // drawer is closed.
        if (isDrawerOpened()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isDrawerOpened() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (LOCATION_PERMISSION_REQUEST_CODE == requestCode) {
            // The grant callback can arrive when only some of the requested permissions were
            // granted, so the full set is checked again before the country code is refreshed.
            if (isLocationPermissionGranted()) {
                viewModel.updateCountryCode();
            }
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If either location permission is permanently denied, the method returns without a
        // message, whatever the request code.
        if (isLocationPermissionPermanentlyDenied()) {
            return;
        }

        if (LOCATION_PERMISSION_REQUEST_CODE == requestCode) {
            // Otherwise a denied location request shows the same text that was given as the
            // request rationale.
            showMessage(getString(R.string.error_you_can_not_see_restricted_casino_in_your_country));
        }

    }

    private void handleStartIntent() {
        IntentConfig intentConfig = viewModel.getIntentConfig(getIntent());

        // Only intents whose config carries extras are routed; with null extras nothing is tracked
        // or opened.
        if (intentConfig.extras == null) {
            return;
        }

        // The open event is tracked as soon as extras exist, even when the content type matches
        // none of the branches below.
        viewModel.trackOpenNotificationEvent();

        // Content types: 1 - details, 2 - banner, 3 - profile
        if (intentConfig.contentType == ContentType.DETAILS) {
            startActivity(viewModel.createDetailsIntent(this, intentConfig.extras));
        } else if (intentConfig.contentType == ContentType.BANNER) {
            // Banner content stays on this screen as a dialog tagged with its class name, while
            // details and profile content start other activities.
            BannerDialog.newInstance(intentConfig.extras)
                    .show(getSupportFragmentManager(), BannerDialog.class.getSimpleName());
        } else if (intentConfig.contentType == ContentType.PROFILE) {
            startActivity(viewModel.createProfileIntent(this, intentConfig.extras));
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // The observer refreshes the country code only when the value is true and permission is
        // held; null and false are ignored.
        viewModel.observeCurrentLocationEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean && isLocationPermissionGranted()) {
                        viewModel.updateCountryCode();
                    }
                }
            }
        });

        // Separately from the observer, startup either refreshes right away or asks for
        // permission; a later grant comes back through onPermissionsGranted.
        if (isLocationPermissionGranted()) {
            viewModel.updateCountryCode();
        } else {
            requestLocationPermission();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.content_toolbar);

        initToolbar(toolbar);
        initNavigationDrawer(toolbar);
        initBottomNavigation();

        // Runs after the toolbar, drawer and tabs are set up; viewModel is already assigned
        // because initViewModel runs earlier in onCreate.
        checkConsentDialogShouldShow();
    }

    private void showContent(@NonNull Fragment fragment) {
        replaceFragment(R.id.content_main_fragment_container, fragment, false);
    }

    private void initNavigationDrawer(@NonNull Toolbar toolbar) {
        drawerLayout = findViewById(R.id.activity_main_drawer);

        // The toggle links the toolbar's navigation button to the drawer, and syncState matches
        // its indicator to the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    private void initBottomNavigation() {
        RadioGroup navigation = findViewById(R.id.content_main_navigation_container);
        navigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
                // The view model maps the checked button ID to a fragment; a null result leaves
                // the current content in place.
                Fragment fragment = viewModel.getContentFragment(checkedID);
                if (fragment != null) {
                    showContent(fragment);
                }
            }
        });

        // One shared listener sets the checked tab's label size to 14 and an unchecked one to 12;
        // moving from home to news, for example, sets home to 12 and news to 14.
        CompoundButton.OnCheckedChangeListener checkedChangeListener =
                (CompoundButton buttonView, boolean isChecked) -> {
                    int textSize = isChecked ? 14 : 12;
                    buttonView.setTextSize(textSize);
                };

        RadioButton homeButton = navigation.findViewById(R.id.navigation_home);
        // Each of the six tabs gets the listener on its own, because the group listener above
        // reports only the checked ID.
        homeButton.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton favoriteButton = navigation.findViewById(R.id.navigation_favorite);
        favoriteButton.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton jackpotsButton = navigation.findViewById(R.id.navigation_jackpots);
        jackpotsButton.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton topCasinosButton = navigation.findViewById(R.id.navigation_top_casinos);
        topCasinosButton.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton bonusesButton = navigation.findViewById(R.id.navigation_bonuses);
        bonusesButton.setOnCheckedChangeListener(checkedChangeListener);

        RadioButton newsButton = navigation.findViewById(R.id.navigation_news);
        newsButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void requestLocationPermission() {
        // The result returns through onRequestPermissionsResult with
        // LOCATION_PERMISSION_REQUEST_CODE.
        EasyPermissions.requestPermissions(this,
                getString(R.string.error_you_can_not_see_restricted_casino_in_your_country),
                LOCATION_PERMISSION_REQUEST_CODE,
                LOCATION_PERMISSIONS);
    }

    private boolean isLocationPermissionPermanentlyDenied() {
        return EasyPermissions
                .somePermissionPermanentlyDenied(this, Arrays.asList(LOCATION_PERMISSIONS));
    }

    private boolean isLocationPermissionGranted() {
        return EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS);
    }

    private void checkConsentDialogShouldShow() {
        // The view model decides whether to show the dialog; closeConsentDialog updates it once
        // the user answers.
        if (viewModel.isConsentDialogShouldShow()) {
            showConsentDialog();
        }
    }

    private void showConsentDialog() {
        // The message is two string resources joined with no separator.
        String dialogMessage = getString(R.string.fragment_privacy_settings_consent_description)
                + getString(R.string.dialog_consent_description_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled, so it closes only through one of its two buttons, and
        // each button records a choice.
        builder.setTitle(getString(R.string.dialog_consent_title))
                .setCancelable(false)
                .setMessage(dialogMessage)
                .setPositiveButton(getString(R.string.dialog_consent_yes_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Consent and provider enablement are always set together to the
                                // same value.
                                viewModel.setConsentGranted(true);
                                viewModel.setProvidersEnabled(true);

                                closeConsentDialog(dialog);
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_consent_no_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.setConsentGranted(false);
                                viewModel.setProvidersEnabled(false);

                                closeConsentDialog(dialog);
                            }
                        });
        builder.show();
    }

    private void closeConsentDialog(@NonNull DialogInterface dialog) {
        // For both buttons, the dialog is marked as shown before it is dismissed.
        viewModel.setConsentDialogShown();
        dialog.dismiss();
    }
}
