/*
 * Handles the response to the private-space URL request that UploadResultCollector sends. It posts
 * an UploadResultEvent to the app bus, addressed by the collector's callbackName and webViewTag,
 * and then notifies the collector's listener. A valid response posts the URL list as JSON with
 * status 1, and any invalid response or request error posts a message with status 0.
 */
package app.js.upload;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.js.PrivateUrlsEntity;

import app.config.BaseResultCallback;
import app.forum.core.state.event.UploadResultEvent;
import app.net.http.HttpRequest;

/**
 * 私人空间签名回调，通过汇总回调访问上传上下文（callbackName/webViewTag/listener）。
 */
public class PrivateUrlsCallback extends BaseResultCallback<PrivateUrlsEntity> {

    public final UploadResultCollector collector;

    public PrivateUrlsCallback(UploadResultCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSuccess(PrivateUrlsEntity response) {
        super.onSuccess(response);
        // All four checks must pass. For example, a ret of 1 counts as failure even when URLs are
        // present.
        if (null == response || 0 != response.getRet() || response.getData() == null || response.getData().getUrls() == null) {
            MyApplication.getBus().post(new UploadResultEvent(collector.callbackName, collector.webViewTag, "请求私人空间获取Urls报错", 0));
            if (collector.listener != null) {
                collector.listener.onError("请求私人空间获取Urls报错");
            }
            return;
        }

        // Status 1 carries the serialized URL list in place of an error message.
        MyApplication.getBus().post(new UploadResultEvent(collector.callbackName, collector.webViewTag, JSON.toJSONString(response.getData().getUrls()), 1));
        if (collector.listener != null) {
            collector.listener.onSuccess();
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e, int responseCode) {
        super.onError(request, e, responseCode);
        // A transport failure takes the same path as an invalid response, with a different
        // message.
        MyApplication.getBus().post(new UploadResultEvent(collector.callbackName, collector.webViewTag, "私人空间获取接口地址失败", 0));
        if (collector.listener != null) {
            collector.listener.onError("私人空间获取接口地址失败");
        }
    }
}
