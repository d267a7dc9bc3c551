/*
 * Keeps loaded items in a protected list that subclasses fill. Every position past that list is
 * drawn as a footer TextView, whose text comes from state unless footerText overrides it.
 * Subclasses build item rows in getItemView, while the base decides row types, so position
 * items.size() is always the footer. A tap on the footer in state 3 or 4 moves to state 1 before
 * calling the listener; the listener must later call setState with the outcome.
 */
package app.core.base.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of loaded items with a footer row that shows the loading state: 1 loading,
 * 2 nothing more, 3 failed (tapping it loads again), 4 more can be loaded (tapping it loads them).
 * getCount() counts the footer, so it is never below 1.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    /** Asked to load the next page. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    /**
     * Starts at 2, so an empty list shows the nothing-more footer until a loader sets another
     * state.
     */
    private int state = 2;
    private String footerText;

    protected AdapterBase(Context context) {
        this.context = context;
    }

    /** The row of one item. */
    protected abstract View getItemView(T item, View convertView, ViewGroup parent);

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setState(int state) {
        this.state = state;
        // Clears any custom text so the new state's own text shows.
        this.footerText = null;
        notifyDataSetChanged();
    }

    /** Replaces the footer's text until the state changes. */
    public void setFooterText(String text) {
        this.footerText = text;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // e.g. 10 items give 11 rows, the last one being the footer.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let ListView recycle footer and item rows separately, so a footer
        // TextView is not handed to getItemView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < items.size()) {
            return getItemView(items.get(position), convertView, parent);
        }
        // A recycled footer is reused only if it is a TextView; otherwise a new one is made.
        TextView footer = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setText(footerText != null ? footerText : footerTextOf(state));
        // States 1 and 2 get a null listener, so a recycled footer drops a click handler left from
        // an earlier state.
        footer.setOnClickListener(state == 3 || state == 4 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap changes nothing, not even the state.
                if (loadMoreListener != null) {
                    // Switching to state 1 first rebinds the footer without a click handler, so a
                    // second tap during loading does not start another load.
                    setState(1);
                    loadMoreListener.onLoadMore();
                }
            }
        } : null);
        return footer;
    }

    private static String footerTextOf(int state) {
        switch (state) {
            case 1:
                return "正在加载...";
            case 3:
                return "加载失败，点击重试";
            case 4:
                return "点击加载更多";
            // Any unknown state, as well as 2, shows the nothing-more text.
            default:
                return "没有更多了";
        }
    }
}
