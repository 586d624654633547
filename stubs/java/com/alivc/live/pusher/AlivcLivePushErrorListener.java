/* Stand-in for Aliyun live pusher SDK's AlivcLivePushErrorListener (not served by any registry):
 * errors during a push. */
package com.alivc.live.pusher;

public interface AlivcLivePushErrorListener {

    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
