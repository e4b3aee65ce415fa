/*
 * Feeds an expandable list in which each group row shows one jackpot and its child rows show the
 * casino bonuses paired with it. updateList replaces the whole backing list and asks the list to
 * redraw. Group and child rows inflate their layout only when no recycled view is given, and keep
 * a holder in the view's tag. The holders change corner radius, background, margins and dividers
 * so that an expanded header and its children read as one block. Amounts go through the shared
 * UnitsFormatter, logos load through Glide with one shared set of request options, and taps on a
 * child's terms label or play button are reported with the row's group and child positions.
 */
package com.elrodex.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.BonusModel;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.CasinoModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class JackpotBonusesAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final UnitsFormatter unitsFormatter;
    private final RequestOptions glideOptions;
    /**
     * Backing data, owned by the adapter. Each entry pairs a jackpot (the group) with its list of
     * casino-and-bonus pairs (the children), and only updateList changes it.
     */
    private final List<JackpotAndBonusesModel> jackpots;
    private final ItemChildClickListener labelClickListener;
    private final ItemChildClickListener playClickListener;

    /**
     * Both listeners are called from child rows only; no click handling is wired on headers here.
     */
    public JackpotBonusesAdapter(@NonNull Context context,
                                 @NonNull UnitsFormatter unitsFormatter,
                                 @NonNull ItemChildClickListener labelClickListener,
                                 @NonNull ItemChildClickListener playClickListener) {

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        this.unitsFormatter = unitsFormatter;
        // Built once and reused for every logo load in both holders. It scales the image to fit
        // inside the view, shows ic_no_image until the load finishes and lets Glide choose its
        // disk caching.
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        this.jackpots = new ArrayList<>();
        this.labelClickListener = labelClickListener;
        this.playClickListener = playClickListener;
    }

    @Override
    public int getGroupCount() {
        return jackpots.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group and child lookups index straight into the backing list, so positions must come
        // from the current list; a position past the end throws.
        return jackpots.get(groupPosition).bonuses.size();
    }

    @Override
    public JackpotModel getGroup(int groupPosition) {
        return jackpots.get(groupPosition).jackpot;
    }

    @Override
    public CasinoAndBonusModel getChild(int groupPosition, int childPosition) {
        return jackpots.get(groupPosition).bonuses.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds reports false, so the list does not try to keep
        // row identity across updateList calls.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, ViewGroup parent) {
        JackpotModel jackpot = getGroup(groupPosition);
        HeaderViewHolder holder;

        // A recycled header view already carries its holder in the tag, so only a fresh view is
        // inflated and given a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jackpot_bonuses_adapter_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.bindTo(jackpot, isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, ViewGroup parent) {
        CasinoAndBonusModel casinoAndBonus = getChild(groupPosition, childPosition);
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jackpot_bonuses_adapter_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The holder stores the positions as well as drawing the row, because its click handlers
        // read them when tapped.
        holder.bindTo(casinoAndBonus, groupPosition, childPosition, isLastChild);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the whole data set by clearing and then adding, so the elements of the caller's
     * list are copied in and later changes to that list are not seen here. An empty list leaves no
     * groups.
     */
    public void updateList(List<JackpotAndBonusesModel> list) {
        jackpots.clear();
        jackpots.addAll(list);
        notifyDataSetChanged();
    }

    private String getCurrentAmount(@NonNull JackpotModel jackpotModel) {
        // Converts the jackpot's amount out of its own currency into the app's current currency
        // first, then formats it in that currency, so all headers show one currency.
        double currentAmount = unitsFormatter.exchangeCurrencyFrom(jackpotModel.currencyId, jackpotModel.currentAmount);
        return unitsFormatter.formatInCurrentCurrency(currentAmount);
    }

    private String getBonusAmount(double amount, @Nullable String currencyId) {
        // A null or empty currency id gives plain number formatting; otherwise the bonus's own
        // currency is used with no conversion. Both calls pass 0 as the last argument.
        return TextUtils.isEmpty(currencyId)
                ? unitsFormatter.formatInNumber(amount, 0)
                : unitsFormatter.formatInCurrency(currencyId, amount, 0);
    }

    private class HeaderViewHolder {
        CardView contentContainer;
        ImageView logo;
        TextView name;
        TextView currentAmount;
        ImageView expandableIcon;

        HeaderViewHolder(@NonNull View view) {
            contentContainer = view.findViewById(R.id.item_jackpot_adapter_content_container);
            logo = view.findViewById(R.id.item_jackpot_adapter_logo);
            name = view.findViewById(R.id.item_jackpot_adapter_name);
            currentAmount = view.findViewById(R.id.item_jackpot_adapter_current_amount);
            expandableIcon = view.findViewById(R.id.item_jackpot_adapter_expandable_icon);
        }

        void bindTo(@NonNull JackpotModel jackpot, boolean isExpanded) {
            // When expanded, the header gets square corners, the highlight colour and no bottom
            // margin, so it joins the child cards below it. When collapsed, it gets the default
            // card radius, white, and a content_padding_4 gap before the next row.
            contentContainer.setRadius(isExpanded
                    ? 0
                    : context.getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));
            contentContainer.setCardBackgroundColor(isExpanded
                    ? ContextCompat.getColor(context, R.color.colorExpandedHeader)
                    : ContextCompat.getColor(context, R.color.colorWhite));

            // The cast expects the card's layout params to be FrameLayout params. They are changed
            // in place and set back so that the new margin takes effect.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            params.bottomMargin = isExpanded
                    ? 0
                    : context.getResources().getDimensionPixelSize(R.dimen.content_padding_4);
            contentContainer.setLayoutParams(params);

            expandableIcon.setImageDrawable(isExpanded
                    ? ContextCompat.getDrawable(context, R.drawable.ic_arrow_up)
                    : ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));

            // Each bind starts a new Glide load into the same ImageView, which replaces any load
            // still pending from an earlier bind of this recycled view.
            Glide.with(context)
                    .load(jackpot.logoThumbnailUrl)
                    .apply(glideOptions)
                    .into(logo);
            name.setText(jackpot.name);
            currentAmount.setText(getCurrentAmount(jackpot));
        }
    }

    /**
     * groupPosition and childPosition are mutable because one holder is reused for many rows;
     * bindTo refreshes them before the click handlers can use them.
     */
    private class ChildViewHolder {
        int groupPosition;
        int childPosition;
        CardView contentContainer;
        ImageView logo;
        TextView name;
        RatingBar rating;
        ImageView badge;
        TextView amount;
        TextView title;
        TextView description;
        View divider;

        ChildViewHolder(@NonNull View view) {
            contentContainer = view.findViewById(R.id.item_jackpot_adapter_child_content_container);
            logo = view.findViewById(R.id.item_casino_bonuses_logo);
            name = view.findViewById(R.id.item_casino_bonuses_name);
            rating = view.findViewById(R.id.item_casino_bonuses_rating);
            badge = view.findViewById(R.id.item_casino_bonuses_badge);
            amount = view.findViewById(R.id.item_casino_bonuses_amount);
            title = view.findViewById(R.id.item_casino_bonuses_title);
            description = view.findViewById(R.id.item_casino_bonuses_description);
            divider = view.findViewById(R.id.item_casino_bonuses_divider);
            // The handlers read the holder's position fields at tap time, not at construction, so
            // they report whichever row the view was last bound to.
            view.findViewById(R.id.item_casino_bonuses_t_and_c_apply_label).setOnClickListener(v -> labelClickListener.onItemChildClick(v, groupPosition, childPosition));
            view.findViewById(R.id.item_casino_bonuses_play).setOnClickListener(v -> playClickListener.onItemChildClick(v, groupPosition, childPosition));
        }

        void bindTo(@NonNull CasinoAndBonusModel casinoAndBonus, int groupPosition, int childPosition, boolean isLastChild) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;

            CasinoModel casino = casinoAndBonus.casino;
            BonusModel bonus = casinoAndBonus.bonus;

            // Only the last child drops its divider and gets a bottom margin. Earlier children
            // have zero margin so the group's cards stack with no gap. Example: a group of 3
            // children gets margins 0, 0 and content_padding_4.
            divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            params.bottomMargin = !isLastChild
                    ? 0
                    : context.getResources().getDimensionPixelSize(R.dimen.content_padding_4);
            contentContainer.setLayoutParams(params);

            Glide.with(context)
                    .load(casino.logoUrl)
                    .apply(glideOptions)
                    .into(logo);
            name.setText(casino.name);
            rating.setRating(casino.rating);
            // GONE rather than INVISIBLE, so a non-exclusive bonus leaves no empty space for the
            // badge.
            badge.setVisibility(bonus.isExclusive ? View.VISIBLE : View.GONE);
            amount.setText(getBonusAmount(bonus.amount, bonus.currencyId));
            // The title line shows the bonus code, not a separate title field.
            title.setText(bonus.code);
            description.setText(bonus.description);
        }
    }
}
