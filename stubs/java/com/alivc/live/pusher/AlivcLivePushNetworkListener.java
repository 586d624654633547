/* Stand-in for Aliyun live pusher SDK's AlivcLivePushNetworkListener (not served by any
 * registry): network state and reconnection events (the pusher stand-in has no network and
 * reports none). */
package com.alivc.live.pusher;

public interface AlivcLivePushNetworkListener {

    void onNetworkPoor(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);

    void onPacketsLost(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    /**
     * Asked when the push URL's authentication expires; returns a new URL, or null for none.
     */
    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectionLost(AlivcLivePusher pusher);
}
