/*
 * Consumes the per-file results from JsUploadBridge.uploadFiles. It appends each non-null result
 * to the shared list and acts once the list size equals the number of source paths. A token with
 * secret 1 hands the list to PrivateUrlsRequest with a PrivateUrlsCallback. Otherwise each
 * result's URL is built from the host and its key, and a success event carrying the list is
 * posted.
 */
package app.js.upload;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.js.JsUploadCallBack;
import com.galdetor.forum.entity.js.JsUploadOptions;
import com.galdetor.forum.entity.js.UploadTokenEntity;

import java.util.List;

import app.common.log.Logger;
import app.forum.api.PrivateUrlsRequest;
import app.forum.core.state.event.UploadResultEvent;
import io.reactivex.functions.Consumer;

/**
 * 汇总上传回调：每收到一个文件结果就累加，待全部返回后进入私人空间判定 / 成功事件分发。
 */
public final class UploadResultCollector implements Consumer<JsUploadCallBack> {

    /**
     * This is the list created in uploadFiles, and it is changed here.
     */
    public final List collected;
    public final List sourcePaths;
    public final UploadTokenEntity.Data tokenData;
    public final int uploadType;
    public final JsUploadOptions options;
    public final String callbackName;
    public final String webViewTag;
    public final JsUploadBridge.UploadListener listener;

    public UploadResultCollector(List collected, List sourcePaths, UploadTokenEntity.Data tokenData, int uploadType, JsUploadOptions options, String callbackName, String webViewTag, JsUploadBridge.UploadListener listener) {
        this.collected = collected;
        this.sourcePaths = sourcePaths;
        this.tokenData = tokenData;
        this.uploadType = uploadType;
        this.options = options;
        this.callbackName = callbackName;
        this.webViewTag = webViewTag;
        this.listener = listener;
    }

    @Override
    public void accept(JsUploadCallBack jsUploadCallBack) throws Exception {
        if (jsUploadCallBack != null) {
            collected.add(jsUploadCallBack);
        }
        // The list only grows, by at most one per call, so this fires once, e.g. on the third
        // result for three paths. Both branches read options, so options must be non-null by this
        // point.
        if (collected.size() == sourcePaths.size()) {
            if (tokenData.getSecret() == 1) {//私人空间
                //请求私人空间接口获取 Urls
                new PrivateUrlsRequest<>().requestPrivateUrls(uploadType, options.getUploadType(), collected, new PrivateUrlsCallback(this));
            } else {//公共空间
                if (collected != null && !collected.isEmpty()) {
                    for (int i = 0; i < collected.size(); i++) {
                        ((JsUploadCallBack) collected.get(i)).setUrl(tokenData.getHost() + "/" + ((JsUploadCallBack) collected.get(i)).getKey());
                        if (options.getUploadType() == 1) {//视频
                            // For videos, the Qiniu vframe query requests a JPEG frame at 0.1
                            // seconds as the thumbnail.
                            String vframeUrl = ((JsUploadCallBack) collected.get(i)).getUrl() + "?vframe/jpg/offset/0.1";
                            ((JsUploadCallBack) collected.get(i)).setThumbnailUrl(vframeUrl);
                        }
                    }
                }


                Logger.log("JsonTOString", "" + JSON.toJSONString(collected));
                // Status 1 carries the JSON of the whole list, with the URLs set above.
                MyApplication.getBus().post(new UploadResultEvent(callbackName, webViewTag, JSON.toJSONString(collected), 1));
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }
}
