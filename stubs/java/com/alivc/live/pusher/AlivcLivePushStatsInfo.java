/* Stand-in for Aliyun live pusher SDK's AlivcLivePushStatsInfo (not served by any registry): the
 * push statistics passed to onPushStatistics; the app reads none of them, so it is empty. */
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
}
