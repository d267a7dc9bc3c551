/*
 * Only fixes the orientation to horizontal; because it is set after the super constructor, it
 * overrides any orientation given in XML.
 */
package com.galdetor.forum.wedgit.topicview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row on the pai publish screen where the topics chosen for the post sit, one after another.
 */
public class TopicView extends LinearLayout {

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
