/*
 * An eagerly created singleton: the instance and its single EaseHXSDKModel exist from class load,
 * so every caller sees the same model. init only forwards to ChatManager.
 */
package core.app.kit;

import android.content.Context;

import com.galdetor.forum.easemob.EaseHXSDKModel;

import app.chat.ChatManager;

/**
 * Sets up the chat SDK when the app starts and holds its settings model.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();
    private final EaseHXSDKModel easeModel = new EaseHXSDKModel();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** Starts the chat client with the default options (in the app's main process only). */
    public void init(Context context) {
        ChatManager.getInstance().init2(context, null);
    }

    public EaseHXSDKModel getEaseModel() {
        return easeModel;
    }
}
