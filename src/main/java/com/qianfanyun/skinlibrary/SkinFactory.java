package com.qianfanyun.skinlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

/**
 * The layout inflater factory of the app's activities: creates views as AppCompat does and, when
 * a skin apk is in use, gives them the skin's background, text colour and image in place of the
 * app's resources of the same name.
 */
public class SkinFactory implements LayoutInflater.Factory2 {

    private final AppCompatActivity activity;

    public SkinFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = activity.getDelegate().createView(parent, name, context, attrs);
        if (view != null && ResourcesHelper.isSkinLoaded(context)) {
            applySkin(view, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private void applySkin(View view, AttributeSet attrs) {
        Context context = view.getContext();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.startsWith("@") || value.length() < 2) {
                continue;
            }
            int resId;
            try {
                resId = Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                continue;
            }
            if (resId == 0) {
                continue;
            }
            switch (attrs.getAttributeName(i)) {
                case "background":
                    view.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, resId));
                    break;
                case "textColor":
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(ResourcesHelper.getSkinColorStateListByAppResId(context, resId));
                    }
                    break;
                case "src":
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(ResourcesHelper.getSkinDrawableByAppResId(context, resId));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
