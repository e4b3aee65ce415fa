/*
 * Lists the analytics providers from the view model in a divided vertical list, and offers a
 * clear-data action. Switching the provider named after the notifications string subscribes to, or
 * unsubscribes from, all notifications. Confirming the clear-data dialog shows the progress bar,
 * calls clearUserData and redraws the list. The update status observer hides the bar when a status
 * other than LOADING arrives. A screen-view event is tracked on every resume.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.elrodex.R;
import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.presentation.adapter.AnalyticsProviderAdapter;
import com.elrodex.presentation.listener.AnalyticsProviderStatusChangeListener;
import com.elrodex.view.model.PrivacySettingsViewModel;

public class PrivacySettingsFragment extends BaseFragment implements AnalyticsProviderStatusChangeListener {
    private ProgressBar progressBar;

    /**
     * Marked non-null but assigned in onCreate; initView and onResume rely on onCreate having run
     * first, as the fragment lifecycle ensures.
     */
    @NonNull
    private PrivacySettingsViewModel viewModel;

    /**
     * Created in initView, so the dialog callback checks it for null before use.
     */
    @Nullable
    private AnalyticsProviderAdapter adapter;

    public static PrivacySettingsFragment newInstance() {
        Bundle args = new Bundle();

        PrivacySettingsFragment fragment = new PrivacySettingsFragment();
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

        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.PRIVACY_SETTINGS);
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_privacy_settings_title);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_privacy_settings;
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        final RecyclerView list = view.findViewById(R.id.fragment_privacy_setting_providers_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
        adapter = new AnalyticsProviderAdapter(this);
        // The provider list is read from the view model once, when the view is created.
        adapter.updateItems(viewModel.getAnalyticsProviders());
        list.setAdapter(adapter);

        view.findViewById(R.id.fragment_privacy_settings_clear_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDataConfirmationDialog();
            }
        });

        progressBar = view.findViewById(R.id.fragment_privacy_settings_progress_dialog);
    }

    @Override
    public void onStatusChanged(@NonNull final AnalyticsProvider analyticsProvider) {
        // Matches by comparing the provider's name with the string resource as resolved at call
        // time. Other providers' toggles only reach the listener and trigger nothing here.
        if (analyticsProvider.getName().equals(getString(R.string.provider_notifications_name))) {
            viewModel.subscribeOnAllNotifications(analyticsProvider.isEnabled());
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PrivacySettingsViewModel.class);
        viewModel.getUpdateStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer updateStatus) {
                // Null and LOADING are ignored; any other status hides the progress bar shown when
                // clearing started.
                if (updateStatus == null || ResponseStatus.LOADING == updateStatus) return;

                // showProgressBar comes from BaseFragment; it receives the view field read in
                // initView.
                showProgressBar(progressBar, false);
            }
        });
    }

    private void showClearDataConfirmationDialog() {
        // With no context attached, no dialog is shown.
        if (getContext() == null) return;

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons dismiss it.
        alertDialogBuilder
                .setTitle(R.string.fragment_privacy_settings_dialog_title)
                .setCancelable(false)
                .setMessage(R.string.fragment_privacy_settings_dialog_message)
                .setPositiveButton(R.string.fragment_privacy_settings_dialog_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The bar is shown before clearUserData, so the status observer can hide
                        // it when the operation reports a result.
                        showProgressBar(progressBar, true);
                        viewModel.clearUserData();

                        if (adapter != null) {
                            // Redraws every row from the adapter's current items right after
                            // clearUserData returns.
                            adapter.notifyDataSetChanged();
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.fragment_privacy_settings_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }
}
