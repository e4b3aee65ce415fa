/*
 * Binds one casino and its bonus offer: logo through the shared Glide options, name, star rating,
 * exclusive badge, bonus amount, title and description. The play button and the terms label report
 * taps with the raw adapter position to listeners supplied by TopCasinoAdapter, which maps the
 * position back to the item. getBonusAmount chooses currency or plain-number formatting depending
 * on whether the bonus has a currency id.
 */
package com.elrodex.presentation.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.BonusModel;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.CasinoModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemClickListener;

public class TopCasinosViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private RequestOptions glideOptions;
    @NonNull
    private ImageView logo;
    @NonNull
    private TextView name;
    @NonNull
    private RatingBar rating;
    @NonNull
    private ImageView badge;
    @NonNull
    private TextView amount;
    @NonNull
    private TextView title;
    @NonNull
    private TextView description;

    public TopCasinosViewHolder(@NonNull View view, @NonNull UnitsFormatter unitsFormatter, @NonNull RequestOptions glideOptions,
                                @NonNull ItemClickListener playClickListener, @NonNull ItemClickListener labelClickListener) {
        super(view);
        this.unitsFormatter = unitsFormatter;
        this.glideOptions = glideOptions;
        logo = itemView.findViewById(R.id.item_top_casino_logo);
        name = itemView.findViewById(R.id.item_top_casino_name);
        rating = itemView.findViewById(R.id.item_top_casino_rating);
        badge = itemView.findViewById(R.id.item_top_casino_badge);
        amount = itemView.findViewById(R.id.item_top_casino_amount);
        title = itemView.findViewById(R.id.item_top_casino_title);
        description = itemView.findViewById(R.id.item_top_casino_description);
        // Listeners are attached to two child views, not to the whole row, so other taps on the
        // row are not reported. getAdapterPosition may be -1 here, and TopCasinoAdapter's
        // listeners range-check it.
        view.findViewById(R.id.item_top_casino_play)
                .setOnClickListener(v -> playClickListener.onItemClick(v, getAdapterPosition()));
        view.findViewById(R.id.item_top_casino_t_and_c_apply_label)
                .setOnClickListener(v -> labelClickListener.onItemClick(v, getAdapterPosition()));
    }

    public void bindTo(@NonNull CasinoAndBonusModel casinoAndBonus) {
        // Both casino and bonus are dereferenced below without checks, so neither may be null.
        final CasinoModel casino = casinoAndBonus.casino;
        final BonusModel bonus = casinoAndBonus.bonus;

        Glide.with(itemView.getContext())
                .load(casino.logoUrl)
                .apply(glideOptions)
                .into(logo);

        name.setText(casino.name);

        rating.setRating(casino.rating);

        // GONE rather than INVISIBLE, so the badge gives up its space when the bonus is not
        // exclusive.
        badge.setVisibility(bonus.isExclusive ? View.VISIBLE : View.GONE);

        amount.setText(getBonusAmount(bonus.amount, bonus.currencyId));

        title.setText(bonus.title);

        description.setText(bonus.description);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a bonus with no currency id is shown as a
     * plain number. Otherwise the amount is formatted in that currency. Both calls pass 0 as the
     * last argument.
     */
    private String getBonusAmount(double amount, @Nullable String currencyId) {

        if (TextUtils.isEmpty(currencyId)) {
            return unitsFormatter.formatInNumber(amount, 0);
        }

        return unitsFormatter.formatInCurrency(currencyId, amount, 0);
    }

}
