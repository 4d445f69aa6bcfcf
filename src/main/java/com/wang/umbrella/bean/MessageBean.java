/*
 * Holds one page of messages as a list under data, read only through getters. Each MessageItemBean
 * can move between screens as a Parcel: writeToParcel and the Parcel constructor handle three
 * strings in one fixed order.
 */
package com.wang.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of User/getInformation: its messages under "data".
 */
public class MessageBean {
    /**
     * Stays null until filled, so getData returns null when nothing set it.
     */
    private List<MessageItemBean> data;

    public List<MessageItemBean> getData() {
        return data;
    }

    /**
     * One message; createtime in seconds. Parcelable, as MessageInfoActivity receives it as an
     * extra.
     */
    public static class MessageItemBean implements Parcelable {
        private String title;
        private String text;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getCreatetime() {
            return createtime;
        }

        /**
         * Reads title, text and createtime in exactly the order writeToParcel writes them. Parcel
         * strings carry no names, so changing one order without the other shifts values between
         * fields.
         */
        protected MessageItemBean(Parcel in) {
            title = in.readString();
            text = in.readString();
            createtime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(text);
            dest.writeString(createtime);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild items from a Parcel.
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<MessageItemBean> CREATOR = new Creator<MessageItemBean>() {
            @Override
            public MessageItemBean createFromParcel(Parcel in) {
                return new MessageItemBean(in);
            }

            @Override
            public MessageItemBean[] newArray(int size) {
                return new MessageItemBean[size];
            }
        };
    }
}
