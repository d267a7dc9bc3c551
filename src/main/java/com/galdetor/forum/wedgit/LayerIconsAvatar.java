/*
 * Shows an avatar image through a Fresco drawee, with badge icons stacked as the background of a
 * separate image view. The constructor chain reads the styled attributes, inflates the layout and
 * sets up the drawee hierarchy, so avatarView and layerIconsView are set before any setter runs.
 * setAvatarAndIcons sends the avatar URL to the drawee and the badge URLs to loadIcons. loadIcons
 * fetches each bitmap asynchronously and rebuilds a LayerDrawable on the badge view each time one
 * arrives. An empty or null badge list clears that background instead.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;

import app.callback.ImageLoadCallback;
import app.js.upload.ImageLoader;
import app.js.upload.ImageLoader2;
import app.forum.core.util.StringUtils;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器顶层多个标签层叠的头像
 */
public class LayerIconsAvatar extends RelativeLayout {
    /**
     * Kept for resource lookups in initAttrs and for building BitmapDrawables inside the
     * asynchronous load callbacks.
     */
    public Context context;
    public SimpleDraweeView avatarView;
    public ImageView layerIconsView;
    /**
     * Taken from avatarView and changed in place, then set back on the same view.
     */
    public GenericDraweeHierarchy hierarchy;

    public LayerIconsAvatar(Context context) {
        this(context, null);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so attribute parsing and inflation happen once per
     * instance.
     */
    public LayerIconsAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttrs(attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Reads CustomAvatar attributes by index. Index 2 is the placeholder and index 3 the failure
     * image, both defaulting to the default avatar mipmap. Index 0 turns circular cropping on or
     * off and defaults to true. The fade duration is set to 500 ms directly in the code.
     */
    public final void initAttrs(AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CustomAvatar);
        t.getInt(1, 500);
        int placeholderImage = t.getResourceId(2, R.mipmap.icon_default_avatar);
        int failureImage = t.getResourceId(3, R.mipmap.icon_default_avatar);
        boolean roundAsCircle = t.getBoolean(0, true);
        t.recycle();

        // With attachToRoot true the layout's views become children of this RelativeLayout, so the
        // lookups below find them here.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_layer_icon_avatar, this, true);
        avatarView = view.findViewById(R.id.sd_avatar);
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        hierarchy = avatarView.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderImage);
        hierarchy.setFailureImage(failureImage);
        hierarchy.setRoundingParams(new RoundingParams().setRoundAsCircle(roundAsCircle));
        hierarchy.setFadeDuration(500);
        avatarView.setHierarchy(hierarchy);

        layerIconsView = view.findViewById(R.id.iv_layer_icons);

        // Lets children draw outside this layout's bounds instead of being cut off at its edge.
        setClipChildren(false);
    }

    /**
     * A null or empty list logs, then removes any badge background left from an earlier call.
     */
    public void setIcons(List<String> badges) {
        if (badges != null && badges.size() > 0) {
            loadIcons(layerIconsView, badges);
        } else {
            Logger.log("LayerIconsAvatar", "badges为空，无头像标签");
            clearIcons();
        }
    }

    /**
     * GONE also removes the badge view from layout, unlike INVISIBLE. The null check covers a call
     * that comes before the view has been found.
     */
    public void setIconsVisible(boolean visible) {
        if (null == layerIconsView) return;
        if (visible) {
            layerIconsView.setVisibility(VISIBLE);
        } else {
            layerIconsView.setVisibility(GONE);
        }
    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
     * setBackgroundDrawable.
     */
    public void clearIcons() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layerIconsView.setBackgroundDrawable(null);
        } else {
            layerIconsView.setBackground(null);
        }
    }

    /**
     * The avatar and the badges are handled independently, so an empty avatar URL still lets the
     * badges load.
     */
    public void setAvatarAndIcons(String avatarUrl, List<String> badges) {
        setUserAvatar(avatarUrl);
        setIcons(badges);
    }

    /**
     * A null or empty URI returns without touching the drawee, so the image that was already shown
     * stays.
     */
    public void setUserAvatar(Uri uri) {
        if (uri == null || StringUtils.isEmpty(uri.toString())) {
            Logger.log("LayerIconsAvatar", "头像地址为空");
            return;
        }
        ImageLoader.load(avatarView, uri);
    }

    /**
     * An empty string returns before parsing. Otherwise the parsed Uri goes through the same
     * checks as the Uri overload.
     */
    public void setUserAvatar(String uri) {
        if (StringUtils.isEmpty(uri)) return;
        setUserAvatar(Uri.parse(uri));
    }

    /**
     * Sets a local resource directly on the drawee, without URL loading.
     */
    public void setUserAvatar(int resource) {
        avatarView.setImageResource(resource);
    }

    /**
     * Each success adds its bitmap to a list shared by this call's callbacks and rebuilds the
     * whole stack from that list. Layers therefore follow arrival order, not the order of the
     * paths. Failures and cancellations only log. With three paths and one failure, the final
     * background has two layers.
     */
    public final void loadIcons(View target, List<String> badges) {
        if (badges == null || badges.isEmpty()) return;
        final List<Drawable> bitmapDrawables = new ArrayList<>();
        for (String path : badges) {
            ImageLoader2.getInstance().loadBitmap(path, new ImageLoadCallback<Bitmap>() {
                @Override
                public void onLoadSuccess(Uri uri, Bitmap bitmap) {
                    Drawable drawablePath = new BitmapDrawable(LayerIconsAvatar.this.context.getResources(), bitmap);
                    bitmapDrawables.add(drawablePath);
                    if (bitmapDrawables == null || bitmapDrawables.size() == 0) return;
                    // LayerDrawable takes an array, so the list is copied in its current order.
                    Drawable[] drawables = new Drawable[bitmapDrawables.size()];
                    for (int i = 0; i < bitmapDrawables.size(); i++) {
                        drawables[i] = bitmapDrawables.get(i);
                    }

                    LayerDrawable layerDrawable = new LayerDrawable(drawables);
                    // With two or more layers, only layer 1 (the second to arrive) is inset by 1
                    // px on the right and bottom. Every other layer fills the full bounds.
                    if (bitmapDrawables.size() > 1)
                        layerDrawable.setLayerInset(1, 0, 0, 1, 1);
                    // The background is replaced on each callback, so the last arrival determines
                    // the final stack.
                    target.setBackground(layerDrawable);
                }

                @Override
                public void onLoadCancelled(Uri uri) {
                    Logger.log("LayerIconsAvatar", "Fresco取消获取bitmap");
                }

                @Override
                public void onLoadFailed(Uri uri, Throwable throwable) {
                    Logger.log("LayerIconsAvatar", "Fresco获取bitmap失败");
                }
            });
        }
    }
}
