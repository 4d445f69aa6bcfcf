// Stand-in for the Tencent (QQ) Open SDK's UiError (not served by any reachable registry):
// the failure a listener receives, with its message.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
