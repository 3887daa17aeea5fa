/*
 * Base RecyclerView adapter that owns a mutable item list and issues the matching fine-grained
 * notify call for each add or remove, so changes must go through these methods rather than the
 * list itself. The holders are inner classes that read the adapter's listeners and Context. A
 * listener must therefore be set before holders are created for the row click to be attached.
 * SimpleViewHolder caches looked-up child views by id; the binding holders wrap a ViewBinding or
 * ViewDataBinding root; ErrorViewHolder fills an icon and a message for error or empty rows.
 * Subclasses supply onCreateViewHolder and onBindViewHolder, using bindView to inflate rows.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rs.macall.androidx.basemodel.R;
import com.rs.macall.androidx.basemodel.callback.BaseRecycleBtnClickListener;
import com.rs.macall.androidx.basemodel.callback.SimpleListClickListener;
import com.rs.macall.androidx.basemodel.callback.ViewClickListener;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecycleView 基础Adapter
 *
 * 功能包括 基础ViewHold 点击属性 加载失败 加载空数据提示界面显示
 * 列表点击 布局子控件点击 点击防止重复点击
 */
public abstract class  BaseRecyclerAdapter<T, E extends BaseRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<E> {

    protected SimpleListClickListener listClickListener; // 最基本点击事件
    protected BaseRecycleBtnClickListener btnClickListener; // 扩展布局内控件使用
    protected List<T> dataList; // 数据源
    protected Context context; // 界面的上下文

    public BaseRecyclerAdapter(Context context, List<T> dataList){
        this.context=context;
        // The list is kept by reference, not copied; null is allowed, getItemCount then reports 0
        // and the add methods create a list.
        this.dataList = dataList; // 传入的数据源 可以为空
    }


	/**********************************
	 **************** 点击事件 开始***************
	 ***************************************************/
	/**
	 * 设置基本 点击列表监听器
	 * @param listClickListener
	 */
	public void setListClickListener(SimpleListClickListener listClickListener) {
		this.listClickListener = listClickListener;
	}

	/**
	 * 设置布局内按钮点击事件
	 * @param listener
	 */
	public void setBtnClickListener(BaseRecycleBtnClickListener listener) {

		this.btnClickListener=listener;
	}

	/**********************************
	 **************** 点击事件 结束***************
	 ***************************************************/

	/**********************************
	 **************** Item操作开始***************
	 *
	 ***************************************************/
	public void upData(List<T> list) {
		// A null list is ignored and the current items stay; an empty list replaces them, and
		// notifyDataSetChanged redraws every row.
		if(list==null) return;
		dataList = list;
		notifyDataSetChanged();
	}

	/**
	 * 数据添加一项
	 * @param data
	 */
	public void addItem(T data) {
		if(dataList == null) {
			dataList = new ArrayList<>();
		}
		// After the add, getItemCount()-1 is the new last index: with 4 items before, position 4
		// is reported.
		dataList.add(data);
		//         从后插入
		notifyItemInserted(getItemCount()-1);
	}
	/**
	 * 在指定位置插入一个item
	 * @param id 插入位置
	 * @param data
	 */
	public void addItem(int id, T data) {
		if(dataList == null) {
			dataList = new ArrayList<>();
		}
		// id must lie between 0 and the current size, or List.add throws IndexOutOfBoundsException
		// before any notify.
		dataList.add(id, data);
		notifyItemInserted(id);
	}
	/**
	 * 添加数据源列表
	 * 在列表尾部添加  --//可能用在翻页加载
	 * @param list 添加的列表
	 */
	public void addData(List<T> list) {
		if(list == null) return;
		if(list.isEmpty()) return;

		if(dataList == null) {
			dataList = new ArrayList<>();
		}
		// The old count is the first inserted position: 10 items plus a page of 5 gives
		// notifyItemRangeInserted(10, 5).
		int oldItemCont = getItemCount();
		// 使用父类提供的数据参数，避免在fragment处理多重判断
		dataList.addAll(list);
		// 添加 自动更新 通知刷新
		notifyItemRangeInserted(oldItemCont, list.size());

	}

	/**
	 * 添加数据源 要使用此方法请确保makeid必须存在
	 * @param list
	 */
	@Deprecated
	public void addData(int mark, List<T> list) {
		if(list == null) return;
		if(list.isEmpty()) return;

		// Unlike addData(List), this does not create a missing list, so dataList must already be
		// non-null and mark within 0..size.
		dataList.addAll(mark,list);
		notifyItemRangeInserted(mark, list.size());

	}

