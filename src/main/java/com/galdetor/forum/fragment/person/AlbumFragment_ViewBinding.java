/*
 * Binds the album fragment's list view from an inflated layout and clears it again on unbind.
 */
package com.galdetor.forum.fragment.person;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class AlbumFragment_ViewBinding implements Unbinder {
    public AlbumFragment target;

    @UiThread
    public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_ablum, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumFragment target = this.target;
        // A second unbind throws, because the first one nulls target. Unbind also nulls mListView,
        // so fragment code touching the list afterwards sees null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
