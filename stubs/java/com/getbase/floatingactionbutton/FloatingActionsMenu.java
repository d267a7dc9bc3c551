/*
 * Stand-in for the floating menu of the maker's fork of getbase floatingactionbutton, which can't
 * be had: the served 1.10.1 lacks the fork's setButtonSpacing. A column of buttons above an expand
 * button (id fab_expand_menu_button) that shows and hides them.
 */
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galdetor.forum.R;

public class FloatingActionsMenu extends LinearLayout {

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton expandButton;
    private OnFloatingActionsMenuUpdateListener listener;
    private int buttonSpacing;
    private boolean expanded;

    /**
     * The library's own menu attributes, such as fab_expandDirection, are not read here, so the
     * buttons always stack upward.
     */
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        expandButton = new FloatingActionButton(context);
        expandButton.setId(R.id.fab_expand_menu_button);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        addView(expandButton);
    }

    /** Adds a button above the expand button, shown while the menu is expanded. */
    public void addButton(FloatingActionButton button) {
        LayoutParams params = new LayoutParams(button.getLayoutParams() != null
                ? button.getLayoutParams().width : LayoutParams.WRAP_CONTENT,
                button.getLayoutParams() != null ? button.getLayoutParams().height : LayoutParams.WRAP_CONTENT);
        params.bottomMargin = buttonSpacing;
        button.setVisibility(expanded ? VISIBLE : GONE);
        addView(button, indexOfChild(expandButton), params);
    }

    public void setButtonSpacing(int spacing) {
        buttonSpacing = spacing;
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, the buttons show or hide here without animation, and the listener is
     * called even when the menu was already in that state.
     */
    public void expand() {
        setExpanded(true);
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }

    public void collapse() {
        setExpanded(false);
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != expandButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
