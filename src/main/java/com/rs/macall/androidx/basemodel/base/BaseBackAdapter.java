/*
 * Base list adapter that holds a list of items and answers count, item and id queries from it,
 * leaving getView to subclasses. updateUI and addData swap in a new list and refresh the view. A
 * null list makes the adapter report no items.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBackAdapter<T> extends BaseAdapter {
    protected List<T> datalist;
    protected Context context;
    protected LayoutInflater layoutInflater;

    public BaseBackAdapter(Context context, List<T> dataLinst) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.datalist = dataLinst;
    }

    /**
     * The empty list created here is replaced by addData whenever the input has items. It is kept
     * only when the input is null or empty.
     */
    public <T> void updateUI(List<T> dataLinst) {
        if(datalist==null){
            datalist = new ArrayList<>();
        }
        addData(dataLinst);
    }

    /**
     * Replaces the stored list with the given one rather than appending to it. Null or empty input
     * keeps the old list and sends no refresh, so this cannot clear the adapter.
     */
    protected <T> void addData(List<T> dataLinst) {
        if (dataLinst == null || dataLinst.isEmpty()) {
            return;
        }
        this.datalist = (List) dataLinst;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public T getItem(int position) {
        return datalist == null ? null : datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

}
