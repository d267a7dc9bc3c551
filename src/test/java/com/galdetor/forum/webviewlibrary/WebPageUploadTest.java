/*
 * Runs a page's upload through the real screens. A link reaches SystemWebviewActivity, the test
 * calls the page's JavaScript bridge, drives PhotoActivity as a user would, and hands the picker's
 * result back by hand. assertUploaded then runs the upload service that this result started, waits
 * for the page callback, and compares the bytes served at its URL. setUp writes one GIF, lists it
 * in the media store and logs in, so every test starts with one photo and a user allowed to
 * upload.
 */
package com.galdetor.forum.webviewlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.js.system.SystemJsInterface;
import com.galdetor.forum.service.UpLoadService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.js.upload.LinkOpener;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A web page in the app's web screen asks for an upload: the user picks a photo (or a video), and the page's callback gets its URL. */
public class WebPageUploadTest extends ScreenTest {

    /** A 1x1 GIF: the app uploads GIFs as they are. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /** The device's one photo, as the media store lists it. */
    private static String photoPath;

    @Before
    public void setUp() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.gif");
        Files.write(photo.toPath(), PICTURE);
        photoPath = photo.getPath();
        // Null leaves the media store without a video; the video test calls this again to add one.
        TestDevice.mediaStore(photoPath, null);
        TestDevice.logIn("web_uploader", "secret");
    }

    @Test
    public void thePagesUploadReachesItsCallbackWithTheFilesUrl() throws Exception {
        SystemWebviewActivity web = openWebPage();
        // Opened with no title, the screen shows the page's own.
        TextView title = web.toolbar.findViewById(R.id.tv_toolbar_title);
        // Stays empty until the page reports its title through the chrome client.
        assertEquals("", title.getText().toString());
        shadowOf(web.webFragment.webView).getWebChromeClient().onReceivedTitle(web.webFragment.webView, "服务协议");
        assertEquals("服务协议", title.getText().toString());
        // The object the page's JavaScript reaches under SystemJsInterface.NAME; calling it here
        // takes the place of the page's own call.
        SystemJsInterface bridge = (SystemJsInterface) shadowOf(web.webFragment.webView).getJavascriptInterface(SystemJsInterface.NAME);

        // Even with compressOption 80, the uploaded bytes must equal PICTURE, since GIFs are not
        // recompressed.
        bridge.upload(0, "onUploaded", "{\"compressOption\":80}");
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(6321, picker.requestCode);
        PhotoActivity photos = open(PhotoActivity.class, picker.intent);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // The grid fills from the media store after the screen opens; its one child is the one
        // listed photo.
        waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        photos.findViewById(R.id.btn_commit).performClick();
        assertUploaded(web, picker, photos, PICTURE);
    }

    @Test
    public void aPagesVideoUploadPicksAVideoAndReachesTheCallbackWithItsUrl() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] clip = "a short clip".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), clip);
        TestDevice.mediaStore(photoPath, video.getPath());
        SystemWebviewActivity web = openWebPage();
        SystemJsInterface bridge = (SystemJsInterface) shadowOf(web.webFragment.webView).getJavascriptInterface(SystemJsInterface.NAME);

        bridge.upload(0, "onUploaded", "{\"uploadType\":1}");
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        PhotoActivity videos = open(PhotoActivity.class, picker.intent);
        RecyclerView grid = videos.findViewById(R.id.recyclerView);
        // The test expects a single child, the clip, even though the store also lists the photo.
        waitUntil(() -> grid.getChildCount() == 1);
        // No commit button is pressed here: a tap on the video is all that happens before
        // assertUploaded reads the picker's result.
        grid.getChildAt(0).performClick();
        assertUploaded(web, picker, videos, clip);
    }

    @Test
    public void aPickerLeftWithoutPhotosUploadsNothing() throws Exception {
        SystemWebviewActivity web = openWebPage();
        SystemJsInterface bridge = (SystemJsInterface) shadowOf(web.webFragment.webView).getJavascriptInterface(SystemJsInterface.NAME);

        bridge.upload(0, "onUploaded", null);
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        PhotoActivity photos = open(PhotoActivity.class, picker.intent);
        photos.findViewById(R.id.rl_finish).performClick();
        idle(1);
        // Robolectric does not deliver one activity's result to another, so the test hands the
        // result to the web screen itself.
        shadowOf(web).receiveResult(picker.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(photos).getResultCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // No upload service was started and no script reached the page, so a cancelled pick ends
        // without any callback.
        assertNull(shadowOf(web.webFragment.webView).getLastEvaluatedJavascript());
    }

    /** The picker's answer reaches the page's screen; the upload it starts hands the page the file's URL. */
    private static void assertUploaded(SystemWebviewActivity web, ShadowActivity.IntentForResult picker, PhotoActivity picked, byte[] file) throws Exception {
        // Lets the picker finish, so its result code and intent are set before they are read.
        idle(1);
        shadowOf(web).receiveResult(picker.intent, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(UpLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String[] script = new String[1];
        // The one-element array lets the lambda keep the last script it saw; the wait ends once
        // the callback is called with status 1 as its first argument.
        waitUntil(() -> String.valueOf(script[0] = shadowOf(web.webFragment.webView).getLastEvaluatedJavascript()).startsWith("onUploaded(1,"));
        // Strips the callback name, the status and the closing parenthesis, leaving the JSON
        // array: onUploaded(1,[{url:u}]) gives [{url:u}].
        String url = JSON.parseArray(script[0].substring("onUploaded(1,".length(), script[0].length() - 1)).getJSONObject(0).getString("url");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(file, in.readAllBytes());
        }
    }

    /** A web page opened as the app opens a web link: WebviewActivity hands it on to SystemWebviewActivity. */
    private SystemWebviewActivity openWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        LinkOpener.openUrl(app, "http://127.0.0.1:" + server.port() + "/v4_0/wap/service-agreement", null);
        WebviewActivity link = open(WebviewActivity.class, shadowOf(app).getNextStartedActivity());
        // WebviewActivity forwards to SystemWebviewActivity, and the test opens the screen it
        // started.
        return open(SystemWebviewActivity.class, waitForStartedActivity(link, SystemWebviewActivity.class));
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        // Each screen gets one idle pass after opening, so work it posted at start is done before
        // the test goes on.
        idle(1);
        return activity;
    }
}
