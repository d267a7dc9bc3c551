/*
 * Every entry point ends at once: the splash path calls the listener's onNoAd synchronously,
 * before loadAd returns, and the forum path empties and hides its container. hasAd and release
 * work on any views, so callers can check and free containers the same way whatever filled them.
 */
package app.js.upload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.GdtAdEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

import app.ads.gdt.listener.GdtAdListener;
import app.common.log.Logger;

/**
 * Places Tencent (GDT) ads: the splash ad of the start screen, the ad above a forum's threads and
 * the pop-up ad, and frees ad views. The GDT SDK is not part of this build, so no GDT ad can be
 * fetched: every request ends as "no ad" (the splash listener hears onNoAd, the forum's ad
 * container is hidden).
 */
public class GdtAdLoader {

    /** Code given to onNoAd when the SDK is missing. */
    private static final int NO_SDK = -1;

    /** Whether GDT ads may be requested; the main screen turns it on. */
    public static boolean enabled = false;

    /**
     * None of the views, ids or the delay are used; the listener must be non-null since it is
     * called right away.
     */
    public static void loadAd(Activity activity, ViewGroup container, View skipView, String mediaId, String adId,
                              GdtAdListener listener, int fetchDelay) {
        Logger.d("GdtAdLoader", "no GDT SDK, splash ad " + adId + " not shown");
        listener.onNoAd(NO_SDK);
    }

    /** The ad above a forum's threads at position, in container. */
    public static void loadAd(Activity activity, List<ModuleItemEntity> top, ViewGroup container, String position) {
        Logger.d("GdtAdLoader", "no GDT SDK, ad at " + position + " not shown");
        // Removing the children first means hasAd reports false for this container afterwards.
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /** The pop-up ad of a screen. */
    public static void showAd(BaseActivity activity, GdtAdEntity ad) {
        // ad must be non-null, as its id is read for the log.
        Logger.d("GdtAdLoader", "no GDT SDK, pop-up ad " + ad.getAndroid_ad_id() + " not shown");
    }

    /** Whether the container holds an ad view. */
    public static boolean hasAd(ViewGroup group) {
        // Any child counts, so a container holding a non-ad view also reports true.
        return group.getChildCount() > 0;
    }

    /** Frees an ad view: a container is emptied, a single view taken out of its parent. */
    public static void release(View view) {
        if (view == null) {
            return;
        }
        // A container is only emptied and stays in its parent; a lone view leaves its parent, and
        // one without a parent is left as it is.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
