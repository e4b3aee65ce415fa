/*
 * Shows a searchable vertical list of jackpots under one header row that embeds a horizontal strip
 * of up to ten picked jackpots. setList fills two lists with the same content: originalJackpotList
 * is the unfiltered source and filterableJackpotList is what is displayed. Each list starts with
 * the popular list as a single element, and that element marks the header row. The filter runs
 * over the source, keeps the header element, passes the query on to the strip's own adapter, and
 * then publishes its result into the displayed list.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.adapter.viewholder.JackpotViewHolder;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.JackpotClickListener;

import java.util.ArrayList;
import java.util.List;

public class JackpotAndPopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private static final int MAX_POPULAR_COUNT = 10;

    @NonNull
    private final ItemFilter filter;

    @NonNull
    private final JackpotAdapter popularAdapter;
    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final JackpotClickListener<JackpotModel> clickListener;
    @NonNull
    private final List<Object> originalJackpotList, filterableJackpotList;
    @NonNull
    private final List<JackpotModel> popularJackpotList;


    public JackpotAndPopularAdapter(@NonNull UnitsFormatter unitsFormatter,
                                    @NonNull JackpotClickListener<JackpotModel> clickListener) {
        this.unitsFormatter = unitsFormatter;
        this.clickListener = clickListener;
        this.popularAdapter = new JackpotAdapter(R.layout.item_jackpot_adapter_popular, this.unitsFormatter, this.clickListener);
        this.originalJackpotList = new ArrayList<>();
        this.filterableJackpotList = new ArrayList<>();
        this.popularJackpotList = new ArrayList<>(MAX_POPULAR_COUNT);
        this.filter = new ItemFilter();
    }

    @Override
    public int getItemViewType(int position) {
        // The header element is the popular list object itself, so any element that is not a
        // JackpotModel maps to the header.
        return filterableJackpotList.get(position) instanceof JackpotModel ? TYPE_ITEM : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEADER) {
            final View view = layoutInflater.inflate(R.layout.item_jackpot_and_popular_adapter, parent, false);
            return new HeaderViewHolder(view);
        } else {
            final View view = layoutInflater.inflate(R.layout.item_jackpot_adapter_horizontal, parent, false);
            return createViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind();
        } else {
            ((JackpotViewHolder) holder).bindTo((JackpotModel) filterableJackpotList.get(position));
        }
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
        final JackpotViewHolder holder = new JackpotViewHolder(view, unitsFormatter);
        holder.setOnJackpotClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                // After filtering, the position may be -1 or stale, hence the range and class
                // checks before the cast.
                if (position >= 0 && position < filterableJackpotList.size() && filterableJackpotList.get(position) instanceof JackpotModel) {
                    clickListener.onJackpotClick((JackpotModel) filterableJackpotList.get(position));
                }
            }
        });
        holder.setOnFavoriteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position >= 0 && position < filterableJackpotList.size() && filterableJackpotList.get(position) instanceof JackpotModel) {
                    clickListener.onFavoriteClick((JackpotModel) filterableJackpotList.get(position));
                }
            }
        });
        return holder;
    }

    /**
     * All three lists are cleared first, so a null argument leaves an empty adapter with no
     * header. Passing false for isNeedNotify lets the caller put off the refresh.
     */
    public void setList(@Nullable List<JackpotModel> jackpotList, boolean isNeedNotify) {
        originalJackpotList.clear();
        filterableJackpotList.clear();
        popularJackpotList.clear();
        if (jackpotList != null) {
            for (JackpotModel jackpotModel : jackpotList) {
                // The first ten picked jackpots, in input order, form the strip.
                if (jackpotModel.isPicked && popularJackpotList.size() < MAX_POPULAR_COUNT) {
                    popularJackpotList.add(jackpotModel);
                }
            }
            popularAdapter.setList(popularJackpotList, false);
            // The header element is added even when no jackpot is picked; HeaderViewHolder.bind
            // then hides its contents.
            originalJackpotList.add(popularJackpotList);
            originalJackpotList.addAll(jackpotList);
            // Resets the displayed list to the full set, which discards any earlier filter result.
            filterableJackpotList.add(popularJackpotList);
            filterableJackpotList.addAll(jackpotList);
        }
        if (isNeedNotify) {
            notifyDataChanged();
        }
    }

    public void notifyDataChanged() {
        popularAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView header;
        private final RecyclerView popularList;

        HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.item_jackpot_and_popular_adapter_header);
            popularList = itemView.findViewById(R.id.item_jackpot_stats_adapter_list);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            popularList.setLayoutManager(layoutManager);
            popularList.setHasFixedSize(true);
            popularList.setAdapter(popularAdapter);
        }

        void bind() {
            // When the strip is empty, both the header text and the strip are hidden, leaving the
            // row itself in place.
            final boolean isVisible = popularAdapter.getItemCount() > 0;
            header.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            popularList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // this method filter only jackpots.
            // so we apply filter to adapter with header for changing in it its item list

            // apply filter to popularAdapter
            popularAdapter.getFilter().filter(constraint);

            // Lowercasing both sides makes the match a case-insensitive substring test.
            final String filterString = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();

            final int count = originalJackpotList.size();
            final List<Object> filteredList = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (originalJackpotList.get(i) instanceof JackpotModel) {
                    final JackpotModel item = (JackpotModel) originalJackpotList.get(i);
                    // Name and software name are joined with no separator, so a query can match
                    // across the seam: name "Mega" with software "Reels" gives "megareels", which
                    // contains "gare".
                    final String searchText = new StringBuilder(3).append(item.name)
                            .append(item.softwareName).toString().toLowerCase();
                    if (searchText.contains(filterString)) {
                        filteredList.add(originalJackpotList.get(i));
                    }
                } else {
                    // Non-jackpot entries, meaning the header element, are always kept, so the
                    // strip row survives any query.
                    filteredList.add(originalJackpotList.get(i));
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result leaves the displayed list unchanged.
            if (results == null) {
                return;
            }
            filterableJackpotList.clear();
            filterableJackpotList.addAll((List<Object>) results.values);
            // Also refreshes the nested strip adapter, whose filter was started separately above.
            notifyDataChanged();
        }

    }
}
