/*
 * Lists location countries as radio-button rows with a text search, using ListAdapter to hold the
 * rows. submitList keeps a full copy in originalCountries and hands filterableCountries to the
 * base class; the filter rebuilds filterableCountries from the full copy and redraws. A tap
 * records the chosen country code in the adapter, informs the listener and redraws every row, so
 * the radios follow the new choice.
 */
package com.elrodex.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.entity.model.LocationCountryModel;
import com.elrodex.presentation.listener.LocationCountryClickListener;

import java.util.ArrayList;
import java.util.List;

public class LocationCountryAdapter extends ListAdapter<LocationCountryModel, LocationCountryAdapter.ViewHolder> implements Filterable {

    /**
     * Rows count as the same item when their ids are equal, and as unchanged when the whole models
     * are equal.
     */
    private static final DiffUtil.ItemCallback<LocationCountryModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<LocationCountryModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull LocationCountryModel oldItem, @NonNull LocationCountryModel newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocationCountryModel oldItem, @NonNull LocationCountryModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final LocationCountryClickListener clickListener;
    private final ItemFilter filter;
    private final List<LocationCountryModel> originalCountries;
    private final List<LocationCountryModel> filterableCountries;

    /**
     * Null until the first tap, and while it is null each row's radio follows the model's own
     * isChecked flag. It is kept across submitList and filtering, so a choice survives a new list
     * or search.
     */
    @Nullable
    private String selectedCountryCode = null;

    public LocationCountryAdapter(@NonNull LocationCountryClickListener clickListener) {
        super(DIFF_CALLBACK);

        this.clickListener = clickListener;
        this.filter = new ItemFilter();
        this.originalCountries = new ArrayList<>();
        this.filterableCountries = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void submitList(@NonNull List<LocationCountryModel> list) {
        originalCountries.clear();
        originalCountries.addAll(list);
        filterableCountries.clear();
        filterableCountries.addAll(list);
        super.submitList(filterableCountries);
        // The base class ignores a list it already holds, so the rows are redrawn here.
        notifyDataSetChanged();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive match on the name followed by the code, joined with no separator;
            // an empty query keeps every country. Example: name France and code FR give francefr,
            // so the queries fr, ance and cef all match.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            final int count = originalCountries.size();
            final List<LocationCountryModel> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                LocationCountryModel item = originalCountries.get(i);
                if (new StringBuilder(3).append(item.name).append(item.code).toString()
                        .toLowerCase()
                        .contains(filterString)) {
                    nlist.add(originalCountries.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result replaces the contents of the list the base class was given, and then
            // every row is redrawn. The full list stays untouched in originalCountries.
            filterableCountries.clear();
            filterableCountries.addAll((List<LocationCountryModel>) results.values);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RadioButton radioButton;

        ViewHolder(@NonNull View view) {
            super(view);

            title = view.findViewById(R.id.country_item_title);
            radioButton = view.findViewById(R.id.country_item_radio_button);

            // The position is read at tap time and checked against the item count, so a tap that
            // finds no valid row does nothing. notifyDataSetChanged redraws every row because the
            // previously checked row must be unchecked too.
            view.setOnClickListener(v -> {
                final int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    selectedCountryCode = getItem(position).code;
                    clickListener.onLocationCountryClick(getItem(position));
                    notifyDataSetChanged();
                }
            });
        }

        void bindTo(@Nullable LocationCountryModel country) {
            if (country != null) {
                // An empty code shows the name alone; otherwise the string resource formats the
                // name and the code together.
                if (country.code.isEmpty()) {
                    title.setText(country.name);
                } else {
                    title.setText(getContext().getString(R.string.activity_location_country_list_item, country.name, country.code));
                }
                // Once a country has been tapped, only rows whose code equals the chosen code are
                // checked, and isChecked is ignored.
                radioButton.setChecked(selectedCountryCode == null ? country.isChecked : country.code.equals(selectedCountryCode));
            }
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }
}
