/*
 * Maps TokenBean to table TOKEN_BEAN with columns _id, UID and TOKEN. bindValues fills insert and
 * update statements by position. readEntity builds entities from cursor columns starting at an
 * offset. After an insert, the new row id is written back into the entity. eid has no column, so
 * it is never stored.
 */
package com.wang.umbrella.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.wang.umbrella.bean.TokenBean;

// Written by hand in the form greenDAO 3.2.2's generator gives it (there is no Gradle plugin here).
/** 
 * DAO for table "TOKEN_BEAN".
*/
public class TokenBeanDao extends AbstractDao<TokenBean, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable; changing only one makes
     * statements target a missing table.
     */
    public static final String TABLENAME = "TOKEN_BEAN";

    /**
     * Properties of entity TokenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and readEntity: Id is 0,
         * Uid 1, Token 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }


    public TokenBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to its DaoSession, which hands in a cloned config with its own
     * identity scope.
     */
    public TokenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "TOKEN_BEAN"
        // (...), so a repeated call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOKEN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TOKEN\" TEXT);"); // 2: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, this gives DROP TABLE IF EXISTS "TOKEN_BEAN", which does not fail
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKEN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenBean entity) {
        // Bindings are cleared first because the statement object is reused. A null field is then
        // left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so column ordinal 0 binds to index 1, uid to 2 and
        // token to 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    /**
     * Same binding for the framework SQLiteStatement type; both overloads must bind the same
     * fields at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset says where these columns start in the cursor. With offset 0 the key is column 0,
        // and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TokenBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since getLong or getString on a NULL column
        // would not give a Java null for the Long field.
        TokenBean entity = new TokenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TokenBean entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TokenBean entity, long rowId) {
        // Stores the SQLite row id as the primary key; because _id is INTEGER PRIMARY KEY, it is
        // the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TokenBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TokenBean entity) {
        // Unlike getKey, a null entity here throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows through these
        // entities.
        return true;
    }
    
}
