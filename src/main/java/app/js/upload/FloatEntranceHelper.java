/*
 * Builds the floating entrance buttons described by a skin config Module and inserts them into a
 * FrameLayout that also holds a list. Type 3 adds one FloatingActionButton; type 2 adds an
 * expandable FloatingActionsMenu plus a gradient mask placed just under it; any other type adds
 * nothing. In both cases the visible button fades out while a RecyclerView inside the parent
 * scrolls and fades back in when it stops. FloatMenuListener shows and hides the mask as the menu
 * expands and collapses, and tapping the mask collapses the menu.
 */
package app.js.upload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.galdetor.forum.R;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.config.AppConstants;

/**
 * 处理浮出的悬浮按钮
 *
 */
public class FloatEntranceHelper {

    /**
     * Values compared with FloatEntrance.getType() to pick the aggregated menu (2) or the single
     * button (3).
     */
    public static int aggregationType = 2;
    public static int buttonType = 3;

    /**
     * 添加悬浮按钮到recyclerview所在的布局
     *
     * @param module 配置信息
     * @param parent 父容器，必须是FrameLayout
     */
    public static void addEntranceFromModule(Module module, FrameLayout parent) {
        // An index of -1 makes the aggregated mask use its default top margin instead of a
        // caller-given one.
        addEntranceFromModuleAt(module, parent, -1);
    }

    /**
     * 添加悬浮按钮到recyclerview所在的布局 选择添加位置
     *
     * @param module 配置信息
     * @param parent 父容器，必须是FrameLayout
     * @param index  index
     */
    public static void addEntranceFromModuleAt(Module module, FrameLayout parent, int index) {
        // A null module adds nothing, and a module whose float entrance is null is also a no-op
        // further down.
        if (module == null) {
            return;
        }
        FloatEntrance floatEntrance = module.getFloat_entrance();
        addFloatEntrance(floatEntrance, parent, index);
    }

