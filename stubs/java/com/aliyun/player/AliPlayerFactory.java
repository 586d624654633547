/* Stand-in for Aliyun player SDK's AliPlayerFactory (not served by any registry): makes the
 * stand-in AliPlayer. lastCreated() is the stand-in's own accessor (not in the SDK): the player
 * made last, so a host or test can see what the app plays. */
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {

    private static volatile AliPlayer lastCreated;

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        AliPlayer player = new AliPlayer();
        lastCreated = player;
        return player;
    }

    /** The stand-in's own accessor: the player createAliPlayer made last, or null. */
    public static AliPlayer lastCreated() {
        return lastCreated;
    }
}
