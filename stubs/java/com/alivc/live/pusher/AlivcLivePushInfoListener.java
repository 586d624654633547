/* Stand-in for Aliyun live pusher SDK's AlivcLivePushInfoListener (not served by any registry):
 * preview and push state events. The pusher stand-in reports onPreviewStarted, onPreviewStoped,
 * onPushStarted, onPushPauesed, onPushResumed and onPushStoped. */
package com.alivc.live.pusher;

public interface AlivcLivePushInfoListener {

    void onPreviewStarted(AlivcLivePusher pusher);

    void onPreviewStoped(AlivcLivePusher pusher);

    void onPushStarted(AlivcLivePusher pusher);

    void onFirstFramePreviewed(AlivcLivePusher pusher);

    void onPushPauesed(AlivcLivePusher pusher);

    void onPushResumed(AlivcLivePusher pusher);

    void onPushStoped(AlivcLivePusher pusher);

    void onFirstAVFramePushed(AlivcLivePusher pusher);

    void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter);

    void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate);

    void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps);

    void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo);

    void onPushRestarted(AlivcLivePusher pusher);
}