	/**
	 * 添加数据源 要使用此方法请确保makeid必须存在
	 *
	 * 在mark下面添加列表
	 * @param list
	 */
	public void addDataAll(int mark, List<T> list) {
		if(list == null) return;
		if(list.isEmpty()) return;
		// Inserts after mark: mark 2 puts the first new item at index 3 and shifts the old index 3
		// down.
		addData(mark+1,list);
	}
	/**
	 * 删除item
	 * 一定要用这个方法 不能用数据源list直接remove
	 * @param position
	 */
	public void removeItem(int position) {
		if (this.dataList == null) return;
		// 防越界
		if (this.dataList.size() <= position) return;
		// remove(int) picks the index overload because position is an int, even when T is Integer.
		this.dataList.remove(position);
		notifyItemRemoved(position);
	}

	public void removeItem(int position, int count) {
		if (this.dataList == null) return;
		// 防越界
		if (this.dataList.size() < position + count) return;

		// Removing at the same index count times takes consecutive items, since each removal
		// shifts the rest up: size 5, position 3, count 2 removes the old items 3 and 4.
		for (int x = 0 ; x < count ; x++) {
			this.dataList.remove(position);
		}

		notifyItemRangeRemoved(position,count);
	}

	/**
	 * 获取item 用于点击事件
	 * @param position
	 * @return
	 */
	public T getDataItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list; only a null list gives
		// null.
		return dataList == null ? null : dataList.get(position);

	}

	/**
	 * 数据数量
	 */
	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	// 获取实体
	public List<T> getData() {
		// Returns the live list, so changes made through it bypass the notify calls.
		return  dataList;
	}



	/**********************************
	 **************** Item操作结束***************
	 *
	 ***************************************************/

	/**********************************
	 **************** ViewHolder开始***************
	 *
	 ***************************************************/
	/**
	* 这里是绑定监听器
	*/
	public class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
		}
		/**
		* 用于给子控件提供
		 * @param view 页面控件
		 * @param position 列表位置
		 * @param what 标记ID 用于区别 同一个页面多个控件
		 * @param msg 需要传递对象
		 */
		public void setChileViewClick(View view, int position, int what, Object msg) {
			// Does nothing if no child listener is set when this is called, so setBtnClickListener
			// must come first; position, what and msg go to ViewClickListener and are forwarded to
			// onClickView.
			if(btnClickListener==null) return;
			if(view==null) return;
			view.setOnClickListener(new ViewClickListener(position,what,msg) {
				@Override
				public void onSingleClick(View view, int position, int what, Object msg) {
					btnClickListener.onClickView(view,position,what,msg);
				}
			});
		}
	}

	// 扩展ViewHolder
	public class SimpleViewHolder extends ViewHolder {

		private Map<Integer, View> viewMap = new HashMap<>();
		public SimpleViewHolder(@NonNull View itemView) {
			super(itemView);
			// The row listener is attached only if one was set before this holder was built;
			// getAdapterPosition is read at click time, so it follows later inserts and removals.
			if (listClickListener != null)
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listClickListener.onItemClickListener(view, getAdapterPosition());
					}
				});

		}

		// 支持返回自己
		public <T extends View> SimpleViewHolder findViewById(int viewID) {
			// Caches the found view for getView and returns this so lookups can be chained; a
			// missing id is logged and not cached.
			View view = itemView.findViewById(viewID);
			if (view == null) { // 如果为空 没有 不加入MAP
				Log.i("ViewHolder", "view #" + viewID + " does not exist");
			} else {
				viewMap.put(viewID, view);
			}
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T getView(int viewId, Class<T> classType) {
			// 从map中获取 没有则返回空
			View result = viewMap.get(viewId);
			if (result == null) {
				Log.i("ViewHolder", "view #" + viewId + " does not exist");
				return null;
			} else {
				// A cached view of another type also yields null rather than a ClassCastException.
				if (classType.isInstance(result)) {
					return (T) result;
				}
				return null;
			}

		}

		// 设置TExt
		public void setTextViewValue(int viewID, String value) {
			try {
				// Uses the cache first and falls back to itemView, caching what it finds, so
				// repeated binds skip the lookup.
				View view = viewMap.get(viewID);
				if (view == null) {
					view = itemView.findViewById(viewID);
				}
				if (view == null) {
					Log.i("ViewHolder", "view #" + viewID + " does not exist");
					return;
				}
				// 保存在集合 临时使用
				viewMap.put(viewID, view);
				if (view instanceof TextView) {
					((TextView) view).setText(value);
				} else {
					LogUtils.w("ViewHolder", viewID + " Is not TextView");
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.w("ViewHolder", "Not Found ID = " + viewID + " view");
			}
		}

		//ViewHolder 必须实现 清除所有控件 内存释放处理
		public void clearView(  ) {
			// Empties the cache; getView then returns null until findViewById or setTextViewValue
			// fills it again.
			viewMap.clear();
		}
	}

	/**
	 * The binding's root becomes itemView and the binding stays reachable through viewBind; the
	 * row click is wired only if listClickListener was already set.
	 */
	public class ViewBindingHolder<T extends ViewBinding> extends BaseRecyclerAdapter<T, E>.ViewHolder {
		public T viewBind;
		public RecyclerView.Adapter adapter;

		public ViewBindingHolder(T viewBind) {
			super(viewBind.getRoot());
			this.viewBind = viewBind;
			if (listClickListener != null) {
				viewBind.getRoot().setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						listClickListener.onItemClickListener(view, getAdapterPosition());
					}
				});
			}
		}

		public void clearView(){}
	}
	/**
	 * Same as ViewBindingHolder, for data-binding classes.
	 */
	public class ViewDataBindingHolder<T extends ViewDataBinding> extends BaseRecyclerAdapter<T, E>.ViewHolder {
		public T viewBind;
		public RecyclerView.Adapter adapter;

		public ViewDataBindingHolder(T viewBind) {
			super(viewBind.getRoot());
			this.viewBind = viewBind;
			if (listClickListener != null) {
				viewBind.getRoot().setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						listClickListener.onItemClickListener(view, getAdapterPosition());
					}
				});
			}
		}
		/**
		 * 用于给子控件提供
		 *  用于上面
		 * @param view 页面控件
		 * @param position 列表位置 点击时回传
		 */
		public void setViewClick(View view, int position) {
			// Unlike the row click, this reports the position given at bind time rather than
			// reading it at click time, and checks listClickListener only when clicked.
			view.setOnClickListener(new ViewClickListener(position, 0, null) {
				@Override public void onSingleClick(View view, int position, int what, Object msg) {
					if(listClickListener!=null)  listClickListener.onItemClickListener(view, position);
				}
			});
		}

		public void clearView(){}
	}

	// 错误页面ViewHolder
	public class ErrorViewHolder extends BaseRecyclerAdapter<T, E>.ViewHolder {

		public ImageView img_titl;
		public TextView tv_titl;

		/**
		 * The row layout must contain img_titl and tv_titl; otherwise the setters below throw
		 * NullPointerException.
		 */
		public ErrorViewHolder(@NonNull View itemView) {
			super(itemView);
			img_titl = itemView.findViewById(R.id.img_titl);
			tv_titl = itemView.findViewById(R.id.tv_titl);
		}

		public void setError() {
			setError("查询失败，或网络异常！");
		}

		public void setError(String message) {
			setError(message, R.drawable.icon_error);

		}


		public void setEmpty(String message) {
			setEmpty(message,R.drawable.icon_empty);
		}

		/**
		 * The drawable is resolved through the Context given to the adapter's constructor.
		 */
		public void setError(String message, int errorResId) {
			img_titl.setImageDrawable(ContextCompat.getDrawable(context, errorResId));
			tv_titl.setText(message);
		}

		public void setEmpty(String message, int emptyResId) {
			img_titl.setImageDrawable(ContextCompat.getDrawable(context, emptyResId));
			tv_titl.setText(message);
		}


		public void setEmpty() {
			setEmpty("未查询到数据！");
		}


	}

	/**
	 * Inflates with the parent for layout parameters but without attaching, since RecyclerView
	 * attaches rows itself.
	 */
	protected View bindView(ViewGroup viewGroup, int itemID){
		return LayoutInflater.from(viewGroup.getContext())
									   .inflate(itemID, viewGroup, false);
	}


	/**********************************
	 **************** ViewHolder结束***************
	 *
	 ***************************************************/












}
