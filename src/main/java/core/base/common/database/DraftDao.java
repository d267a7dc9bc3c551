/*
 * Loads a saved publish record through the shared greenDAO session and copies it into a new
 * MyDraftEntity.
 */
package core.base.common.database;

import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;

import app.database.core.DatabaseManager;

/**
 * Reads the forum drafts saved on the device (the forum publish table, Forum_PublishEntity).
 */
public class DraftDao {

    /** The draft of that id, with its board as type id; an empty draft when none is saved. */
    public static MyDraftEntity getDraft(Long draftId) {
        MyDraftEntity draft = new MyDraftEntity();
        // A null id skips the query. load looks up the primary key and gives null when no row
        // matches. Only fid is copied, so every other draft field keeps MyDraftEntity's defaults.
        Forum_PublishEntity saved = draftId == null ? null
                : DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().load(draftId);
        if (saved != null) {
            draft.setTypeId(saved.getFid());
        }
        return draft;
    }
}
