/*
 * Lists jackpots using a layout chosen by the caller, with JackpotViewHolder drawing each row. The
 * adapter keeps the full list and a filtered list: setList resets both, and the filter rebuilds
 * the filtered one from names and software names. Row taps and favorite taps are forwarded to the
 * listener with the jackpot at the tapped row's current filtered position.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.adapter.viewholder.JackpotViewHolder;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.JackpotClickListener;

import java.util.ArrayList;
import java.util.List;

public class JackpotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Layout inflated for every row; all rows share one view type.
     */
    @LayoutRes
    private final int resource;
    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final JackpotClickListener<JackpotModel> clickListener;
    /**
     * The full list from the last setList, used as the source for filtering.
     */
    @NonNull
    private final List<JackpotModel> originalJackpotList;
    /**
     * The list rows are drawn from. Item count, binding and clicks all index into it.
     */
    @NonNull
    private final List<JackpotModel> filterableJackpotList;
    @NonNull
    private final ItemFilter filter;

    public JackpotAdapter(@LayoutRes int resource, @NonNull UnitsFormatter unitsFormatter,
                          @NonNull JackpotClickListener<JackpotModel> clickListener) {
        this.resource = resource;
        this.unitsFormatter = unitsFormatter;
        this.clickListener = clickListener;
        originalJackpotList = new ArrayList<>();
        filterableJackpotList = new ArrayList<>();
        filter = new ItemFilter();
    }

    /**
     * A null list empties the adapter. Both lists are reset, so any active filter is dropped. With
     * notifyChanged false, the rows on screen are not redrawn until some later notify.
     */
    public void setList(@Nullable List<JackpotModel> list, boolean notifyChanged) {
        originalJackpotList.clear();
        filterableJackpotList.clear();

        if (list != null) {
            originalJackpotList.addAll(list);
            filterableJackpotList.addAll(list);
        }

        if (notifyChanged) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public JackpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        // The private overload builds the holder and attaches both click handlers once per holder.
        return createViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((JackpotViewHolder) holder).bindTo(filterableJackpotList.get(position));
    }

    @Override
    public int getItemCount() {
        return filterableJackpotList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @NonNull
    private JackpotViewHolder createViewHolder(@NonNull View view) {
        JackpotViewHolder holder = new JackpotViewHolder(view, this.unitsFormatter);
        holder.setOnJackpotClickListener(v -> {
            // The position is read when the tap happens, so clicks follow the filtered list as it
            // is now. -1 or a stale index is ignored.
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < filterableJackpotList.size()) {
                clickListener.onJackpotClick(filterableJackpotList.get(position));
            }
        });
        holder.setOnFavoriteClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < filterableJackpotList.size()) {
                clickListener.onFavoriteClick(filterableJackpotList.get(position));
            }
        });
        return holder;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is case-insensitive, and an empty query keeps every jackpot.
            String filterValue = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            int count = originalJackpotList.size();
            ArrayList<JackpotModel> list = new ArrayList<>(count);

            JackpotModel jackpot;

            for (int i = 0; i < count; i++) {
                jackpot = originalJackpotList.get(i);
                // Name and software name are joined with no separator. For a name "Gold Rush" and
                // software "Spin" the text is "gold rushspin", so the query "rushs" matches.
                String searchText = new StringBuilder(3)
                        .append(jackpot.name)
                        .append(jackpot.softwareName)
                        .toString()
                        .toLowerCase();
                if (searchText.contains(filterValue)) {
                    list.add(originalJackpotList.get(i));
                }
            }

            results.values = list;
            results.count = list.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Without results there is nothing to copy, so the current rows stay.
            if (results == null) {
                return;
            }

            filterableJackpotList.clear();
            // Refilled in place, so getItemCount and binding show only the matching jackpots after
            // the redraw.
            filterableJackpotList.addAll((List<JackpotModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
