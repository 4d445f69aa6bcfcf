/*
 * Maps UserInfoBean to table USER_INFO_BEAN with twelve columns: ten plain text fields, plus RET
 * and DATA. RET and DATA hold ret and data as text produced by UserInfoRetConverter and
 * UserInfoDataConverter. Saving goes through bindValues, which binds non-null fields by 1-based
 * position and converts the two nested beans to strings. Loading goes through readEntity, which
 * reads columns from an offset and converts RET and DATA back. Properties, createTable, bindValues
 * and both readEntity forms share one column order, so changing one needs the same change in all.
 */
package com.wang.umbrella.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.wang.umbrella.bean.UmbrellaDataBean;
import com.wang.umbrella.bean.UmbrellaRetBean;
import com.wang.umbrella.ui.adapter.UserInfoDataConverter;
import com.wang.umbrella.ui.adapter.UserInfoRetConverter;

import com.wang.umbrella.bean.UserInfoBean;

// Written by hand in the form greenDAO 3.2.2's generator gives it (there is no Gradle plugin here).
/** 
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable; changing only one makes statements
     * target a missing table.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position. Ret and Data are declared as String because
         * their columns hold the converted text, not the beans.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uname = new Property(1, String.class, "uname", false, "UNAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Headimg = new Property(3, String.class, "headimg", false, "HEADIMG");
        public final static Property Money_x = new Property(4, String.class, "money_x", false, "MONEY_X");
        public final static Property Money_y = new Property(5, String.class, "money_y", false, "MONEY_Y");
        public final static Property Is_y = new Property(6, String.class, "is_y", false, "IS_Y");
        public final static Property Is_real = new Property(7, String.class, "is_real", false, "IS_REAL");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Is_ret = new Property(9, String.class, "is_ret", false, "IS_RET");
        public final static Property Ret = new Property(10, String.class, "ret", false, "RET");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
    }

    /**
     * One converter of each kind lives with the DAO and is reused for every save and load.
     */
    private final UserInfoRetConverter retConverter = new UserInfoRetConverter();
    private final UserInfoDataConverter dataConverter = new UserInfoDataConverter();

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to its DaoSession, which hands in a cloned config with its own
     * identity scope.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so creating an existing table again does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT, including amounts and flags, so the schema enforces no
        // numeric values.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNAME\" TEXT," + // 1: uname
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"HEADIMG\" TEXT," + // 3: headimg
                "\"MONEY_X\" TEXT," + // 4: money_x
                "\"MONEY_Y\" TEXT," + // 5: money_y
                "\"IS_Y\" TEXT," + // 6: is_y
                "\"IS_REAL\" TEXT," + // 7: is_real
                "\"STATUS\" TEXT," + // 8: status
                "\"IS_RET\" TEXT," + // 9: is_ret
                "\"RET\" TEXT," + // 10: ret
                "\"DATA\" TEXT);"); // 11: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Previous bindings are cleared first. A field that is null on this entity is skipped
        // below and so ends up NULL in the row, not holding the last entity's value.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one: id binds to 1, uname to 2, and so on up to data at
        // 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(2, uname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
 
        // money_x and money_y are bound as text exactly as held; no numeric conversion happens
        // here.
        String money_x = entity.getMoney_x();
        if (money_x != null) {
            stmt.bindString(5, money_x);
        }
 
        String money_y = entity.getMoney_y();
        if (money_y != null) {
            stmt.bindString(6, money_y);
        }
 
        String is_y = entity.getIs_y();
        if (is_y != null) {
            stmt.bindString(7, is_y);
        }
 
        String is_real = entity.getIs_real();
        if (is_real != null) {
            stmt.bindString(8, is_real);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String is_ret = entity.getIs_ret();
        if (is_ret != null) {
            stmt.bindString(10, is_ret);
        }
 
        // ret is converted only when non-null. A null ret leaves RET NULL, which readEntity turns
        // back into null without calling the converter.
        UmbrellaRetBean ret = entity.getRet();
        if (ret != null) {
            stmt.bindString(11, retConverter.convertToDatabaseValue(ret));
        }
 
        // data follows the same rule into column DATA at parameter 12.
        UmbrellaDataBean data = entity.getData();
        if (data != null) {
            stmt.bindString(12, dataConverter.convertToDatabaseValue(data));
        }
    }

    /**
     * Same binding for the framework SQLiteStatement; both overloads must bind the same fields at
     * the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(2, uname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
 
        String money_x = entity.getMoney_x();
        if (money_x != null) {
            stmt.bindString(5, money_x);
        }
 
        String money_y = entity.getMoney_y();
        if (money_y != null) {
            stmt.bindString(6, money_y);
        }
 
        String is_y = entity.getIs_y();
        if (is_y != null) {
            stmt.bindString(7, is_y);
        }
 
        String is_real = entity.getIs_real();
        if (is_real != null) {
            stmt.bindString(8, is_real);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String is_ret = entity.getIs_ret();
        if (is_ret != null) {
            stmt.bindString(10, is_ret);
        }
 
        UmbrellaRetBean ret = entity.getRet();
        if (ret != null) {
            stmt.bindString(11, retConverter.convertToDatabaseValue(ret));
        }
 
        UmbrellaDataBean data = entity.getData();
        if (data != null) {
            stmt.bindString(12, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the given offset; a NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, columns offset+0 to offset+11. Each
        // column is null-checked, so NULL stays null rather than becoming a default value.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // money_x
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // money_y
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_y
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_real
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_ret
            cursor.isNull(offset + 10) ? null : retConverter.convertToEntityProperty(cursor.getString(offset + 10)), // ret
            cursor.isNull(offset + 11) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 11)) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Fills an existing entity through setters in the same column order, so the caller can
        // reuse an object instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMoney_x(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMoney_y(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_y(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_real(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_ret(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // RET and DATA pass through the converters only when non-NULL, so this method never hands
        // a converter a null.
        entity.setRet(cursor.isNull(offset + 10) ? null : retConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setData(cursor.isNull(offset + 11) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // Writes the SQLite row id back into the entity. Because _id is INTEGER PRIMARY KEY, this
        // equals the id column.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Unlike getKey, a null entity here throws. An entity with a null id counts as not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on these entities.
        return true;
    }
    
}
