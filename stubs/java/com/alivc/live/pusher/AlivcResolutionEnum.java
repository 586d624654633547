/* Stand-in for Aliyun live pusher SDK's AlivcResolutionEnum (not served by any registry): the
 * push resolution; only the value the app uses. */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_720P
}
