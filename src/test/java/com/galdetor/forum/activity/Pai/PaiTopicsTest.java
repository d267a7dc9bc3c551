/*
 * Exercises side posts and topics against the local test server, from publishing through to the
 * topic screens. Before each test a GIF is written to the cache and registered as the device's one
 * photo. postSide and reply seed content by posting as a given user with that user's token. get
 * reads the API back, optionally as a user, to check what was stored. Screens are opened through
 * open, which idles once after ScreenTest's open. A result is handed from one screen to another
 * with receiveResult, because each activity is opened on its own. texts, row and fragment read
 * what a laid-out screen shows, and textsUnder skips TextViews that are not shown.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.activity.publish.camera.CameraActivity;
import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.activity.publish.edit.photo.PublishEditPhotoActivity;
import com.galdetor.forum.fragment.pai.PaiActiveUserFragment;
import com.galdetor.forum.fragment.pai.Pai_Topic_HotFragment;
import com.galdetor.forum.fragment.pai.Pai_Topic_NewFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Side posts with topics: publishing one with a photo (and a photo taken on the camera screen with a place), a topic's page, the topic ranking and search, the active users. */
public class PaiTopicsTest extends ScreenTest {

    /** A 1x1 GIF. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /** The device's one photo, as the media store lists it. */
    private static String photoPath;

    @Before
    public void setUp() throws Exception {
        // The file is rewritten before every test, so each test sees the same single photo at the
        // same path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.gif");
        Files.write(photo.toPath(), PICTURE);
        photoPath = photo.getPath();
        TestDevice.mediaStore(photoPath, null);
    }

