/*
 * Publishes the signed-in FirebaseAuth user as a UserProfileModel LiveData, and reports whether
 * sign-in state differs from what was last published. It also reads terms agreement and broadcasts
 * a user-activity action. updateUserProfile uses setValue, so it must run on the main thread.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.elrodex.App;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.model.UserProfileModel;
import com.elrodex.util.Const;

public class NavigationViewModel extends AnalyticsViewModel {

    @NonNull
    private final MutableLiveData<UserProfileModel> userProfileLiveData = new MutableLiveData<>();
    @NonNull
    private final SettingsDataSource settingsRepository;

    public NavigationViewModel(@NonNull Application application) {
        super(application);
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    public LiveData<UserProfileModel> getUserProfile() {
        return userProfileLiveData;
    }

    public void updateUserProfile() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            // When signed out it publishes an empty model rather than null, so observers get a
            // value once this has run.
            userProfileLiveData.setValue(UserProfileModel.empty());
        } else {
            // Reads profile data from the first provider entry. The name falls back to the phone
            // number when the display name is empty. The email prefers the account-level address
            // and falls back to the provider's.
            UserInfo userInfo = firebaseUser.getProviderData().get(0);
            String name = TextUtils.isEmpty(userInfo.getDisplayName()) ? userInfo.getPhoneNumber() : userInfo.getDisplayName();
            String email = TextUtils.isEmpty(firebaseUser.getEmail()) ? userInfo.getEmail() : firebaseUser.getEmail();
            //noinspection ConstantConditions
            Uri imageUri = userInfo.getPhotoUrl();
            userProfileLiveData.setValue(new UserProfileModel(true, name, email, imageUri));
        }
    }

    /**
     * True when the user signed in or out since the profile was last published.
     */
    public boolean isUserActivityChanged() {
        UserProfileModel profile = userProfileLiveData.getValue();
        // Returns false before the first updateUserProfile, because the value is still null. If
        // the published profile is active and the current user is now null, it returns true.
        return profile != null && profile.isActive != (FirebaseAuth.getInstance().getCurrentUser() != null);
    }

    public boolean isTermsAgreed() {
        return settingsRepository.isTermsAgreed();
    }

    public void notifyUserActivityChanged() {
        // Sent through the application context as an action-only Intent, so any receiver
        // registered for USER_ACTIVITY_CHANGED gets it.
        getApplication().getApplicationContext().sendBroadcast(new Intent(Const.Action.USER_ACTIVITY_CHANGED));
    }
}
