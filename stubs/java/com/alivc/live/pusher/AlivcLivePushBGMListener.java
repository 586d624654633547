/* Stand-in for Aliyun live pusher SDK's AlivcLivePushBGMListener (not served by any registry):
 * background music events (the pusher stand-in plays none and reports none). */
package com.alivc.live.pusher;

public interface AlivcLivePushBGMListener {

    void onStarted();

    void onStoped();

    void onPaused();

    void onResumed();

    void onProgress(long progress, long duration);

    void onCompleted();

    void onDownloadTimeout();

    void onOpenFailed();
}
