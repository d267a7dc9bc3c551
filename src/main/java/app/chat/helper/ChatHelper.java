package app.chat.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdetor.forum.MyApplication;

import app.chat.model.ChatDraftMarker;

/**
 * Chat helper that the chat manager makes at start-up. refresh() tells the screens that show
 * unread chat counts to read them again (on the main thread, through the app's bus).
 */
public class ChatHelper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void refresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication.getBus().post(new ChatDraftMarker());
            }
        });
    }
}
