/*
 * Runs the navigation drawer panel. It has a sign-in header built on FirebaseUI auth, and a list
 * of entries that each open another screen and then close the host activity's drawer. The header
 * follows the view model's user-profile LiveData. A successful sign-in or sign-out, and any
 * USER_ACTIVITY_CHANGED broadcast, call updateUserProfile, and updateUI renders the result.
 * Sign-in needs the device to be online and the terms to be agreed; if the terms are not agreed,
 * the terms screen is opened for a result, and an OK result retries sign-in after a short delay.
 * The receiver is registered in onResume and unregistered in onPause, so only resumed screens
 * react to user changes.
 */
package com.elrodex.presentation.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.model.UserProfileModel;
import com.elrodex.presentation.activity.AppsActivity;
import com.elrodex.presentation.activity.CurrencyActivity;
import com.elrodex.presentation.activity.FeedbackActivity;
import com.elrodex.presentation.activity.GamblingActivity;
import com.elrodex.presentation.activity.HelpActivity;
import com.elrodex.presentation.activity.LocationCountryActivity;
import com.elrodex.presentation.activity.PrivacySettingsActivity;
import com.elrodex.presentation.activity.TermsActivity;
import com.elrodex.presentation.ui.DrawerHandler;
import com.elrodex.util.Const;
import com.elrodex.util.L;
import com.elrodex.util.SignUpUtil;
import com.elrodex.view.model.NavigationViewModel;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Identity providers handed to the FirebaseUI sign-in screen, built once per class load
     * through an instance-initializer subclass of ArrayList: email, phone, Google, Facebook and
     * Twitter.
     */
    private static final List<AuthUI.IdpConfig> PROVIDERS = new ArrayList<AuthUI.IdpConfig>() {
        {
            add(new AuthUI.IdpConfig.EmailBuilder().build());
            add(new AuthUI.IdpConfig.PhoneBuilder().build());
            add(new AuthUI.IdpConfig.GoogleBuilder().build());
            add(new AuthUI.IdpConfig.FacebookBuilder().build());
            add(new AuthUI.IdpConfig.TwitterBuilder().build());
        }
    };

    /**
     * Delay in milliseconds, as postDelayed expects, between an OK result from the terms screen
     * and reopening sign-in; for example, confirming the terms at time t opens sign-in at about t
     * + 500 ms.
     */
    private static final int SIGN_IN_DIALOG_DELAY = 500;

    /**
     * Request codes that let handleResult tell which launched activity returned; the two values
     * must stay distinct.
     */
    private static final int RC_SIGN_IN = 10123;
    private static final int RC_GDPR_CONFIRMATION = 10124;

    private TextView signInButton;
    private TextView signOutButton;
    private ImageView userPhoto;

    private TextView description;

    private RequestOptions glideOptions;

    /**
     * Set in onAttach only when the host activity implements DrawerHandler; onClick calls it
     * without a check, so the host is expected to implement that interface.
     */
    private DrawerHandler drawerHandler;
    private NavigationViewModel viewModel;

    public static NavigationFragment newInstance() {
        Bundle args = new Bundle();
        NavigationFragment fragment = new NavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and unregistered on every pause, so broadcasts are handled
        // only while this drawer is in the foreground.
        registerUserActivityReceiver(true);
        if (viewModel.isUserActivityChanged()) {
            // Signed out on another screen (Clear data): told once every screen is resumed.
            new Handler().post(viewModel::notifyUserActivityChanged);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must stay paired with the register call in onResume, since Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered.
        registerUserActivityReceiver(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Hosts that do not implement DrawerHandler leave the field null.
        if (activity instanceof DrawerHandler) {
            drawerHandler = ((DrawerHandler) activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleResult(requestCode, resultCode, data);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_navigation;
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        signInButton = view.findViewById(R.id.nav_header_sign_in);
        signInButton.setOnClickListener(this);

        signOutButton = view.findViewById(R.id.nav_header_sign_out);
        signOutButton.setOnClickListener(this);

        userPhoto = view.findViewById(R.id.nav_header_user_photo);
        description = view.findViewById(R.id.nav_header_description);

        View countryView = view.findViewById(R.id.nav_select_location_country);
        countryView.setOnClickListener(this);

        View currencyView = view.findViewById(R.id.nav_select_currency);
        currencyView.setOnClickListener(this);

        View sendFeedbackButton = view.findViewById(R.id.nav_send_feedback);
        sendFeedbackButton.setOnClickListener(this);

        View rateButton = view.findViewById(R.id.nav_rate_app);
        rateButton.setOnClickListener(this);

        View moreAppsButton = view.findViewById(R.id.nav_more_apps);
        moreAppsButton.setOnClickListener(this);

        View helpButton = view.findViewById(R.id.nav_help);
        helpButton.setOnClickListener(this);

        View termsButton = view.findViewById(R.id.nav_terms);
        termsButton.setOnClickListener(this);

        View gamblingButton = view.findViewById(R.id.nav_gambling);
        gamblingButton.setOnClickListener(this);

        View privacySettingsButton = view.findViewById(R.id.nav_privacy_settings);
        privacySettingsButton.setOnClickListener(this);

        glideOptions = new RequestOptions()
                .placeholder(R.drawable.ic_avatar)
                .circleCrop();
    }

    @Override
    public void onClick(View view) {
        // Each known id opens its screen or runs sign-in or sign-out; an unlisted id does nothing
        // but close the drawer below. The terms entry passes false for ARG_FROM_SIGN_IN, unlike
        // the path from signIn.
        switch (view.getId()) {
            case R.id.nav_header_sign_in:
                signIn();
                break;
            case R.id.nav_header_sign_out:
                signOut();
                break;
            case R.id.nav_gambling:
                showResponsibleGamblingScreen();
                break;
            case R.id.nav_select_location_country:
                showLocationCountryScreen();
                break;
            case R.id.nav_select_currency:
                showCurrencyScreen();
                break;
            case R.id.nav_help:
                showHelpScreen();
                break;
            case R.id.nav_rate_app:
                showRateScreen();
                break;
            case R.id.nav_send_feedback:
                showFeedbackScreen();
                break;
            case R.id.nav_more_apps:
                showMoreAppsScreen();
                break;
            case R.id.nav_privacy_settings:
                showPrivacySettingsScreen();
                break;
            case R.id.nav_terms:
                showTermsScreen(false);
                break;
        }

        // Runs after every click, so the drawer closes while sign-in, sign-out or the new screen
        // is still starting.
        drawerHandler.closeDrawer();
    }

    private void signIn() {
        // When offline the click does nothing and shows no message. When online, the terms must be
        // agreed before FirebaseUI opens; otherwise the terms screen is launched, and its OK
        // result brings control back here through handleResult.
        if (viewModel.isOnline()) {
            if (viewModel.isTermsAgreed()) {
                Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                        .setIsSmartLockEnabled(false)
                        .setAvailableProviders(PROVIDERS)
                        .setTheme(R.style.AppThemeFirebaseUI)
                        .build();

                startActivityForResult(signInIntent, RC_SIGN_IN);

            } else {
                showTermsScreen(true);
            }
        }
    }

    /**
     * Skipped when the fragment has no context. On success, the other screens are told through
     * notifyUserActivityChanged and this header reloads the profile. A failure is only logged, so
     * the header keeps showing the signed-in user.
     */
    private void signOut() {
        if (getContext() != null) {
            AuthUI.getInstance()
                    .signOut(getContext())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            L.e("Sign out is failed.", e);
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            viewModel.notifyUserActivityChanged();
                            viewModel.updateUserProfile();
                        }
                    });
        }
    }

    /**
     * Both ifs are checked for every result. A terms OK result schedules signIn and then also
     * reaches the else branch; there it returns early when the data holds no IdpResponse. A
     * cancelled sign-in usually gives no response, so it also ends silently.
     */
    private void handleResult(final int requestCode, final int resultCode, final Intent data) {
        if (RC_GDPR_CONFIRMATION == requestCode && resultCode == Activity.RESULT_OK) {
            // A Handler built with no arguments uses the current thread's looper, which is the
            // main thread for activity results, so signIn runs there after the delay.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    signIn();
                }
            }, SIGN_IN_DIALOG_DELAY);
        }

        if (RC_SIGN_IN == requestCode && resultCode == Activity.RESULT_OK) {
            // The result comes before onResume, when no screen has its receiver registered: the
            // broadcast is sent once the activity is resumed.
            new Handler().post(viewModel::notifyUserActivityChanged);
            viewModel.updateUserProfile();
            // The login type from SignUpUtil goes straight into the sign-up analytics event.
            final String loginType = SignUpUtil.getLoginType();
            viewModel.trackSignUpEvent(loginType);
        } else {
            // Only two FirebaseUI error codes produce a message: NO_NETWORK and UNKNOWN_ERROR. Any
            // other error code leaves errorMessage null, so nothing is shown or logged.
            final IdpResponse response = IdpResponse.fromResultIntent(data);

            if (response == null) {
                return;
            }

            String errorMessage = null;

            if (ErrorCodes.NO_NETWORK == response.getErrorCode()) {
                errorMessage = getString(R.string.error_no_internet);
            }

            if (ErrorCodes.UNKNOWN_ERROR == response.getErrorCode()) {
                errorMessage = getString(R.string.error_unknown);
            }

            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                L.e(errorMessage);
            }
        }
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes. The observer ignores null profiles, and the updateUserProfile
        // call below starts the first load.
        viewModel = ViewModelProviders.of(this).get(NavigationViewModel.class);
        viewModel.getUserProfile().observe(this, new Observer<UserProfileModel>() {
            @Override
            public void onChanged(@Nullable UserProfileModel userProfileModel) {
                if (userProfileModel != null) {
                    updateUI(userProfileModel);
                }
            }
        });

        viewModel.updateUserProfile();
    }

    /**
     * An active profile shows the user's name on the sign-in label, makes that label not clickable
     * and shows sign-out. An inactive one restores the default texts and hides sign-out. The photo
     * loads through Glide with the avatar placeholder and a circular crop.
     */
    private void updateUI(@NonNull UserProfileModel userProfileModel) {
        final boolean isActive = userProfileModel.isActive;

        signInButton.setClickable(!isActive);
        signInButton.setText(isActive ? userProfileModel.name : getString(R.string.nav_header_sign_in_text));

        signOutButton.setClickable(isActive);
        signOutButton.setVisibility(isActive ? View.VISIBLE : View.GONE);

        description.setText(isActive ? userProfileModel.description : getString(R.string.nav_header_description_text));

        Glide.with(this)
                .load(userProfileModel.photo)
                .apply(glideOptions)
                .into(userPhoto);
    }

    private void showHelpScreen() {
        final Intent intent = new Intent(getContext(), HelpActivity.class);
        startActivity(intent);
    }

    /**
     * The store URL is formatted with this app's package name. When no store app opens it, the
     * web page of the app is opened instead, if some activity resolves it.
     */
    private void showRateScreen() {
        if (getContext() != null) {
            final String packageName = getContext().getPackageName();
            final Uri uri;

            try {
                uri = Uri.parse(getString(R.string.market_app_page_url, packageName));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                final Uri uriFallback = Uri.parse(getString(R.string.web_app_page_url, packageName));

                final Intent intent = new Intent(Intent.ACTION_VIEW, uriFallback);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private void showFeedbackScreen() {
        final Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void showLocationCountryScreen() {
        final Intent intent = new Intent(getContext(), LocationCountryActivity.class);
        startActivity(intent);
    }

    private void showCurrencyScreen() {
        final Intent intent = new Intent(getContext(), CurrencyActivity.class);
        startActivity(intent);
    }

    private void showMoreAppsScreen() {
        final Intent intent = new Intent(getContext(), AppsActivity.class);
        startActivity(intent);
    }

    /**
     * Always launched for a result under RC_GDPR_CONFIRMATION. The flag only travels to
     * TermsActivity as ARG_FROM_SIGN_IN, and handleResult does not read it when the result comes
     * back.
     */
    private void showTermsScreen(boolean passToResult) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(Const.Argument.ARG_FROM_SIGN_IN, passToResult);

        final Intent intent = new Intent(getContext(), TermsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, RC_GDPR_CONFIRMATION);
    }

    private void showResponsibleGamblingScreen() {
        final Intent intent = new Intent(getContext(), GamblingActivity.class);
        startActivity(intent);
    }

    private void showPrivacySettingsScreen() {
        final Intent intent = new Intent(getContext(), PrivacySettingsActivity.class);
        startActivity(intent);
    }

    /**
     * The receiver listens only for Const.Action.USER_ACTIVITY_CHANGED. With no context attached,
     * both registering and unregistering are skipped.
     */
    private void registerUserActivityReceiver(boolean register) {
        if (getContext() != null) {
            if (register) {
                getContext().registerReceiver(userActivityReceiver, new IntentFilter(Const.Action.USER_ACTIVITY_CHANGED));
            } else {
                getContext().unregisterReceiver(userActivityReceiver);
            }
        }
    }

    /**
     * A single instance created with the fragment, so the register and unregister calls refer to
     * the same object, as unregisterReceiver requires. The null check covers a broadcast arriving
     * before initViewModel has run.
     */
    private final BroadcastReceiver userActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewModel == null) return;

            viewModel.updateUserProfile();
        }
    };
}
