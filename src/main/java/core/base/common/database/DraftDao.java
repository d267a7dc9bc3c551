package core.base.common.database;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.MyDraftEntity;

import common.storage.PreferenceHelper;

/**
 * Reads the drafts saved on the device, each kept as JSON in the preferences under
 * "my_draft_" + its id.
 */
public class DraftDao {

    /** The draft of that id; an empty draft when none is saved. */
    public static MyDraftEntity getDraft(Long draftId) {
        String json = PreferenceHelper.getInstance().getString("my_draft_" + draftId, "");
        if (TextUtils.isEmpty(json)) {
            return new MyDraftEntity();
        }
        return JSON.parseObject(json, MyDraftEntity.class);
    }
}
