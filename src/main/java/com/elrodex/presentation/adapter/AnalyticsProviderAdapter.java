/*
 * Shows analytics providers as rows with a name, a description and an on/off switch. The caller
 * replaces the whole list through updateItems, which redraws every row. Flipping a switch changes
 * that provider object in place and then reports it to the listener given to the constructor.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.presentation.listener.AnalyticsProviderStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsProviderAdapter extends RecyclerView.Adapter<AnalyticsProviderAdapter.ViewHolder> {

    /**
     * The adapter's own list. updateItems copies elements into it, so later changes to the
     * caller's list do not change what is shown.
     */
    @NonNull
    private final List<AnalyticsProvider> providers;

    @NonNull
    private final AnalyticsProviderStatusChangeListener listener;

    public AnalyticsProviderAdapter(@NonNull AnalyticsProviderStatusChangeListener listener) {
        providers = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_analytics_provider_adapter, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindTo(providers.get(position));
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    /**
     * A null argument leaves the adapter empty rather than failing. There is no diffing, so every
     * row is redrawn.
     */
    public void updateItems(@Nullable List<AnalyticsProvider> providers) {
        this.providers.clear();
        if (providers != null) {
            this.providers.addAll(providers);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView description;
        private SwitchCompat isEnabled;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_provider_name);
            description = itemView.findViewById(R.id.item_provider_description);
            isEnabled = itemView.findViewById(R.id.item_provider_is_enabled);
        }

        void bindTo(AnalyticsProvider analyticsProvider) {
            name.setText(analyticsProvider.getName());
            description.setText(analyticsProvider.getDescription());
            isEnabled.setChecked(analyticsProvider.isEnabled());
            // The provider is looked up by the row's current adapter position when the switch
            // flips, not taken from the argument of this bind.
            isEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final int position = getAdapterPosition();
                // getAdapterPosition gives -1 while the row is being removed or an update is
                // pending, so out-of-range positions are ignored.
                if (position >= 0 && position < providers.size()) {
                    AnalyticsProvider provider = providers.get(position);
                    // This mutates the same object held in providers, so the list already holds
                    // the new state when the listener is told.
                    provider.enable(isChecked);
                    listener.onStatusChanged(provider);
                }
            });
        }
    }
}
