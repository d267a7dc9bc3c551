package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.qianfanyun.skinlibrary.ConfigProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Finds the app's skinnable resources: in the skin apk kept by SkinApkManager when there is one
 * and it holds a resource of that type and name, else in the app's own resources.
 */
public class ResourcesHelper {

    private static final String TAG = "ResourcesHelper";

    private static boolean loaded;
    private static Resources skinResources;
    private static String skinPackage;

    /**
     * (Re)loads the kept skin apk, or drops the skin when there is none, and makes the config be
     * read again from the skin now in use.
     */
    public static synchronized void loadResource(Context context) {
        loaded = true;
        skinResources = null;
        skinPackage = null;
        String path = SkinApkManager.getApkPath(context);
        if (new File(path).exists()) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
            if (info != null) {
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                try {
                    skinResources = packageManager.getResourcesForApplication(info.applicationInfo);
                    skinPackage = info.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "cannot load skin " + path, e);
                }
            }
        }
        ConfigProvider.getInstance(context).reset();
    }

    /** Whether a skin apk is in use. */
    public static synchronized boolean isSkinLoaded(Context context) {
        ensureLoaded(context);
        return skinResources != null;
    }

    /** The drawable of the given type ("mipmap", "drawable") and entry name, or null if none. */
    public static synchronized Drawable getDrawableByResEntry(Context context, String type, String entryName) {
        if (TextUtils.isEmpty(entryName)) {
            return null;
        }
        int skinId = skinId(context, type, entryName);
        if (skinId != 0) {
            return ResourcesCompat.getDrawable(skinResources, skinId, null);
        }
        int id = context.getResources().getIdentifier(entryName, type, context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /** The mipmap of that entry name, or null if none. */
    public static Drawable getMipmapDrawableByEntryName(Context context, String entryName) {
        return getDrawableByResEntry(context, "mipmap", entryName);
    }

    /** The skin's drawable of the same type and name as the app's resId, else the app's own. */
    public static synchronized Drawable getSkinDrawableByAppResId(Context context, int resId) {
        Resources resources = context.getResources();
        int skinId = skinId(context, resources.getResourceTypeName(resId), resources.getResourceEntryName(resId));
        if (skinId != 0) {
            return ResourcesCompat.getDrawable(skinResources, skinId, null);
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** The skin's colour of the same name as the app's resId, else the app's own. */
    public static synchronized ColorStateList getSkinColorStateListByAppResId(Context context, int resId) {
        Resources resources = context.getResources();
        int skinId = skinId(context, resources.getResourceTypeName(resId), resources.getResourceEntryName(resId));
        if (skinId != 0) {
            return ResourcesCompat.getColorStateList(skinResources, skinId, null);
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    /** Opens the skin's raw resource of the same name as the app's resId, else the app's own. */
    public static synchronized InputStream openRawResource(Context context, int resId) {
        Resources resources = context.getResources();
        int skinId = skinId(context, "raw", resources.getResourceEntryName(resId));
        if (skinId != 0) {
            return skinResources.openRawResource(skinId);
        }
        return resources.openRawResource(resId);
    }

    private static int skinId(Context context, String type, String entryName) {
        ensureLoaded(context);
        return skinResources == null ? 0 : skinResources.getIdentifier(entryName, type, skinPackage);
    }

    private static void ensureLoaded(Context context) {
        if (!loaded) {
            loadResource(context);
        }
    }
}
