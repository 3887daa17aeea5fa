/*
 * These tests drive the list adapters through small caller subclasses. RowAdapter sits on
 * BaseRecyclerPlusAdapter and turns each string into a text row, an error row or an empty row.
 * recordChanges listens on an adapter so a test can compare the exact notifications it sends. The
 * RecyclerView test lays the rows out in a real activity before it reads or clicks them.
 * TextBackAdapter and TextPlusAdapter cover the ListView-style base adapters, where getView builds
 * or reuses row views.
 */
package com.rs.macall.androidx.basemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rs.macall.androidx.basemodel.base.BaseBackAdapter;
import com.rs.macall.androidx.basemodel.base.BaseBackPlusAdapter;
import com.rs.macall.androidx.basemodel.base.BaseRecyclerAdapter;
import com.rs.macall.androidx.basemodel.base.BaseRecyclerPlusAdapter;
import com.rs.macall.androidx.basemodel.callback.BaseRecycleBtnClickListener;
import com.rs.macall.androidx.basemodel.callback.SimpleListClickListener;
import com.valsalin.macall.testwebview.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapters as a caller subclasses them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListsTest {

    /**
     * rows of text; an item "!error" or "!empty" shows the error or empty row
     */
    static class RowAdapter extends BaseRecyclerPlusAdapter<String, BaseRecyclerAdapter.ViewHolder> {
        RowAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes only from the first character: "!error" and "!empty" give 1, and
            // "行一" gives 0. The test expects rows of type 1 to come back as error rows.
            return getDataItem(position).startsWith("!") ? 1 : 0;
        }

        @Override
        public BaseRecyclerAdapter.ViewHolder getViewHolder(@NonNull ViewGroup viewGroup, int itemID) {
            // Type 1 inflates item_error. Every other type inflates toas_view, whose tv_titl holds
            // the row text.
            if (itemID == 1) return new ErrorViewHolder(bindView(viewGroup, R.layout.item_error));
            return new SimpleViewHolder(bindView(viewGroup, R.layout.toas_view));
        }

        @Override
        public void bindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position, List payloads) {
            String item = getDataItem(position);
            // getViewHolder makes only these two holder kinds, so when this check fails the
            // SimpleViewHolder cast below holds.
            if (holder instanceof BaseRecyclerAdapter.ErrorViewHolder) {
                BaseRecyclerAdapter.ErrorViewHolder error = (BaseRecyclerAdapter.ErrorViewHolder) holder;
                // Only the exact text "!error" shows the error state. Any other item that starts
                // with "!" shows the empty state.
                if (item.equals("!error")) error.setError(); else error.setEmpty();
            } else {
                SimpleViewHolder row = (SimpleViewHolder) holder;
                row.setTextViewValue(R.id.tv_titl, item);
                // This wires the title view's own click to the button listener with what=7 and the
                // item as msg. The test expects "text 0 7 行一" for the first row.
                row.setChileViewClick(row.itemView.findViewById(R.id.tv_titl), position, 7, item);
            }
        }
    }

    /**
     * every change the adapter notifies, as "kind start count"
     */
    static List<String> recordChanges(RecyclerView.Adapter<?> adapter) {
        // Register this before the calls under test, because earlier changes are not seen. Only
        // full changes, inserts and removes are recorded; other notifications, such as range
        // changes or moves, leave no entry.
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { changes.add("changed"); }
            @Override public void onItemRangeInserted(int start, int count) { changes.add("inserted " + start + " " + count); }
            @Override public void onItemRangeRemoved(int start, int count) { changes.add("removed " + start + " " + count); }
        });
        return changes;
    }

    @Test
    public void recyclerAdapterNotifiesEachChange() {
        // The adapter starts with null data, and the first addItem must still work.
        RowAdapter adapter = new RowAdapter(TestApp.app(), null);
        List<String> changes = recordChanges(adapter);
        // Trace: "a" gives [a] (inserted 0 1); "b" at 0 gives [b, a] (inserted 0 1); c, d are
        // appended at 2 (inserted 2 2). addDataAll(0, [e]) is recorded as inserted 1 1 and leaves
        // e at index 1. removeItem(9) is out of range and records nothing. removeItem(1, 2) drops
        // e and a, which leaves [b, c, d].
        adapter.addItem("a");
        adapter.addItem(0, "b");
        adapter.addData(List.of("c", "d"));
        adapter.addDataAll(0, List.of("e"));
        adapter.removeItem(9);
        adapter.removeItem(1, 2);
        assertEquals(List.of("b", "c", "d"), adapter.getData());
        // Replacing the whole list is expected to send a single full "changed" rather than a
        // remove and an insert.
        adapter.upData(new ArrayList<>(List.of("x")));
        assertEquals(List.of("inserted 0 1", "inserted 0 1", "inserted 2 2", "inserted 1 1", "removed 1 2", "changed"), changes);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void rowsShowTheirTextErrorAndEmptyRowsAndClicksAreThrottled() {
        // setup takes the activity to resumed, so the RecyclerView set as its content gets
        // measured and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RowAdapter adapter = new RowAdapter(activity, new ArrayList<>(List.of("行一", "!error", "!empty")));
        List<String> clicks = new ArrayList<>();
        adapter.setListClickListener(new SimpleListClickListener() {
            @Override public void onSingleClick(View view, int pointer) { clicks.add("row " + pointer); }
            @Override public void onFastClick(View view, int pointer) { clicks.add("fast " + pointer); }
        });
        adapter.setBtnClickListener(new BaseRecycleBtnClickListener() {
            @Override public void onSingleClick(View view, int pointer, int what, Object msg) { clicks.add("text " + pointer + " " + what + " " + msg); }
            @Override public void onFastClick(View view, int pointer, int what, Object msg) { clicks.add("fast text"); }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        // Runs the main looper so the layout pass happens. Without it,
        // findViewHolderForAdapterPosition below would return null.
        TestApp.idle();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("行一", ((TextView) row.findViewById(R.id.tv_titl)).getText().toString());
        // Two clicks in a row on the same row: the first reaches onSingleClick, and the second
        // comes inside the throttle window and reaches onFastClick.
        row.performClick();
        row.performClick();
        // Clicks on the title view go to the button listener instead of the row listener, with the
        // same single-then-fast throttling.
        row.findViewById(R.id.tv_titl).performClick();
        row.findViewById(R.id.tv_titl).performClick();
        assertEquals(List.of("row 0", "fast 0", "text 0 7 行一", "fast text"), clicks);

        View error = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("查询失败，或网络异常！", ((TextView) error.findViewById(R.id.tv_titl)).getText().toString());
        // The shadow of a drawable records the resource id it was loaded from, which shows which
        // icon the error row set.
        assertEquals(R.drawable.icon_error, shadowOf(((android.widget.ImageView) error.findViewById(R.id.img_titl)).getDrawable()).getCreatedFromResId());
        View empty = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("未查询到数据！", ((TextView) empty.findViewById(R.id.tv_titl)).getText().toString());
        assertEquals(R.drawable.icon_empty, shadowOf(((android.widget.ImageView) empty.findViewById(R.id.img_titl)).getDrawable()).getCreatedFromResId());
    }

    static class TextBackAdapter extends BaseBackAdapter<String> {
        TextBackAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new view and ignores convertView, so rows are never reused.
            // layoutInflater is inherited from the base adapter.
            View view = layoutInflater.inflate(R.layout.toas_view, parent, false);
            ((TextView) view.findViewById(R.id.tv_titl)).setText(getItem(position));
            return view;
        }
    }

    static class TextPlusAdapter extends BaseBackPlusAdapter<String, TextPlusAdapter.Holder> {
        /**
         * The holder stores itself as the view's tag, so a reused view can give its holder back.
         */
        class Holder extends BaseBackPlusAdapter.ViewHolder {
            final TextView text;

            Holder(View view) {
                super(view);
                text = view.findViewById(R.id.tv_titl);
                view.setTag(this);
            }
        }

        TextPlusAdapter(Context context, List<String> data) {
            super(context, data);
        }

        /**
         * When isFrist is true a holder is built for a fresh view; otherwise the holder is read
         * back from the tag set in Holder's constructor. The test expects a null convertView to
         * give true and a passed-in view to give false.
         */
        @Override protected Holder getViewHolder(View view, boolean isFrist) { return isFrist ? new Holder(view) : (Holder) view.getTag(); }
        @Override protected int setLayout() { return R.layout.toas_view; }
        @Override protected void bindData(int position, Holder holder, String data) { holder.text.setText(data); }
    }

    private static String textOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_titl)).getText().toString();
    }

    @Test
    public void backAdaptersGiveTheirRows() {
        FrameLayout parent = new FrameLayout(TestApp.app());
        TextBackAdapter back = new TextBackAdapter(TestApp.app(), null);
        assertEquals(0, back.getCount());
        // The test expects an empty list to leave the earlier two items in place, so the count
        // stays at 2.
        back.updateUI(List.of("甲", "乙"));
        back.updateUI(List.of());
        assertEquals(2, back.getCount());
        assertEquals("乙", textOf(back.getView(1, null, parent)));

        TextPlusAdapter plus = new TextPlusAdapter(TestApp.app(), new ArrayList<>(List.of("丙")));
        plus.addItemData("丁");
        View first = plus.getView(0, null, parent);
        assertEquals("丙", textOf(first));
        // Passing the first row back in as convertView returns that same view, rebound from "丙" to
        // "丁".
        assertSame(first, plus.getView(1, first, parent));
        assertEquals("丁", textOf(first));
        plus.emptyData();
        assertEquals(0, plus.getCount());
    }
}
