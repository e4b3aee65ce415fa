/*
 * Binds a jackpot row without statistics: logo, name, current amount converted to the user's
 * currency, yesterday's change text and colour, and a favourite icon. Unlike
 * JackpotStatsViewHolder, it builds its own Glide options and registers no click handlers itself.
 * The owner attaches them through setOnJackpotClickListener and setOnFavoriteClickListener. bindTo
 * sets every bound view on each call, so recycled rows keep nothing from earlier items.
 */
package com.elrodex.presentation.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

public class JackpotViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final RequestOptions glideOptions;

    private final ImageView logo;
    private final TextView name;
    private final TextView currentAmount;
    private final TextView yesterdayChange;
    private final ImageView favoriteIcon;

    public JackpotViewHolder(@NonNull View itemView, @NonNull UnitsFormatter unitsFormatter) {
        super(itemView);

        this.unitsFormatter = unitsFormatter;
        // Built per holder rather than shared: centerInside, a placeholder while loading and
        // automatic disk caching.
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        logo = itemView.findViewById(R.id.item_jackpot_adapter_logo);
        name = itemView.findViewById(R.id.item_jackpot_adapter_name);
        currentAmount = itemView.findViewById(R.id.item_jackpot_adapter_current_amount);
        yesterdayChange = itemView.findViewById(R.id.item_jackpot_adapter_yesterday_change);
        favoriteIcon = itemView.findViewById(R.id.item_jackpot_adapter_favorite);
    }

    private Context getContext() {
        return itemView.getContext();
    }

    private int getColor(@NonNull Context context, @ColorRes int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    private Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * Converts from the jackpot's currency into the current currency, then formats the result in
     * the current currency.
     */
    private String formatInCurrency(@NonNull String currencyId, double amount) {
        double exchanged = unitsFormatter.exchangeCurrencyFrom(currencyId, amount);

        return unitsFormatter.formatInCurrentCurrency(exchanged);
    }

    public void bindTo(@NonNull JackpotModel jackpot) {
        Glide.with(getContext())
                .load(jackpot.logoThumbnailUrl)
                .apply(glideOptions)
                .into(logo);

        name.setText(jackpot.name);

        currentAmount.setText(formatInCurrency(jackpot.currencyId, jackpot.currentAmount));

        final String formattedYesterdayChange = unitsFormatter.formatInPercent(jackpot.changeFromYesterdayPercent);
        // A positive changeFromYesterdayPercent picks the positive string. Otherwise a negative
        // changeFromYesterday picks the negative string, and anything else picks the zero string.
        // Each receives the same formatted percent.
        final String yesterdayChangeText = (jackpot.changeFromYesterdayPercent > 0)
                ? getContext().getString(R.string.positive_value, formattedYesterdayChange)
                : (jackpot.changeFromYesterday < 0)
                ? getContext().getString(R.string.negative_value, formattedYesterdayChange)
                : getContext().getString(R.string.zero_value, formattedYesterdayChange);

        yesterdayChange.setText(yesterdayChangeText);

        // Green when changeFromYesterday is zero or more, red when it is below zero; this is
        // chosen separately from the text above.
        final int yesterdayChangeColor = (jackpot.changeFromYesterday >= 0)
                ? getColor(getContext(), R.color.colorGreen)
                : getColor(getContext(), R.color.colorRed);

        yesterdayChange.setTextColor(yesterdayChangeColor);

        // Both branches set a drawable, so a recycled row never keeps the previous item's icon.
        favoriteIcon.setImageDrawable(jackpot.isFavorite
                ? getDrawable(getContext(), R.drawable.ic_favorite_selected)
                : getDrawable(getContext(), R.drawable.ic_favorite));
    }

    /**
     * Replaces any earlier row listener. The listener receives only the View, so the owner must
     * find the item itself, for example through getAdapterPosition.
     */
    public void setOnJackpotClickListener(@NonNull View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /**
     * Attaches to the favourite icon only, and replaces any earlier listener on it.
     */
    public void setOnFavoriteClickListener(@NonNull View.OnClickListener listener) {
        favoriteIcon.setOnClickListener(listener);
    }

}
