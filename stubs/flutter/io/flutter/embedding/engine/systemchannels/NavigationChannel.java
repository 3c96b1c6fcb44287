// Stand-in for the Flutter embedding (io.flutter, not served by any registry): no Dart code runs here; keeps the initial route.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
