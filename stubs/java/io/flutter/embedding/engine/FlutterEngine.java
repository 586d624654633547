/* Stand-in for the Flutter embedding's FlutterEngine (not served by any registry): holds the
 * DartExecutor through which method channels reach Dart's side. No Dart VM is started. */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor;

    public FlutterEngine(Context context) {
        dartExecutor = new DartExecutor();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
