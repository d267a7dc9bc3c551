/*
 * Maps rows of PAI__PUBLISH_ENTITY to Pai_PublishEntity objects and back for greenDAO's
 * AbstractDao. Each column's position is both its bind index minus one and its cursor offset. Two
 * object fields are stored as TEXT through the entity's converters: the video entity as a single
 * value and the image paths as a list. The int state is the only column that can never be NULL, so
 * it is written and read without a null check. Reads pass every value through the constructor.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO of the pai publish table (Pai_PublishEntity): short posts saved while they are sent.
 */
public class Pai_PublishEntityDao extends AbstractDao<Pai_PublishEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "PAI__PUBLISH_ENTITY";

    /**
     * Properties of entity Pai_PublishEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AtContent = new Property(1, String.class, "atContent", false, "AT_CONTENT");
        /**
         * state is a primitive int, so its column is NOT NULL and it needs no null check on bind
         * or read.
         */
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        public final static Property PublishVideoEntity = new Property(3, String.class, "publishVideoEntity", false, "PUBLISH_VIDEO_ENTITY");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
    }

    /**
     * Converters for the two object-valued fields; each turns its value into the TEXT stored in
     * its column and back again.
     */
    private final Pai_PublishEntity.PublishVideoConverter publishVideoEntityConverter = new Pai_PublishEntity.PublishVideoConverter();
    private final Pai_PublishEntity.ImagePathConverter imagePathConverter = new Pai_PublishEntity.ImagePathConverter();

    public Pai_PublishEntityDao(DaoConfig config) {
        super(config);
    }

    public Pai_PublishEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAI__PUBLISH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AT_CONTENT\" TEXT," + // 1: atContent
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"PUBLISH_VIDEO_ENTITY\" TEXT," + // 3: publishVideoEntity
                "\"IMAGE_PATH\" TEXT);"); // 4: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAI__PUBLISH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pai_PublishEntity entity) {
        // Clears the bindings because skipped null fields must end up NULL, not keep the values
        // bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(2, atContent);
        }

        // Always bound, so a state of 0 is stored as 0 and never as NULL.
        stmt.bindLong(3, entity.getState());

        PublishVideoEntity publishVideoEntity = entity.getPublishVideoEntity();
        // A null video entity leaves parameter 4 unbound, so the column is NULL and reads back as
        // null without the converter.
        if (publishVideoEntity != null) {
            stmt.bindString(4, publishVideoEntityConverter.convertToDatabaseValue(publishVideoEntity));
        }

        List<ImagePathEntity> imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePathConverter.convertToDatabaseValue(imagePath));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pai_PublishEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(2, atContent);
        }

        stmt.bindLong(3, entity.getState());

        PublishVideoEntity publishVideoEntity = entity.getPublishVideoEntity();
        if (publishVideoEntity != null) {
            stmt.bindString(4, publishVideoEntityConverter.convertToDatabaseValue(publishVideoEntity));
        }

        List<ImagePathEntity> imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePathConverter.convertToDatabaseValue(imagePath));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, found at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Pai_PublishEntity readEntity(Cursor cursor, int offset) {
        // All five values come through the constructor. With offset 0, state is read from column 2
        // and the image paths from column 4; getInt on STATE needs no null check because the
        // column forbids NULL.
        Pai_PublishEntity entity = new Pai_PublishEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // atContent
            cursor.getInt(offset + 2), // state
            cursor.isNull(offset + 3) ? null : publishVideoEntityConverter.convertToEntityProperty(cursor.getString(offset + 3)), // publishVideoEntity
            cursor.isNull(offset + 4) ? null : imagePathConverter.convertToEntityProperty(cursor.getString(offset + 4)) // imagePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Pai_PublishEntity entity, int offset) {
        // Overwrites every field of an existing object, setting null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAtContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setPublishVideoEntity(cursor.isNull(offset + 3) ? null : publishVideoEntityConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : imagePathConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Pai_PublishEntity entity, long rowId) {
        // Stores the generated row id on the entity, so later updates and deletes of that object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Pai_PublishEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Pai_PublishEntity entity) {
        // Expects a non-null entity; a null id means no row key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
