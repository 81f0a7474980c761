/*
 * Splits the raw payment string into resultStatus and result; memo is read past and not kept.
 * Empty or null input leaves both fields null.
 */
package com.melmevio.go.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 的结果串：resultStatus={9000};result={...};memo={...}
 * resultStatus 9000 为支付成功，8000 为处理中，其余为失败或取消
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // result 里可能含有 ';'，所以只在下一个已知字段名前切分
        for (String part : rawResult.split(";(?=(resultStatus|result|memo)=\\{)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = getValue(part, "result=");
            }
        }
    }

    private String getValue(String part, String key) {
        String value = part.substring(key.length());
        // Braces are removed only when both are present. Otherwise the text after the key is
        // returned as it is.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
