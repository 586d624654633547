/* Stand-in for Aliyun live pusher SDK's AlivcPreviewDisplayMode (not served by any registry):
 * how the preview fills its view; only the value the app uses. */
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL
}
