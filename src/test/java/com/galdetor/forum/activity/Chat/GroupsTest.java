/*
 * Tests the group screens as one user at a time. Users log in with TestDevice.logIn, and screens
 * are opened directly or through app links. Results are checked by calling the stub server's
 * group/info as that user. A picked photo is fed back to a screen as an activity result by
 * pickAvatar. Uploads run only when runUploadService starts UpLoadService with the intent the
 * screen queued, so a test calls it right after the click that uploads. No chat connection is
 * made: the tests read outcomes from the server, toasts and dialogs.
 */
package com.galdetor.forum.activity.Chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.service.UpLoadService;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.forum.core.dialog.ConfirmDialog;
import app.js.upload.AppUtils;
import stubserver.GroupArea;

import static com.galdetor.forum.TestDevice.row;
import static com.galdetor.forum.TestDevice.texts;
import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat groups as their users find them: details, announcement, members, creation, the room list, applying and approving, editing. */
public class GroupsTest extends ScreenTest {

    /** A 1x1 GIF, the picture a user picks as a group's avatar. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /**
     * The owner's group is made directly in the stub server. Its detail screen loads the name,
     * opens a QR code, edits the announcement and reaches the report page.
     */
    @Test
    public void theOwnerChangesTheAnnouncementFromTheGroupDetails() throws Exception {
        UserDataEntity owner = TestDevice.logIn("notice_owner", "secret");
        String eid = eid(server.groupArea.addGroup(owner.getUser_id(), "读书会", List.of()));
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("eid", eid));
        TextView name = detail.findViewById(R.id.tv_group_name);
        // The name is loaded asynchronously, so it is awaited before any click.
        waitUntil(() -> "读书会".equals(name.getText().toString()));
        // The group's QR code screen gets a picture of the code.
        detail.findViewById(R.id.ll_group_qr).performClick();
        // The QR code URL is fetched over HTTP, and the answer must be a PNG 240 pixels wide.
        java.net.URLConnection qr = new java.net.URL(waitForStartedActivity(detail, GroupQrCodeActivity.class).getStringExtra("qrcode_url")).openConnection();
        assertEquals("image/png", qr.getContentType());
        assertEquals(240, javax.imageio.ImageIO.read(qr.getInputStream()).getWidth());

        detail.findViewById(R.id.ll_announcement_empty).performClick();
        GroupAnnouncementEditActivity editor = open(GroupAnnouncementEditActivity.class, waitForStartedActivity(detail, GroupAnnouncementEditActivity.class));
        ((EditText) editor.findViewById(R.id.et_notice)).setText("周六下午三点见");
        // Publishing asks for confirmation first, and the latest dialog is that confirmation.
        editor.findViewById(R.id.btn_commit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitUntil(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Read back from the server as the owner, not from the screen.
        assertEquals("周六下午三点见", detail(owner, eid).getString("notice"));

        // 举报 opens the group's report page.
        detail.findViewById(R.id.ll_report).performClick();
        // The report page is fetched from its URL and must name the group.
        String report = waitForStartedActivity(detail, WebviewActivity.class).getStringExtra("url");
        try (java.io.InputStream in = new URL(report).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("群组：读书会"));
        }
        idle(1);
    }

    @Test
    public void theOwnerAddsAFollowedUserAndRemovesThemAgain() throws Exception {
        UserDataEntity member = TestDevice.logIn("member_b", "secret");
        UserDataEntity owner = TestDevice.logIn("member_owner", "secret");
        // The owner follows member_b, so member_b is the single contact offered in the add list.
        call("user/follow?follow=1&follower_id=" + member.getUser_id(), owner);
        String eid = eid(server.groupArea.addGroup(owner.getUser_id(), "登山队", List.of()));
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("eid", eid));
        RecyclerView members = detail.findViewById(R.id.recyclerView);
        // The owner, the add cell and the remove cell.
        waitUntil(() -> members.getAdapter().getItemCount() == 3);

        // Row 0 is the owner and row 1 is the add cell.
        row(members, 1).performClick();
        GroupMemberAddActivity add = open(GroupMemberAddActivity.class, waitForStartedActivity(detail, GroupMemberAddActivity.class));
        ListView contacts = add.findViewById(R.id.listview);
        // One contact: the followed user.
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        add.findViewById(R.id.tv_add).performClick();
        waitUntil(add::isFinishing);
        assertTrue(memberNames(owner, eid).contains("member_b"));
        // The detail screen refreshes to show the new member.
        waitUntil(() -> texts(members).contains("member_b"));

