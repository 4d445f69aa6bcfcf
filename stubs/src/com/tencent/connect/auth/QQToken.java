// Stand-in for the Tencent (QQ) Open SDK's QQToken (not served by any reachable registry):
// the app id and the sign-in a Tencent instance holds, handed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
