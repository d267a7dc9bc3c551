package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galdetor.forum.R;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.qianfanyun.skinlibrary.bean.config.Login;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

/**
 * Answers the app's questions about the skin in use, from its config and its resources.
 */
public class ConfigHelper {

    /** The skin's main colour (the colour resource color_main). */
    public static int getColorMainInt(Context context) {
        return ResourcesHelper.getSkinColorStateListByAppResId(context, R.color.color_main).getDefaultColor();
    }

    /** Whether the login page wants white status bar icons: its style "1" lies over a picture. */
    public static boolean isLoginStatusWhite(Context context) {
        Login login = config(context).getBase_setting().getLogin();
        return login != null && "1".equals(login.getStyle());
    }

    /** The picture of an empty list. */
    public static Drawable getEmptyDrawable(Context context) {
        return ResourcesHelper.getMipmapDrawableByEntryName(context,
                config(context).getOther_setting().getGlobal_icon().getEmpty());
    }

    /** The picture shown where the user has to log in first. */
    public static Drawable getGoLoginDrawable(Context context) {
        return ResourcesHelper.getMipmapDrawableByEntryName(context,
                config(context).getOther_setting().getGlobal_icon().getGo_login());
    }

    /** What the app calls a short post ("pai"). */
    public static String getPaiName(Context context) {
        return config(context).getOther_setting().getCopywriting().getPai_name();
    }

    /** The share targets in the order to show them, by their shown names. */
    public static String[] getShareOrder(Context context) {
        return config(context).getOther_setting().getSystem().getShare_order();
    }

    private static Config config(Context context) {
        return ConfigProvider.getInstance(context).getConfig();
    }
}
