/*
 * Builds one vertical list that mixes title rows, a horizontal strip of picked jackpots, casino
 * rows and jackpot rows, all held as plain objects in a single CopyOnWriteArrayList in which each
 * element's class decides its row type. setJackpots and setCasinos each remove their own section
 * and rebuild it in place, so they can be called in either order and more than once. setCasinos
 * places its section after the strip when a strip exists. The strip's rows come from a nested
 * JackpotStatsAdapter that shares the formatter, image options and jackpot listener. Click
 * callbacks look up the clicked item by adapter position and pass it on only when it has the
 * expected class.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.presentation.adapter.viewholder.JackpotViewHolder;
import com.elrodex.presentation.adapter.viewholder.TextViewHolder;
import com.elrodex.presentation.adapter.viewholder.TopCasinosViewHolder;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemClickListener;
import com.elrodex.presentation.listener.JackpotClickListener;
import com.elrodex.presentation.listener.TopCasinoClickListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JackpotAndCasinoAndStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types. TYPE_STATS is the fallback in getItemViewType for any element that is not a
     * jackpot, an Integer or a casino, which here is the embedded list of picked jackpots.
     */
    private static final int TYPE_STATS = 0;
    private static final int TYPE_JACKPOT = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_CASINO = 3;

    /**
     * Caps the strip at the first ten picked jackpots, in input order; any further picked jackpots
     * are left out of the strip.
     */
    private static final int MAX_POPULAR_COUNT = 10;

    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final RequestOptions glideOptions;
    @NonNull
    private final JackpotClickListener<JackpotStatsModel> jackpotClickListener;
    @NonNull
    private final TopCasinoClickListener casinoClickListener;
    @NonNull
    private final JackpotStatsAdapter jackpotStatsAdapter;
    /**
     * Backing list for every row: Integer title resource ids, the picked-jackpot list as one
     * element, and casino and jackpot models. Its iterator walks a snapshot, so the loops in the
     * setters can remove elements while iterating without a ConcurrentModificationException.
     */
    @NonNull
    private final CopyOnWriteArrayList<Object> jackpotsAndCasinosList;
    /**
     * Picked jackpots shown in the strip. Whether it is empty also tells the setters whether the
     * first title and the strip occupy indexes 0 and 1.
     */
    @NonNull
    private final CopyOnWriteArrayList<JackpotStatsModel> jackpotStatsList;
    @NonNull
    private final ItemClickListener playCasinoHolderClickListener;
    @NonNull
    private final ItemClickListener labelCasinoHolderClickListener;

    public JackpotAndCasinoAndStatsAdapter(@NonNull UnitsFormatter unitsFormatter,
                                           @NonNull JackpotClickListener<JackpotStatsModel> jackpotClickListener,
                                           @NonNull TopCasinoClickListener casinoClickListener) {
        this.unitsFormatter = unitsFormatter;
        // Image options shared by the casino rows and the nested strip adapter.
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        this.jackpotClickListener = jackpotClickListener;
        this.casinoClickListener = casinoClickListener;
        this.jackpotStatsAdapter = new JackpotStatsAdapter(this.unitsFormatter, glideOptions, this.jackpotClickListener);
        this.jackpotsAndCasinosList = new CopyOnWriteArrayList<>();
        this.jackpotStatsList = new CopyOnWriteArrayList<>();
        // Both casino callbacks re-check range and class, since the list may have been rebuilt
        // between binding and the click.
        this.playCasinoHolderClickListener = (view, position) -> {
            if (position >= 0 && position < jackpotsAndCasinosList.size()) {
                final Object object = jackpotsAndCasinosList.get(position);
                if (object instanceof CasinoAndBonusModel) {
                    this.casinoClickListener.onCasinoClick((CasinoAndBonusModel) object);
                }
            }
        };
        this.labelCasinoHolderClickListener = (view, position) -> {
            if (position >= 0 && position < jackpotsAndCasinosList.size()) {
                final Object object = jackpotsAndCasinosList.get(position);
                if (object instanceof CasinoAndBonusModel) {
                    this.casinoClickListener.onLabelClick(view, (CasinoAndBonusModel) object);
                }
            }
        };
    }

    /**
     * Removes the old first title, strip, jackpot rows and trailing title, then puts the new strip
     * at the top and the jackpot rows at the end. An empty input returns early and keeps the
     * current rows.
     */
    public void setJackpots(@NonNull List<JackpotStatsModel> jackpotStatsList) {
        if (jackpotStatsList.isEmpty()) {
            return;
        }
        // Order matters: the first title must be removed first, because only then does the strip
        // element sit at index 0 and report TYPE_STATS in the next check.
        if (!this.jackpotStatsList.isEmpty() && getItemViewType(0) == TYPE_TEXT) {
            jackpotsAndCasinosList.remove(0);
        }
        if (!this.jackpotStatsList.isEmpty() && getItemViewType(0) == TYPE_STATS) {
            jackpotsAndCasinosList.remove(0);
            this.jackpotStatsList.clear();
        }
        // Removing inside this loop works because the iterator reads a snapshot of the array.
        for (Object object : jackpotsAndCasinosList) {
            if (object instanceof JackpotStatsModel) {
                jackpotsAndCasinosList.remove(object);
            }
        }
        // Once the jackpot rows are gone, the old third title is the last element, so it is
        // dropped before a new one is appended.
        if (!jackpotsAndCasinosList.isEmpty() && getItemViewType(jackpotsAndCasinosList.size() - 1) == TYPE_TEXT) {
            jackpotsAndCasinosList.remove(jackpotsAndCasinosList.size() - 1);
        }
        // Example: for 15 input jackpots of which 12 are picked, the first 10 picked fill the
        // strip, the first title goes to index 0 and the strip to index 1, and all 15 input
        // jackpots follow the third title at the end.
        for (JackpotStatsModel jackpotStatsModel : jackpotStatsList) {
            if (jackpotStatsModel.jackpot.isPicked && this.jackpotStatsList.size() < MAX_POPULAR_COUNT) {
                this.jackpotStatsList.add(jackpotStatsModel);
            }
        }
        if (!this.jackpotStatsList.isEmpty()) {
            jackpotsAndCasinosList.add(0, R.string.jackpot_and_casino_and_stats_adapter_first_title);
        }
        // Gives the nested adapter the strip contents; notifyDataChanged below refreshes both
        // adapters.
        jackpotStatsAdapter.setList(this.jackpotStatsList);
        if (!this.jackpotStatsList.isEmpty()) {
            jackpotsAndCasinosList.add(1, this.jackpotStatsList);
        }
        // Appending at size() places the third title, then the whole input list, picked or not,
        // after any casino section.
        jackpotsAndCasinosList.add(jackpotsAndCasinosList.size(), R.string.jackpot_and_casino_and_stats_adapter_third_title);
        jackpotsAndCasinosList.addAll(jackpotsAndCasinosList.size(), jackpotStatsList);

        notifyDataChanged();
    }

    /**
     * Replaces the casino section with its title and rows, placed right after the strip, or at the
     * top when there is no strip. An empty input keeps the current rows.
     */
    public void setCasinos(@NonNull List<CasinoAndBonusModel> casinoList) {
        if (casinoList.isEmpty()) {
            return;
        }
        // An offset of 2 skips the first title and the strip element.
        int extraIndex = jackpotStatsList.isEmpty() ? 0 : 2;
        // The title at extraIndex counts as the old casino title only when a casino row follows
        // it, so the third jackpot title is not removed here.
        if (jackpotsAndCasinosList.size() > extraIndex && getItemViewType(extraIndex) == TYPE_TEXT &&
                getItemViewType(extraIndex + 1) == TYPE_CASINO) {
            jackpotsAndCasinosList.remove(extraIndex);
        }
        for (Object object : jackpotsAndCasinosList) {
            if (object instanceof CasinoAndBonusModel) {
                jackpotsAndCasinosList.remove(object);
            }
        }
        // Example: with a strip present and three casinos, indexes 2 to 5 become the second title
        // and the three casinos, which pushes the jackpot section down.
        jackpotsAndCasinosList.add(extraIndex, R.string.jackpot_and_casino_and_stats_adapter_second_title);
        jackpotsAndCasinosList.addAll(extraIndex + 1, casinoList);
        // Only this adapter is notified; casino updates leave the nested strip unchanged.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return jackpotsAndCasinosList.isEmpty();
    }

    /**
     * Refreshes the nested strip as well as this list, because setJackpots changes both.
     */
    public void notifyDataChanged() {
        jackpotStatsAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (jackpotsAndCasinosList.get(position) instanceof JackpotStatsModel) {
            return TYPE_JACKPOT;
        } else if (jackpotsAndCasinosList.get(position) instanceof Integer) {
            return TYPE_TEXT;
        } else if (jackpotsAndCasinosList.get(position) instanceof CasinoAndBonusModel) {
            return TYPE_CASINO;
        } else {
            return TYPE_STATS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_JACKPOT) {
            final View view = layoutInflater.inflate(R.layout.item_jackpot_adapter_horizontal, parent, false);
            return createViewHolder(view);
        } else if (viewType == TYPE_TEXT) {
            final View view = layoutInflater.inflate(R.layout.item_text_adapter, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == TYPE_CASINO) {
            final View view = layoutInflater.inflate(R.layout.item_top_casino_adapter, parent, false);
            return new TopCasinosViewHolder(view, unitsFormatter, glideOptions, playCasinoHolderClickListener, labelCasinoHolderClickListener);

        } else {
            final View view = layoutInflater.inflate(R.layout.item_jackpot_stats_adapter, parent, false);
            // The fallback type is the strip row, which hosts its own nested RecyclerView.
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because the holder's type came from getItemViewType, which looks at the
        // class of the element at the same position.
        if (holder.getItemViewType() == TYPE_JACKPOT) {
            ((JackpotViewHolder) holder).bindTo(((JackpotStatsModel) jackpotsAndCasinosList.get(position)).jackpot);
        } else if (holder.getItemViewType() == TYPE_TEXT) {
            ((TextViewHolder) holder).bindTo((Integer) jackpotsAndCasinosList.get(position));
        } else if (holder.getItemViewType() == TYPE_CASINO) {
            ((TopCasinosViewHolder) holder).bindTo((CasinoAndBonusModel) jackpotsAndCasinosList.get(position));
        } else {
            ((HeaderViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return jackpotsAndCasinosList.size();
    }

    @NonNull
    private JackpotViewHolder createViewHolder(@NonNull View view) {
        // Listeners read the position at click time because holders are recycled.
        // getAdapterPosition returns -1 when the position is unknown, and the range check filters
        // that out.
        final JackpotViewHolder holder = new JackpotViewHolder(view, unitsFormatter);
        holder.setOnJackpotClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < jackpotsAndCasinosList.size() && jackpotsAndCasinosList.get(position) instanceof JackpotStatsModel) {
                jackpotClickListener.onJackpotClick((JackpotStatsModel) jackpotsAndCasinosList.get(position));
            }
        });
        holder.setOnFavoriteClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position >= 0 && position < jackpotsAndCasinosList.size() && jackpotsAndCasinosList.get(position) instanceof JackpotStatsModel) {
                jackpotClickListener.onFavoriteClick((JackpotStatsModel) jackpotsAndCasinosList.get(position));
            }
        });
        return holder;
    }

    /**
     * Row that hosts the strip. Its field shadows the outer jackpotStatsList and holds the inner
     * RecyclerView, which shows the shared nested adapter.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView jackpotStatsList;

        HeaderViewHolder(View itemView) {
            super(itemView);
            jackpotStatsList = itemView.findViewById(R.id.item_jackpot_stats_adapter_list);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            jackpotStatsList.setLayoutManager(layoutManager);
            jackpotStatsList.setHasFixedSize(true);
            jackpotStatsList.setAdapter(jackpotStatsAdapter);
        }

        void bind() {
            // Hides the strip when the nested adapter has nothing to show.
            final boolean isVisible = jackpotStatsAdapter.getItemCount() > 0;
            jackpotStatsList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
