/*
 * Exercises profile editing through the real screens against the local server, following the path
 * a user takes: the home page, its edit button, the profile screen, then each field's editor. Each
 * test logs in a fresh user and drives the screens with clicks, or with results delivered through
 * Robolectric's activity shadows. The saved values are checked both in the server's profile
 * records and on screens opened afterwards. Pictures are written as PNG files to the cache
 * directory and returned as the data of a gallery pick.
 */
package com.galdetor.forum.activity.My;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.base.retrofit.BaseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile from my home page: a field (the signature, which the page's header then shows), the avatar, the make-friends declaration, tags and album. */
public class ProfileEditTest extends ScreenTest {

    @Test
    public void theSignatureIsSavedAndAnEmptyOneRefused() throws Exception {
        int uid = TestDevice.logIn("sign_writer", "secret").getUser_id();
        PersonDetailActivity detail = myProfile(uid);
        detail.findViewById(R.id.tv_edit_sign).performClick();
        EditPersonInfoActivity edit = open(EditPersonInfoActivity.class, waitForStartedActivity(detail, EditPersonInfoActivity.class));
        // For the signature, the editor shows its value input.
        assertEquals(View.VISIBLE, edit.valueInput.getVisibility());

        // Saving while the input is empty is refused with a toast, and the server's signature
        // stays empty.
        edit.saveButton.performClick();
        waitUntil(() -> "签名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.profileArea.sign(uid));

        edit.valueInput.setText("Hello from my profile");
        edit.saveButton.performClick();
        // A successful save finishes the editor.
        waitUntil(edit::isFinishing);
        assertEquals("Hello from my profile", server.profileArea.sign(uid));
        idle(1);

        // My home page's header shows it; my profile's row shows it and its editor opens with it.
        PersonDetailActivity again = myProfile(uid);
        // myProfile opened the home page and then the profile screen, so the home page is second
        // to last in opened.
        PersonHomeActivity home = (PersonHomeActivity) opened.get(opened.size() - 2).get();
        waitUntil(() -> TestDevice.texts(home.rv_header).contains("Hello from my profile"));
        // The row shows more text before the signature, hence endsWith.
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_edit_sign)).getText().toString().endsWith("Hello from my profile"));
        again.findViewById(R.id.tv_edit_sign).performClick();
        EditPersonInfoActivity reopened = open(EditPersonInfoActivity.class, waitForStartedActivity(again, EditPersonInfoActivity.class));
        assertEquals("Hello from my profile", reopened.valueInput.getText().toString());
        idle(1);
    }

    @Test
    public void theMakeFriendsTagsPickedAreSaved() throws Exception {
        int uid = TestDevice.logIn("tag_picker", "secret").getUser_id();
        PersonDetailActivity detail = myProfile(uid);
        // The profile screen offers five tags once they have loaded.
        waitUntil(() -> detail.tagsView.getChildCount() == 5);
        detail.tagsView.getChildAt(0).performClick();
        detail.tagsView.getChildAt(2).performClick();
        // Each tap saves at once. Children 0 and 2 give the two tags asserted next, in that order.
        waitUntil(() -> server.profileArea.tags(uid).size() == 2);
        assertEquals(java.util.List.of("爱旅行", "吃货"), server.profileArea.tags(uid));

        // Opened again (a make-friends member opens it from the meet screen), the picks show
        // selected; dropping one saves the rest.
        PersonDetailActivity again = open(PersonDetailActivity.class, new Intent());
        waitUntil(() -> again.tagsView.getChildCount() == 5);
        assertTrue(again.tagsView.getChildAt(2).isSelected());
        // Tapping a selected tag deselects it and saves the tags that remain.
        again.tagsView.getChildAt(0).performClick();
        waitUntil(() -> server.profileArea.tags(uid).size() == 1);
        assertEquals("吃货", server.profileArea.tags(uid).get(0));
        idle(1);
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        int uid = TestDevice.logIn("avatar_owner", "secret").getUser_id();
        PersonDetailActivity detail = myProfile(uid);
        detail.avatarView.performClick();
        // Tapping the avatar starts a gallery pick for result.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The pick's result carries the file URI of a 400 by 400 blue PNG, which the profile
        // screen passes on to the cropper.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gallery_picture.png"))));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The cropper is built from the crop intent itself and added to opened along with the
        // other screens.
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        opened.add(cropper);
        idle(1);
        cropper.get().findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        // The crop's result is handed back to the profile screen by hand, with no data.
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The upload is complete once the session's avatar holds a server /files/ path.
        waitUntil(() -> UserSession.getInstance().getAvatar() != null && UserSession.getInstance().getAvatar().contains("/files/"));
        String avatar = UserSession.getInstance().getAvatar();
        // My home page shows the new avatar.
        PersonHomeActivity home = open(PersonHomeActivity.class, PersonHomeTest.link(uid));
        waitUntil(() -> home.headerAdapter.data != null && avatar.equals(home.headerAdapter.data.getExt().getUser().getAvatar()));
        idle(1);
    }

    @Test
    public void theMakeFriendsDeclarationIsEditedAndSaved() throws Exception {
        int uid = TestDevice.logIn("meet_member", "secret").getUser_id();
        // Loading the make-friends list makes the user a member, which the home page reports as
        // isJoinMeet 1.
        joinMakeFriends();
        JSONObject woman = new JSONObject();
        woman.put("user_id", uid);
        // Gender 2 is set on the server; the editor then opens with its female button checked.
        woman.put("gender", 2);
        TestDevice.post("user/update", woman);
        PersonHomeActivity home = open(PersonHomeActivity.class, PersonHomeTest.link(uid));
        waitUntil(() -> home.isJoinMeet == 1 && home.findViewById(R.id.ll_userinfo_edit).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_userinfo_edit).performClick();
        Intent editIntent = waitForStartedActivity(home, EditPersonInfoActivity.class);
        // The edit button opens the editor with type 3.
        assertEquals(3, editIntent.getIntExtra("type", 0));
        EditPersonInfoActivity edit = open(EditPersonInfoActivity.class, editIntent);
        waitUntil(() -> edit.genderGroup.getCheckedRadioButtonId() == R.id.rb_female);

        edit.saveButton.performClick();
        waitUntil(() -> "交友宣言不能为空".equals(ShadowToast.getTextOfLatestToast()));

        edit.declarationView.performClick();
        DeclarationActivity declaration = open(DeclarationActivity.class, waitForStartedActivity(edit, DeclarationActivity.class));
        ((EditText) declaration.findViewById(R.id.et_declaration)).setText("Looking for hiking friends");
        // Finishing the declaration screen copies its text back into the editor's declaration row.
        declaration.findViewById(R.id.rl_finish).performClick();
        idle(1);
        assertEquals("Looking for hiking friends", ((TextView) edit.findViewById(R.id.tv_declaration)).getText().toString());

        edit.saveButton.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Looking for hiking friends", server.profileArea.declaration(uid));
        // After the save the profile still reports gender 2.
        assertTrue(TestDevice.post("user/profile-judge", new JSONObject()).contains("\"gender\":2"));
        assertTrue(declaration.isFinishing());
        idle(1);
    }

    @Test
    public void anAlbumPictureIsAddedFromMyHomePageAndUploaded() throws Exception {
        int uid = TestDevice.logIn("album_owner", "secret").getUser_id();
        PersonHomeActivity home = open(PersonHomeActivity.class, PersonHomeTest.link(uid));
        waitUntil(() -> {
            // Laying out the view pager lets the album page create its views; the wait repeats
            // until its edit button exists.
            TestDevice.texts(home.findViewById(R.id.viewpager));
            return home.findViewById(R.id.tv_edit_album) != null;
        });
        home.findViewById(R.id.tv_edit_album).performClick();
        ShadowActivity.IntentForResult opening = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CompanyEditAlbumActivity.class.getName(), opening.intent.getComponent().getClassName());
        assertEquals(PersonHomeActivity.REQUEST_ALBUM_CODE, opening.requestCode);
        CompanyEditAlbumActivity album = open(CompanyEditAlbumActivity.class, opening.intent);

        album.findViewById(R.id.ll_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album_picture.png"))));
        // The picked picture is listed before saving.
        assertEquals(1, album.rv_album.getAdapter().getItemCount());
        idle(1);
        album.findViewById(R.id.btn_save).performClick();
        waitUntil(album::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(1, server.profileArea.photos(uid).size());
        // The save uploads the picture, so the server stores a /files/ path.
        assertTrue(server.profileArea.photos(uid).get(0).contains("/files/"));

        // Opened again, the editor shows the saved picture, which managing then removes.
        home.findViewById(R.id.tv_edit_album).performClick();
        CompanyEditAlbumActivity again = open(CompanyEditAlbumActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        waitUntil(() -> again.rv_album.getAdapter().getItemCount() == 1);
        // tv_right switches the editor into managing, where tapping row 0 removes that picture.
        again.tv_right.performClick();
        idle(1);
        TestDevice.row(again.rv_album, 0).performClick();
        again.findViewById(R.id.btn_save).performClick();
        waitUntil(again::isFinishing);
        assertTrue(server.profileArea.photos(uid).isEmpty());
        idle(1);
    }

    /** A picture in the device's gallery. */
    private static File picture(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // 400 by 400 pixels, filled blue, stored losslessly as PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** My home page, opened as the user centre opens it, and its edit button's profile screen. */
    private PersonDetailActivity myProfile(int uid) {
        PersonHomeActivity home = open(PersonHomeActivity.class, PersonHomeTest.link(uid));
        waitUntil(() -> home.findViewById(R.id.ll_userinfo_edit).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_userinfo_edit).performClick();
        return open(PersonDetailActivity.class, waitForStartedActivity(home, PersonDetailActivity.class));
    }

    /** The make-friends list, as its screen loads it, which makes the user a member. */
    private static void joinMakeFriends() {
        // A one-element array lets the callback set a flag that the waitUntil lambda reads.
        boolean[] done = new boolean[1];
        new ApiRequest<BaseEntity<Object>>() {
        }.post(ApiPaths.meetList, new JSONObject(), new BaseResultCallback<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> response) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }
}
