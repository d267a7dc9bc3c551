/*
 * Base for each module's delegate adapter; ModuleDivider.lineAt reads the line value it holds for
 * the module's last row.
 */
package com.galdetor.forum.base.module;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * Adapter of one info-flow module: its rows in a BaseQfDelegateAdapter, the module's data, and
 * its line (the divider ModuleDivider draws after it).
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    public int line;

    public abstract T getModuleData();

    public int getLine() {
        return line;
    }

    /**
     * Returns this so setLine can be chained after construction.
     */
    public QfModuleAdapter setLine(int line) {
        this.line = line;
        return this;
    }
}
