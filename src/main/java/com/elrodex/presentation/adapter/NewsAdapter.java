/*
 * Shows news items in a RecyclerView through ListAdapter, with DIFF_CALLBACK comparing items by id
 * and by content. Each row loads the source logo through Glide and shows the title, source and
 * publish date. A row tap and a share-button tap both send the item's full article URL to the
 * listener. Each tapped view is disabled for CLICK_DELAY, so quick repeated taps on it fire once.
 */
package com.elrodex.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.NewsModel;
import com.elrodex.presentation.listener.NewsClickListener;

public class NewsAdapter extends ListAdapter<NewsModel, NewsAdapter.ViewHolder> {

    /**
     * Milliseconds a tapped view stays disabled. With 1000, a second tap within one second of the
     * first is ignored by that view.
     */
    private static final long CLICK_DELAY = 1000L;
    private static final DiffUtil.ItemCallback<NewsModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<NewsModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull NewsModel oldItem, @NonNull NewsModel newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull NewsModel oldItem, @NonNull NewsModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final NewsClickListener clickListener;
    private final RequestOptions glideOptions;

    public NewsAdapter(@NonNull NewsClickListener clickListener) {
        super(DIFF_CALLBACK);

        this.clickListener = clickListener;
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    /**
     * Disables the view at once and posts the re-enable to the view's own queue after CLICK_DELAY.
     * The row and its share button are throttled separately, since each call acts only on the view
     * passed in.
     */
    private void addClickDelay(@NonNull View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), CLICK_DELAY);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView title;
        private final TextView newsSource;
        private final TextView publishingDate;

        ViewHolder(@NonNull View view) {
            super(view);

            logo = view.findViewById(R.id.item_news_logo);
            title = view.findViewById(R.id.item_news_title);
            newsSource = view.findViewById(R.id.item_news_source);
            publishingDate = view.findViewById(R.id.item_news_publishing_date);

            // The delay is applied before the position check, so even a tap that finds no valid
            // position disables the row for the full delay.
            view.setOnClickListener(itemView -> {
                addClickDelay(itemView);
                final int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    clickListener.onNewsClick(getItem(position).fullArticleUrl);
                }
            });

            view.findViewById(R.id.item_news_share_button).setOnClickListener(itemView -> {
                addClickDelay(itemView);
                final int position = getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    clickListener.onShareClick(getItem(position).fullArticleUrl);
                }
            });
        }

        /**
         * A null item leaves the row showing whatever it was last bound to.
         */
        void bindTo(@Nullable NewsModel news) {
            if (news != null) {
                Glide.with(getContext())
                        .load(news.logoUrl)
                        .apply(glideOptions)
                        .into(logo);

                title.setText(news.title);
                newsSource.setText(news.source);
                publishingDate.setText(news.publishDate);
            }
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }
}
