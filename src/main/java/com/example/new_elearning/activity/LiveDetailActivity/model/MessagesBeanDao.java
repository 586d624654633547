/*
 * Maps MessagesBean to the MESSAGES_BEAN table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's 17 fields into an insert or update statement, and the
 * readEntity overloads build or refill an entity from a cursor row. Three orders must stay in
 * step: the Properties ordinals, the column order in CREATE TABLE (the cursor index is offset +
 * ordinal) and the 1-based bind index (ordinal + 1). commentId is the primary key, stored as
 * "_id". When it is null, SQLite assigns one, and updateKeyAfterInsert writes that value back into
 * the entity.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * DAO for table "MESSAGES_BEAN".
*/
public class MessagesBeanDao extends AbstractDao<MessagesBean, Long> {

    public static final String TABLENAME = "MESSAGES_BEAN";

    /**
     * Properties of entity MessagesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, key flag and column name. The
         * ordinal is the position readEntity reads: IsTop (8) is read at offset + 8 and bound at
         * index 9.
         */
        public final static Property RootCommentId = new Property(0, Long.class, "rootCommentId", false, "ROOT_COMMENT_ID");
        public final static Property BorderColor = new Property(1, String.class, "borderColor", false, "BORDER_COLOR");
        public final static Property IsBarrage = new Property(2, boolean.class, "isBarrage", false, "IS_BARRAGE");
        public final static Property LikeCount = new Property(3, Long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property LiveId = new Property(4, Long.class, "liveId", false, "LIVE_ID");
        public final static Property IsLike = new Property(5, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IsTop = new Property(8, boolean.class, "isTop", false, "IS_TOP");
        public final static Property ReplyName = new Property(9, String.class, "replyName", false, "REPLY_NAME");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property ReplyTo = new Property(12, Long.class, "replyTo", false, "REPLY_TO");
        /**
         * The only property flagged as key, stored in column "_id". readKey, getKey and hasKey all
         * go through it.
         */
        public final static Property CommentId = new Property(13, Long.class, "commentId", true, "_id");
        public final static Property FontSize = new Property(14, String.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontColor = new Property(15, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property Account = new Property(16, String.class, "account", false, "ACCOUNT");
    }


    public MessagesBeanDao(DaoConfig config) {
        super(config);
    }

    public MessagesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor indexes, from ROOT_COMMENT_ID at 0 to ACCOUNT at 16.
        // The three boolean columns are NOT NULL and hold 0 or 1; all other columns may be NULL.
        // AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted comment.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES_BEAN\" (" + //
                "\"ROOT_COMMENT_ID\" INTEGER," + // // 0: rootCommentId
                "\"BORDER_COLOR\" TEXT," + // // 1: borderColor
                "\"IS_BARRAGE\" INTEGER NOT NULL ," + // // 2: isBarrage
                "\"LIKE_COUNT\" INTEGER," + // // 3: likeCount
                "\"LIVE_ID\" INTEGER," + // // 4: liveId
                "\"IS_LIKE\" INTEGER NOT NULL ," + // // 5: isLike
                "\"CONTENT\" TEXT," + // // 6: content
                "\"CREATE_TIME\" TEXT," + // // 7: createTime
                "\"IS_TOP\" INTEGER NOT NULL ," + // // 8: isTop
                "\"REPLY_NAME\" TEXT," + // // 9: replyName
                "\"IMAGE_URL\" TEXT," + // // 10: imageUrl
                "\"NAME\" TEXT," + // // 11: name
                "\"REPLY_TO\" INTEGER," + // // 12: replyTo
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 13: commentId
                "\"FONT_SIZE\" TEXT," + // // 14: fontSize
                "\"FONT_COLOR\" TEXT," + // // 15: fontColor
                "\"ACCOUNT\" TEXT);"); // 16: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, an absent table gives no error, which DevOpenHelper's
        // drop-then-create relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessagesBean entity) {
        // After clearing, every parameter is NULL, so each null field skipped below is stored as
        // NULL and not as a value bound for an earlier entity.
        stmt.clearBindings();

        // The bind index is the property ordinal plus one: rootCommentId has ordinal 0 and binds
        // at 1.
        Long rootCommentId = entity.getRootCommentId();
        if (rootCommentId != null) {
            stmt.bindLong(1, rootCommentId);
        }

        String borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindString(2, borderColor);
        }
        // Primitive booleans can't be null, so they are bound every time as 1 or 0, matching the
        // NOT NULL columns.
        stmt.bindLong(3, entity.getIsBarrage() ? 1L: 0L);

        Long likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(4, likeCount);
        }

        Long liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindLong(5, liveId);
        }
        stmt.bindLong(6, entity.getIsLike() ? 1L: 0L);

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
        stmt.bindLong(9, entity.getIsTop() ? 1L: 0L);

        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(10, replyName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }

        Long replyTo = entity.getReplyTo();
        if (replyTo != null) {
            stmt.bindLong(13, replyTo);
        }

        // A null commentId leaves "_id" unbound as NULL, so on insert SQLite picks the next id.
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(14, commentId);
        }

        String fontSize = entity.getFontSize();
        if (fontSize != null) {
            stmt.bindString(15, fontSize);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(16, fontColor);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(17, account);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessagesBean entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 13 ("_id"); a NULL there gives null, meaning the row has no key.
        return cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
    }    

    @Override
    public MessagesBean readEntity(Cursor cursor, int offset) {
        // The arguments follow MessagesBean's constructor order, not the column order. borderColor
        // (offset + 1) comes first and rootCommentId (offset + 0) comes last, so changing either
        // order means editing this call. Each getShort != 0 turns the stored 0 or 1 back into a
        // boolean.
        MessagesBean entity = new MessagesBean( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // borderColor
            cursor.getShort(offset + 2) != 0, // isBarrage
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // likeCount
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // liveId
            cursor.getShort(offset + 5) != 0, // isLike
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createTime
            cursor.getShort(offset + 8) != 0, // isTop
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // replyName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // replyTo
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // commentId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fontSize
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fontColor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // account
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // rootCommentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessagesBean entity, int offset) {
        // Refills an existing entity in place, field by field in column order, with the same null
        // handling as the constructor form.
        entity.setRootCommentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBorderColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsBarrage(cursor.getShort(offset + 2) != 0);
        entity.setLikeCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLiveId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsLike(cursor.getShort(offset + 5) != 0);
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsTop(cursor.getShort(offset + 8) != 0);
        entity.setReplyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReplyTo(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCommentId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setFontSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFontColor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAccount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessagesBean entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY and so is the row id itself; storing rowId keeps the
        // entity matched to its row. For example, the first insert into an empty table gives rowId
        // 1 and commentId 1.
        entity.setCommentId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessagesBean entity) {
        // A null entity returns null instead of throwing; hasKey, by contrast, needs a non-null
        // entity.
        if(entity != null) {
            return entity.getCommentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessagesBean entity) {
        return entity.getCommentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets entities be updated in place, matched by commentId.
        return true;
    }
    
}
