/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's BaseViewHolder, which no registry here serves:
 * a RecyclerView view holder that finds the views of its item by id.
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        // This stub gives null for an id that is not found, unlike the library, which throws.
        return itemView.findViewById(viewId);
    }
}
