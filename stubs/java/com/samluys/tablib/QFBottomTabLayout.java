// Stand-in for the bottom tab bar of the samluys tablib library (QFBottomTabLayout), which is not
// served: a plain row of tabs (icon, title and a badge) that switches the pages of the tabs in a
// container.
package com.samluys.tablib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import lib.ui.tab.OnTabSelectListener;
import lib.ui.tab.TabItem;

/**
 * Bottom tab bar. Each tab that shows a page gets the next of the pages given to setTabData, in
 * order; the publish tab and link tabs get none and report their clicks to the listener.
 */
public class QFBottomTabLayout extends LinearLayout {

    private final List<TabItem> tabs = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> badgeViews = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabSelectListener listener;
    private int currentTab = -1;
    private boolean textVisible = true;
    private boolean iconVisible = true;
    private float textSize = 11;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;

    public QFBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the tabs and adds the pages to the container; the first tab with a page is shown. */
    public void setTabData(ArrayList<TabItem> items, FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        removeAllViews();
        tabs.clear();
        tabFragments.clear();
        iconViews.clear();
        titleViews.clear();
        badgeViews.clear();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int next = 0;
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            Fragment fragment = null;
            if (!item.isPublish() && !item.isOneKeyPublish() && next < fragments.size()) {
                fragment = fragments.get(next++);
                transaction.add(containerId, fragment).hide(fragment);
            }
            tabs.add(item);
            tabFragments.add(fragment);
            addView(createTab(i, item), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        transaction.commitAllowingStateLoss();
        currentTab = -1;
        for (int i = 0; i < tabFragments.size(); i++) {
            if (tabFragments.get(i) != null) {
                select(i);
                break;
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the tab's page; tabs without a page are ignored. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size() || tabFragments.get(index) == null || index == currentTab) {
            return;
        }
        int old = currentTab;
        select(index);
        if (listener != null) {
            if (old >= 0) {
                listener.onTabUnselect(old);
            }
            listener.onTabSelect(index);
        }
    }

    public Fragment getCurrentFragment() {
        return currentTab < 0 ? null : tabFragments.get(currentTab);
    }

    /** A red dot on the tab. */
    public void showDot(int index) {
        if (index < 0 || index >= badgeViews.size()) {
            return;
        }
        TextView badge = badgeViews.get(index);
        int size = dp(8);
        badge.setText("");
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.setVisibility(VISIBLE);
        badge.requestLayout();
    }

    /** The number on the tab ("99+" above 99); 0 hides it. */
    public void showMsg(int index, int num) {
        if (index < 0 || index >= badgeViews.size()) {
            return;
        }
        TextView badge = badgeViews.get(index);
        if (num <= 0) {
            badge.setVisibility(GONE);
            return;
        }
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        badge.getLayoutParams().height = dp(16);
        badge.setVisibility(VISIBLE);
        badge.requestLayout();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        for (TextView title : titleViews) {
            title.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        for (ImageView icon : iconViews) {
            icon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Title size in sp. */
    public void setTextsize(float size) {
        textSize = size;
        for (TextView title : titleViews) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    private View createTab(final int index, TabItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setVisibility(iconVisible ? VISIBLE : GONE);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.END | Gravity.TOP);
        iconFrame.addView(badge, badgeParams);
        tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setVisibility(textVisible ? VISIBLE : GONE);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconViews.add(icon);
        titleViews.add(title);
        badgeViews.add(badge);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(index);
            }
        });
        updateTab(false, item, icon, title);
        return tab;
    }

    private void onTabClicked(int index) {
        TabItem item = tabs.get(index);
        if (listener != null && listener.onInterceptTab(index)) {
            return;
        }
        if (item.isPublish()) {
            if (listener != null) {
                listener.onTabClick(index);
            }
        } else if (item.isOneKeyPublish()) {
            if (listener != null) {
                listener.onDefineTabClick(index);
            }
        } else if (index == currentTab) {
            if (listener != null) {
                if (item.getPublishIcon() != null) {
                    listener.onTabClick(index);
                } else {
                    listener.onTabReselect(index);
                }
            }
        } else {
            setCurrentTab(index);
        }
    }

    private void select(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab >= 0 && tabFragments.get(currentTab) != null) {
            transaction.hide(tabFragments.get(currentTab));
        }
        transaction.show(tabFragments.get(index)).commitAllowingStateLoss();
        currentTab = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            updateTab(i == currentTab, tabs.get(i), iconViews.get(i), titleViews.get(i));
        }
    }

    private void updateTab(boolean selected, TabItem item, ImageView icon, TextView title) {
        if (selected && item.getPublishIcon() != null) {
            icon.setImageDrawable(item.getPublishIcon());
        } else {
            icon.setImageDrawable(selected ? item.getSelectedIcon() : item.getUnselectedIcon());
        }
        title.setTextColor(selected ? textSelectColor : textUnselectColor);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
