/*
 * Shows jackpot statistics in a RecyclerView and narrows them by a text search. setList fills two
 * lists: originalJackpotList keeps everything, and filterableJackpotList is what is shown and what
 * the click handlers read. The filter searches the original list, and publishResults swaps the
 * result into the shown list before redrawing. A new search therefore always starts from the full
 * set rather than from the previous result.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.presentation.adapter.viewholder.JackpotStatsViewHolder;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemClickListener;
import com.elrodex.presentation.listener.JackpotClickListener;

import java.util.ArrayList;
import java.util.List;

public class JackpotStatsAdapter extends RecyclerView.Adapter<JackpotStatsViewHolder> implements Filterable {

    @NonNull
    private final UnitsFormatter unitsFormatter;

    @NonNull
    private final RequestOptions glideOptions;

    @NonNull
    private final List<JackpotStatsModel> originalJackpotList;

    @NonNull
    private final List<JackpotStatsModel> filterableJackpotList;

    @NonNull
    private final ItemFilter filter;

    @NonNull
    private final ItemClickListener jackpotHolderClickListener;

    @NonNull
    private final ItemClickListener favoriteHolderClickListener;

    public JackpotStatsAdapter(@NonNull UnitsFormatter unitsFormatter,
                               @NonNull RequestOptions glideOptions,
                               @NonNull JackpotClickListener<JackpotStatsModel> listener) {
        this.unitsFormatter = unitsFormatter;
        this.glideOptions = glideOptions;
        this.originalJackpotList = new ArrayList<>();
        this.filterableJackpotList = new ArrayList<>();
        this.filter = new ItemFilter();

        // Row holders report adapter positions, which are looked up in the shown (filtered) list.
        // Positions outside it, such as -1 for a row being removed, are dropped instead of
        // reaching the listener.
        this.jackpotHolderClickListener = (view, position) -> {
            if (position >= 0 && position < filterableJackpotList.size()) {
                listener.onJackpotClick(filterableJackpotList.get(position));
            }
        };

        this.favoriteHolderClickListener = (view, position) -> {
            if (position >= 0 && position < filterableJackpotList.size()) {
                listener.onFavoriteClick(filterableJackpotList.get(position));
            }
        };
    }

    @NonNull
    @Override
    public JackpotStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jackpot_adapter_stats, parent, false);
        return new JackpotStatsViewHolder(view, unitsFormatter, glideOptions, jackpotHolderClickListener, favoriteHolderClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull JackpotStatsViewHolder holder, int position) {
        holder.bindTo(filterableJackpotList.get(position));
    }

    @Override
    public int getItemCount() {
        return filterableJackpotList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * A null or empty list clears both lists, leaving no rows. Search text is not reapplied here,
     * so the full new list shows until the filter runs again.
     */
    public void setList(@Nullable List<JackpotStatsModel> list) {
        originalJackpotList.clear();
        filterableJackpotList.clear();

        if (list != null && !list.isEmpty()) {
            originalJackpotList.addAll(list);
            filterableJackpotList.addAll(list);
        }

        notifyDataSetChanged();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is case-insensitive on the jackpot name followed directly by its software
            // name, with no separator, so a query can span the join. Example: name Alpha and
            // software Beta give alphabeta, which contains habe. An empty query matches every
            // item.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            final int count = originalJackpotList.size();
            final List<JackpotStatsModel> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                JackpotStatsModel item = originalJackpotList.get(i);
                if (new StringBuilder(3).append(item.jackpot.name).append(item.jackpot.softwareName).toString()
                        .toLowerCase()
                        .contains(filterString)) {
                    nlist.add(originalJackpotList.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering off the main thread and publishResults on it, so the
            // shown list changes only on the main thread, together with the redraw.
            filterableJackpotList.clear();
            filterableJackpotList.addAll((List<JackpotStatsModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
