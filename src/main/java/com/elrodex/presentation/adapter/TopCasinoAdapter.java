/*
 * Lists top casinos with their bonus offers, binding each CasinoAndBonusModel through
 * TopCasinosViewHolder. The constructor builds two ItemClickListener lambdas once and passes them
 * to every holder. Holders report only the tapped view and an adapter position. The lambdas map
 * that position back into the casinos list, then call onCasinoClick or onLabelClick on the
 * TopCasinoClickListener. updateItems replaces the whole list and refreshes every row.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.presentation.adapter.viewholder.TopCasinosViewHolder;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemClickListener;
import com.elrodex.presentation.listener.TopCasinoClickListener;

import java.util.ArrayList;
import java.util.List;

public class TopCasinoAdapter extends RecyclerView.Adapter<TopCasinosViewHolder> {

    @NonNull
    private final List<CasinoAndBonusModel> casinos = new ArrayList<>();
    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final RequestOptions glideOptions;
    @NonNull
    private final ItemClickListener playCasinoHolderClickListener;
    @NonNull
    private final ItemClickListener labelCasinoHolderClickListener;

    public TopCasinoAdapter(@NonNull UnitsFormatter formatter,
                            @NonNull TopCasinoClickListener casinoClickListener) {
        this.unitsFormatter = formatter;
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The position comes straight from the holder's getAdapterPosition, which can be -1 while
        // layout is pending. The range check drops such taps rather than throwing
        // IndexOutOfBoundsException.
        this.playCasinoHolderClickListener = (v, position) -> {
            if (position >= 0 && position < casinos.size()) {
                casinoClickListener.onCasinoClick(casinos.get(position));
            }
        };

        // Same range check, but this one also forwards the tapped view v along with the casino.
        this.labelCasinoHolderClickListener = (v, position) -> {
            if (position >= 0 && position < casinos.size()) {
                casinoClickListener.onLabelClick(v, casinos.get(position));
            }
        };
    }

    /**
     * There is no null guard here, so items must be non-null. Clear then addAll replaces the
     * content wholesale, and the adapter keeps its own copy.
     */
    public void updateItems(@NonNull List<CasinoAndBonusModel> items) {
        casinos.clear();
        casinos.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public TopCasinosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_casino_adapter, parent, false);

        // Every holder shares the adapter's formatter, Glide options and both listeners, so none
        // of them is allocated per row.
        return new TopCasinosViewHolder(view, unitsFormatter, glideOptions,
                playCasinoHolderClickListener, labelCasinoHolderClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TopCasinosViewHolder holder, int position) {
        holder.bindTo(casinos.get(position));
    }

    @Override
    public int getItemCount() {
        return casinos.size();
    }

}
