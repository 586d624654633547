/* Stand-in for the Flutter embedding's DartExecutor (not served by any registry): the
 * BinaryMessenger of an engine. It keeps the platform's method call handlers by channel name, and
 * it plays Dart's side for the start command and the tests:
 *   - sendFromDart: Dart calls a method on a channel; the call reaches the platform handler on
 *     the main thread.
 *   - setDartHandler: Dart's answerer for what the platform invokes on a channel.
 *   - platformCalls: every call the platform invoked on a channel, in order.
 * The last three members are the stand-in's own; the real executor runs a Dart VM. */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final Map<String, List<MethodCall>> platformCalls = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /**
     * The platform invoking a method on Dart's side: the call is recorded, then answered by the
     * Dart handler of that channel, or with notImplemented if none is set.
     */
    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler dartHandler;
        synchronized (this) {
            List<MethodCall> calls = platformCalls.get(channel);
            if (calls == null) {
                calls = new ArrayList<>();
                platformCalls.put(channel, calls);
            }
            calls.add(call);
            dartHandler = dartHandlers.get(channel);
        }
        MethodChannel.Result reply = callback == null ? new NoReply() : callback;
        if (dartHandler == null) {
            reply.notImplemented();
        } else {
            dartHandler.onMethodCall(call, reply);
        }
    }

    /**
     * Dart calling a method on a channel. Posted to the main looper; there the platform handler
     * registered for the channel gets a MethodCall(method, arguments). A handler that throws is
     * answered with error("error", message, null); a channel with no handler with notImplemented.
     * The reply may be null when the answer is not wanted.
     */
    public void sendFromDart(final String channel, final String method, final Map<String, Object> arguments,
                             MethodChannel.Result reply) {
        final MethodChannel.Result answer = reply == null ? new NoReply() : reply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MethodChannel.MethodCallHandler handler;
                synchronized (DartExecutor.this) {
                    handler = platformHandlers.get(channel);
                }
                if (handler == null) {
                    answer.notImplemented();
                    return;
                }
                try {
                    handler.onMethodCall(new MethodCall(method, arguments), answer);
                } catch (RuntimeException e) {
                    answer.error("error", e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Sets Dart's answerer for what the platform invokes on the channel; null removes it.
     */
    public synchronized void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /**
     * Every call the platform invoked on the channel, in order (a copy).
     */
    public synchronized List<MethodCall> platformCalls(String channel) {
        List<MethodCall> calls = platformCalls.get(channel);
        return calls == null ? new ArrayList<MethodCall>() : new ArrayList<>(calls);
    }

    private static class NoReply implements MethodChannel.Result {

        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }
}
