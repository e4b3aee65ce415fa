/*
 * Shows past jackpot winnings as rows of amount and date. Each WinningModel amount is converted
 * from the jackpot currency, fixed at construction, into the user's current currency through
 * UnitsFormatter, and then formatted. Its date is read as epoch milliseconds and rendered by the
 * caller-supplied Format. updateItems swaps in a new list and redraws every row.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.entity.model.WinningModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinningAdapter extends RecyclerView.Adapter<WinningAdapter.ViewHolder> {

    @NonNull
    private final List<WinningModel> winnings = new ArrayList<>();
    @NonNull
    private final UnitsFormatter unitsFormatter;
    /**
     * Every winning in this adapter is treated as being in this one currency; it is passed to
     * exchangeCurrencyFrom for each row.
     */
    @NonNull
    private final String jackpotCurrencyId;
    /**
     * It must be able to format a java.util.Date, because getFormattedDate passes one.
     */
    @NonNull
    private final Format dateFormatter;

    public WinningAdapter(@NonNull String jackpotCurrencyId,
                          @NonNull UnitsFormatter formatter,
                          @NonNull Format dateFormatter) {
        this.unitsFormatter = formatter;
        this.jackpotCurrencyId = jackpotCurrencyId;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_winning_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(winnings.get(position));
    }

    @Override
    public int getItemCount() {
        return winnings.size();
    }


    /**
     * A null list is treated as empty. The adapter always keeps its own copy, cleared before
     * refilling.
     */
    public void updateItems(@Nullable List<WinningModel> winnings) {
        this.winnings.clear();
        if (winnings != null) {
            this.winnings.addAll(winnings);
        }

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView amount;
        private TextView date;

        ViewHolder(View view) {
            super(view);

            amount = view.findViewById(R.id.item_winning_amount);
            date = view.findViewById(R.id.item_winning_date);
        }

        void bindTo(WinningModel winning) {
            amount.setText(getFormattedAmount(winning));
            date.setText(getFormattedDate(winning));
        }

        /**
         * Two steps: convert the amount from jackpotCurrencyId into the current currency, then
         * format the result in that currency.
         */
        private String getFormattedAmount(WinningModel winning) {
            double amount = unitsFormatter.exchangeCurrencyFrom(jackpotCurrencyId, winning.amount);

            return unitsFormatter.formatInCurrentCurrency(amount);
        }

        private String getFormattedDate(WinningModel winning) {
            // The Date constructor reads winning.date as milliseconds since the epoch.
            return dateFormatter.format(new Date(winning.date));
        }

    }

}
