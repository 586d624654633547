/* Stand-in for Aliyun player SDK's IPlayer (not served by any registry): the player type, here
 * holding the scale modes and the error listener the app uses. AliPlayer implements it. */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    interface OnErrorListener {

        void onError(ErrorInfo errorInfo);
    }
}
