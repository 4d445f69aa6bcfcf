package com.wang.umbrella.bean.event;

/**
 * Posted when balance or deposit changed: the wallet reloads the stored user.
 */
public class WalletRefreshEvent {
}
