/* Stand-in for Aliyun live pusher SDK's AlivcPreviewOrientationEnum (not served by any
 * registry): the preview orientation; only the value the app uses. */
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_LANDSCAPE_HOME_RIGHT
}
