/*
 * Maps forum post rows in FORUM__PUBLISH_ENTITY to Forum_PublishEntity objects and back for
 * greenDAO's AbstractDao. Each property's position in Properties fixes both its bind index
 * (position plus one) and its cursor column (offset plus position). The create statement, the bind
 * methods and the read methods must therefore all keep the same column order. The image path list
 * is stored in one TEXT column: the entity's converter turns it into a string on write and back
 * into a list on read. Every column apart from the key accepts NULL.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO of the forum publish table (Forum_PublishEntity): forum posts saved while they are sent.
 */
public class Forum_PublishEntityDao extends AbstractDao<Forum_PublishEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FORUM__PUBLISH_ENTITY";

    /**
     * Properties of entity Forum_PublishEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id, which SQLite fills with a new row
         * number when no value is bound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property ForumTitle = new Property(2, String.class, "forumTitle", false, "FORUM_TITLE");
        public final static Property ForumContent = new Property(3, String.class, "forumContent", false, "FORUM_CONTENT");
        /**
         * Declared as String because the column holds the converter's text form, not the list
         * itself.
         */
        public final static Property ImagePathList = new Property(4, String.class, "imagePathList", false, "IMAGE_PATH_LIST");
        public final static Property Fid = new Property(5, String.class, "fid", false, "FID");
        public final static Property Fname = new Property(6, String.class, "fname", false, "FNAME");
    }

    /**
     * One converter instance, used for every write and read of IMAGE_PATH_LIST by this DAO.
     */
    private final Forum_PublishEntity.ImagePathListConverter imagePathListConverter = new Forum_PublishEntity.ImagePathListConverter();

    public Forum_PublishEntityDao(DaoConfig config) {
        super(config);
    }

    public Forum_PublishEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM__PUBLISH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"FORUM_TITLE\" TEXT," + // 2: forumTitle
                "\"FORUM_CONTENT\" TEXT," + // 3: forumContent
                "\"IMAGE_PATH_LIST\" TEXT," + // 4: imagePathList
                "\"FID\" TEXT," + // 5: fid
                "\"FNAME\" TEXT);"); // 6: fname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM__PUBLISH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Forum_PublishEntity entity) {
        // The statement is reused across rows and null fields are skipped rather than bound, so
        // the earlier bindings must be cleared or a null field would take the previous entity's
        // value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String forumTitle = entity.getForumTitle();
        if (forumTitle != null) {
            stmt.bindString(3, forumTitle);
        }

        String forumContent = entity.getForumContent();
        if (forumContent != null) {
            stmt.bindString(4, forumContent);
        }

        List<ForumImagePathEntity> imagePathList = entity.getImagePathList();
        // A null list stays NULL in the column, and the read methods turn that NULL back into null
        // without calling the converter.
        if (imagePathList != null) {
            stmt.bindString(5, imagePathListConverter.convertToDatabaseValue(imagePathList));
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(6, fid);
        }

        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(7, fname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Forum_PublishEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String forumTitle = entity.getForumTitle();
        if (forumTitle != null) {
            stmt.bindString(3, forumTitle);
        }

        String forumContent = entity.getForumContent();
        if (forumContent != null) {
            stmt.bindString(4, forumContent);
        }

        List<ForumImagePathEntity> imagePathList = entity.getImagePathList();
        if (imagePathList != null) {
            stmt.bindString(5, imagePathListConverter.convertToDatabaseValue(imagePathList));
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(6, fid);
        }

        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(7, fname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the entity's first column, so it is read at offset itself; offset is
        // where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Forum_PublishEntity readEntity(Cursor cursor, int offset) {
        // Only the first five values go through the constructor, and fid and fname are set
        // afterwards. For example, with offset 3, the image paths come from cursor column 7, fid
        // from column 8 and fname from column 9.
        Forum_PublishEntity entity = new Forum_PublishEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // forumTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // forumContent
            cursor.isNull(offset + 4) ? null : imagePathListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // imagePathList
        );
        entity.setFid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Forum_PublishEntity entity, int offset) {
        // Refills an existing object in place, so every field is overwritten, NULL columns
        // included, and none of the old field values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForumTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setForumContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePathList(cursor.isNull(offset + 4) ? null : imagePathListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Forum_PublishEntity entity, long rowId) {
        // Copies the generated row id into the entity, so a later update or delete of the same
        // object targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Forum_PublishEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Forum_PublishEntity entity) {
        // Expects a non-null entity; one whose id is null has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
