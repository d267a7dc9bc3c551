/*
 * Holds a position, an item count and a vlayout DelegateAdapter.Adapter, as built by
 * EventPoster.postAdapterEvent. Public fields mean the getters return whatever was written last.
 */
package app.state.event;

import com.alibaba.android.vlayout.DelegateAdapter;

public class AdapterEvent {

    public int position;

    public int count;

    public DelegateAdapter.Adapter adapter;

    public AdapterEvent(int position, int count, DelegateAdapter.Adapter adapter) {
        this.position = position;
        this.count = count;
        this.adapter = adapter;
    }

    public DelegateAdapter.Adapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

}
