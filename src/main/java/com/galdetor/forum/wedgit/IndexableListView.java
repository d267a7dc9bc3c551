/*
 * Behaves exactly as a ListView: only the two constructors are defined, so fast scroll and section
 * letters must be switched on by the caller and supplied by the adapter.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for letter-sectioned contact lists; with fast scroll on, the adapter's SectionIndexer
 * letters show beside the scroll thumb.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
