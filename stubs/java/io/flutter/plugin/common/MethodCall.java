// Stand-in for the Flutter engine (io.flutter, not served): a method call from Dart.
package io.flutter.plugin.common;

/** The method name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
