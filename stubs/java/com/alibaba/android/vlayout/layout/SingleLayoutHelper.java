// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: a single whole-row item.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Lays a sub-adapter's single item out across a whole row. */
public class SingleLayoutHelper extends LayoutHelper {
}
