/*
 * joinGroup sends one asynchronous request and does all its work in the callback, so it returns at
 * once and the activity is started later with the context passed in. A nonzero ret goes to the
 * listener, and a reply without data does nothing. A data.in of 1 opens the chat; any other value
 * opens the join request. A network error only shows a toast.
 */
package app.forum.core.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.activity.Chat.ApplyAddGroupActivity;
import com.galdetor.forum.activity.Chat.ChatActivity;

import app.config.BaseResultCallback;
import app.forum.api.BlacklistApi;
import app.net.http.HttpRequest;

/**
 * Joins a chat group: asks the server whether the user can join it (its reply read as JSON: ret,
 * data.in, data.text), then opens the group's chat when the user is in it already, or the request
 * to join; a group that takes no one more is reported to the listener.
 */
public class ChatGroupHelper {

    /** Told that the group can't take the user. */
    public interface OnGroupFullListener {
        void onGroupFull();
    }

    public static void joinGroup(final Context context, final int gid, final String eid, final String name,
                                 final String cover, final OnGroupFullListener listener) {
        // The callback holds the context and listener until the reply arrives.
        new BlacklistApi<JSONObject>().canAddGroup(gid, new BaseResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.getIntValue("ret") != 0) {
                    // Every nonzero ret is treated as the group being full, so the listener must
                    // not be null.
                    listener.onGroupFull();
                    return;
                }
                JSONObject data = response.getJSONObject("data");
                if (data == null) {
                    return;
                }
                Intent intent;
                if (data.getIntValue("in") == 1) {
                    intent = new Intent(context, ChatActivity.class);
                    // The chat is opened with the eid under the uid key and chatType 2; gid is
                    // passed only on the join path.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("uid", eid);
                    intent.putExtra("nickname", name);
                    intent.putExtra("headimagename", cover);
                } else {
                    intent = new Intent(context, ApplyAddGroupActivity.class);
                    intent.putExtra("add_tips", data.getString("text"));
                    intent.putExtra("add_gid", gid);
                }
                // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an activity for this
                // start to work.
                context.startActivity(intent);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(context, "加入失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
