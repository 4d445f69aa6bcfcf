// Stand-in for the Tencent (QQ) Open SDK's IUiListener (not served by any reachable registry):
// how a login, share or user-info call reports its outcome.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
