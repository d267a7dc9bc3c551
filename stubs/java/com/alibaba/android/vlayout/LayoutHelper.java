// Stand-in for vlayout (com.alibaba.android.vlayout), whose served build is on android.support and
// does not load beside androidx: the layout of one sub-adapter's block.
package com.alibaba.android.vlayout;

/**
 * How one sub-adapter's items are laid out: GridLayoutHelper puts them in columns, any other
 * helper gives each item a whole row.
 */
public abstract class LayoutHelper {
}
