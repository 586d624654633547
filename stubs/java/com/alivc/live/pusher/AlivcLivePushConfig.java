/* Stand-in for Aliyun live pusher SDK's AlivcLivePushConfig (not served by any registry): holds
 * the push settings the app sets; the pusher stand-in does not act on them. */
package com.alivc.live.pusher;

import android.content.Intent;

public class AlivcLivePushConfig {

    private static Intent mediaProjectionPermissionResultData;

    private String extraInfo;
    private AlivcPreviewOrientationEnum previewOrientation;
    private AlivcPreviewDisplayMode previewDisplayMode;
    private AlivcResolutionEnum resolution;
    private boolean enableBitrateControl;
    private String networkPoorPushImage;
    private String pausePushImage;

    /**
     * Class-wide: the screen capture permission result (null for camera pushing).
     */
    public static void setMediaProjectionPermissionResultData(Intent data) {
        mediaProjectionPermissionResultData = data;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        this.previewOrientation = previewOrientation;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setEnableBitrateControl(boolean enableBitrateControl) {
        this.enableBitrateControl = enableBitrateControl;
    }

    public void setNetworkPoorPushImage(String networkPoorPushImage) {
        this.networkPoorPushImage = networkPoorPushImage;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }
}
