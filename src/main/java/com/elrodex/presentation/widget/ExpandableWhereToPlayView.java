/*
 * A FrameLayout that inflates a header, a content container and a show-more button, and shows or
 * hides the last two when the header container is tapped. setExpandedContent rebuilds the
 * container with one inflated casino row per item. Play and terms-label taps go to the
 * TopCasinoClickListener, and show-more taps go to a plain OnClickListener. The click lambdas read
 * the listener fields when tapped, so listeners can be set at any time. Bonus amounts, however,
 * are formatted when rows are built, so setUnitsFormatter must be called before setExpandedContent
 * or the amounts stay empty.
 */
package com.elrodex.presentation.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.elrodex.presentation.listener.TopCasinoClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExpandableWhereToPlayView extends FrameLayout {

    @NonNull
    private List<CasinoAndBonusModel> expandedContent = new ArrayList<>();
    private TextView whereToPlayButton;
    private ViewGroup contentContainer;
    private TextView showMoreButton;
    /**
     * Holds the state before the next tap; what is shown at first comes from the inflated layout.
     */
    private boolean isExpanded = false;

    @Nullable
    private OnClickListener onShowMoreClickListener;
    @Nullable
    private TopCasinoClickListener onCasinoClickListener;
    @Nullable
    private RequestOptions glideOptions;
    @Nullable
    private UnitsFormatter unitsFormatter;

    public ExpandableWhereToPlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExpandableWhereToPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandableWhereToPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnShowMoreClickListener(@NonNull OnClickListener onClickListener) {
        this.onShowMoreClickListener = onClickListener;
    }

    public void setOnCasinoClickListener(@NonNull TopCasinoClickListener onClickListener) {
        this.onCasinoClickListener = onClickListener;
    }

    public void setUnitsFormatter(@NonNull UnitsFormatter unitsFormatter) {
        this.unitsFormatter = unitsFormatter;
    }

    /**
     * Replaces every row; an empty list leaves the container with no children.
     */
    public void setExpandedContent(@NonNull List<CasinoAndBonusModel> content) {
        expandedContent.clear();
        expandedContent.addAll(content);
        contentContainer.removeAllViews();

        for (CasinoAndBonusModel item : expandedContent) {
            contentContainer.addView(initExpandedContentItem(getContext(), item));
        }
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_expandable, this);

        // Both helpers get the state from before the tap, and the flag flips only afterwards. On
        // the first tap, false shows the button and container and sets the down arrow; the next
        // tap hides them and sets the right arrow.
        view.findViewById(R.id.expandable_view_where_to_play_container).setOnClickListener(v -> {
            updateArrowDrawable(isExpanded);
            showExpandedView(isExpanded);
            isExpanded = !isExpanded;
        });

        whereToPlayButton = view.findViewById(R.id.expandable_view_where_to_play_button);
        contentContainer = view.findViewById(R.id.expandable_view_content_container);
        showMoreButton = view.findViewById(R.id.expandable_view_show_more_button);

        showMoreButton.setOnClickListener(v -> {
            if (onShowMoreClickListener != null) {
                onShowMoreClickListener.onClick(v);
            }
        });
    }

    private void updateArrowDrawable(boolean isExpanded) {
        final int rightDrawable = isExpanded ? R.drawable.ic_arrow_right_active : R.drawable.ic_arrow_down_white;
        whereToPlayButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rightDrawable, 0);
    }

    private void showExpandedView(boolean isExpanded) {
        showMoreButton.setVisibility(isExpanded ? GONE : VISIBLE);
        contentContainer.setVisibility(isExpanded ? GONE : VISIBLE);
    }

    private View initExpandedContentItem(@NonNull Context context, @NonNull CasinoAndBonusModel item) {
        // Inflated without a parent, so the row root's layout params from XML are dropped and
        // addView applies the container's defaults.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_top_casino_adapter, null);
        // The item is stored as the row's tag, and both click lambdas read it back from there when
        // tapped.
        view.setTag(item);
        ImageView casinoLogo = view.findViewById(R.id.item_top_casino_logo);
        TextView casinoName = view.findViewById(R.id.item_top_casino_name);
        RatingBar casinoRating = view.findViewById(R.id.item_top_casino_rating);
        ImageView casinoBadge = view.findViewById(R.id.item_top_casino_badge);
        TextView bonusAmount = view.findViewById(R.id.item_top_casino_amount);
        TextView bonusTitle = view.findViewById(R.id.item_top_casino_title);
        TextView bonusDescription = view.findViewById(R.id.item_top_casino_description);

        view.findViewById(R.id.item_top_casino_play).setOnClickListener(v -> {
            if (onCasinoClickListener != null) {
                onCasinoClickListener.onCasinoClick((CasinoAndBonusModel) view.getTag());
            }
        });

        view.findViewById(R.id.item_top_casino_t_and_c_apply_label).setOnClickListener(v -> {
            if (onCasinoClickListener != null) {
                onCasinoClickListener.onLabelClick(v, ((CasinoAndBonusModel) view.getTag()));
            }
        });

        // Both casino and bonus must be non-null, or the field reads below throw.
        final CasinoModel casino = item.casino;
        final BonusModel bonus = item.bonus;

        // Glide loads the logo asynchronously into the row's image view.
        Glide.with(view.getContext())
                .load(casino.logoUrl)
                .into(casinoLogo);
        casinoName.setText(casino.name);
        casinoRating.setRating(casino.rating);
        casinoBadge.setVisibility(bonus.isExclusive ? VISIBLE : GONE);
        bonusAmount.setText(getBonusAmount(bonus.amount, bonus.currencyId));
        bonusTitle.setText(bonus.title);
        bonusDescription.setText(bonus.description);

        return view;
    }



    /**
     * With no formatter set, the amount is an empty string. With an empty or null currency id, the
     * amount is formatted as a plain number; otherwise it is formatted in that currency. Both
     * calls pass 0 as the last argument, so an amount of 500 with no currency goes through
     * formatInNumber(500, 0).
     */
    private String getBonusAmount(double amount, @Nullable String currencyId) {
        if(unitsFormatter == null) {
            return "";
        }
        return TextUtils.isEmpty(currencyId) ? unitsFormatter.formatInNumber(amount, 0) : unitsFormatter.formatInCurrency(currencyId, amount, 0);
    }
}
