/*
 * Drives the favourites screen against the test server. Each test logs in through TestDevice,
 * seeds content with raw posts, opens MyCollectionActivity through ScreenTest.open, and polls with
 * waitUntil until the visible texts of the RecyclerView match. The first test favours a thread and
 * a side post through two different client calls and waits for both callbacks. It then removes the
 * side post by long-press and confirm, and checks that a fresh screen no longer lists it. The
 * second test deletes the post on the server before the removal, and the third opens the screen
 * logged out.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SimpleReplyEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.BaseResultCallback;
import app.forum.api.PageLoader;
import app.forum.core.dialog.ConfirmDialog;
import app.net.endpoint.ApiPaths;
import app.network.api.ForumApi;
import common.net.RetrofitClient;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.post;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My favourites, opened from the user centre: a favoured thread and side post are listed, and removing one takes it off. */
public class MyCollectionTest extends ScreenTest {

    @Test
    public void favouritesAreListedAndRemoved() throws Exception {
        // Logging in comes first because the posts below and both favour calls are made as this
        // user, and the favourites screen lists that user's collection.
        TestDevice.logIn("fav_keeper", "secret");
        JSONObject thread = new JSONObject();
        thread.put("fid", 2);
        thread.put("title", "A thread to keep");
        thread.put("content", "Its text");
        // The thread response body is parsed as a bare id, while the side post response is a JSON
        // object whose "id" field is read.
        int tid = Integer.parseInt(post(ApiPaths.postNewThread, thread));
        JSONObject side = new JSONObject();
        side.put("content", "A side post to keep");
        int sid = JSON.parseObject(post(ApiPaths.sideCreate, side)).getIntValue("id");
        // Favoured with the calls of the thread page's 收藏 and of the side post's share sheet.
        boolean[] kept = new boolean[2];
        // kept[1] marks the thread favour and kept[0] the side post. A shared array lets the
        // anonymous callbacks set flags that the lambda in waitUntil can read, since captured
        // locals must be effectively final.
        RetrofitClient.create(ForumApi.class).collectThread(tid, 1).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> object) {
                // Only onSuc sets the flag, so a refusal or failure leaves it false and the
                // waitUntil condition below stays unmet.
                kept[1] = true;
            }

            @Override
            public void onOtherRet(BaseEntity<Void> object, int code) {
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
        new PageLoader<SimpleReplyEntity>().requestCollect(String.valueOf(sid), 1, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                // Reaching onSuccess is not enough: the flag is set only when the entity's ret is
                // 0, so any other ret keeps the wait below pending.
                kept[0] = response.getRet() == 0;
            }
        });
        // Both favours are asynchronous, so the screen is opened only after both flags are set,
        // and its first load must already contain them.
        waitUntil(() -> kept[0] && kept[1]);

        MyCollectionActivity list = open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        RecyclerView rows = list.findViewById(R.id.listView);
        // Both titles are checked because the list mixes threads and side posts. texts reads every
        // visible TextView in the list, so a match can come from any field of any row.
        waitUntil(() -> PersonHomeTest.texts(rows).contains("A thread to keep") && PersonHomeTest.texts(rows).contains("A side post to keep"));

        // Long-press the side post, confirm: it is taken off here and on the server.
        View sideRow = row(rows, "A side post to keep");
        // The long-press shows a ConfirmDialog. getLatestDialog returns the most recently shown
        // dialog, so no other dialog may appear between these lines.
        sideRow.performLongClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.getConfirmButton().performClick();
        waitUntil(() -> !PersonHomeTest.texts(rows).contains("A side post to keep"));
        // By the time the row is gone, the progress dialog shown for the removal must be closed as
        // well.
        assertFalse(list.progressDialog.isShowing());
        // A second, newly created screen loads from the server, so the side post's absence there
        // shows the removal reached the server and not only the adapter.
        MyCollectionActivity again = open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        RecyclerView rowsAgain = again.findViewById(R.id.listView);
        // Waiting for the thread's title proves the list has loaded, so the absence check that
        // follows is not passing on an empty list.
        waitUntil(() -> PersonHomeTest.texts(rowsAgain).contains("A thread to keep"));
        assertFalse(PersonHomeTest.texts(rowsAgain).contains("A side post to keep"));
        idle(1);
    }

    @Test
    public void aRemovalTheServerRefusesClosesTheProgressAndKeepsTheRow() throws Exception {
        TestDevice.logIn("fav_loser", "secret");
        JSONObject side = new JSONObject();
        side.put("content", "A post deleted later");
        // The id is kept as a string here and sent as side_id in both the collect and delete
        // requests.
        String sid = JSON.parseObject(post(ApiPaths.sideCreate, side)).getString("id");
        JSONObject collect = new JSONObject();
        collect.put("side_id", sid);
        collect.put("is_collect", 1);
        // Favouring through the raw endpoint with is_collect 1 seeds the list without using the
        // client calls the first test exercises.
        post(ApiPaths.sideCollect, collect);
        MyCollectionActivity list = open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        RecyclerView rows = list.findViewById(R.id.listView);
        waitUntil(() -> PersonHomeTest.texts(rows).contains("A post deleted later"));
        JSONObject delete = new JSONObject();
        delete.put("side_id", sid);
        // The post is deleted on the server after the list has loaded, so its row is still on
        // screen while the removal below targets a post the server no longer has.
        post(ApiPaths.sideDelete, delete);

        row(rows, "A post deleted later").performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // This is checked right after the click, before any wait, while the removal request is
        // still pending.
        assertTrue(list.progressDialog.isShowing());
        waitUntil(() -> !list.progressDialog.isShowing());
        // After the refused removal, the row is still listed.
        assertTrue(PersonHomeTest.texts(rows).contains("A post deleted later"));
        idle(1);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        MyCollectionActivity list = open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        // With no login, the screen starts LoginActivity and is already finishing when that start
        // is seen.
        waitForStartedActivity(list, LoginActivity.class);
        assertTrue(list.isFinishing());
    }

    /**
     * Scans only the rows currently laid out as children of the RecyclerView and returns the first
     * whose visible text contains the given text, or null when none does.
     */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (PersonHomeTest.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

}
