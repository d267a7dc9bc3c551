/*
 * Overlay that switches between a loading animation, a failure message, an empty-data message, a
 * top-aligned empty message and a permission message, all inflated from one layout. Each show
 * method sets which child layouts are VISIBLE or GONE, makes this view visible and sets its own
 * flag, which isLoading, isEmpty and isFailed report. reset hides the view and clears all three
 * flags. Most show methods first show or hide the title bar. The view starts GONE, and the context
 * must be an Activity because the title height is computed from the status bar height.
 */
package com.galdetor.forum.wedgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Loading_logo;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.js.upload.AppUtils;
import app.forum.core.util.StringUtils;

/**
 * <p>
 * 加载中、加载失败、无数据等状态视图
 * </p>
 */
public class LoadingView extends RelativeLayout {
    /**
     * contentLayout receives setBackgroundColor and swallows clicks. rootLayout receives the top
     * padding and is returned by getLoadingRootView.
     */
    public RelativeLayout contentLayout, rootLayout; // 加载内容

    public ImageView progressBar; // 加载图标动画
    public LinearLayout progressLayout; // 图标

    public LinearLayout failedLayout; // 加载失败布局
    public TextView failedText; // 失败提示显示的文字

    public LinearLayout emptyLayout; // 加载无数据布局
    public TextView emptyText, emptyHintText; // 无数据提示显示的文字
    public ImageView emptyImage; // 无数据提示显示的图片
    public View titleView;

    public LinearLayout emptyTopLayout; // 头部空提示
    public TextView emptyTopText;

    public RelativeLayout permissionLayout;
    public TextView messageText;

    public Context context;
    /**
     * The progress bar background from the latest loading call. Later state changes check it
     * before stopping.
     */
    public AnimationDrawable loadingAnimation;
    /**
     * The flags do not exclude each other. showLoading clears only failedShown, and the empty and
     * failed methods leave loadingShown untouched. After showLoading then showEmpty, both
     * isLoading and isEmpty return true until reset.
     */
    public boolean loadingShown = false;
    public boolean emptyShown = false;
    public boolean failedShown = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * The child views are inflated first, then the whole view is hidden until a show method runs.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();

