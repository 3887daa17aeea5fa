/*
 * Base list adapter that recycles row views through a typed holder. getView inflates the subclass
 * layout only when no recycled view is given, asks the subclass for a holder in either case, and
 * then calls bindData with the position, holder and item. The item list is held by reference and
 * can be replaced, appended to or cleared, with a data-set refresh after each change except
 * setDataList.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBackPlusAdapter<T,E extends BaseBackPlusAdapter.ViewHolder> extends BaseAdapter {
    protected List<T> dataList;
    protected Context context;
    private LayoutInflater layoutInflater;

    public BaseBackPlusAdapter(Context context, List<T> dataList){
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh; call notifyDataSetChanged or use upDataUI so the list view sees the
     * change.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
    public void upDataUI(List<T> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing when no list is set, unlike addUpdateData, which creates one.
     */
    public void addItemData(T data){
        if(dataList!=null){
            dataList.add(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        E holder;
        // A null view means nothing can be reused, so the row is inflated and isFrist is true. The
        // subclass should build its holder then, and fetch the stored holder on later calls.
        if (view == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params but
            // leaves adding the row to the list view.
            view = layoutInflater.inflate(setLayout(), viewGroup, false);
            holder = getViewHolder(view,true);

        }else {
            holder = getViewHolder(view,false);
        }
        // The item passed in is null when no list is set.
        bindData(position,holder, getItem(position));

        return view;
    }
    //isFrist为true时view是新建的
    protected abstract E getViewHolder(View view,boolean isFrist);
    //布局
    protected abstract int setLayout();

    /**
     * Appends to the current list, creating one first if none is set, then refreshes.
     */
    protected void addUpdateData(List<T> list){
        if(dataList==null){
            dataList = new ArrayList<>();
        }
        dataList.addAll(list);
        this.notifyDataSetChanged();
    }

    protected void viewSetVisibilityGone(View view){
        if(view.getVisibility()!=View.GONE) view.setVisibility(View.GONE);

    }
    protected void viewSetVisibilityVisible(View view){
        if(view.getVisibility()!=View.VISIBLE) view.setVisibility(View.VISIBLE);

    }
    protected void viewSetVisibilityIncisble(View view){
        if(view.getVisibility()!=View.INVISIBLE) view.setVisibility(View.INVISIBLE);

    }
    public <T> List<T> getData(){
        // Unchecked cast to the caller's element type.
        return  (List<T>) dataList;
    }

    //清空原有数据
    public void emptyData(){
        // Clears the list in place. Because the list is stored by reference, a list the caller
        // passed in is emptied too.
        if(dataList!=null){
            dataList.clear();
            this.notifyDataSetChanged();
        }
    }
    protected abstract  void bindData(int position,E holder, T data);
    public class ViewHolder {
        public ViewHolder(View view){

        }
    }

}
