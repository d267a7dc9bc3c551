/*
 * Builds a title bar entirely in code and fills it from a skin Module: the constructor adds a
 * full-width centre layer and, above it, the back button and a right-hand row; bindModule rebuilds
 * the right-hand row and sets back button and title, and refresh repeats that with the stored
 * module. While attached it listens for the search setting so the search entry appears or
 * disappears at once, and a centre double tap within 300 ms goes to the registered listener.
 */
package com.galdetor.forum.wedgit.MainTabBar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.ForumSearchActivity;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;
import lib.app.core.widget.listener.OnCenterDoubleClickListener;

/**
 * Title bar of a main tab page, drawn from the tab's skin module: a back button (left option
 * 100), the centre title or a view put in its place, the module's right-hand entrances and,
 * while the site has search open (the "is_open_search" setting), the search entry.
 */
public class MainTabBar extends FrameLayout {

    /** Left option of a module that shows the back button. */
    public static final int LEFT_OPTION_BACK = 100;

    public ImageView backView;
    public TextView tvTitle;
    public FrameLayout centerLayout;
    public LinearLayout rightLayout;
    /**
     * Last module bound, kept so refresh can rebuild the bar; may be null.
     */
    public Module module;
    public boolean interceptEvent;
    public OnCenterDoubleClickListener centerDoubleClickListener;
    /**
     * Uptime of the last single centre tap, 0 after a double tap.
     */
    public long lastCenterClickTime;
    /**
     * A single instance: bindModule clears the row before adding it again, so it never has two
     * parents.
     */
    public ImageView searchView;
    /** Shows or hides the search entry as the site opens or closes search. */
    public SharedPreferences.OnSharedPreferenceChangeListener searchSettingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Other keys in the same preferences are ignored.
            if ("is_open_search".equals(key)) {
                refresh();
            }
        }
    };

    public MainTabBar(Context context) {
        this(context, null);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = AppUtils.dp2px(context, 12);

        centerLayout = new FrameLayout(context);
        // Added first, so the back button and right row sit above it and take taps on their own
        // area; the rest of the bar's width goes to the centre click listener.
        addView(centerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        // Centred within the full bar width, the title stays in the middle however wide the two
        // sides are.
        centerLayout.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        centerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                // Taps at 1000 and 1200 ms are 200 ms apart, a double tap; resetting to 0 makes a
                // third tap at 1250 start a new pair instead of firing again. Without a listener
                // every tap just records its time.
                if (now - lastCenterClickTime < 300 && centerDoubleClickListener != null) {
                    lastCenterClickTime = 0;
                    centerDoubleClickListener.onCenterDoubleClick();
                } else {
                    lastCenterClickTime = now;
                }
            }
        });

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setPadding(padding, 0, padding, 0);
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        searchView = new ImageView(context);
        searchView.setImageResource(android.R.drawable.ic_menu_search);
        searchView.setContentDescription(context.getString(R.string.search_entry));
        searchView.setPadding(padding, 0, padding, 0);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ForumSearchActivity.class));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and refreshing at once catches setting changes made while
        // detached; unregistering on detach stops callbacks into a bar no longer shown.
        PreferenceHelper.getInstance().registerListener(searchSettingListener);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        PreferenceHelper.getInstance().unregisterListener(searchSettingListener);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the module: back button, title and its colour, and one tappable text per right-hand
     * entrance, opening the entrance's link.
     */
    public void bindModule(Module module) {
        this.module = module;
        rightLayout.removeAllViews();
        // Search goes first so it sits left of the module entrances; the setting counts as off
        // until stored.
        if (PreferenceHelper.getInstance().getBoolean("is_open_search", false)) {
            rightLayout.addView(searchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // With no module only the search entry is shown; back button and title keep whatever they
        // had.
        if (module == null) {
            return;
        }
        // Hidden unless the left option is exactly LEFT_OPTION_BACK, so a missing left part also
        // hides it.
        backView.setVisibility(module.getLeft() != null && module.getLeft().getLeft_option() == LEFT_OPTION_BACK ? VISIBLE : GONE);
        Center center = module.getCenter();
        if (center != null) {
            tvTitle.setText(center.getTitle());
            // An empty colour keeps the title's current colour, black at first or one from an
            // earlier module.
            if (!TextUtils.isEmpty(center.getTitle_color())) {
                tvTitle.setTextColor(Color.parseColor(center.getTitle_color()));
            }
        }
        if (module.getRight() != null && module.getRight().getList_entrances() != null) {
            int padding = AppUtils.dp2px(getContext(), 8);
            for (final Entrance entrance : module.getRight().getList_entrances()) {
                TextView item = new TextView(getContext());
                item.setText(entrance.getText());
                // Entrances copy the title colour, so they must be built after it is set above.
                item.setTextColor(tvTitle.getCurrentTextColor());
                item.setPadding(padding, 0, padding, 0);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openRoute(getContext(), entrance.getDirect(), false);
                    }
                });
                rightLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Draws the bar again from its module, e.g. after the user's info or login changed. */
    public void refresh() {
        bindModule(module);
    }

    public View getBackView() {
        return backView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /** Puts a view in the centre of the bar, next to (usually instead of) the title. */
    public void addCenterView(View view, FrameLayout.LayoutParams params) {
        centerLayout.addView(view, params);
    }

    /** While true the bar takes every touch itself, so its buttons don't react. */
    public void setIsInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public void setOnCenterDoubleClickListener(OnCenterDoubleClickListener listener) {
        this.centerDoubleClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the event here keeps it from the back button, centre and entrances; the touch
        // then goes to this bar's own onTouchEvent.
        return interceptEvent || super.onInterceptTouchEvent(ev);
    }
}
