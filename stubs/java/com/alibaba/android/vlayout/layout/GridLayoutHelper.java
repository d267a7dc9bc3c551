// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: items in columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Lays a sub-adapter's items out in spanCount columns. */
public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }
}
