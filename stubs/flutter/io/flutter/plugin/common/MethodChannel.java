// Stand-in for the Flutter embedding (io.flutter, not served by any registry): no Dart code runs here; a named channel; calls sent to Dart are dropped and none come back.
package io.flutter.plugin.common;

public class MethodChannel {
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