        setVisibility(GONE);
    }

    public final void initViews() {
        // A non-null root with no attach flag attaches the layout to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_loading_view, this);
        rootLayout = view.findViewById(R.id.rel_loadingview);
        contentLayout = view.findViewById(R.id.rl_content);
        progressLayout = view.findViewById(R.id.ll_loadingview_prograss);
        progressBar = view.findViewById(R.id.loadingview_progressbar);
        TextView mProgressbartext = view.findViewById(R.id.loadingview_progressbar_text);
        failedLayout = view.findViewById(R.id.ll_loadingview_failed);
        failedText = view.findViewById(R.id.tv_failed);
        emptyLayout = view.findViewById(R.id.ll_loadingview_empty);
        emptyText = view.findViewById(R.id.text_loadingview_empty);
        emptyHintText = view.findViewById(R.id.text_loadingview_empty_hint);
        Button mEmptyButton = view.findViewById(R.id.btn_goto_publish_forum);

        emptyTopLayout = view.findViewById(R.id.ll_loadingview_empty_top);
        emptyTopText = view.findViewById(R.id.text_loadingview_empty_top);
        Button mEmptyButton2 = view.findViewById(R.id.btn_goto_publish_forum_top);
        ImageView emptyImageTop = view.findViewById(R.id.imv_empty_top);
        emptyImage = view.findViewById(R.id.imv_empty);

        permissionLayout = view.findViewById(R.id.ll_permission_msg);
        messageText = view.findViewById(R.id.tv_msg);

        titleView = view.findViewById(R.id.title);

        // Height is the status bar plus 50 dp in pixels. For example, a 72 px status bar plus 50
        // dp at density 3 gives 72 + 150 = 222 px. The cast fails for any context that is not an
        // Activity.
        int titleH = AppUtils.getStatusBarHeight((Activity) context) + AppUtils.dp2px(context, 50.0f);
        // Below API 20 the title keeps the height from the layout file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , titleH);
            titleView.setLayoutParams(lp);
        }

        contentLayout.setOnClickListener(null);// 使内容区域可点击，拦截触摸事件

    }

    /**
     * Only a positive value is applied. Zero or a negative value leaves the current padding as it
     * is. When applied, the left, right and bottom padding are set to 0.
     */
    public void setPaddingTop(int topSpace) {
        if (topSpace > 0) {
            rootLayout.setPadding(0, topSpace, 0, 0);
        }
    }


    /**
     * Only the horizontal alignment of the four state layouts changes. Vertical placement keeps
     * what the layout defines.
     */
    public void centerContent() {
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        failedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Shows the progress state with the selector_loading resource as the progress bar background.
     */
    public void showLoading(boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        progressBar.setBackgroundResource(R.drawable.selector_loading); // 加载动画
        // The cast requires selector_loading to inflate to an AnimationDrawable, or it throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) progressBar.getBackground();
        if (loadingAnimation != null && loadingAnimation.isRunning()) loadingAnimation.stop();

        progressLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);

        setVisibility(VISIBLE);
        // emptyShown is not cleared here.
        loadingShown = true;
        failedShown = false;
    }

    /**
     * Builds a two-frame animation from mipmap entries named in the skin config, 100 ms per frame.
     * Every object in the config chain must be non-null. An AnimationDrawable loops by default.
     */
    public void showLogoLoading() {
        Loading_logo loading_logo = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon().getLoading_logo();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo1()), 100);
        animationDrawable.addFrame(ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo2()), 100);
        progressBar.setBackground(animationDrawable);
        loadingAnimation = (AnimationDrawable) progressBar.getBackground();
        // Starting only when not running avoids restarting the frames from the beginning.
        if (loadingAnimation != null && !loadingAnimation.isRunning())
            loadingAnimation.start(); // 加载动画

        progressLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);

        setVisibility(VISIBLE);
        loadingShown = true;
        failedShown = false;
    }

    public boolean isLoading() {
        return this.loadingShown;
    }

    public boolean isEmpty() {
        return this.emptyShown;
    }

    public boolean isFailed() {
        return this.failedShown;
    }

    /**
     * Child visibilities are left as they are, and the next show call sets them again.
     */
    public void reset() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) loadingAnimation.stop();

        setVisibility(GONE);
        this.loadingShown = false;
        this.emptyShown = false;
        this.failedShown = false;
    }

    public View getLoadingRootView() {
        return rootLayout;
    }

    /**
     * The listener covers the whole empty layout, so a tap anywhere on it triggers it.
     */
    public void setOnEmptyClickListener(OnClickListener onClickListener) {
        this.emptyLayout.setOnClickListener(onClickListener);
    }

    /**
     * The listener covers the whole failure layout, so a tap anywhere on it triggers it.
     */
    public void setOnFailedClickListener(OnClickListener onClickListener) {
        this.failedLayout.setOnClickListener(onClickListener);
    }

    public TextView getTextEmpty() {
        return emptyText;
    }

    public TextView getTextEmptyHint() {
        return emptyHintText;
    }

    /**
     * Colors contentLayout rather than this view's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    public void showLoadingLogo(boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        showLogoLoading();
    }

    /**
     * The title height becomes the given height plus the status bar height. For example, 150 + 72
     * gives 222 px. The cast relies on titleView sitting inside a RelativeLayout.
     */
    public void showLoadingLogoWithHeight(boolean isShowTitle, int height) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.height = height + AppUtils.getStatusBarHeight((Activity) context);
        titleView.setLayoutParams(layoutParams);

        showLoadingLogo(isShowTitle);
    }

    /**
     * A null or empty message falls back to the loading_empty string. The hint text and the empty
     * image keep whatever they showed before.
     */
    public void showEmpty(String emptyMessage, boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (StringUtils.isEmpty(emptyMessage)) {
            emptyMessage = context.getString(R.string.loading_empty);
        }

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyText.setText(emptyMessage + "");
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * The text is used as given, with no default. TextView shows null as empty text.
     */
    public void showEmptyText(boolean isShowTitle, String text) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyText.setText(text);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * The empty hint hides the hint line, and the title is always shown.
     */
    public void showEmpty(String emptyMessage) {
        showEmpty(emptyMessage, "", true);
    }

    /**
     * Sets emptyShown, so isEmpty reports true. No other method in this class sets
     * permissionLayout back to GONE. The title is always hidden here.
     */
    public void showPermissionMessage(String emptyMessage) {
        permissionLayout.setVisibility(VISIBLE);
        messageText.setText(emptyMessage);

        titleView.setVisibility(GONE);

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        emptyTopLayout.setVisibility(GONE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * The hint row is shown only for a non-empty hint.
     */
    public void showEmpty(String emptyMessage, String emptyHint, boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (StringUtils.isEmpty(emptyHint)) {
            emptyHintText.setVisibility(GONE);
        } else {
            emptyHintText.setVisibility(VISIBLE);
            emptyHintText.setText(emptyHint);
        }

        if (StringUtils.isEmpty(emptyMessage)) {
            emptyMessage = context.getString(R.string.loading_empty);
        }

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyText.setText(emptyMessage + "");
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);

        // Replaces any icon set before with the configured empty drawable. The two-argument
        // showEmpty leaves the image alone, which is why the showEmptyIcon methods call that one.
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * Shows the top-aligned empty layout and hides the centered one. A null or empty message falls
     * back to loading_empty.
     */
    public void showEmptyTop(String emptyMessage, boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (StringUtils.isEmpty(emptyMessage)) {
            emptyMessage = context.getString(R.string.loading_empty);
        }

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyTopText.setText(emptyMessage + "");
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        emptyTopLayout.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * The icon and grey text are set first because the two-argument showEmpty does not reset them.
     * The title is hidden.
     */
    public void showEmptyIcon(int iconResId, String emptyMessage) {
        emptyImage.setImageResource(iconResId);
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, false);
    }

    public void showEmptyIcon(int iconResId, String emptyMessage, boolean isShowTitle) {
        emptyImage.setImageResource(iconResId);
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, isShowTitle);
    }

    /**
     * New layout params replace the XML ones, dropping any rules or margins. The height is in
     * pixels, with no status bar height added.
     */
    public void showEmptyIconWithTitleHeight(int iconResId, String emptyMessage, int titleHeight) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        titleView.setLayoutParams(lp);

        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, true);
    }

    public void showEmptyDrawable(Drawable drawable, String emptyMessage, boolean isShowTitle) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, isShowTitle);
    }

    public void showEmptyDrawable2(Drawable drawable, String emptyMessage, boolean isShowTitle) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, isShowTitle);
    }

    /**
     * Always shows the default loading_empty text. The image and hint are left unchanged.
     */
    public void showEmptyDefault(boolean isShowTitle) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * Leaves the title visibility as it is.
     */
    public void showEmpty() {
        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);

        setVisibility(VISIBLE);
        emptyShown = true;
    }

    /**
     * Only the title's top margin changes. Its other layout params are kept.
     */
    public void showEmptyWithMargin(String emptyMessage, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = marginTop;
        titleView.setLayoutParams(layoutParams);

        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        emptyText.setTextColor(Color.parseColor("#999999"));

        showEmpty(emptyMessage, true);
    }

    /**
     * The top empty image has no field, so it is looked up by id on each call. The title is
     * hidden.
     */
    public void showEmptyTopDrawable(Drawable drawable, String emptyMessage) {
        ((ImageView) findViewById(R.id.imv_empty_top)).setImageDrawable(drawable);
        emptyTopText.setTextColor(Color.parseColor("#999999"));

        showEmptyTop(emptyMessage, false);
    }

    /**
     * Concatenating with an empty string turns a null message into the text "null".
     */
    public void showFailed(boolean isShowTitle, String failedMessage) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        progressLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        failedLayout.setVisibility(VISIBLE);
        failedText.setText(failedMessage + "");
        setVisibility(VISIBLE);
        failedShown = true;
    }

    public void showFailedCodeWithTitle(boolean isShowTitle, int failedErrorCode) {
        if (isShowTitle)
            titleView.setVisibility(VISIBLE);
        else
            titleView.setVisibility(GONE);

        // The title is set here because showFailedCode does not touch it.
        showFailedCode(failedErrorCode);
    }

    /**
     * The known codes below map to fixed messages. Any other code shows the generic message with
     * the code in parentheses, for example "(500)" for 500.
     */
    public void showFailedCode(int failedErrorCode) {
        if (loadingAnimation != null && !loadingAnimation.isRunning()) loadingAnimation.stop();

        progressLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        switch (failedErrorCode) {
            case 6666:
                failedText.setText("没有权限无法进行操作哦！");
                break;
            case 9999:
                failedText.setText("网络不给力，点击屏幕重新加载");
                break;
            case 888:
                failedText.setText("服务器解析异常，休息一会再试试");
                break;
            case 9998:
                failedText.setText("无法请求到数据，休息一会再试试");
                break;
            case 1122:
                failedText.setText("请先登录");
                break;
            case 1602://帖子删除
                failedText.setText("一定是我打开的方式不对，内容不存在或已删除");
                break;
            default:
                failedText.setText("无法请求到数据，休息一会再试试(" + failedErrorCode + ")");
        }

        failedLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        failedShown = true;
    }

}