    @Test
    public void aPhotoPostIsUploadedAndPublishedWithAPickedTopicAndItsTopicListsIt() throws Exception {
        // The hiker's post makes #周末爬山# an existing topic. The chooser can then offer it, and the
        // topic page has an older post to compare against.
        postSide(TestDevice.logIn("hiker", "secret"), "#周末爬山# 山顶的风景");
        TestDevice.logIn("pai_writer", "secret");

        // The selfie shortcut: the photo picker for a pai post.
        PhotoActivity photos = open(PhotoActivity.class, new Intent().putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // One child is expected: the photo from setUp.
        waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        photos.findViewById(R.id.btn_commit).performClick();
        // The picker's started intent is passed to open, so the publish screen gets whatever
        // extras the picker put in it.
        PaiPublishActivity publish = open(PaiPublishActivity.class, waitForStartedActivity(photos, PaiPublishActivity.class));
        // The leading space is part of the expected text. Choosing the topic prefixes "#周末爬山#",
        // which gives "#周末爬山# 今天的照片".
        publish.paiPublishEtInput.setText(" 今天的照片");

        publish.tvTopic.performClick();
        // The chooser is started for a result. Its intent is opened directly, and the result it
        // sets is handed back to the publish screen by hand through receiveResult.
        ShadowActivity.IntentForResult chooser = shadowOf(publish).getNextStartedActivityForResult();
        Pai_Publish_ChooseTopicActivity topics = open(Pai_Publish_ChooseTopicActivity.class, chooser.intent);
        waitUntil(() -> texts(topics.recyclerView).contains("#周末爬山#"));
        row(topics.recyclerView, "#周末爬山#").performClick();
        shadowOf(publish).receiveResult(chooser.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("#周末爬山# 今天的照片", publish.paiPublishEtInput.getText().toString());

        publish.btnPublish.performClick();
        // The screen finishes only after the publish succeeds, so the steps below see the new
        // post.
        waitUntil(publish::isFinishing);
        idle(1);

        // The topic's page (its link) lists the new post, newest first, and its picture was uploaded.
        PaiTagActivity page = openTopic("周末爬山");
        waitUntil(() -> texts(fragment(page, Pai_Topic_NewFragment.class).getView()).contains("#周末爬山# 今天的照片"));
        List<String> shown = texts(fragment(page, Pai_Topic_NewFragment.class).getView());
        // Newest first: the post just made sits above the hiker's older one.
        assertTrue(shown.indexOf("#周末爬山# 今天的照片") < shown.indexOf("#周末爬山# 山顶的风景"));
        // With uid 0 the GET sends no user headers. The first item's cover is the URL the server
        // keeps for the uploaded picture.
        String cover = JSON.parseObject(get("side/topic-hot-list?tag_name=" + URLEncoder.encode("周末爬山", "UTF-8"), 0))
                .getJSONArray("data").getJSONObject(0).getString("cover");
        try (InputStream in = new URL(cover).openStream()) {
            // The served bytes equal PICTURE, so the upload arrived unchanged.
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }

    @Test
    public void aCameraPhotoIsPublishedWithAPickedPlaceThatItsPageShows() throws Exception {
        TestDevice.logIn("place_writer", "secret");
        // map_api_host sends the place lookup to the test server, which serves the sample places.
        PreferenceHelper.getInstance().putString("map_api_host", "http://127.0.0.1:" + server.port() + "/");
        // The pai picker's take-photo entry, the camera's shutter and the photo's edit screen.
        PhotoActivity photos = open(PhotoActivity.class, new Intent().putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI));
        photos.findViewById(R.id.tv_take_photo).performClick();
        CameraActivity camera = open(CameraActivity.class, waitForStartedActivity(photos, CameraActivity.class));
        // The wait for btn_record to be enabled comes before the click.
        waitUntil(camera.btn_record::isEnabled);
        camera.btn_record.performClick();
        ShadowActivity.IntentForResult taken = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(711, taken.requestCode);
        PublishEditPhotoActivity edit = open(PublishEditPhotoActivity.class, taken.intent);
        edit.findViewById(R.id.btn_next).performClick();
        PaiPublishActivity publish = open(PaiPublishActivity.class, waitForStartedActivity(edit, PaiPublishActivity.class));
        // The edit screen passes edit_photo_path on, and the publish screen holds it in photos as
        // a file URI string, its only entry.
        assertEquals(List.of(Uri.fromFile(new File(taken.intent.getStringExtra("edit_photo_path"))).toString()), publish.photos);
        publish.paiPublishEtInput.setText("#带地点# 相机拍的");

        // The places near the device's location, nearest first.
        publish.tvAddress.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        PaiPublishChoosePoiActivity places = open(PaiPublishChoosePoiActivity.class, picker.intent);
        waitUntil(() -> texts(places.recyclerView).contains("示例地点：北京站"));
        List<String> shown = texts(places.recyclerView);
        // The places are ordered by distance from the device: 王府井步行街 comes before 北京站, and 外滩 is
        // not listed at all.
        assertTrue(shown.indexOf("示例地点：王府井步行街") < shown.indexOf("示例地点：北京站") && !shown.contains("示例地点：外滩"));
        // The click goes to poi_ll inside the row, not to the row itself.
        row(places.recyclerView, "示例地点：王府井步行街").findViewById(R.id.poi_ll).performClick();
        shadowOf(publish).receiveResult(picker.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("示例地点：王府井步行街", publish.tvAddress.getText().toString());
        publish.btnPublish.performClick();
        waitUntil(publish::isFinishing);

        int sideId = JSON.parseObject(get("side/topic-hot-list?tag_name=" + URLEncoder.encode("带地点", "UTF-8"), 0))
                .getJSONArray("data").getJSONObject(0).getIntValue("id");
        PaiDetailActivity page = open(PaiDetailActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://side?sid=" + sideId, null));
        waitUntil(() -> texts(page.findViewById(R.id.rv_content)).contains("示例地点：王府井步行街"));
    }

    @Test
    public void publishingAsksForContentAndALoginForItsPhotos() throws Exception {
        // Setting need_start_photo_select_activity to false keeps the picker from opening. The
        // screen then has no text and no photos, which gives the empty-content toast.
        PaiPublishActivity empty = open(PaiPublishActivity.class, new Intent().putExtra("need_start_photo_select_activity", false));
        empty.btnPublish.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_pai_publish_empty), ShadowToast.getTextOfLatestToast());

        ArrayList<String> picked = new ArrayList<>(List.of(Uri.fromFile(new File(photoPath)).toString()));
        // With a photo but no login, the screen shows 请先登录 and leaves the publish button enabled.
        PaiPublishActivity loggedOut = open(PaiPublishActivity.class, new Intent().putStringArrayListExtra("photo_list", picked));
        loggedOut.btnPublish.performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loggedOut.btnPublish.isEnabled());
        idle(1);
    }

    @Test
    public void aTopicPageListsItsPostsByNewAndByRepliesAndIsFollowed() throws Exception {
        UserDataEntity first = TestDevice.logIn("cook", "secret");
        postSide(first, "#家常菜# 红烧肉");
        UserDataEntity second = TestDevice.logIn("baker", "secret");
        // The bread post's id is kept so that cook can reply to it.
        int bread = postSide(second, "#家常菜# 面包");
        reply(first, bread, "看起来不错");
        // This post is under another topic, so this page must not list it.
        postSide(second, "#别的话题# 不在这里");

        PaiTagActivity page = openTopic("家常菜");
        waitUntil(() -> texts(fragment(page, Pai_Topic_NewFragment.class).getView()).contains("#家常菜# 红烧肉"));
        List<String> shown = texts(fragment(page, Pai_Topic_NewFragment.class).getView());
        // Newest first: 面包 was posted after 红烧肉.
        assertTrue(shown.indexOf("#家常菜# 面包") < shown.indexOf("#家常菜# 红烧肉"));
        assertTrue(!shown.contains("#别的话题# 不在这里"));
        // cook and baker are the two authors under 家常菜, which gives 2.
        assertEquals("2", page.tv_participants_num.getText().toString());

        // 最赞: the post with a reply first.
        page.viewpager.setCurrentItem(1);
        waitUntil(() -> texts(fragment(page, Pai_Topic_HotFragment.class).getView()).contains("#家常菜# 红烧肉"));
        shown = texts(fragment(page, Pai_Topic_HotFragment.class).getView());
        assertTrue(shown.indexOf("#家常菜# 面包") < shown.indexOf("#家常菜# 红烧肉"));

        // The follow is made as the logged-in user, baker, who logged in last.
        page.flPaiLike.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        String topic = "side/topic-new-list?tag_name=" + URLEncoder.encode("家常菜", "UTF-8");
        // data.topic.is_followed, read back as baker, is 1, so the follow was stored for that
        // account.
        assertEquals(1, JSON.parseObject(get(topic, second.getUser_id())).getJSONObject("data").getJSONObject("topic").getIntValue("is_followed"));

        // Its participants.
        page.ll_participants.performClick();
        PaiParticipateListActivity users = open(PaiParticipateListActivity.class, waitForStartedActivity(page, PaiParticipateListActivity.class));
        waitUntil(() -> texts(users.recyclerView).contains("baker") && texts(users.recyclerView).contains("cook"));
        idle(1);
    }

    @Test
    public void aTopicShowsTheGroupItsOwnerLinked() throws Exception {
        UserDataEntity owner = TestDevice.logIn("group_host", "secret");
        int gid = server.groupArea.addGroup(owner.getUser_id(), "登山群", List.of());
        JSONObject link = new JSONObject();
        link.put("group_id", gid);
        // The group_id in the params links the owner's group to the owner's profile. The topic
        // page is expected to show that group once the owner posts under the topic.
        post("user/profile-chatgroup-switch", owner, link);
        postSide(owner, "#有群的话题# 一起去爬山");

        PaiTagActivity page = openTopic("有群的话题");
        waitUntil(() -> page.llChat.getVisibility() == View.VISIBLE);
        assertEquals("登山群", page.tvGroupName.getText().toString());
        page.llChat.performClick();
        // gid travels as an int extra.
        assertEquals(gid, waitForStartedActivity(page, JoinGroupConfirmActivity.class).getIntExtra("gid", 0));
        idle(1);
    }

    @Test
    public void aTopicThatNoPostNamesShowsItsError() throws Exception {
        PaiTagActivity page = openTopic("没有这个话题");
        // android.R.id.content covers the whole screen, so the error text is found wherever the
        // page shows it.
        waitUntil(() -> texts(page.findViewById(android.R.id.content)).contains(page.getString(R.string.pai_topic_error)));
    }

    @Test
    public void theTopicRankingCountsPostsAndTheSearchFindsATopic() throws Exception {
        UserDataEntity user = TestDevice.logIn("ranker", "secret");
        postSide(user, "#小众话题# 一条");
        postSide(user, "#热门话题# 第一条");
        postSide(user, "#热门话题# 第二条");

        PaiTopicActivity list = open(PaiTopicActivity.class, new Intent());
        waitUntil(() -> texts(list.recyclerView).contains("#小众话题#"));
        List<String> shown = texts(list.recyclerView);
        // With two posts, 热门话题 ranks above 小众话题, which has one.
        assertTrue(shown.indexOf("#热门话题#") < shown.indexOf("#小众话题#"));
        // pai_topic_post_num formatted with 2 is the post count shown for 热门话题.
        assertTrue(shown.contains(list.getString(R.string.pai_topic_post_num, 2)));
        // The rank names a topic with the skin's word.
        assertTrue(shown.contains("1 话题"));

        list.rlSearchTopic.performClick();
        // Setting the text alone starts the search. No submit is pressed.
        list.etSearch.setText("小众");
        waitUntil(() -> texts(list.searchRecyclerView).contains("#小众话题#"));
        assertTrue(!texts(list.searchRecyclerView).contains("#热门话题#"));
        row(list.searchRecyclerView, "#小众话题#").performClick();
        Intent topic = waitForStartedActivity(list, PaiTagActivity.class);
        // The tag name is passed without the # marks.
        assertEquals("小众话题", topic.getStringExtra(PaiTagActivity.TAG_NAME));

        list.etSearch.setText("找不到的");
        // A query that matches nothing clears the earlier result.
        waitUntil(() -> !texts(list.searchRecyclerView).contains("#小众话题#"));
        idle(1);
    }

    @Test
    public void theActiveUsersAreRankedByTheirPostsAndReplies() throws Exception {
        UserDataEntity quiet = TestDevice.logIn("quiet_user", "secret");
        UserDataEntity busy = TestDevice.logIn("busy_user", "secret");
        // Activity counts posts plus replies. busy_user has one post and one reply, which makes 2,
        // and quiet_user has one post, which makes 1.
        int post = postSide(quiet, "安静的一条");
        postSide(busy, "忙碌的一条");
        reply(busy, post, "回复一下");

        AppUtils.openRoute(RuntimeEnvironment.getApplication(), "galdetor://paisubscribe", false);
        // The route was opened from the application context, so the started intent is read from
        // the application's shadow, not from an activity.
        PaiSubscribeActivity ranking = open(PaiSubscribeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, ranking.pagerAdapter.getCount());
        waitUntil(() -> texts(fragment(ranking, PaiActiveUserFragment.class).getView()).contains("1  busy_user  活跃度 2"));
        assertTrue(texts(fragment(ranking, PaiActiveUserFragment.class).getView()).contains("2  quiet_user  活跃度 1"));
        ranking.viewpager.setCurrentItem(1);
        // The wait first needs two fragments attached, so that index 1, the second tab, can be
        // read. It shows the same ranking.
        waitUntil(() -> ranking.getSupportFragmentManager().getFragments().size() == 2
                && texts(ranking.getSupportFragmentManager().getFragments().get(1).getView()).contains("1  busy_user  活跃度 2"));
    }

    @Test
    public void theHotTopicsOfThePublishPageAndTheMoreTopicsOfTheTopicColumnListTheTopics() throws Exception {
        UserDataEntity user = TestDevice.logIn("lister", "secret");
        postSide(user, "#列表话题# 一条");
        postSide(user, "#列表话题# 两条");
        postSide(user, "#新话题# 一条");

        PaiPublishActivity publish = open(PaiPublishActivity.class, new Intent().putExtra("need_start_photo_select_activity", false));
        publish.tvHotTopic.performClick();
        PaiTopicActivity hot = open(PaiTopicActivity.class, waitForStartedActivity(publish, PaiTopicActivity.class));
        waitUntil(() -> texts(hot.recyclerView).contains("#列表话题#") && texts(hot.recyclerView).contains("#新话题#"));

        // The home topic column, as ColumnFragmentFactory makes it for a column of type 7.
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        opened.add(host);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, lib.app.core.util.ColumnFragmentFactory.create(7, 1, "话题", "")).commitNow();
        host.get().findViewById(R.id.tv_topic_go).performClick();
        PaiNewTopicActivity newest = open(PaiNewTopicActivity.class, waitForStartedActivity(host.get(), PaiNewTopicActivity.class));
        waitUntil(() -> texts(newest.recyclerView).contains("#新话题#"));
        List<String> shown = texts(newest.recyclerView);
        // 列表话题 has two posts, so its count line appears.
        assertTrue(shown.contains(newest.getString(R.string.pai_topic_post_num, 2)));
        idle(1);
    }

