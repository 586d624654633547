/* Stand-in for the Flutter embedding's MethodChannel (not served by any registry): a named
 * channel on a BinaryMessenger. Its handler gets the calls Dart makes on that name; invokeMethod
 * delivers a call to Dart's side (see DartExecutor). */
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Registers the handler on the messenger under this channel's name; null removes it.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.invokeMethod(name, new MethodCall(method, arguments), callback);
    }

    public interface Result {

        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {

        void onMethodCall(MethodCall call, Result result);
    }
}
