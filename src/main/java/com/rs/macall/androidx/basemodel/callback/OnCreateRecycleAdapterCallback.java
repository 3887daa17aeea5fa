/*
 * Hooks that an adapter delegates to: the item type for a position, creating a holder for a view
 * type, and binding a holder with or without payloads.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface OnCreateRecycleAdapterCallback<E extends RecyclerView.ViewHolder>{

    int getItemType(int pointer);

    void onBindViewHolder(E holder, int position);

    /**
     * The payload list is a raw List, so callers cast its elements themselves.
     */
    void onBindViewHolder(E holder, int position, List payloads) ;


    E getViewHolder(ViewGroup parent, int viewType);
}
