/*
 * Holds one TextView and sets its text from the string resource id passed to bindTo.
 */
package com.elrodex.presentation.adapter.viewholder;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrodex.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    public TextViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.item_text_adapter_title);
    }

    /**
     * Takes a resource id, not text; TextView.setText(int) resolves it, so an id that names no
     * string resource throws Resources.NotFoundException.
     */
    public void bindTo(@StringRes int title) {
        this.title.setText(title);
    }
}
