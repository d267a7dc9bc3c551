// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: a grid layout manager whose columns DelegateAdapter sets.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical grid layout manager for a DelegateAdapter, which sets its span count and span sizes
 * from the sub-adapters' layout helpers.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }
}
