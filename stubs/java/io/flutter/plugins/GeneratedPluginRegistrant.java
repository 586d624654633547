/* Stand-in for the Flutter tool's generated GeneratedPluginRegistrant (not served by any
 * registry): no plugins are known, so it registers nothing. */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
