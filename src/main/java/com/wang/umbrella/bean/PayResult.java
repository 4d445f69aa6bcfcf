package com.wang.umbrella.bean;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2, read from its map; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A missing key leaves the field null, so compare as "9000".equals(status). A null map
        // throws here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
