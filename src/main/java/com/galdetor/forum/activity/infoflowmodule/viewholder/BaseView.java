/*
 * Holds the one callback interface that info flow views use to report a tap on one of an item's
 * views.
 */
package com.galdetor.forum.activity.infoflowmodule.viewholder;

import android.view.View;

/**
 * Shared callback types of the info flow views.
 */
public class BaseView {

    /**
     * Told when a view of an item (e.g. an ad's close button) is tapped.
     */
    public interface ClickCallback {
        void onClick(View view);
    }
}
