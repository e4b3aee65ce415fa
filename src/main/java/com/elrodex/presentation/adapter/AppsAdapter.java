/*
 * Shows apps as rows with a logo loaded by Glide and a name. Lists come in through the ListAdapter
 * base's submitList, which diffs old and new lists using DIFF_CALLBACK and updates only the
 * changed rows. Tapping a row disables it for a moment and passes that row's app to the click
 * listener.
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
import com.elrodex.entity.model.AppModel;
import com.elrodex.presentation.listener.AppClickListener;

public class AppsAdapter extends ListAdapter<AppModel, AppsAdapter.ViewHolder> {
    /**
     * Milliseconds a tapped row stays disabled, so 1000 blocks repeat taps for one second.
     */
    private static final long CLICK_DELAY = 1000L;

    private final AppClickListener clickListener;

    /**
     * Built once and reused for every logo: centerInside scaling, a placeholder while loading, and
     * Glide's automatic disk cache choice.
     */
    private final RequestOptions glideOptions;

    /**
     * Rows count as the same app when ids match; they are redrawn only when AppModel.equals
     * reports a difference.
     */
    private static final DiffUtil.ItemCallback<AppModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<AppModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull AppModel oldItem, @NonNull AppModel newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AppModel oldItem, @NonNull AppModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    public AppsAdapter(@NonNull AppClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;
        glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @NonNull
    @Override
    public AppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apps_adapter, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    /**
     * A disabled view takes no clicks. postDelayed runs the re-enable on the view's own thread
     * after CLICK_DELAY.
     */
    private void addClickDelay(@NonNull View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), CLICK_DELAY);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.item_app_logo);
            name = itemView.findViewById(R.id.item_app_name);
            // The click handler is set once per holder. It resolves the position at click time, so
            // it stays correct when the holder is rebound to another app.
            itemView.setOnClickListener(v -> {
                addClickDelay(v);
                final int position = getAdapterPosition();
                // Guards against -1 (no position) and positions past the end after the list has
                // shrunk.
                if (position >= 0 && position < getItemCount()) {
                    clickListener.onAppClick(getItem(position));
                }
            });
        }

        /**
         * A null item leaves the row's views as they are.
         */
        void bindTo(@Nullable AppModel item) {
            if (item != null) {
                Glide.with(getContext())
                        .load(item.logoUrl)
                        .apply(glideOptions)
                        .into(logo);

                name.setText(item.name);
            }
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }
}
