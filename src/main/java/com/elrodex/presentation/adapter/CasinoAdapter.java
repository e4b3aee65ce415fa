/*
 * Shows casinos as rows with a logo, a name and a star rating. The adapter holds wrapper objects
 * that carry a casino plus profile URLs, but only the casino part is drawn. A tap hands the whole
 * wrapper to the click listener. updateItems replaces the list and redraws every row.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.CasinoDTO;
import com.elrodex.presentation.listener.CasinoClickListener;

import java.util.ArrayList;
import java.util.List;

public class CasinoAdapter extends RecyclerView.Adapter<CasinoAdapter.ViewHolder> {

    @NonNull
    private final CasinoClickListener clickListener;

    /**
     * Shared by all logo loads: centerInside scaling, a placeholder while loading, and automatic
     * disk caching.
     */
    @NonNull
    private final RequestOptions glideOptions;

    /**
     * The adapter's own copy of the wrappers. Row positions index into it for both binding and
     * clicks.
     */
    @NonNull
    private final List<CasinoAndCountryProfileUrlsDTO> casinos;

    public CasinoAdapter(@NonNull CasinoClickListener clickListener) {
        this.clickListener = clickListener;
        glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        casinos = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_casino_adapter, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the casino field of the wrapper feeds the row's views.
        holder.bindTo(casinos.get(position).casino);
    }

    @Override
    public int getItemCount() {
        return casinos.size();
    }

    /**
     * The argument must not be null. Elements are copied into the adapter's list and all rows are
     * redrawn.
     */
    public void updateItems(@NonNull List<CasinoAndCountryProfileUrlsDTO> casinos) {
        this.casinos.clear();
        this.casinos.addAll(casinos);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;
        private RatingBar rating;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.item_casino_logo);
            name = itemView.findViewById(R.id.item_casino_name);
            rating = itemView.findViewById(R.id.item_casino_rating);
            // Registered once per holder. The casino is chosen from the position at click time,
            // not at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // getAdapterPosition is -1 while the row is being removed, so out-of-range
                    // clicks are dropped.
                    if (position >= 0 && position < casinos.size()) {
                        clickListener.onCasinoClick(casinos.get(position));
                    }
                }
            });
        }

        void bindTo(@NonNull CasinoDTO casino) {
            name.setText(casino.name);
            rating.setRating(casino.rating);
            // Glide ties the load to the item view's context, and loading into logo replaces any
            // earlier request for that view.
            Glide.with(itemView.getContext())
                    .load(casino.logoUrl)
                    .apply(glideOptions)
                    .into(logo);
        }
    }
}
