/*
 * Tests the path from picking a video to its post under Robolectric. setUp writes a small file to
 * the cache directory, lists it in the device's media store through TestDevice, and gives the
 * metadata retriever a 4 by 6 frame for it. pickVideo goes through the photo picker, the video
 * edit screen and the post screen, and publishAndUpload posts the video and runs UpLoadService by
 * hand. Robolectric only records started services, so the test feeds the service its start command
 * itself. Results are read from the server's JSON API through get() and from the local draft table
 * through DbManager.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.activity.publish.edit.video.PublishEditVideoActivity;
import com.galdetor.forum.service.UpLoadService;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.data.DbManager;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video picked on the device is posted: its edit screen, the post, the background upload and the short-video list. */
public class PaiVideoPublishTest extends ScreenTest {

    /**
     * The bytes that must come back unchanged from the uploaded video's URL.
     */
    private static final byte[] VIDEO = "sample video bytes".getBytes(StandardCharsets.UTF_8);

    /** The device's one video, as the media store lists it. */
    private static String videoPath;

    /** The upload service that the post started. */
    private ServiceController<UpLoadService> upload;

    @Before
    public void setUp() throws Exception {
        // The file is written again before every test, since one test deletes it.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), VIDEO);
        videoPath = video.getPath();
        TestDevice.mediaStore(null, videoPath);
        // The frame at time 0 is 4 pixels wide and 6 high; that width of 4 is what the server is
        // expected to record for the video.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(videoPath), 0, Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aPickedVideoIsUploadedInTheBackgroundAndListedAsAShortVideo() throws Exception {
        TestDevice.logIn("video_maker", "secret");
        PaiPublishActivity publish = pickVideo();
        // This text is used later to find the post in the video list and in the kept drafts.
        publish.paiPublishEtInput.setText("海边的小视频");

        PaiDetailActivity detail = publishAndUpload(publish);
        // The service stopping itself is taken as the end of the upload.
        waitUntil(() -> shadowOf(upload.get()).isStoppedBySelf());
        idle(1);
        // Once the upload is done, the publish status line on the detail page is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_publish_status).getVisibility());

        // The short-video list holds it, and its video and cover were uploaded.
        JSONArray list = JSON.parseObject(get("side/video-list?type=1&page=1")).getJSONObject("data").getJSONArray("feed");
        assertEquals(1, list.size());
        JSONObject item = list.getJSONObject(0).getJSONObject("data");
        assertEquals("海边的小视频", item.getString("content"));
        // The raw side/view answer is matched as text, so the regex expects origin_url to be
        // followed directly by width.
        Matcher video = Pattern.compile("\"origin_url\":\"(http[^\"]+)\",\"width\":(\\d+)").matcher(get("side/view?side_id=" + item.getIntValue("id")));
        assertTrue(video.find());
        try (InputStream in = new URL(video.group(1)).openStream()) {
            assertArrayEquals(VIDEO, in.readAllBytes());
        }
        // The frame given in setUp is 4 wide, so the recorded width is 4.
        assertEquals("4", video.group(2));
        // The cover must point at the test server's own file store.
        assertTrue(item.getString("cover").startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // Sent, it is no longer kept on the device.
        for (Pai_PublishEntity kept : DbManager.getInstance().getPaiPublishQueryBuilder().list()) {
            assertTrue(!"海边的小视频".equals(kept.getAtContent()));
        }
    }

    @Test
    public void aVideoPostWhoseUploadIsRefusedIsKeptAsADraft() throws Exception {
        // Nobody is logged in, so the server refuses the upload.
        publishAndUpload(pickVideo());

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("请先登录"));
        List<Pai_PublishEntity> kept = DbManager.getInstance().getPaiPublishQueryBuilder().list();
        // The newest entry is the last one listed; its state must be 4, the same value the other
        // failure test expects.
        assertEquals(4, kept.get(kept.size() - 1).getState());
        // The draft box opens it again in the post screen with its video.
        MyDraftActivity box = open(MyDraftActivity.class, new Intent());
        // (the newest draft is the last row)
        TestDevice.row(box.recyclerView, box.recyclerView.getAdapter().getItemCount() - 1).performClick();
        PaiPublishActivity again = open(PaiPublishActivity.class, waitForStartedActivity(box, PaiPublishActivity.class));
        // The post screen reopened from the draft takes its videoPath from the draft's video URL.
        assertEquals(kept.get(kept.size() - 1).getPublishVideoEntity().getUrl(), again.videoPath);
        assertEquals(View.VISIBLE, again.rlVideo.getVisibility());
        idle(1);
    }

    @Test
    public void aVideoThatFailsToUploadAfterItsCoverIsKeptAsAFailedDraft() throws Exception {
        TestDevice.logIn("video_lost", "secret");
        PaiPublishActivity publish = pickVideo();
        // The cover was kept when the video was picked; the video itself is gone before it is sent.
        new File(videoPath).delete();
        publishAndUpload(publish);

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("失败"));
        List<Pai_PublishEntity> kept = DbManager.getInstance().getPaiPublishQueryBuilder().list();
        // This failure leaves the same state 4 as the refused upload.
        assertEquals(4, kept.get(kept.size() - 1).getState());
    }

    /** Posts it: the detail page that opens binds the upload service and starts it, as the device would. */
    private PaiDetailActivity publishAndUpload(PaiPublishActivity publish) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created, and its binder is registered for bindService, before the tap, so
        // the detail page binds to this instance.
        upload = Robolectric.buildService(UpLoadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class), upload.get().binder);
        publish.btnPublish.performClick();
        PaiDetailActivity detail = open(PaiDetailActivity.class, waitForStartedActivity(publish, PaiDetailActivity.class));
        // The intent the detail page started is handed to the service as a start command with
        // flags 0 and start id 1.
        upload.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        return detail;
    }

    /** The pai photo picker, its one video tapped, and the edit screen's next: the post screen for it. */
    private PaiPublishActivity pickVideo() {
        // from_type PAI opens the picker in the mode used for side posts.
        PhotoActivity photos = open(PhotoActivity.class, new Intent().putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // setUp put exactly one video in the media store, so the grid shows one cell.
        waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        PublishEditVideoActivity edit = open(PublishEditVideoActivity.class, waitForStartedActivity(photos, PublishEditVideoActivity.class));
        edit.findViewById(R.id.btn_next).performClick();
        PaiPublishActivity publish = open(PaiPublishActivity.class, waitForStartedActivity(edit, PaiPublishActivity.class));
        // The video area being visible shows that the picked video reached the post screen.
        assertEquals(View.VISIBLE, publish.rlVideo.getVisibility());
        return publish;
    }

    /**
     * Idles once after every open so that the new screen's first queued work runs before a test
     * reads it.
     */
    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    /**
     * A plain GET with no user or token, used to read public lists and post views.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
