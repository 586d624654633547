/* Stand-in for the Flutter embedding's FlutterActivity (not served by any registry): a plain
 * Activity that creates a FlutterEngine in onCreate and hands it to configureFlutterEngine before
 * onCreate returns, so a subclass's channels exist once super.onCreate returns. There is no Dart
 * VM: the content is a plain TextView ("Flutter") standing for the Dart UI. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView dartUi = new TextView(this);
        dartUi.setText("Flutter");
        setContentView(dartUi);
    }

    /**
     * The engine created in onCreate; null before it.
     */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Called from onCreate with the new engine. Does nothing itself; subclasses register their
     * channels here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
