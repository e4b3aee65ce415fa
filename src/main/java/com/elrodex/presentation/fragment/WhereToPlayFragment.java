/*
 * Shows the casinos where a given software can be played, using the software id passed in the
 * arguments. onCreate gets the view model and observes the list it returns for that id, and each
 * delivered list goes straight into the TopCasinoAdapter built in initView. A casino tap opens the
 * profile URL in an external app and is tracked. A label tap shows a bonus tooltip when the view
 * model allows the user's country.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.presentation.adapter.TopCasinoAdapter;
import com.elrodex.presentation.listener.TopCasinoClickListener;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.view.model.WhereToPlayViewModel;

import java.util.List;

public class WhereToPlayFragment extends BaseFragment implements TopCasinoClickListener {
    /**
     * Bundle key for the software id; newInstance writes it and getSoftwareId reads it.
     */
    private static final String WHERE_TO_PLAY_ARG_SOFTWARE_ID = "ARG_SOFTWARE_ID";
    @NonNull
    private WhereToPlayViewModel viewModel;
    @NonNull
    private TopCasinoAdapter adapter;

    /**
     * Stores the id in the arguments so it is available again when the fragment is recreated.
     */
    public static WhereToPlayFragment newInstance(@NonNull String softwareId) {
        final Bundle arguments = new Bundle();
        arguments.putString(WHERE_TO_PLAY_ARG_SOFTWARE_ID, softwareId);
        WhereToPlayFragment fragment = new WhereToPlayFragment();
        fragment.setArguments(arguments);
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
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.WHERE_TO_PLAY);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_where_to_play;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_where_to_play_title);
    }

    @Override
    protected void initView(@NonNull View root, Bundle savedInstanceState) {
        final RecyclerView casinoList = root.findViewById(R.id.fragment_where_to_play_casino_list);
        casinoList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter sends casino and label taps back to this fragment's TopCasinoClickListener
        // methods.
        adapter = new TopCasinoAdapter(app.getUnitsFormatter(), this);
        casinoList.setAdapter(adapter);
    }

    @Override
    public void onCasinoClick(@NonNull CasinoAndBonusModel casinoAndBonus) {
        // Nothing happens without a context or a non-empty URL. Tracking runs only after
        // startActivity, that is, only when some app resolved the intent.
        final String address = viewModel.getCasinoProfileUrl(casinoAndBonus);
        if (getContext() == null || TextUtils.isEmpty(address)) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(address));
        // Open the link only if some application can handle it
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
            viewModel.trackExternalBrandClickEvent(ScreenName.WHERE_TO_PLAY, casinoAndBonus.casino.name);
        }
    }

    @Override
    public void onLabelClick(@NonNull View view, @NonNull CasinoAndBonusModel casinoAndBonus) {
        if (viewModel.isCountryAllowed()) {
            TooltipView.show(view, casinoAndBonus.bonus.tooltipText);
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(WhereToPlayViewModel.class);
        // The observed list depends on the id read from the arguments at creation time, and the
        // observer is bound to this fragment's lifecycle.
        viewModel.getWhereToPlay(getSoftwareId()).observe(this, this::updateCasinoList);
    }

    private String getSoftwareId() {
        final Bundle arguments = getArguments();
        // Falls back to the empty_string resource when the arguments or the key are missing, and
        // that value is passed to getWhereToPlay unchanged.
        return arguments != null
                ? arguments.getString(WHERE_TO_PLAY_ARG_SOFTWARE_ID, getString(R.string.empty_string))
                : getString(R.string.empty_string);
    }

    private void updateCasinoList(List<CasinoAndBonusModel> casinoAndBonuses) {
        // The list is handed to the adapter as delivered, with no null or empty check here.
        adapter.updateItems(casinoAndBonuses);
    }
}
