/* Stand-in for the Flutter embedding's BinaryMessenger (not served by any registry): the link
 * between a MethodChannel and Dart's side. With no codec and no Dart VM it carries MethodCalls
 * directly; its two methods are the stand-in's own and serve MethodChannel. */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Registers the platform handler for calls Dart makes on the channel; null removes it.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Delivers a call the platform makes on the channel to Dart's side; the answer goes to the
     * callback, which may be null.
     */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback);
}
