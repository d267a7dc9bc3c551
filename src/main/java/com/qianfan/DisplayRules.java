package com.qianfan;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ActivityTracker;
import app.store.FileEntry;

/**
 * The site's emoticons by group (the tabs of the emoticon panel). Group N is the string array
 * "emoji_type_N" of the app's resources, each item "code|mipmap entry name", e.g.
 * "[s:12]|emoji_12"; a group the resources do not hold is empty.
 */
public class DisplayRules {

    /** The emoticons of group type, in order: each as (its mipmap id, type, its code in text). */
    public static List<FileEntry> getAllByType(int type) {
        Context context = ActivityTracker.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        List<FileEntry> emojis = new ArrayList<>();
        int arrayId = resources.getIdentifier("emoji_type_" + type, "array", packageName);
        if (arrayId == 0) {
            return emojis;
        }
        for (String item : resources.getStringArray(arrayId)) {
            int bar = item.indexOf('|');
            int drawableId = resources.getIdentifier(item.substring(bar + 1), "mipmap", packageName);
            emojis.add(new FileEntry(drawableId, type, item.substring(0, bar)));
        }
        return emojis;
    }
}
