/*
 * Entity for the stored user profile: ten text columns plus two nested beans. On save,
 * UserInfoBeanDao turns the nested beans into strings through the two converters, and on load it
 * turns them back. The full constructor is the one readEntity uses. The empty constructor and the
 * setters let an existing object be filled column by column or edited before an update.
 */
package com.wang.umbrella.bean;

import com.wang.umbrella.ui.adapter.UserInfoDataConverter;
import com.wang.umbrella.ui.adapter.UserInfoRetConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * User/user_data reply, stored by DBUtil. money_x is the balance, money_y the deposit; status "1"
 * renting, "8" refunding; is_ret "1" holds a reservation (ret); data is the running rental.
 */
@Entity
public class UserInfoBean {
    /**
     * Null until inserted. UserInfoBeanDao.updateKeyAfterInsert stores the new row id here, and
     * hasKey tests this field for null.
     */
    @Id
    private Long id;
    private String uname;
    private String mobile;
    private String headimg;
    /**
     * Amounts and flags are kept as strings, so any arithmetic needs parsing by the caller, and
     * codes such as status "1" or "8" are compared as text.
     */
    private String money_x;
    private String money_y;
    private String is_y;
    private String is_real;
    private String status;
    private String is_ret;
    /**
     * The converter stores ret as a single TEXT column. A null ret is left unbound and reads back
     * as null.
     */
    @Convert(converter = UserInfoRetConverter.class, columnType = String.class)
    private UmbrellaRetBean ret;
    /**
     * data gets the same treatment through its own converter, in the separate DATA column.
     */
    @Convert(converter = UserInfoDataConverter.class, columnType = String.class)
    private UmbrellaDataBean data;

    /**
     * Argument order matches columns 0 to 11 in UserInfoBeanDao, which passes cursor values by
     * position; reordering these parameters needs the same change there.
     */
    public UserInfoBean(Long id, String uname, String mobile, String headimg, String money_x,
            String money_y, String is_y, String is_real, String status, String is_ret,
            UmbrellaRetBean ret, UmbrellaDataBean data) {
        this.id = id;
        this.uname = uname;
        this.mobile = mobile;
        this.headimg = headimg;
        this.money_x = money_x;
        this.money_y = money_y;
        this.is_y = is_y;
        this.is_real = is_real;
        this.status = status;
        this.is_ret = is_ret;
        this.ret = ret;
        this.data = data;
    }

    public UserInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMoney_x() {
        return money_x;
    }

    public void setMoney_x(String money_x) {
        this.money_x = money_x;
    }

    public String getMoney_y() {
        return money_y;
    }

    public void setMoney_y(String money_y) {
        this.money_y = money_y;
    }

    public String getIs_y() {
        return is_y;
    }

    public void setIs_y(String is_y) {
        this.is_y = is_y;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_ret() {
        return is_ret;
    }

    public void setIs_ret(String is_ret) {
        this.is_ret = is_ret;
    }

    public UmbrellaRetBean getRet() {
        return ret;
    }

    public void setRet(UmbrellaRetBean ret) {
        this.ret = ret;
    }

    public UmbrellaDataBean getData() {
        return data;
    }

    public void setData(UmbrellaDataBean data) {
        this.data = data;
    }
}
