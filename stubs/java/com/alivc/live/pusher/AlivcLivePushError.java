/* Stand-in for Aliyun live pusher SDK's AlivcLivePushError (not served by any registry): an error
 * reported to AlivcLivePushErrorListener (the pusher stand-in reports none). */
package com.alivc.live.pusher;

public class AlivcLivePushError {

    private final String msg;

    public AlivcLivePushError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
