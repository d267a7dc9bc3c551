// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: an adapter that lays its sub-adapters one after another.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows sub-adapters one after another: the item count is their sum, each position is handed to
 * its sub-adapter at the sub-adapter's own position, and view types are kept apart per
 * sub-adapter unless they are declared consistent. On the VirtualLayoutManager, an item of a
 * GridLayoutHelper block spans 1 of that block's columns and any other item a whole row.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter with the layout of its block. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    /** Owner of each view type when types are consistent. */
    private final Map<Integer, Adapter> typeOwners = new HashMap<>();
    /**
     * When types are kept apart, view type i stands for typeKeys[i] (sub-adapter class and its own
     * type); the keys outlive clear() so that recycled holders never meet a reused number.
     * typeAdapters[i] is the sub-adapter that last asked for it, which makes its holders.
     */
    private final List<String> typeKeys = new ArrayList<>();
    private final List<Adapter> typeAdapters = new ArrayList<>();
    private final List<Integer> typeSubTypes = new ArrayList<>();

    /** hasConsistItemType: sub-adapters share view types, each type always making the same holder. */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeAt(position);
            }
        });
    }

    /** Replaces the sub-adapters; callers notify the change themselves. */
    public void setAdapters(List<Adapter> newAdapters) {
        clear();
        int columns = 1;
        for (Adapter adapter : newAdapters) {
            RecyclerView.AdapterDataObserver observer = new SubAdapterObserver(adapter);
            adapter.registerAdapterDataObserver(observer);
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            if (helper instanceof GridLayoutHelper) {
                columns = lcm(columns, ((GridLayoutHelper) helper).getSpanCount());
            }
            adapters.add(adapter);
            helpers.add(helper);
            observers.add(observer);
        }
        layoutManager.setSpanCount(columns);
    }

    /** Removes every sub-adapter; callers notify the change themselves. */
    public void clear() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        helpers.clear();
        observers.clear();
        typeOwners.clear();
    }

    @Override
    public int getItemCount() {
        return totalCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndexAt(position);
        if (index < 0) {
            return RecyclerView.INVALID_TYPE;
        }
        Adapter adapter = adapters.get(index);
        int subType = adapter.getItemViewType(position - startOf(index));
        if (hasConsistItemType) {
            typeOwners.put(subType, adapter);
            return subType;
        }
        // Types are keyed by sub-adapter class, so two sub-adapters of one class share their view
        // types and the one that asked last makes the holders; vlayout instead pairs the type with
        // the sub-adapter's index, so each sub-adapter gets types of its own.
        String key = adapter.getClass().getName() + "#" + subType;
        int type = typeKeys.indexOf(key);
        if (type < 0) {
            typeKeys.add(key);
            typeAdapters.add(adapter);
            typeSubTypes.add(subType);
            return typeKeys.size() - 1;
        }
        typeAdapters.set(type, adapter);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (hasConsistItemType) {
            Adapter owner = typeOwners.get(viewType);
            return owner == null ? null : owner.onCreateViewHolder(parent, viewType);
        }
        if (viewType < 0 || viewType >= typeAdapters.size()) {
            return null;
        }
        return typeAdapters.get(viewType).onCreateViewHolder(parent, typeSubTypes.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = adapterIndexAt(position);
        if (index < 0) {
            return;
        }
        Adapter adapter = adapters.get(index);
        adapter.onBindViewHolder(holder, position - startOf(index));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Adapter adapter = ownerOf(holder);
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Adapter adapter = ownerOf(holder);
        if (adapter != null) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Adapter adapter = ownerOf(holder);
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    private Adapter ownerOf(RecyclerView.ViewHolder holder) {
        int index = adapterIndexAt(holder.getLayoutPosition());
        return index < 0 ? null : adapters.get(index);
    }

    private int totalCount() {
        int total = 0;
        for (Adapter adapter : adapters) {
            total += adapter.getItemCount();
        }
        return total;
    }

    /** Index of the sub-adapter showing that position, or -1 past the last one. */
    private int adapterIndexAt(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }

    /**
     * 1 of a grid block's columns, in units of the manager's span count; the last item of a grid
     * block fills the rest of its row. Other items, and positions past the sub-adapters (such as a
     * subclass's footer), take the whole row.
     */
    private int spanSizeAt(int position) {
        int total = layoutManager.getSpanCount();
        int index = adapterIndexAt(position);
        if (index < 0 || !(helpers.get(index) instanceof GridLayoutHelper)) {
            return total;
        }
        int columns = ((GridLayoutHelper) helpers.get(index)).getSpanCount();
        int span = total / columns;
        int subPosition = position - startOf(index);
        if (subPosition == adapters.get(index).getItemCount() - 1) {
            return total - span * (subPosition % columns);
        }
        return span;
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    /** Passes a sub-adapter's changes on at the positions they have in this adapter. */
    private class SubAdapterObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubAdapterObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        private int start() {
            return startOf(adapters.indexOf(adapter));
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(start() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(start() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(start() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(start() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(start() + fromPosition, start() + toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
