/*
 * Turns a list of picture uris into served urls. It asks for one upload token, then put uploads
 * the pictures strictly one at a time, each starting from the previous one's completion. The urls
 * list is filled in the pictures' order. Exactly one of done or failed is called, and the first
 * failure ends the chain. images converts the result into the JSON that posts carry.
 */
package com.galdetor.forum.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.js.UploadTokenEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.config.BaseResultCallback;
import app.forum.api.NetRequest;
import app.net.http.HttpRequest;

/**
 * Uploads a list of local pictures (content or file uris) one after another before a screen saves
 * them: asks tool/upload-token, puts each picture with the UploadManager and hands the served urls
 * back in the pictures' order. A refused token fails with the server's text, anything else without.
 */
public class PictureUploader {

    public interface Callback {
        void done(List<String> urls);

        void failed(String text);
    }

    public static void upload(final Context context, final List<String> pictures, final Callback callback) {
        new NetRequest<>().requestUploadToken(1, 0, new BaseResultCallback<UploadTokenEntity>() {
            @Override
            public void onSuccess(UploadTokenEntity response) {
                super.onSuccess(response);
                // The token is used only when ret is 0 and data is present. Otherwise the server's
                // text becomes the failure.
                if (response.getRet() == 0 && response.getData() != null) {
                    // The chain starts at index 0 with a fresh list, which each upload appends to.
                    put(context, pictures, 0, response.getData(), new ArrayList<>(), callback);
                } else {
                    callback.failed(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // Network errors give a null text.
                callback.failed(null);
            }
        });
    }

    /** The urls as the posts' images: [{"url": ...}, ...]. */
    public static JSONArray images(List<String> urls) {
        // Example: ["a", "b"] becomes [{"url":"a"},{"url":"b"}].
        JSONArray images = new JSONArray();
        for (String url : urls) {
            JSONObject image = new JSONObject();
            image.put("url", url);
            images.add(image);
        }
        return images;
    }

    private static void put(final Context context, final List<String> pictures, final int index, final UploadTokenEntity.Data token, final List<String> urls, final Callback callback) {
        // Reaching the end calls done. An empty pictures list gets done with no urls right after
        // the token arrives.
        if (index == pictures.size()) {
            callback.done(urls);
            return;
        }
        byte[] bytes;
        // The whole picture is read into memory. A null stream gives empty bytes and no failure.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(pictures.get(index)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            // A picture that cannot be read ends the chain, and no later pictures are uploaded.
            callback.failed(null);
            return;
        }
        // A random name ending in .jpg keeps two uploads from sharing a key.
        new UploadManager().put(bytes, UUID.randomUUID() + ".jpg", token.getUpload_token(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                // A failed upload or a missing reply body ends the chain with a null text.
                if (!info.isOK() || response == null) {
                    callback.failed(null);
                    return;
                }
                // The stored name from the reply is preferred, and the sent key is the fallback.
                // Example: host img and name a.jpg give img/a.jpg.
                urls.add(token.getHost() + "/" + response.optString("name", key));
                // The next upload begins only after this one completes, which keeps urls in the
                // pictures' order.
                put(context, pictures, index + 1, token, urls, callback);
            }
        }, null);
    }
}
