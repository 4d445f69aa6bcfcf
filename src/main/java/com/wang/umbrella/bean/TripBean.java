/*
 * Record of one trip that moves between screens as a Parcel of six strings. All values are kept as
 * strings, so callers convert seconds, money and coordinates themselves.
 */
package com.wang.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trip of User/get_order: umbrella id, start (outtime) and duration (time) in seconds, cost
 * and the position (o_e, o_n) where it was taken.
 */
public class TripBean implements Parcelable {
    private String eid;
    private String outtime;
    private String time;
    private String money;
    private String o_e;
    private String o_n;

    public String getEid() {
        return eid;
    }

    public String getOuttime() {
        return outtime;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getO_e() {
        return o_e;
    }

    public String getO_n() {
        return o_n;
    }

    /**
     * Field order here must mirror writeToParcel exactly: eid, outtime, time, money, o_e, o_n.
     * Reading in another order would silently swap values, for example outtime and time, since
     * both are plain strings.
     */
    protected TripBean(Parcel in) {
        eid = in.readString();
        outtime = in.readString();
        time = in.readString();
        money = in.readString();
        o_e = in.readString();
        o_n = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeString(outtime);
        dest.writeString(time);
        dest.writeString(money);
        dest.writeString(o_e);
        dest.writeString(o_n);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR; without it, unparceling a TripBean fails.
     */
    public static final Creator<TripBean> CREATOR = new Creator<TripBean>() {
        @Override
        public TripBean createFromParcel(Parcel in) {
            return new TripBean(in);
        }

        @Override
        public TripBean[] newArray(int size) {
            return new TripBean[size];
        }
    };
}
