/* Stand-in for Aliyun player SDK's AliPlayerFactory (not served by any registry): makes the
 * stand-in AliPlayer. */
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
