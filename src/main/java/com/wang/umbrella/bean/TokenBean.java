/*
 * Entity for the login credentials. greenDAO maps id, uid and token to columns through
 * TokenBeanDao, while eid stays in memory only.
 */
package com.wang.umbrella.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Login reply (uid, token), stored by DBUtil. eid is only carried in memory for reservation calls.
 */
@Entity
public class TokenBean {
    /**
     * A null id means the row is not yet inserted; after an insert the DAO writes the row id back
     * here.
     */
    @Id
    private Long id;
    private String uid;
    private String token;
    @Transient
    private String eid;

    /**
     * Parameter order matches the column order that TokenBeanDao.readEntity passes.
     */
    public TokenBean(Long id, String uid, String token) {
        this.id = id;
        this.uid = uid;
        this.token = token;
    }

    public TokenBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
