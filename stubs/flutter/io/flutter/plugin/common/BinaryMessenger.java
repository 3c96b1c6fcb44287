// Stand-in for the Flutter embedding (io.flutter, not served by any registry): no Dart code runs here; what a MethodChannel talks through.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