        // With member_b added, the cells are the owner, member_b, add and remove, so the remove
        // cell is row 3.
        row(members, 3).performClick();
        GroupMemberDeleteActivity remove = open(GroupMemberDeleteActivity.class, waitForStartedActivity(detail, GroupMemberDeleteActivity.class));
        ListView inGroup = remove.findViewById(R.id.listview);
        // The owner is listed too, but can't be picked.
        waitUntil(() -> inGroup.getAdapter() != null && inGroup.getAdapter().getCount() == 2);
        inGroup.getAdapter().getView(0, null, inGroup).performClick();
        // Tapping the owner selects nothing.
        assertTrue(remove.memberAdapter.getSelectedIds().isEmpty());
        inGroup.getAdapter().getView(1, null, inGroup).performClick();
        remove.findViewById(R.id.tv_add).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitUntil(remove::isFinishing);
        // The removal is stored on the server.
        assertFalse(memberNames(owner, eid).contains("member_b"));
        idle(1);
    }

    @Test
    public void aCreatedGroupIsFoundInTheRoomListAndAnApplicationIsApproved() throws Exception {
        UserDataEntity owner = TestDevice.logIn("group_creator", "secret");
        // The app link resolves through AppUtils to CreateGroupActivity.
        CreateGroupActivity create = open(CreateGroupActivity.class, route("galdetor://newgroup?need_login=true"));
        // The button is awaited until the screen enables it.
        waitUntil(() -> create.createButton.isEnabled());
        create.nameInput.setText("周末骑行");
        create.descriptionInput.setText("每周六出发");
        pickAvatar(create, create.avatarView);
        create.createButton.performClick();
        // The avatar upload happens only here. After it, creating goes on to open the new group's
        // chat.
        runUploadService();
        Intent chat = waitForStartedActivity(create, ChatActivity.class);
        // The chat is a group chat with the new name. Its uid extra is the group's eid, used for
        // the server check.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("周末骑行", chat.getStringExtra("nickname"));
        String eid = chat.getStringExtra("uid");
        assertEquals("周末骑行", detail(owner, eid).getString("name"));
        idle(1);

        // Logging in as the applicant replaces the session, and the room list then shows the new
        // group.
        UserDataEntity applicant = TestDevice.logIn("group_applicant", "secret");
        GroupListActivity rooms = open(GroupListActivity.class, route("galdetor://grouplist"));
        waitUntil(() -> texts(rooms.recyclerView).contains("周末骑行"));
        row(rooms.recyclerView, 0).performClick();
        ApplyAddGroupActivity apply = open(ApplyAddGroupActivity.class, waitForStartedActivity(rooms, ApplyAddGroupActivity.class));
        apply.et_reason.setText("我也喜欢骑车");
        apply.btn_commit.performClick();
        // The application's result is shown as a dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        idle(1);

        // The creator logs in again to read the application in the group notifications.
        TestDevice.logIn("group_creator", "secret");
        GroupInformActivity inform = open(GroupInformActivity.class, new Intent());
        waitUntil(() -> texts(inform.rv_content).contains("group_applicant申请加入群聊"));
        row(inform.rv_content, 0).performClick();
        AddGroupCheckActivity check = open(AddGroupCheckActivity.class, waitForStartedActivity(inform, AddGroupCheckActivity.class));
        waitUntil(() -> "group_applicant".equals(check.tv_apply_name.getText().toString()));
        check.btn_agree.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitUntil(check::isFinishing);
        // Approving adds the applicant to the group on the server.
        assertTrue(memberNames(owner, eid).contains("group_applicant"));
        idle(1);
    }

    @Test
    public void creatingAsksForANameAndAnAvatarAndATakenNameIsResubmitted() throws Exception {
        UserDataEntity owner = TestDevice.logIn("second_creator", "secret");
        // A group named 摄影社 already exists, so the same name is refused on review.
        server.groupArea.addGroup(owner.getUser_id(), "摄影社", List.of());
        CreateGroupActivity create = open(CreateGroupActivity.class, route("galdetor://newgroup?need_login=true"));
        waitUntil(() -> create.createButton.isEnabled());
        // The name is checked before the avatar: with neither set, the name's toast comes first.
        create.createButton.performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        create.nameInput.setText("摄影社");
        create.createButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_create_need_avatar), ShadowToast.getTextOfLatestToast());

        pickAvatar(create, create.avatarView);
        create.createButton.performClick();
        runUploadService();
        // The name is in use: the review refuses it and the form is offered again.
        waitUntil(() -> create.tipsView.getText().toString().contains("已被使用"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_create_again), create.createButton.getText().toString());
        // A new avatar submits the refused group again, not a second one.
        int refusedGid = create.refusedGid;
        pickAvatar(create, create.avatarView);
        create.createButton.performClick();
        runUploadService();
        waitUntil(() -> create.createButton.isEnabled());
        assertEquals(refusedGid, create.refusedGid);
        create.nameInput.setText("摄影二社");
        // With a free name, the chat opens without another run of the upload service.
        create.createButton.performClick();
        Intent chat = waitForStartedActivity(create, ChatActivity.class);
        assertEquals("摄影二社", detail(owner, chat.getStringExtra("uid")).getString("name"));
        idle(1);

        // The room list's search needs a word.
        GroupListActivity rooms = open(GroupListActivity.class, route("galdetor://grouplist"));
        rooms.findViewById(R.id.tv_search).performClick();
        // An empty search gives a toast.
        waitUntil(() -> "请输入要搜索的群名称".equals(ShadowToast.getTextOfLatestToast()));
        rooms.searchInput.setText("二社");
        rooms.findViewById(R.id.tv_search).performClick();
        // The search matches part of a name: "二社" finds 摄影二社 but not 摄影社.
        waitUntil(() -> texts(rooms.recyclerView).contains("摄影二社") && !texts(rooms.recyclerView).contains("摄影社"));
        idle(1);
    }

    @Test
    public void theOwnerEditsTheGroupsNameAndAvatar() throws Exception {
        UserDataEntity owner = TestDevice.logIn("edit_owner", "secret");
        String eid = eid(server.groupArea.addGroup(owner.getUser_id(), "旧名字", List.of()));
        GroupDetailActivity detail = open(GroupDetailActivity.class, new Intent().putExtra("eid", eid));
        TextView edit = detail.findViewById(R.id.btn_edit);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        GroupEditInfoActivity editor = open(GroupEditInfoActivity.class, waitForStartedActivity(detail, GroupEditInfoActivity.class));
        // An empty name is refused when saving.
        editor.nameInput.setText("");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());

        editor.nameInput.setText("新名字");
        pickAvatar(editor, editor.avatarView);
        editor.findViewById(R.id.tv_save).performClick();
        runUploadService();
        waitUntil(editor::isFinishing);
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        JSONObject group = detail(owner, eid);
        assertEquals("新名字", group.getString("name"));
        // The cover is stored from the picked GIF, so its name ends in .gif.
        assertTrue(group.getString("cover").endsWith(".gif"));
        // The group screen shows the edit as under review.
        waitUntil(() -> "审核中".equals(edit.getText().toString()));
        idle(1);
    }

    // ---- helpers ----

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Unlike ChatTest's open, the intent must not be null. setClassName changes the passed
        // intent itself and points it at the screen class.
        T activity = super.open(screen, intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
        idle(2);
        return activity;
    }

    /** The screen that the app link opens, as AppUtils finds it. */
    private static Intent route(String link) {
        // The intent must resolve to a component, or the link maps to no screen.
        Intent intent = AppUtils.createIntent(RuntimeEnvironment.getApplication(), link, null);
        assertTrue(intent.getComponent() != null);
        return intent;
    }

    /** Taps the avatar and picks a photo in the photo picker it opens. */
    private static void pickAvatar(Activity screen, View avatar) throws Exception {
        // Each call uses a new file name, so each pick is a distinct file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar" + System.nanoTime() + ".gif");
        Files.write(photo.toPath(), PICTURE);
        avatar.performClick();
        // The avatar click started the picker for a result. That request is answered with the
        // photo's path in photo_list.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photo_list", new ArrayList<>(List.of(photo.getPath()))));
    }

    /** Runs UpLoadService with the intent that the screen started it with. */
    private static void runUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the service the screen asked to start from the application's queue, and it must be
        // UpLoadService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is created here and given its
        // command with flags 0 and start id 1.
        Robolectric.buildService(UpLoadService.class, started).create().startCommand(0, 1);
    }

    private static String eid(int gid) {
        // A group's eid is EID_BASE plus its group id.
        return String.valueOf(GroupArea.EID_BASE + gid);
    }

    /** What the server stored of the group, as a member reads it. */
    private static JSONObject detail(UserDataEntity user, String eid) throws Exception {
        JSONObject answer = JSON.parseObject(call("group/info?eid=" + eid, user));
        // The whole answer is the failure message, so a refusal shows why.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("ret"));
        return answer.getJSONObject("data");
    }

    private static List<String> memberNames(UserDataEntity user, String eid) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray users = detail(user, eid).getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            // Members are matched by their nickname.
            names.add(users.getJSONObject(i).getString("nickname"));
        }
        return names;
    }

    private static String call(String path, UserDataEntity user) throws Exception {
        // The same direct call as in ChatTest: the stub server on loopback, the user's id and
        // token as headers, and the body read as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        connection.setRequestProperty("user-id", String.valueOf(user.getUser_id()));
        connection.setRequestProperty("Authorization", user.getToken());
        try {
            return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
