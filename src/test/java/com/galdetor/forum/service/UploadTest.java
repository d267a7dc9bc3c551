/*
 * Uploads a picture the way a page's picker would, then checks two things: the result
 * UpLoadService posts on the app's bus, and the bytes served back at the returned URL. Each test
 * registers itself on the bus so that onEvent collects the results. uploadFromThePage clears those
 * results, adds the path to the selection, starts and runs the service by hand, then waits for the
 * first event. The failure test walks through three stages: no login, a file that does not exist,
 * and a token the server never issued.
 */
package com.galdetor.forum.service;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.entity.js.JsUploadOptions;
import com.galdetor.forum.entity.js.UploadTokenEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.forum.core.state.event.UploadResultEvent;
import app.js.upload.JsUploadBridge;

import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web page's picture upload: the page's picker hands the picture to UpLoadService, which gets a token and uploads it. */
public class UploadTest extends ScreenTest {

    /** A 1x1 GIF: the app uploads GIFs as they are, without recompressing them. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /**
     * Filled by onEvent while waitUntil polls it; a copy-on-write list lets both happen from
     * different threads without locking.
     */
    private final List<UploadResultEvent> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registering before any upload starts means the result event has a listener when it is
        // posted.
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
    }

    /** What UpLoadService tells the page: the uploaded files' JSON (status 1) or an error text (status 0). */
    public void onEvent(UploadResultEvent event) {
        results.add(event);
    }

    @Test
    public void aPictureThePageUploadsIsServedAtTheUrlTheAppHandsBack() throws Exception {
        logIn();
        UploadResultEvent result = uploadFromThePage(picture().getPath());

        // The assertion message is the event's data, so a failure shows its error text.
        assertEquals(result.data, 1, result.status);
        // On success, data is a JSON array with one object per uploaded file, so one picture gives
        // one entry.
        JSONArray files = JSON.parseArray(result.data);
        assertEquals(1, files.size());
        String url = files.getJSONObject(0).getString("url");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }

    @Test
    public void aRefusedTokenOrAMissingFileReachesThePageAsAnError() throws Exception {
        // Still logged out here, so the token request returns no data and the upload stops there.
        UploadResultEvent loggedOut = uploadFromThePage(picture().getPath());
        assertEquals(0, loggedOut.status);
        assertEquals("请求UploadToken接口失败返回数据为空", loggedOut.data);

        logIn();
        // The token now comes back, but gone.gif was never written, so the upload step fails.
        UploadResultEvent missing = uploadFromThePage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.gif").getPath());
        assertEquals(0, missing.status);
        assertEquals("上传七牛失败", missing.data);

        // A token that the server never handed out, as uploadFiles gets it after the token request.
        UploadTokenEntity.Data forged = new UploadTokenEntity.Data();
        forged.setUpload_token("forged");
        forged.setHost("http://127.0.0.1:" + server.port() + "/files");
        forged.setRename(1);
        final List<String> errors = new CopyOnWriteArrayList<>();
        // Calling uploadFiles directly skips the service's token request, so the forged token goes
        // to the test server as it is.
        JsUploadBridge.uploadFiles(RuntimeEnvironment.getApplication(), 0, new JsUploadOptions(), Collections.singletonList(picture().getPath()),
                "onUploaded", "page", forged, new JsUploadBridge.UploadListener() {
                    @Override
                    public void onSuccess() {
                        // A success is recorded too, so an accepted token fails the assertion
                        // below instead of timing out.
                        errors.add("uploaded");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        errors.add(errorMsg);
                    }
                });
        waitUntil(() -> !errors.isEmpty());
        assertEquals(Collections.singletonList("上传七牛失败"), errors);
    }

    private static void logIn() throws Exception {
        TestDevice.logIn("uploader", "secret");
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.gif");
        Files.write(file.toPath(), PICTURE);
        return file;
    }

    /**
     * As the page's picture picker returns to MainTabActivity: the picked path is the app's
     * selection, JsUploadBridge starts UpLoadService, which uploads it; what the service told the page.
     */
    private UploadResultEvent uploadFromThePage(String path) {
        Application app = RuntimeEnvironment.getApplication();
        // The failure test uploads twice; clearing keeps results.get(0) from returning the earlier
        // event.
        results.clear();
        MyApplication.getmSeletedImg().add(path);
        Intent picked = new Intent();
        picked.putExtra("JSCALLBACKNAME", "onUploaded");
        picked.putExtra("WEBVIEW_TAG", "page");
        picked.putExtra("JsUploadOptions", new JsUploadOptions());
        JsUploadBridge.startUploadService(app, picked);
        // Robolectric only records started services, so the recorded intent is used to build
        // UpLoadService and run onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(UpLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> !results.isEmpty());
        return results.get(0);
    }
}
