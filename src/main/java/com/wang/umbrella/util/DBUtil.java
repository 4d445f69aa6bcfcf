/*
 * Keeps at most one token row and one user row in a local greenDAO database. Each insert first
 * deletes all rows of its kind, and each query returns the single row or null. One DaoSession,
 * opened on a writable database when the instance is built, serves every call.
 */
package com.wang.umbrella.util;

import android.content.Context;

import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.gen.DaoMaster;
import com.wang.umbrella.gen.DaoSession;

import java.util.List;

/**
 * The stored login token and user (greenDAO, SQLite file "umbrella.db"); one of each.
 */
public class DBUtil {
    private static DBUtil instance;
    private final Context context;
    private final DaoSession daoSession;

    private DBUtil(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "umbrella.db").getWritableDb()).newSession();
    }

    /**
     * One instance per application (a new application, as in a new process, opens the file again).
     */
    public static synchronized DBUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by identity, so a different application context gets a new
        // instance and a new session.
        if (instance == null || instance.context != app) {
            instance = new DBUtil(app);
        }
        return instance;
    }

    public void insertToken(TokenBean bean) {
        // deleteAll followed by insertOrReplace leaves exactly one row, even when the new bean's
        // key differs from the old one's.
        daoSession.getTokenBeanDao().deleteAll();
        daoSession.getTokenBeanDao().insertOrReplace(bean);
    }

    public TokenBean queryToken() {
        List<TokenBean> list = daoSession.getTokenBeanDao().loadAll();
        // Returns null when nothing is stored, such as after deleteToken or before the first
        // insertToken.
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteToken() {
        daoSession.getTokenBeanDao().deleteAll();
    }

    public void insertUserInfoBean(UserInfoBean bean) {
        daoSession.getUserInfoBeanDao().deleteAll();
        daoSession.getUserInfoBeanDao().insertOrReplace(bean);
    }

    public UserInfoBean queryUserInfoBean() {
        List<UserInfoBean> list = daoSession.getUserInfoBeanDao().loadAll();
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteUserInfoBean() {
        daoSession.getUserInfoBeanDao().deleteAll();
    }
}
