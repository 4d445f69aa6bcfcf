/*
 * Builds one session over a database. It clones each registered DaoConfig and gives each clone an
 * identity scope of the requested type. It then creates TokenBeanDao and UserInfoBeanDao on those
 * clones and registers each under its entity class. Cloning keeps this session's object caches
 * apart from the master's map and from other sessions.
 */
package com.wang.umbrella.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UserInfoBean;

import com.wang.umbrella.gen.TokenBeanDao;
import com.wang.umbrella.gen.UserInfoBeanDao;

// Written by hand in the form greenDAO 3.2.2's generator gives it (there is no Gradle plugin here).

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tokenBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    private final TokenBeanDao tokenBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning makes the identity scope belong to this session only. If DaoMaster did not
        // register the DAO class, get returns null and the clone call throws.
        tokenBeanDaoConfig = daoConfigMap.get(TokenBeanDao.class).clone();
        tokenBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        tokenBeanDao = new TokenBeanDao(tokenBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);

        // Registration by entity class lets the base session's generic insert, load and delete
        // methods find the right DAO.
        registerDao(TokenBean.class, tokenBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }
    
    /**
     * Empties both identity caches, so later loads read rows from the database again instead of
     * returning cached objects.
     */
    public void clear() {
        tokenBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    public TokenBeanDao getTokenBeanDao() {
        return tokenBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
