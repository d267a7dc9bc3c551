/*
 * Maps VIEW_HISTORY_ITEM_ENTITY rows to ViewHistoryItemEntity objects and back for greenDAO's
 * AbstractDao. uid, type and time are primitives stored in NOT NULL columns and always bound.
 * title and direct are TEXT columns that may be NULL. time is a long kept in an INTEGER column.
 * Each property's position is its cursor offset and its bind index minus one, so the schema, the
 * binds and the reads must keep one order.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the view history table (ViewHistoryItemEntity).
 */
public class ViewHistoryItemEntityDao extends AbstractDao<ViewHistoryItemEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "VIEW_HISTORY_ITEM_ENTITY";

    /**
     * Properties of entity ViewHistoryItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Direct = new Property(4, String.class, "direct", false, "DIRECT");
        /**
         * A primitive long, bound with bindLong and read with getLong, so the full 64-bit value
         * round-trips through the INTEGER column.
         */
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }

    public ViewHistoryItemEntityDao(DaoConfig config) {
        super(config);
    }

    public ViewHistoryItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID, TYPE and TIME are NOT NULL with no defaults, so an insert must bind all three,
        // which bindValues always does.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_HISTORY_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DIRECT\" TEXT," + // 4: direct
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_HISTORY_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewHistoryItemEntity entity) {
        // Clearing makes a skipped null title or direct read as NULL, not the previous row's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUid());
        // A null title leaves parameter 3 unbound, so the column stores NULL.
        if (entity.getTitle() != null) {
            stmt.bindString(3, entity.getTitle());
        }
        stmt.bindLong(4, entity.getType());
        if (entity.getDirect() != null) {
            stmt.bindString(5, entity.getDirect());
        }
        // Time goes to index 6, its position 5 plus one, and is bound even when it is 0.
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewHistoryItemEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUid());
        if (entity.getTitle() != null) {
            stmt.bindString(3, entity.getTitle());
        }
        stmt.bindLong(4, entity.getType());
        if (entity.getDirect() != null) {
            stmt.bindString(5, entity.getDirect());
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViewHistoryItemEntity readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, uid is read from column 3, type from column 5 and time from
        // column 7; these three skip the null check because their columns are NOT NULL.
        ViewHistoryItemEntity entity = new ViewHistoryItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // direct
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewHistoryItemEntity entity, int offset) {
        // Overwrites every field of the given object in place, with null where title or direct is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setDirect(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ViewHistoryItemEntity entity, long rowId) {
        // Puts the generated row id on the entity, so later updates and deletes of that object
        // target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViewHistoryItemEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewHistoryItemEntity entity) {
        // Expects a non-null entity; a null id means no row key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
