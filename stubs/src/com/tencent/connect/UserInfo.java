// Stand-in for the Tencent (QQ) Open SDK's UserInfo (not served by any reachable registry): the QQ
// profile lookup needs Tencent's servers, which are not here, so it answers onCancel like the
// stand-in's login and share.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.cancel(listener);
    }
}