    private PaiTagActivity openTopic(String name) {
        // The topic name goes into TAG_NAME without the # marks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra(PaiTagActivity.TAG_NAME, name);
        return open(PaiTagActivity.class, intent);
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Idling once after ScreenTest's open lets the screen's first queued work run before the
        // test reads it.
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        // Returns the first attached fragment of the type. If none is attached it throws
        // AssertionError instead of returning null, so the failure names the missing fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row of the list that shows text. */
    private static View row(RecyclerView list, String text) {
        // texts is called only for its layout pass, so the rows searched are those bound at
        // 720×1280.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any shown TextView under it has exactly the text, and the first
            // matching row is returned.
            if (textsUnder(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** The texts shown under a view, in order, once its screen is laid out. */
    private static List<String> texts(View view) {
        // A null view skips the layout and gives an empty list, because textsUnder adds nothing
        // for null.
        View root = view == null ? null : view.getRootView();
        if (root != null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        return textsUnder(view);
    }

    private static List<String> textsUnder(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            // isShown also needs every ancestor to be visible, so text in hidden panels or tabs is
            // left out.
            if (view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsUnder(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A side post by user, as the app's own form post makes it; its id. */
    private static int postSide(UserDataEntity user, String content) throws Exception {
        JSONObject params = new JSONObject();
        params.put("content", content);
        // The reply's data.id is the new post's id.
        int id = JSON.parseObject(post("side/create", user, params)).getJSONObject("data").getIntValue("id");
        // The short pause gives each post a later moment than the one before, and the newest-first
        // checks rely on that order.
        Thread.sleep(5);
        return id;
    }

    private static void reply(UserDataEntity user, int sideId, String content) throws Exception {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("content", content);
        // ret 0 in the reply body marks success.
        assertEquals(0, JSON.parseObject(post("side/reply", user, params)).getIntValue("ret"));
    }

    /**
     * This version uses the token stored on the user entity and returns the body. A status of 400
     * or more makes getInputStream throw.
     */
    private static String post(String path, UserDataEntity user, JSONObject params) throws Exception {
        JSONObject data = new JSONObject();
        data.put("params", params);
        HttpURLConnection http = (HttpURLConnection) new URL(base() + path).openConnection();
        http.setDoOutput(true);
        // Calling setDoOutput and writing a body makes HttpURLConnection send a POST, even without
        // setRequestMethod.
        try (OutputStream out = http.getOutputStream()) {
            out.write(("user_id=" + user.getUser_id() + "&login_token=" + user.getToken() + "&data=" + URLEncoder.encode(data.toJSONString(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A GET of the API as the user with that id (0 for none). */
    private static String get(String path, int uid) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base() + path).openConnection();
        // A uid of 0 or less sends no headers and reads as a visitor. Otherwise the user-id and
        // Authorization headers carry the id and its server token.
        if (uid > 0) {
            http.setRequestProperty("user-id", String.valueOf(uid));
            http.setRequestProperty("Authorization", server.token(uid));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String base() {
        return "http://127.0.0.1:" + server.port() + "/v4_0/";
    }
}
