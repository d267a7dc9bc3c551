// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: one item per row.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Lays a sub-adapter's items out one per row. */
public class LinearLayoutHelper extends LayoutHelper {
}