    /**
     * 处理显示悬浮按钮
     *
     * @param floatEntrance 悬浮按钮配置信息
     * @param parent        父容器，必须是FrameLayout
     * @param index          index
     */
    public static void addFloatEntrance(FloatEntrance floatEntrance, FrameLayout parent, int index) {
        Context context = parent.getContext();
        if (floatEntrance != null) {
            final int type = floatEntrance.getType();
            // The menu layout is inflated even for a single button, because that button borrows
            // the menu's layout params.
            FrameLayout menuLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_floating_actions_menu, null, false);
            final FloatingActionsMenu menu = menuLayout.findViewById(R.id.floatingActionMenu);
            if (type == buttonType) { //单个按钮
                FloatingActionButton fab = createFloatButton(context, floatEntrance, menu.getLayoutParams());
                bindScrollAnimation(context, parent, fab);
                // Inserting at child index 1 places the button above the view at index 0. The
                // parent must already hold at least one child, or addView throws
                // IndexOutOfBoundsException.
                parent.addView(fab, 1);
            } else if (type == aggregationType) { //聚合
                // The index argument is reused here as the mask's top margin in pixels, not as a
                // child position.
                final View maskView = createMaskView(context, index);
                // The menu must be detached from its inflated wrapper, because addView below
                // throws IllegalStateException for a view that still has a parent.
                menuLayout.removeAllViews();
                View expandButton = menu.findViewById(R.id.fab_expand_menu_button);
                // Only the expand button fades on scroll, not the whole menu container.
                bindScrollAnimation(context, parent, expandButton);
                setupAggregation(context, floatEntrance, menu, maskView);
                maskView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.collapse();
                    }
                });
                // Putting the mask at index 1 and the menu at index 2 draws the mask beneath the
                // menu but over the view at index 0. This also needs at least one existing child.
                parent.addView(maskView, 1);  //设置在menu下面
                parent.addView(menu, 2);
            }
        }
    }


    /**
     * Adds a scroll listener to the first RecyclerView under parent; if there is none, the target
     * never fades. Dragging or settling hides the target and idle shows it, and the visibility
     * check makes each fade play once per transition instead of on every state change.
     */
    public static void bindScrollAnimation(final Context context, FrameLayout parent, final View target) {
        RecyclerView recyclerView = findRecyclerView(parent);
        if (recyclerView != null) {
            final Animation fadeInAnim = AnimationHelper.fadeIn(context, null);
            final Animation fadeOutAnim = AnimationHelper.fadeOut(context, null);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (target.getVisibility() != View.GONE) {
                            target.setVisibility(View.GONE);
                            target.startAnimation(fadeOutAnim);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (target.getVisibility() != View.VISIBLE) {
                            target.setVisibility(View.VISIBLE);
                            target.startAnimation(fadeInAnim);
                        }
                    }
                }
            });
        }
    }

    /**
     * @param parent 递归查找RecyclerView
     * @return RecyclerView
     */
    public static RecyclerView findRecyclerView(ViewGroup parent) {
        // Depth-first search in child order: the first RecyclerView reached wins, so one nested
        // inside an earlier sibling beats a direct child listed later. Returns null when none
        // exists.
        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View child = parent.getChildAt(i);

            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }

            if (child instanceof ViewGroup) {
                RecyclerView recyclerView = findRecyclerView((ViewGroup) child);
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        return null;
    }

    public static FloatingActionButton createFloatButton(final Context context, final FloatEntrance float_entrance, ViewGroup.LayoutParams params) {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setLayoutParams(params);
        // 设置按钮配置
        fab.setIconFill(true);
        fab.setColorPressed(Color.WHITE);//点击颜色
        fab.setColorNormal(Color.WHITE);//默认颜色
        // 更换图片
        String bg_color = float_entrance.getBg_color();
        Drawable drawable = ResourcesHelper.getMipmapDrawableByEntryName(context, float_entrance.getIcon());
        // bg_color is applied as a tint on the icon, while the circle stays white from the lines
        // above. A malformed color string makes Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(bg_color)) {
            fab.setIconDrawable(drawable); //设置悬浮按钮图片
        } else {
            Drawable tint = DrawableUtils.tint(drawable, Color.parseColor(bg_color));
            fab.setIconDrawable(tint);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, float_entrance.getDirect(), false);
            }
        });
        return fab;
    }

    /**
     * 聚合样式
     *
     * @param floating_entrance FloatingEntrance
     * @param menu              FloatingActionsMenu
     */
    public static void setupAggregation(final Context context, final FloatEntrance floating_entrance, final FloatingActionsMenu menu, final View maskView) {
        // The config must carry a parseable aggregation color, because Color.parseColor throws on
        // a malformed value and aborts the whole entrance setup.
        int aggregation_bg_color = Color.parseColor(floating_entrance.getAggregation_bg_color());
        ((FloatingActionButton) menu.findViewById(R.id.fab_expand_menu_button)).setColorNormal(aggregation_bg_color);
        ((FloatingActionButton) menu.findViewById(R.id.fab_expand_menu_button)).setColorPressed(aggregation_bg_color);
        // 设置聚合圆大小
        final int width = AppConstants.displayWidth / 8;
        // Buttons are an eighth of the display width and spaced a third of that, e.g. a 1080 px
        // wide display gives 135 px circles 45 px apart.
        menu.setButtonSpacing(width / 3);
        // A null entrance list leaves a menu with only the expand button.
        if (floating_entrance.getEntrance_list() != null) {
            for (final Entrance entrance : floating_entrance.getEntrance_list()) {
                final FloatingActionButton actionButton = new FloatingActionButton(context);
                actionButton.setCircleSize(width);
                actionButton.setBackground(ResourcesHelper.getMipmapDrawableByEntryName(context, entrance.getIcon()));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openRoute(context, entrance.getDirect(), false);
                        // collapse() fires onMenuCollapsed on FloatMenuListener, which hides the
                        // mask after navigation.
                        menu.collapse();
                    }
                });
                menu.addButton(actionButton);
            }
        }

        // The listener shares this menu and mask so that expanding and collapsing can drive the
        // mask's visibility.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatMenuListener(menu, maskView, context));
    }


    /**
     * 创建背景
     *
     * @param context
     * @return View 背景布局
     */
    public static View createMaskView(Context context, int topMargin) {
        View maskView = new View(context);
        // Fully transparent white at the top fades to opaque white at the bottom, so the list
        // behind shows through near the mask's top edge.
        int[] colors = {Color.parseColor("#00ffffff"), Color.parseColor("#ffffff")};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        maskView.setBackground(gd);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A non-negative value is used as is. A negative value falls back to the status bar height
        // plus 50 dp on API 20 and above, or 50 dp alone below that.
        if (topMargin >= 0) {
            layoutParams.topMargin = topMargin;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // This cast requires context to be an Activity whenever the fallback margin is
                // computed on those versions.
                int statusBarHeight = AppUtils.getStatusBarHeight((Activity) context);
                layoutParams.topMargin = statusBarHeight + AppUtils.dp2px(context, 50);
            } else {
                layoutParams.topMargin = AppUtils.dp2px(context, 50);
            }
        }
        maskView.setLayoutParams(layoutParams);
        // The mask starts hidden; ShowAnimationRunnable reveals it after the menu expands.
        maskView.setVisibility(View.GONE);
        return maskView;
    }
}
