/*
 * Shows a grid or list of screenshot thumbnails and reports each tap as the screenshot's full url.
 * updateItems replaces the adapter's own copy of the items and redraws every row. onBindViewHolder
 * loads each thumbnailUrl through Glide with one set of request options shared by all rows. The
 * row click listener finds the tapped item in that same list by adapter position and hands its url
 * to the ScreenShotClickListener.
 */
package com.elrodex.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrodex.R;
import com.elrodex.entity.model.ScreenshotModel;
import com.elrodex.presentation.listener.ScreenShotClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotAdapter extends RecyclerView.Adapter<ScreenShotAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the caller's items. Binding and click lookups both read it by
     * position, so it should change only through updateItems.
     */
    private final List<ScreenshotModel> screenshots = new ArrayList<>();
    private final RequestOptions glideOptions;
    private final ScreenShotClickListener clickListener;

    public ScreenShotAdapter(@NonNull ScreenShotClickListener clickListener) {
        this.clickListener = clickListener;
        // Built once and shared by every row. The image is scaled to fit inside the view, a
        // placeholder shows while loading, and Glide picks the disk caching for each resource.
        this.glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_no_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public ScreenShotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_screenshot_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScreenShotAdapter.ViewHolder holder, int position) {
        holder.bindTo(screenshots.get(position));
    }

    @Override
    public int getItemCount() {
        return screenshots.size();
    }

    public void updateItems(@Nullable List<ScreenshotModel> list) {
        // Clearing first means a null argument empties the list instead of leaving stale
        // screenshots.
        screenshots.clear();

        if (list != null) {
            screenshots.addAll(list);
        }

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView screenShot;

        ViewHolder(View view) {
            super(view);

            screenShot = view.findViewById(R.id.item_screenshot_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while the row's position is
                    // unknown, such as after notifyDataSetChanged and before the next layout, so
                    // such taps are dropped instead of throwing.
                    if (position >= 0 && position < screenshots.size()) {
                        clickListener.onClick(screenshots.get(position).url);
                    }
                }
            });
        }

        void bindTo(@NonNull ScreenshotModel screenshot) {

            // Glide ties the request to the ImageView, so rebinding a recycled row replaces the
            // earlier thumbnail request.
            Glide.with(itemView.getContext())
                    .load(screenshot.thumbnailUrl)
                    .apply(glideOptions)
                    .into(screenShot);
        }

    }

}
