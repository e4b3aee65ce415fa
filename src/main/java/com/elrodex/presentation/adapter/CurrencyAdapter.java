/*
 * Shows currencies as radio-button rows labelled with the name and symbol, and supports text
 * filtering. submitList keeps a full copy and a filtered list; the filtered list is the instance
 * the ListAdapter base displays, and the filter rewrites it in place. A tap records the chosen
 * code, tells the listener, and redraws so that at most one row appears checked. Until the first
 * tap, each row's checked state comes from the model's isChecked.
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
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.CurrencyClickListener;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends ListAdapter<CurrencyModel, CurrencyAdapter.ViewHolder> implements Filterable {
    /**
     * Null until the first tap. Once set, it decides the checked state for every row and ignores
     * isChecked. Neither submitList nor filtering resets it.
     */
    @Nullable
    private String selectedCurrencyCode = null;

    private final CurrencyClickListener clickListener;
    private final UnitsFormatter unitsFormatter;
    private final ItemFilter filter;
    /**
     * The full list from the latest submitList, used as the source for every filter pass.
     */
    private final List<CurrencyModel> originalCurrencies;
    /**
     * The list instance held by the base class. getItem and getItemCount read from it, and
     * publishResults refills it.
     */
    private final List<CurrencyModel> filterableCurrencies;

    /**
     * Items match by id. A changed row is detected through CurrencyModel.equals.
     */
    private static final DiffUtil.ItemCallback<CurrencyModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<CurrencyModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CurrencyModel oldItem, @NonNull CurrencyModel newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CurrencyModel oldItem, @NonNull CurrencyModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    public CurrencyAdapter(@NonNull CurrencyClickListener clickListener, @NonNull UnitsFormatter unitsFormatter) {
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;
        this.unitsFormatter = unitsFormatter;
        filter = new ItemFilter();
        originalCurrencies = new ArrayList<>();
        filterableCurrencies = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_currency_adapter, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RadioButton radioButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.currency_item_title);
            radioButton = itemView.findViewById(R.id.currency_item_radio_button);
            // Set once per holder; the currency is read from the position at click time.
            itemView.setOnClickListener(view -> {
                final int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    selectedCurrencyCode = getItem(position).code;
                    clickListener.onCurrencyClick(getItem(position));
                    // A full redraw is needed because the row that was checked before must also
                    // lose its check, not just the tapped row gain one.
                    notifyDataSetChanged();
                }
            });
        }

        void bindTo(@Nullable CurrencyModel item) {
            if (item != null) {
                title.setText(getContext().getString(
                        R.string.activity_currency_list_item,
                        item.name,
                        unitsFormatter.getCurrencySymbol(item.code)
                ));
                // For example, after tapping EUR, selectedCurrencyCode is "EUR": the EUR row is
                // checked and every other row is unchecked, whatever their isChecked says.
                radioButton.setChecked(selectedCurrencyCode == null ? item.isChecked : item.code.equals(selectedCurrencyCode));
            }
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }

    /**
     * Both lists start as the full list, which drops any filter that was active. The filterable
     * list instance is what the base class holds, so filter results reach getItem without calling
     * submitList again. The base class ignores a list it already holds, so the rows are redrawn
     * here.
     */
    @Override
    public void submitList(@NonNull List<CurrencyModel> list) {
        originalCurrencies.clear();
        originalCurrencies.addAll(list);
        filterableCurrencies.clear();
        filterableCurrencies.addAll(list);
        super.submitList(filterableCurrencies);
        notifyDataSetChanged();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this off the main thread. Matching is case-insensitive, and an empty
            // query matches every currency because every string contains "".
            String filterValue = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            int count = originalCurrencies.size();
            ArrayList<CurrencyModel> list = new ArrayList<>(count);

            CurrencyModel currency;

            for (int i = 0; i < count; i++) {
                currency = originalCurrencies.get(i);
                // Name, code and symbol are joined with no separator, so a query can match across
                // them. With name "Euro" and code "EUR" the text starts "euroeur", so the query
                // "oe" matches. The 3 is only the builder's starting capacity.
                String searchText = new StringBuilder(3)
                        .append(currency.name)
                        .append(currency.code)
                        .append(unitsFormatter.getCurrencySymbol(currency.code))
                        .toString()
                        .toLowerCase();
                if (searchText.contains(filterValue)) {
                    list.add(originalCurrencies.get(i));
                }
            }

            results.values = list;
            results.count = list.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. The list is refilled in place, so the base class sees the
            // filtered items without submitList being called again.
            filterableCurrencies.clear();
            filterableCurrencies.addAll((List<CurrencyModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
