/* Stand-in for Aliyun push SDK's CommonCallback (not served by any registry): the answer to a
 * push service request. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
