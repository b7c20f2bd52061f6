// Stand-in for the Flutter engine (io.flutter, not served): an engine with its Dart executor,
// navigation channel and plug-in registry, and no Dart program.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final Plugins plugins = new Plugins();

    /**
     * Only keeps the application context; Flutter's constructor also loads and attaches the native
     * engine, which this stub never does.
     */
    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    /** Detaches every plug-in. */
    public void destroy() {
        // Flutter's destroy also shuts down the Dart executor and native engine; this only
        // detaches plug-ins.
        plugins.removeAll();
    }

    /** The routes Dart is asked to show (the initial route, then pushes and pops). */
    public static class NavigationChannel {
        private String initialRoute;
        private int popped;

        public void setInitialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
        }

        public String getInitialRoute() {
            return initialRoute;
        }

        public void popRoute() {
            popped++;
        }

        public int getPoppedCount() {
            return popped;
        }
    }

    /** The plug-ins of the engine, one per class. */
    public class Plugins {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> registered = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            if (registered.containsKey(plugin.getClass())) {
                return;
            }
            registered.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding());
        }

        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return registered.containsKey(pluginClass);
        }

        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return registered.get(pluginClass);
        }

        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = registered.remove(pluginClass);
            if (plugin != null) {
                plugin.onDetachedFromEngine(binding());
            }
        }

        public void removeAll() {
            for (Class<? extends FlutterPlugin> pluginClass : new java.util.ArrayList<>(registered.keySet())) {
                remove(pluginClass);
            }
        }

        private FlutterPlugin.FlutterPluginBinding binding() {
            // Flutter hands every plug-in one shared binding per engine; this stub makes a new one
            // on each call.
            return new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor);
        }
    }
}
