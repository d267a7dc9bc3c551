/*
 * Turns the reply to a post-detail request from PaiDetailActivity.loadDetail into shown content, a
 * message or a retryable error on the activity's loading view. It keeps the activity and the
 * saved-state bundle, so that both a success and a later reload click can hand them back to the
 * activity. A ret of 0 with data and ext present records a view-history entry and passes the ext
 * type to showContent. Other ret values and transport errors reset a running spinner, show a
 * failure and make sure a left swipe-back panel exists.
 */
package com.galdetor.forum.activity.Pai;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.r0adkll.slidr.model.SlidrPosition;

import app.config.BaseResultCallback;
import app.database.core.DatabaseManager;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

public class DetailLoadCallback extends BaseResultCallback<ModuleDataEntity> {
    /**
     * The savedInstanceState given to loadDetail; showContent uses it to find a restored fragment,
     * and both click listeners pass it back to reloadDetail.
     */
    public final Bundle bundle;
    /**
     * Every loading-view getter used below returns the same activity.loadingView, so all the
     * isLoading, reset and show calls act on one view.
     */
    public final PaiDetailActivity activity;

    public DetailLoadCallback(PaiDetailActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);
    }

    @Override
    public void onSuccess(ModuleDataEntity moduleDataEntity) {
        super.onSuccess(moduleDataEntity);
        try {
            // Only ret 0 shows content; if data or ext is null nothing is shown and the loading
            // view stays as it was.
            if (moduleDataEntity.getRet() == 0) {
                if (moduleDataEntity.getData() != null) {
                    ModuleDataEntity.DataEntity.ExtEntity ext = moduleDataEntity.getData().getExt();
                    if (ext != null) {
                        int type = ext.getType();
                        // The post's text (its first feed item) names it in the reading history.
                        JSONObject post = (JSONObject) JSON.toJSON(moduleDataEntity.getData().getFeed().get(0).getData());
                        // Any exception here, such as an empty feed making get(0) throw, lands in
                        // the catch below, so showContent on the next line does not run.
                        DatabaseManager.addViewHistory(UserSession.getInstance().getUid(), post.getString("content"), 2, "galdetor://side?sid=" + activity.paiId);
                        PaiDetailActivity.showContent(activity, type, bundle, moduleDataEntity.getData());
                    }
                }
            } else {
                // These four codes show the server's own text and set no click listener, so the
                // failure view gives no reload; every other nonzero code shows the code itself
                // with a reload on click.
                if (moduleDataEntity.getRet() == 1202 || moduleDataEntity.getRet() == 1203 || moduleDataEntity.getRet() == 1204 || moduleDataEntity.getRet() == 1205) {
                    if (PaiDetailActivity.getLoadingViewForSuccess(activity).isLoading()) {
                        PaiDetailActivity.getLoadingViewForSuccessHide(activity).reset();
                    }
                    PaiDetailActivity.getLoadingViewForText(activity).showFailed(false, moduleDataEntity.getText());
                    // The left swipe-back is created only if none exists yet, since showContent
                    // may already have made one; without it the user could not swipe away from a
                    // failed screen.
                    if (PaiDetailActivity.getLeftSlidr(activity) == null) {
                        PaiDetailActivity.setLeftSlidr(activity, activity.setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, null));
                    }
                } else {
                    if (PaiDetailActivity.getLoadingViewForCheck(activity).isLoading()) {
                        PaiDetailActivity.getLoadingViewForHide(activity).reset();
                    }
                    // The ret value is shown as the failure code, and the click listener below
                    // reruns loadDetail with the same bundle.
                    PaiDetailActivity.getLoadingViewForFailure(activity).showFailedCode(moduleDataEntity.getRet());
                    PaiDetailActivity.getLoadingViewForRetry(activity).setOnFailedClickListener(new ReloadClickListener(this));
                    if (PaiDetailActivity.getLeftSlidr(activity) == null) {
                        PaiDetailActivity.setLeftSlidr(activity, activity.setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, null));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e, int id) {
        try {
            // On a transport error there is no ret, so the id argument is what is shown as the
            // failure code.
            if (PaiDetailActivity.getLeftSlidr(activity) == null) {
                PaiDetailActivity.setLeftSlidr(activity, activity.setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, null));
            }
            if (PaiDetailActivity.getLoadingViewForError(activity).isLoading()) {
                PaiDetailActivity.getLoadingViewForErrorRetry(activity).reset();
            }
            PaiDetailActivity.getLoadingViewForErrorCode(activity).showFailedCode(id);
            // Clicking the failure view starts a fresh request through reloadDetail, which shows
            // the loading logo again.
            PaiDetailActivity.getLoadingViewForErrorClick(activity).setOnFailedClickListener(new RetryClickListener(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }
}
