// Stand-in for the Flutter engine (io.flutter, not served): the activity that shows a Flutter UI.
// No Dart program runs here, so it shows an empty screen; it takes the cached engine named by
// getCachedEngineId() (or a new one) and lets the subclass configure it.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        flutterEngine = engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        setContentView(new FrameLayout(this));
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public String getCachedEngineId() {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
