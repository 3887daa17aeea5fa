/*
 * Adapter base that routes both RecyclerView bind callbacks into one abstract bindViewHolder and
 * view creation into getViewHolder. A full bind arrives with payloads either empty, through the
 * payload overload, or null, through the two-argument one. Implementations should treat both as a
 * full refresh.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * RecycleView 基础Adapter
 * <p>
 * 为稍微复杂一些的列表功能备用
 * 不用Lambda  不用Kotlin
 */
public abstract class BaseRecyclerPlusAdapter<T, E extends BaseRecyclerAdapter.ViewHolder> extends BaseRecyclerAdapter<T, E> {



    public BaseRecyclerPlusAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }


    @Override
    public void onBindViewHolder(@NonNull E holder, int position, @NonNull List<Object> payloads) {
        bindViewHolder(holder, position, payloads);
    }

    /**
     * @param holder 绑定完成的ViewHolder
     * @param position
     */
    public abstract void bindViewHolder(@NonNull E holder, int position, List payloads);

    @Override
    public void onBindViewHolder(@NonNull E holder, int position) {
        // Passes null rather than an empty list, so bindViewHolder has to null-check payloads.
        bindViewHolder(holder, position, null);
    }

    @NonNull @Override
    public E onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemID) {
        // itemID receives the view type that RecyclerView got from getItemViewType.
        return getViewHolder(viewGroup, itemID);
    }

    /**
     * 点击事件 与布局显示的流程在这里
     *
     * @param viewGroup
     * @return
     */

    public abstract E getViewHolder(@NonNull ViewGroup viewGroup, int itemID);







}
